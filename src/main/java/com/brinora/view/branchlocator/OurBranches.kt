/*
 * Hosts the branch list layout with a toolbar. The title comes from the "CallFrom" extra, or a
 * fixed default when that extra is absent. Activity results are passed on to a
 * BranchLocatorFragment held in R.id.fragment, and screen transitions play on entry and on back.
 */
package com.brinora.view.branchlocator

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.brinora.utils.CommonUtilities
import com.palmatrimony.R
import app.databinding2.AppBarBindingBase
import app.view.notify.BranchHandler

class OurBranches : AppCompatActivity() {
    private lateinit var binding: AppBarBindingBase
    lateinit var viewModel : BranchHandler

    override fun onCreate(savedInstanceState: Bundle?) {
        // The try also wraps super.onCreate. Any exception during setup is caught and only its
        // message is read, so the screen stays open with whatever was set before the failure.
        try {
            super.onCreate(savedInstanceState)
            binding = DataBindingUtil.setContentView(this, R.layout.activity_our_branches)
            viewModel = BranchHandler()
            // Transition code 0 is used on entry here, and code 1 on exit in onBackPressed.
            CommonUtilities.getInstance().setTransition(this, 0)
            val toolbar: Toolbar? = findViewById(R.id.toolbar)
            setSupportActionBar(toolbar)
            val actionBar = supportActionBar
            actionBar!!.setDisplayHomeAsUpEnabled(true)
            actionBar.setHomeButtonEnabled(true)
            if (intent.getStringExtra("CallFrom") != null) {
                actionBar.setTitle(intent.getStringExtra("CallFrom"))
            } else {
                actionBar.setTitle("Our Branches")
            }
        } catch (e: Exception) {
            e.message
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The `is` check already rules out null, so results are forwarded only when the hosted
        // fragment really is a BranchLocatorFragment.
        if (supportFragmentManager.findFragmentById(R.id.fragment) != null && supportFragmentManager.findFragmentById(R.id.fragment) is BranchLocatorFragment) {
            val fragment = supportFragmentManager.findFragmentById(R.id.fragment) as BranchLocatorFragment?
            fragment?.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // The home arrow routes to the overridden onBackPressed below, so it gets the same
                // exit transition.
                onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        // super.onBackPressed is not called; the exit transition is requested and the activity
        // finishes directly.
        CommonUtilities.getInstance().setTransition(this, 1)
        finish()
    }
}
