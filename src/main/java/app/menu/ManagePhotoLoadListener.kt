/*
 * Reports a failed Glide image load for one PhotoAdapter row to ExceptionTrack under the tag
 * "ManagePhoto", along with the image URL built from that row's item. Both callbacks return false,
 * so Glide still sets the error or loaded drawable on the target.
 */
package app.menu

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.brinora.utils.CommonUtilities
import com.brinora.utils.ExceptionTrack

class ManagePhotoLoadListener internal constructor(private val adapter: PhotoAdapter, private val position : Int) : RequestListener<Drawable>
{

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean
    {
        try
        {
            // The row's item is read only when the load fails, so a position past the end of the
            // list throws here and is just printed.
            ExceptionTrack.getInstance().TrackImageFailure(e, "ManagePhoto",
                CommonUtilities.getInstance().getimageUrl(adapter.list[position]))
        }
        catch (e1: Exception)
        {
            e1.printStackTrace()
        }

        return false    // false = let Glide update the target
    }

    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean
    {
        return false    // false = let Glide update the target
    }
}
