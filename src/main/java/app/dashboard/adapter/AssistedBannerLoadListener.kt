package app.dashboard.adapter

import android.graphics.drawable.Drawable
import android.view.View
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.brinora.ui.activities.HomeScreenActivity
import com.brinora.utils.ExceptionTrack

/**
 * Loads the assisted-service banner. Without its image the banner is hidden; a later successful
 * load on a recycled holder shows it again.
 */
class AssistedBannerLoadListener(private val holder: DashboardAdapter.AssistedViewHolder) : RequestListener<Drawable> {
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
        holder.binding.root.visibility = View.GONE
        ExceptionTrack.getInstance().TrackImageFailure(e, "Assisted", HomeScreenActivity.profileInfo?.ASSISTEDBANNER)
        return false
    }

    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        holder.binding.root.visibility = View.VISIBLE
        return false
    }
}
