package com.cytetor.coworks.ui.activities.ReactNative.Settings

import com.facebook.react.ReactActivity
import com.facebook.react.ReactActivityDelegate

/**
 * The React Native screens (payment method, invoices, event detail): it opens the JavaScript
 * "Settings" component with the intent's extras, ROUTE and RESOURCE_ID, as its launch options.
 */
class SettingsActivity : ReactActivity() {

    override fun getMainComponentName() = "Settings"

    override fun createReactActivityDelegate() = object : ReactActivityDelegate(this, mainComponentName) {
        override fun getLaunchOptions() = intent.extras
    }
}
