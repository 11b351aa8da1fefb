/*
 * Backs a RecyclerView in which every row shows one kind of dashboard card, chosen by the model's
 * single viewType: discover, quick, PCS, wedding service or explore, with a loading row for any
 * other type. onCreateViewHolder inflates the data-binding layout for that type. onBindViewHolder
 * casts the entry at the position to the matching model and fills the binding. Glide loads images
 * for the wedding and explore cards, and the two nested RequestListener classes show or hide those
 * rows when a load finishes. Discover and quick bindings get the StringCallback, PCS bindings get
 * the ActionCallback, and explore and wedding clicks start activities through the context.
 */
package app.dashboard.adapter

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView.Adapter
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.callback.ActionCallback
import app.callback.StringCallback
import app.databinding2.AbstractImageBinding
import app.databinding2.AnimatedDotsBinding
import app.databinding2.DiscoverItemBinding
import app.databinding2.ImageTitleBinding
import app.databinding2.PcsCardBinding
import app.databinding2.QuickItemBaseBinding
import com.brinora.data.model.DashboardModel
import com.brinora.data.model.DiscoverModel
import com.brinora.data.model.ExploreServiceModel.Explore
import com.brinora.data.model.PCSModel
import com.brinora.data.model.QuickModel
import com.brinora.data.model.WeddingServiceModel.Services
import com.brinora.ui.activities.ExploreActivity
import com.brinora.ui.activities.WeddingServices
import com.brinora.utils.Constants
import com.brinora.utils.ExceptionTrack
import com.brinora.viewmodel.dashboard.DashboardViewmodel
import com.palmatrimony.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * context is used both to start activities on click and to read strings and dimensions, so it must
 * be able to start an Activity from a non-activity caller's point of view.
 */
