/*
 * Resolves string and color resources through a Context it holds, so callers need no Context of
 * their own.
 */
package com.brinora.utils

import android.content.Context
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

class ResourceProvider(var mContext: Context) {

    fun getString(@StringRes resId: Int): String {
        return mContext.getString(resId)
    }

    /**
     * The value is passed as the single format argument of the string resource.
     */
    fun getString(@StringRes resId: Int, value: String): String {
        return mContext.getString(resId, value)
    }

    fun getColor(@ColorRes id: Int): Int {
        // ContextCompat picks the right color lookup for the device's API level.
        return ContextCompat.getColor(mContext, id)
    }
}
