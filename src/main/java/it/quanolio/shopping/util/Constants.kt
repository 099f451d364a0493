package it.quanolio.shopping.util

import android.content.Context
import android.content.pm.ApplicationInfo

object Constants {

    /** The app's own analytics events are collected by release builds only, not by debuggable ones. */
    @JvmStatic
    fun isDataCollectionEnabled(context: Context): Boolean =
        (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) == 0
}
