/*
 * Shows image paths as square thumbnails in a RecyclerView, loading each through Glide from a URL
 * built from the trimmed path, with a placeholder while it loads. isSizeRequired picks the cell
 * size: a fixed dimension resource or the itemSize passed in. A tap reports the bound position to
 * the ItemClickListener.
 */
package app.media

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.core.content.ContextCompat
import com.brinora.utils.CommonUtilities
import com.palmatrimony.R
import com.bumptech.glide.Glide

class GalleryAdapter(private val context: Context, private val imgList: ArrayList<String>, private val itemClickListener: ItemClickListener, private val isSizeRequired: Boolean,
                     private val itemSize: Int, setSize: Boolean) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Copy of setSize; when true, getItemCount caps the list at 30.
     */
    private val isSeeAllPress: Boolean

    init {
        this.isSeeAllPress = setSize

    }

    // At most 30 items are shown while the see-all limit is active
    override fun getItemCount(): Int {
        // For example, with setSize true, 45 paths show 30 items and 12 paths show 12, while with
        // setSize false all 45 show.
        if (isSeeAllPress == true && imgList.size >= 30)
            return 30
        else if (isSeeAllPress == true && imgList.size < 30)
            return imgList.size
        else
            return imgList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val galleryHolder = holder as GalleryViewHolder
        val imageLocation = imgList[position]
        if (isSizeRequired) {
            // This branch ignores itemSize and uses the fixed _60sdp size with uneven padding.
            val size = context.resources.getDimensionPixelSize(R.dimen._60sdp)
            galleryHolder.thumbnail.layoutParams.width = size
            galleryHolder.thumbnail.layoutParams.height = size
            val verticalPadding = context.resources.getDimensionPixelSize(R.dimen._1sdp)
            val horizontalPadding = context.resources.getDimensionPixelSize(R.dimen._2sdp)
            galleryHolder.thumbnail.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)

            Glide.with(context).load(CommonUtilities.getInstance().getimageUrl(imageLocation.trim())).placeholder(R.drawable.no_image).into(galleryHolder.thumbnail)
        } else {
            // Only this branch sets a white cell background.
            galleryHolder.itemView.background = ContextCompat.getDrawable(context, R.color.white)
            galleryHolder.thumbnail.layoutParams.width = itemSize
            galleryHolder.thumbnail.layoutParams.height = itemSize
            val padding = context.resources.getDimensionPixelSize(R.dimen._1sdp)
            galleryHolder.thumbnail.setPadding(padding, padding, padding, padding)
            Glide.with(context).load(CommonUtilities.getInstance().getimageUrl(imageLocation.trim())).placeholder(R.drawable.no_image).into(galleryHolder.thumbnail)

        }
        // The listener captures the position at bind time, so it reports the position the holder
        // was last bound to.
        galleryHolder.itemView.setOnClickListener { itemClickListener.onItemClick(position) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Inflated without attaching, because RecyclerView adds the view itself.
        val view = LayoutInflater.from(context).inflate(R.layout.gallery_item, parent, false)
        return GalleryViewHolder(view)
    }
}
