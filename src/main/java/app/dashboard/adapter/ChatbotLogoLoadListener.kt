package app.dashboard.adapter

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.brinora.utils.Constants
import com.brinora.utils.ExceptionTrack

/**
 * Loads the chatbot logo of the help-center card. A failed load is tracked and the card keeps the
 * layout's default image.
 */
class ChatbotLogoLoadListener(private val holder: DashboardAdapter.HelpCenterViewHolder) : RequestListener<Drawable> {
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
        ExceptionTrack.getInstance().TrackImageFailure(e, "Chatbot", Constants.CHATBOTLOGOURL)
        return false
    }

    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        holder.binding.root.visibility = android.view.View.VISIBLE
        return false
    }
}
