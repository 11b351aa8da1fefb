/*
 * Hosts the multi-account list. It reads the login response and the OTP flag from its arguments,
 * sets up a vertical RecyclerView and attaches a MultiLoginAdapter when a response is present. It
 * must be hosted in LoginMainActivity, whose action bar it gives an up button.
 */
package app.ui.adapters

import android.content.ComponentCallbacks2
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding2.HeaderRecyclerBindingBase
import com.brinora.data.model.LoginModel
import com.brinora.utils.ExceptionTrack
import com.brinora.view.login.LoginMainActivity
import com.palmatrimony.R

class MultiUserFragment : Fragment() {
    var loginDetails: LoginModel? = null
    lateinit var binding: HeaderRecyclerBindingBase
    var loginViaOtp = false
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View? {
        try {
            //Inflate layout and initialize views
            binding = DataBindingUtil.inflate(inflater, R.layout.multi_login, container, false)
            val args = arguments

            if (args != null) {
                loginDetails = args.getParcelable("multiuserlogindetails")
                // The flag is read only when the key is present; otherwise loginViaOtp stays
                // false.
                if (args.get("loginviaotp") != null)
                    loginViaOtp = args.getBoolean("loginviaotp")
            }
            binding.recyclerView.setHasFixedSize(true)
            val layoutManager = LinearLayoutManager(
                context
            )

            binding.recyclerView.setLayoutManager(layoutManager)

            // Any exception from here on, such as a different host activity, is logged, and the
            // inflated root is still returned.
            val actionBar = (activity as LoginMainActivity).getSupportActionBar()
            actionBar!!.setDisplayHomeAsUpEnabled(true)

            // When there is no response, no adapter is set and the list stays empty.
            if (loginDetails != null) {
                val adapter =
                    MultiLoginAdapter(loginDetails!!, activity!!, loginViaOtp)
                binding.recyclerView.setAdapter(adapter)

            }
        } catch (e: Exception) {
            ExceptionTrack.getInstance().TrackLog(e)
        }
        return binding.getRoot()
    }

    override fun onDestroy() {
        super.onDestroy()
        // When the fragment is destroyed, the host activity is told its UI is hidden and a garbage
        // collection is requested.
        activity?.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN)
        System.gc()
    }
}
