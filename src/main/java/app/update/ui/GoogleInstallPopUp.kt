package app.update.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import app.databinding2.ButtonTextBinding
import app.install.GoogleInstallObservable
import com.google.android.play.core.appupdate.AppUpdateManager
import com.palmatrimony.R
import java.util.Observable
import java.util.Observer

/**
 * Shown when an in-app update has finished downloading (CommonUtilities.showInstallPopUp): its
 * button installs the update and restarts the app into it.
 */
class GoogleInstallPopUp : DialogFragment(), Observer {

    /** The manager that downloaded the update; set before the popup is shown. */
    var appUpdateManager: AppUpdateManager? = null
    lateinit var binding: ButtonTextBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.innstall_popup, container, false)
        val viewModel = GoogleInstallObservable(this, requireContext())
        viewModel.addObserver(this)
        binding.setViewModel(viewModel)
        binding.titleText.text = getString(R.string.utils_update_downloaded)
        binding.actionButton.text = getString(R.string.utils_restart)
        isCancelable = false
        return binding.root
    }

    override fun update(o: Observable?, arg: Any?) {
        if (arg === binding.actionButton) {
            dismiss()
            appUpdateManager?.completeUpdate()
        }
    }
}
