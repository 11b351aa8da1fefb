/*
 * Holds the gallery cell's image view, looked up once; !! throws at creation if imgGallery is
 * missing.
 */
package app.media

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.palmatrimony.R

class GalleryViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    val thumbnail: ImageView

    init {
        this.thumbnail = view.findViewById<ImageView>(R.id.imgGallery)!!
    }
}