class DashboardAdapter2(
    private val dashModel: DashboardModel,
    private val context: Context,
    private var listener: ActionCallback,
    private val dashListener: StringCallback
) : Adapter<ViewHolder>() {
    /**
     * Assigned on the first onCreateViewHolder from that parent's context and reused for every
     * later inflation.
     */
    lateinit var layoutInflater: LayoutInflater
    /**
     * Returns the backing model itself, the same object the adapter reads its size, type and
     * entries from.
     */
    fun getListItems() = dashModel


    override fun getItemCount() = dashModel.list.size
    /**
     * Every position reports the same type, so one adapter instance shows a single kind of row;
     * e.g. if viewType is quickId, every row becomes a QuickHolder.
     */
    override fun getItemViewType(position: Int) = dashModel.viewType

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Each branch checks the holder class before using it, so a holder of another class is
        // left unbound, but the list entry is cast unchecked and throws if it is not the branch's
        // model class.
        val viewTypePos = holder.itemViewType
        when(viewTypePos) {
            DashboardViewmodel.discoverId -> {
                if(holder is DiscoverHolder) {
                    holder.binding.setDiscoverModel(dashModel.list[position] as DiscoverModel)
                    holder.binding.setViewModel(dashListener)
                    holder.binding.imageView.setImageResource((dashModel.list[position] as DiscoverModel).icon)
                }
            }
            DashboardViewmodel.exploreId -> {
                if(holder is ExploreHolder){
                    val webView=(dashModel.list[position] as Explore).WEBVIEW
                    // Html.fromHtml collapses plain newlines, so they become <br>; a TITLE of
                    // "Find\nVenues" renders on two lines.
                    val title=((dashModel.list[position] as Explore).TITLE).replace("\n","<br>")
                    holder.binding.title.text=Html.fromHtml(title)
                    // The app round icon shows while loading and on failure; the listener only
                    // makes the row visible.
                    Glide.with(context).load((dashModel.list[position] as Explore).ICON).listener(ExploreImageListener(holder)).placeholder(
                        R.drawable.ic_app_round).error(R.drawable.ic_app_round)
                        .into(holder.binding.image )
                    // The lambda captures position as it was at bind time and re-reads the entry
                    // from the list when clicked.
                    holder.binding.root.setOnClickListener {
                        // WEBVIEW "0" opens the URL outside the app, anything else opens it in ExploreActivity
                        if(webView == "0")
                            context.startActivity(
                                Intent(
                                    Intent.ACTION_VIEW, Uri.parse((dashModel.list[position] as Explore).URL)))
                        else{
                            // LocationReq is true only when WEBVIEW is "3"; any other value except
                            // "0" opens ExploreActivity with it false.
                            val exploreAll = webView == "3"
                            context.startActivity(Intent(context, ExploreActivity::class.java).putExtra("title", (dashModel.list[position] as Explore).TITLE)
                                .putExtra("forPage","EXPLORE").putExtra("LocationReq", exploreAll).putExtra("pageURL",(dashModel.list[position] as Explore).URL))
                        }
                    }
                }
            }
            DashboardViewmodel.quickId -> {
                if(holder is QuickHolder) {
                    holder.binding.setQuickModel(dashModel.list[position] as QuickModel)
                    holder.binding.setListener(dashListener)
                    // The string resource gets a plural suffix argument: a count equal to "1"
                    // passes "" and anything else passes "s", so "1" reads singular and "4" reads
                    // plural.
                    holder.binding.quickTxt.text =
                        String.format(
                            context.getString((dashModel.list[position] as QuickModel).quickTxt),
                            if((dashModel.list[position] as QuickModel).count.equals("1")) "" else "s")
                    holder.binding.quickImg.setImageResource((dashModel.list[position] as QuickModel).icon)
                }
            }
            DashboardViewmodel.pcsId -> { if(holder is PcsHolder) {
                holder.binding.setPcsModel(dashModel.list[position] as PCSModel)
                holder.binding.setListener(listener)
                holder.binding.pcsImage.setImageResource((dashModel.list[position] as PCSModel).icon)
                // USER_GENDER "1", compared ignoring case, fills the description with "her"; every
                // other value gives "him".
                holder.binding.description.text = String.format(context.getString((dashModel.list[position] as PCSModel).desc), if (Constants.USER_GENDER.equals("1", true)) "her" else "him")
                // A single card gets side margins instead of the default layout
                if(dashModel.list.size == 1){
                    // These params replace the card's layout params entirely: full width, wrapped
                    // height, _5sdp left and right margins, and no top or bottom margin.
                    val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT)
                    params.setMargins(context.resources.getDimensionPixelSize(R.dimen._5sdp),0,context.resources.getDimensionPixelSize(R.dimen._5sdp),0)
                    holder.binding.card.layoutParams = params
                }
            }
            }
            DashboardViewmodel.weddingId -> {
                if(holder is WeddingHolder){
                    // The position goes to the listener so that, on failure, it can look up and
                    // report the URL of the image that failed.
                    Glide.with(context).load((dashModel.list[position] as Services).IMAGE672X240).listener(WeddingImageListener(holder,this, position)).into(holder.binding.imageView)
                    holder.binding.root.setOnClickListener {
                        context.startActivity(Intent(context, WeddingServices::class.java).putExtra("landingUrls", (dashModel.list[position] as Services).URL)
                            .putExtra("title", (dashModel.list[position] as Services).NAME))
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Created only once, so every later view type is inflated with the first parent's context.
        if(!::layoutInflater.isInitialized) layoutInflater = LayoutInflater.from(parent.context)
        return when(viewType) {
            DashboardViewmodel.discoverId -> {
                val binding =  DataBindingUtil.inflate<DiscoverItemBinding>(layoutInflater, R.layout.list_item_discover,parent,false)
                DiscoverHolder(binding)
            }
            DashboardViewmodel.quickId -> {
                val binding =  DataBindingUtil.inflate<QuickItemBaseBinding>(layoutInflater, R.layout.list_item_quick_data,parent,false)
                QuickHolder(binding)
            }
            DashboardViewmodel.pcsId -> {
                val binding =  DataBindingUtil.inflate<PcsCardBinding>(layoutInflater, R.layout.list_item_pcs,parent,false)
                PcsHolder(binding)
            }
            DashboardViewmodel.weddingId -> {
                val binding =  DataBindingUtil.inflate<AbstractImageBinding>(layoutInflater, R.layout.list_item_wedding_service,parent,false)
                WeddingHolder(binding)
            }
            DashboardViewmodel.exploreId -> {
                val binding =  DataBindingUtil.inflate<ImageTitleBinding>(layoutInflater, R.layout.list_item_explore_service,parent,false)
                ExploreHolder(binding)
            }
            else -> {
                // Any unmatched type, such as a loading marker, gets the animated dots layout,
                // which onBindViewHolder never binds.
                val binding =  DataBindingUtil.inflate<AnimatedDotsBinding>(layoutInflater, R.layout.dash_adapter_loading,parent,false)
                LoadingHolder(binding)
            }
        }
    }
    /**
     * Each holder keeps its generated binding so onBindViewHolder can reach views without lookups.
     */
    class DiscoverHolder(view: DiscoverItemBinding) : ViewHolder(view.root) { val binding: DiscoverItemBinding = view }
    class QuickHolder(view: QuickItemBaseBinding) : ViewHolder(view.root) { val binding: QuickItemBaseBinding = view }
    class PcsHolder(view: PcsCardBinding) : ViewHolder(view.root) { val binding: PcsCardBinding = view }
    class WeddingHolder(view: AbstractImageBinding) : ViewHolder(view.root) { val binding: AbstractImageBinding = view }
    class ExploreHolder(view: ImageTitleBinding) : ViewHolder(view.root) { val binding: ImageTitleBinding = view }
    /**
     * Keeps no binding because the loading row has nothing to fill.
     */
    class LoadingHolder(view: AnimatedDotsBinding) : ViewHolder(view.root)

    /**
     * On failure it hides the whole wedding row and reports the error under the "Assisted" tag
     * with the image URL. On success it makes the row visible again, which undoes a hide left on a
     * recycled holder. Both methods return false, so Glide still updates the target itself.
     */
    class WeddingImageListener(private val holder: ViewHolder, private val adapter: DashboardAdapter2, private val position: Int): RequestListener<Drawable>{
        override fun onLoadFailed(exception: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
            // A non-WeddingHolder, an out-of-range position or a non-Services entry throws here;
            // the exception is only printed, and the row may then stay visible.
            try {
                (holder as WeddingHolder).binding.root.visibility=View.GONE
                ExceptionTrack.getInstance().TrackImageFailure(exception,"Assisted",(adapter.dashModel.list[position] as Services).IMAGE672X240)
            }catch (e:Exception){
                e.printStackTrace()
            }
            return false
        }

        override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
            (holder as WeddingHolder).binding.root.visibility=View.VISIBLE
            return false
        }
    }

    /**
     * Shows the explore row after both outcomes, so a failed icon leaves the row on screen with
     * the error drawable instead of removing it.
     */
    class ExploreImageListener(private val holder: ViewHolder): RequestListener<Drawable>{
        override fun onLoadFailed(exception: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
            try {
                (holder as ExploreHolder).binding.root.visibility=View.VISIBLE
            }catch (e:Exception){
                e.printStackTrace()
            }
            return false
        }

        override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
            (holder as ExploreHolder).binding.root.visibility=View.VISIBLE
            return false
        }
    }
}
