/*
 * Shows one onboarding image per page in a ViewPager, and the number of pages is the length of the
 * imageFlags array. The constructor gets a LayoutInflater from the context. For each page,
 * instantiateItem inflates the page layout, loads that position's drawable into its image view and
 * adds the page to the container.
 */
package app.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.brinora.utils.CommonUtilities
import com.brinora.utils.ExceptionTrack
import com.palmatrimony.R

class IntroPagerAdapter: PagerAdapter {

    var context: Context
    var layoutInflater: LayoutInflater? = null
    var imageFlags: IntArray
    var currentView: View? = null
    var imageView: ImageView? = null

    constructor(context: Context, imageFlags: IntArray) : super() {
        this.context = context
        this.imageFlags = imageFlags
        try {

            // If this lookup throws, the exception is only logged and layoutInflater stays null.
            layoutInflater = context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE
            ) as LayoutInflater

        } catch (e: Exception) {
            ExceptionTrack.getInstance().TrackLog(e)
        }
    }

    override fun getCount(): Int {
        return imageFlags.size
    }

    override fun getPageWidth(position: Int): Float {
        // Each page takes the full width of the pager.
        return 1F
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // instantiateItem returns the inflated page view itself as the key, so an identity check
        // matches a page to its view.
        return view === `object`
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {

        currentView =
            layoutInflater!!.inflate(R.layout.on_boarding_items, container, false)

        imageView = (currentView as View).findViewById<View>(R.id.image) as ImageView

        CommonUtilities.getInstance()
            .loadGlideImage(context, "", imageView, imageFlags[position], -1, 1, false, false)

        container.addView(currentView, 0)

        return currentView as View


    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as ImageView)
    }

}
