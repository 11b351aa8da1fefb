/*
 * Logs a failed Glide load for one PhotoAdapter row, with the same "ManagePhoto" tag and row URL
 * as ManagePhotoLoadListener. Returning false from both callbacks leaves Glide's normal handling
 * of the target in place.
 */
package app.menu

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.brinora.utils.CommonUtilities
import com.brinora.utils.ExceptionTrack

class ManagePhotoRetryListener internal constructor(private val adapter: PhotoAdapter, private val position : Int) : RequestListener<Drawable>
{

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean
    {
        try
        {
            // The list lookup happens at failure time, so if the list shrank after the request
            // started, the index error is caught and printed.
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
