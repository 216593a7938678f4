/*
 * Sends exceptions to Firebase Crashlytics and events to Firebase Analytics. logBundleEvent passes
 * a caller's Bundle through four private interceptors that add user, campus, community and device
 * fields before logging. The interceptors read the current user, campus and community from static
 * BaseApplication accessors, so the values reflect global state at the moment of logging. The
 * nested LogBundleBuilder assembles the caller-side Bundle under fixed keys.
 */
package com.cytetor.coworks.util.services;

import android.os.Build;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.cytetor.coworks.data.core.BaseApplication;

public class CrashAnalyticsUtil {

    public void logCrash(Exception e) {
        FirebaseCrashlytics.getInstance().recordException(e);
    }

    /**
     * Writes user_id as an int when a current user exists and as a placeholder string otherwise,
     * so readers of the event must accept either type under this key; the getter is called twice,
     * once for the check and once for the id.
     */
    private  Bundle userInterceptor(Bundle logBundle) {
        if (BaseApplication.getCurrentUserForLogger() != null)
            logBundle.putInt("user_id", BaseApplication.getCurrentUserForLogger().getId());
        else
            logBundle.putString("user_id", "android_unable_to_read");
        return logBundle;
    }

    /**
     * Follows the same int-or-placeholder rule as userInterceptor, for campus_id.
     */
    private Bundle campusInterceptor(Bundle logBundle) {
        if (BaseApplication.getCurrentCampusForLogger() != null)
            logBundle.putInt("campus_id", BaseApplication.getCurrentCampusForLogger().getId());
        else
            logBundle.putString("campus_id", "android_unable_to_read");
        return logBundle;
    }

    /**
     * Follows the same int-or-placeholder rule, for community_id.
     */
    private Bundle communityInterceptor(Bundle logBundle) {
        if (BaseApplication.getCurrentCommunityForLogger() != null)
            logBundle.putInt("community_id", BaseApplication.getCurrentCommunityForLogger().getId());
        else
            logBundle.putString("community_id", "android_unable_to_read");
        return logBundle;
    }

    /**
     * Adds six device fields from android.os.Build, overwriting any caller entries that use the
     * same keys.
     */
    private Bundle phoneStatsInterceptor(Bundle logBundle) {
        logBundle.putString("android_version",          Build.VERSION.RELEASE);
        logBundle.putString("android_device",           Build.DEVICE);
        logBundle.putString("android_manufacturer",     Build.MANUFACTURER);
        logBundle.putString("android_brand",            Build.BRAND);
        logBundle.putString("android_model",            Build.MODEL);
        logBundle.putString("android_product",          Build.PRODUCT);
        return logBundle;
    }

    /**
     * A null bundle becomes an empty one; otherwise the caller's Bundle is mutated in place, and
     * interceptor keys overwrite caller entries of the same name. If BaseApplication has no
     * FirebaseAnalytics instance, the event is dropped without error.
     */
    public void logBundleEvent(String tag, Bundle logBundle) {
        if (logBundle == null) logBundle = new Bundle();
        logBundle = userInterceptor(logBundle);
        logBundle = campusInterceptor(logBundle);
        logBundle = communityInterceptor(logBundle);
        logBundle = phoneStatsInterceptor(logBundle);
        FirebaseAnalytics firebaseAnalytics = BaseApplication.getFirebaseAnalytics();
        if (firebaseAnalytics != null)
            firebaseAnalytics.logEvent(tag, logBundle);
    }

    public static class LogBundleBuilder {
        private final Bundle bundle;
        public LogBundleBuilder(){
            bundle = new Bundle();
        }
        public LogBundleBuilder email(String email) {
            bundle.putString("email", email);
            return this;
        }
        public LogBundleBuilder error(String error) {
            bundle.putString("error", error);
            return this;
        }
        public LogBundleBuilder currentTab(String currentTab) {
            bundle.putString("current_tab", currentTab);
            return this;
        }
        public LogBundleBuilder newTab(String newTab) {
            bundle.putString("new_tab", newTab);
            return this;
        }
        public LogBundleBuilder user(String user) {
            bundle.putString("user", user);
            return this;
        }
        public LogBundleBuilder customer(String customer) {
            bundle.putString("customer", customer);
            return this;
        }
        /**
         * The key is "metadata: " plus orientation, so orientation "community" gives "metadata:
         * community"; the string, int and boolean overloads with the same orientation overwrite
         * each other.
         */
        public LogBundleBuilder metadata(String orientation, String metadata) {
            bundle.putString("metadata: " + orientation, metadata);
            return this;
        }
        public LogBundleBuilder metadata(String orientation, int metadata) {
            bundle.putInt("metadata: " + orientation, metadata);
            return this;
        }
        public LogBundleBuilder metadata(String orientation, boolean metadata) {
            bundle.putBoolean("metadata: " + orientation, metadata);
            return this;
        }
        /**
         * Returns the builder's own Bundle rather than a copy, so builder calls made after this
         * still change it.
         */
        public Bundle buildBundle() { return bundle; }
    }
}
