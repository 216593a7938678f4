package com.cytetor.coworks.data.core

import android.app.Application
import android.content.Context
import com.cytetor.coworks.data.models.api.coworks.CampusesItem
import com.cytetor.coworks.data.models.api.coworks.CommunitiesItem
import com.cytetor.coworks.data.models.api.coworks.UserThicck
import com.cytetor.coworks.ui.activities.ReactNative.Settings.NativeModuleManagerPackage
import com.cytetor.coworks.util.ForceUpdateChecker
import com.facebook.react.ReactApplication
import com.facebook.react.ReactNativeHost
import com.facebook.react.ReactPackage
import com.facebook.react.shell.MainReactPackage
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.squareup.picasso.Picasso
import io.branch.referral.Branch
import timber.log.Timber

/**
 * The application: it builds the Dagger component that every screen and service injects from,
 * starts the libraries the app uses, and hosts the React Native screens of SettingsActivity, whose
 * JavaScript reaches PaymentMethodTokenModule through NativeModuleManagerPackage.
 */
class BaseApplication : Application(), ReactApplication {

    lateinit var component: ApplicationComponent

    private val reactNativeHost = object : ReactNativeHost(this) {
        override fun getUseDeveloperSupport() = false

        override fun getPackages(): List<ReactPackage> = listOf(MainReactPackage(), NativeModuleManagerPackage())
    }

    override fun getReactNativeHost() = reactNativeHost

    override fun onCreate() {
        super.onCreate()
        Timber.plant(Timber.DebugTree())
        // With the options in res/values/firebase.xml.
        FirebaseApp.initializeApp(this)
        component = DaggerApplicationComponent.builder()
                .applicationModule(ApplicationModule(this))
                .build()
        // The screens load images with Picasso.get(): it is the injected Picasso, on the Coworks
        // client with its interceptor and cache.
        Picasso.setSingletonInstance(component.picasso())
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        Branch.getAutoInstance(this)
        // The defaults ask for no update: this build's own version is the one required.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf(
                ForceUpdateChecker.KEY_UPDATE_REQUIRED to false,
                ForceUpdateChecker.KEY_CURRENT_VERSION to packageManager.getPackageInfo(packageName, 0).versionName,
                ForceUpdateChecker.KEY_UPDATE_URL to DEFAULT_STORE_URL))
    }

    companion object {
        const val CURRENT_USER_STRING = "CURRENT_USER"
        const val TOKEN_STRING = "CURRENT_TOKEN"
        const val DEFAULT_STORE_URL = "https://play.google.com/store/apps/details?id=com.cytetor.coworks"
        const val STRIPE_API_KEY = "pk_test_coworks"

        /**
         * The user, campus and community that analytics events are tagged with: BaseActivity
         * sets them as they are chosen.
         */
        @JvmStatic var currentUserForLogger: UserThicck? = null
        @JvmStatic var currentCampusForLogger: CampusesItem? = null
        @JvmStatic var currentCommunityForLogger: CommunitiesItem? = null

        @JvmStatic var firebaseAnalytics: FirebaseAnalytics? = null
            private set

        @JvmStatic
        operator fun get(context: Context): BaseApplication = context.applicationContext as BaseApplication
    }
}
