package com.cytetor.coworks.util

import android.content.Context
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import timber.log.Timber

/**
 * Tells its listener to update when Remote Config requires an update and this build's version is
 * older than the version it names; the listener gets the store address Remote Config gives.
 * BaseApplication sets the defaults, under which no update is needed.
 */
class ForceUpdateChecker(private val context: Context, private val onUpdateNeededListener: OnUpdateNeededListener?) {

    interface OnUpdateNeededListener {
        fun onUpdateNeeded(updateUrl: String)
    }

    fun check() {
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        if (!remoteConfig.getBoolean(KEY_UPDATE_REQUIRED)) return
        val requiredVersion = remoteConfig.getString(KEY_CURRENT_VERSION)
        val appVersion = context.packageManager.getPackageInfo(context.packageName, 0).versionName
        Timber.d("Required version %s, app version %s", requiredVersion, appVersion)
        if (isOlder(appVersion, requiredVersion)) {
            onUpdateNeededListener?.onUpdateNeeded(remoteConfig.getString(KEY_UPDATE_URL))
        }
    }

    class Builder(private val context: Context) {
        private var onUpdateNeededListener: OnUpdateNeededListener? = null

        fun onUpdateNeeded(onUpdateNeededListener: OnUpdateNeededListener): Builder {
            this.onUpdateNeededListener = onUpdateNeededListener
            return this
        }

        fun build() = ForceUpdateChecker(context, onUpdateNeededListener)

        fun check() = build().check()
    }

    companion object {
        const val KEY_UPDATE_REQUIRED = "force_update_required"
        const val KEY_CURRENT_VERSION = "force_update_current_version"
        const val KEY_UPDATE_URL = "force_update_store_url"

        fun with(context: Context) = Builder(context)

        /**
         * Compares dotted versions part by part as numbers, so "1.9" is older than "1.10"; a
         * missing part counts as 0.
         */
        fun isOlder(version: String, than: String): Boolean {
            val a = version.split('.').map { it.toIntOrNull() ?: 0 }
            val b = than.split('.').map { it.toIntOrNull() ?: 0 }
            for (i in 0 until maxOf(a.size, b.size)) {
                val x = a.getOrElse(i) { 0 }
                val y = b.getOrElse(i) { 0 }
                if (x != y) return x < y
            }
            return false
        }
    }
}
