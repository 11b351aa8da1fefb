/*
 * Logs Firebase Analytics events and screen views, then sets the user id and a "MEMTYPE" user
 * property built from global session values after each one. The companion object creates one
 * shared instance and the FirebaseAnalytics handle when they are first needed. Every send method
 * uses that handle, so getFireBaseInstance must run before any of them.
 */
package com.brinora.utils

import android.app.Activity
import android.os.Bundle
import com.brinora.CommunityApplication
import com.brinora.data.model.ProfileInfoModel
import com.brinora.ui.activities.HomeScreenActivity
import com.google.firebase.analytics.FirebaseAnalytics

class FirebaseAnalyticsOperation {
    companion object {
        lateinit var instance: FirebaseAnalyticsOperation
        lateinit var firebaseAnalytics: FirebaseAnalytics

        /**
         * Each lateinit field is filled only if it is not yet set, so repeated calls return the
         * same object. The analytics handle is bound to the application context.
         */
        fun getFireBaseInstance(): FirebaseAnalyticsOperation {
            if (!this::instance.isInitialized) {
                instance = FirebaseAnalyticsOperation()
            }

            if (!this::firebaseAnalytics.isInitialized) {
                firebaseAnalytics = FirebaseAnalytics.getInstance(CommunityApplication.getInstance())
            }

            return instance
        }
    }

    // Member type code: gender, then paid/free, then resident/non-resident.
    private fun userProperty(): String {
        var userType = ""
        val paidUser = when {
            Constants.SESSPAIDSTATUS == "1" -> "P"
            Constants.SESSPAIDSTATUS == "0" -> "F"
            else -> ""
        }
        // A COUNTRY of "98" gives "RI". Cookie info with any other country that is not the empty
        // string, including a null one, gives "NRI". Missing cookie info or an empty country gives
        // "".
        val nriStatus = when {
            HomeScreenActivity.profileInfo?.COOKIEINFO?.COUNTRY == "98" -> "RI"
            HomeScreenActivity.profileInfo?.COOKIEINFO != null && HomeScreenActivity.profileInfo?.COOKIEINFO?.COUNTRY != "" -> "NRI"
            else -> ""
        }

        // For example, gender "1", paid status "1" and country "98" give "MPRI". A gender other
        // than "1" or "0" gives "", whatever the other parts are.
        if (Constants.USER_GENDER == "1") {
            userType = "M" + paidUser + nriStatus
        } else if (Constants.USER_GENDER == "0") {
            userType = "F" + paidUser + nriStatus
        }
        return userType
    }

    fun sendAnalyticsEvent(category: String, action: String, label: String) {
        val bundle = Bundle()
        bundle.putString("Category", action)
        bundle.putString("Action", category)
        bundle.putString("label", label)

        // The action string is also used as the event name.
        firebaseAnalytics.logEvent(action, bundle)
        // An empty id skips this call, so any earlier user id stays in place.
        if (Constants.MATRIID != "")
            firebaseAnalytics.setUserId(Constants.MATRIID)
        firebaseAnalytics.setUserProperty("MEMTYPE", userProperty())

        if (Constants.APP_TYPE == "2004") {
        }
    }

    fun sendWebAppsAnalyticsEvent(category: String, action: String, label: String) {
        val bundle = Bundle()
        bundle.putString("Category", category)
        bundle.putString("Action", action)
        bundle.putString("label", label)
        firebaseAnalytics.logEvent(action, bundle)

        if (Constants.MATRIID != "")
            firebaseAnalytics.setUserId(Constants.MATRIID)

        firebaseAnalytics.setUserProperty("MEMTYPE", userProperty())
    }

    fun sendScreenData(context: Activity, screenName: String) {
        // Any Throwable raised while reporting is swallowed, so screen tracking can never crash
        // the calling activity.
        try {
            // The screen class is the activity's simple class name.
            firebaseAnalytics.setCurrentScreen(context, screenName, context.javaClass.simpleName)

            if (Constants.MATRIID != "")
                firebaseAnalytics.setUserId(Constants.MATRIID)
            firebaseAnalytics.setUserProperty("MEMTYPE", userProperty())
        } catch (e:Throwable){

        }
    }
}
