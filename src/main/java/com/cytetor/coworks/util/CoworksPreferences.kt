/*
 * Holds the app's stored settings as typed properties, each reading and writing through a delegate
 * built from stringPref or booleanPref with a storage key and a second argument. The keys cover
 * the current session selections and tokens, a parallel set under _DEV keys, a survey flag, and
 * branding colors, images and texts. colorPrimaryInt turns the stored primary color text into a
 * color int.
 */
package com.cytetor.coworks.util

import android.graphics.Color
import com.cytetor.coworks.data.core.BaseApplication

class CoworksPreferences : Preferences() {
    /**
     * Kept as fields so each delegate is built once per instance and shared by every read and
     * write of its property.
     */
    private val deepLinkRouteDelegate = stringPref("DEEP_LINK_ROUTE")
    /**
     * Several keys pass the literal text "null" as their second argument, while the token and
     * branding keys pass a real null, and these are not the same value.
     */
    private val currentFirebaseIdTokenDelegate = stringPref("CURRENT_FIREBASE_ID_TOKEN", "null")
    private val currentCampusDelegate = stringPref("CURRENT_CAMPUS", "null")
    private val currentCommunityDelegate = stringPref("CURRENT_COMMUNITY", "null")
    private val currentTeamDelegate = stringPref("CURRENT_TEAM", "null")
    private val currentCustomerDelegate = stringPref("CURRENT_CUSTOMER", "null")
    private val currentUserDelegate = stringPref(BaseApplication.CURRENT_USER_STRING, "null")
    private val currentTokenDelegate = stringPref(BaseApplication.TOKEN_STRING, null)
    private val currentCampusDevDelegate = stringPref("CURRENT_CAMPUS_DEV", "null")
    private val currentCommunityDevDelegate = stringPref("CURRENT_COMMUNITY_DEV", "null")
    private val currentTeamDevDelegate = stringPref("CURRENT_TEAM_DEV", "null")
    private val currentCustomerDevDelegate = stringPref("CURRENT_CUSTOMER_DEV", "null")
    /**
     * Dev keys reuse the BaseApplication key names with a "_DEV" suffix, so they never share
     * stored values with the plain keys.
     */
    private val currentUserDevDelegate = stringPref(BaseApplication.CURRENT_USER_STRING + "_DEV", "null")
    private val currentTokenDevDelegate = stringPref(BaseApplication.TOKEN_STRING + "_DEV", null)
    private val surveyAvailableDelegate = booleanPref("SURVEY_AVAILABLE", false)
    private val colorPrimaryDelegate = stringPref("COLOR_PRIMARY", null)
    private val colorSecondaryDelegate = stringPref("COLOR_SECONDARY", null)
    private val colorTextPrimaryDelegate = stringPref("COLOR_TEXT_PRIMARY", "#FFFFFF")
    private val colorTextSecondaryDelegate = stringPref("COLOR_TEXT_SECONDARY", "#FFFFFF")
    private val loginBackgroundDelegate = stringPref("LOGIN_BACKGROUND_URL", null)
    private val resourceHeaderDelegate = stringPref("RESOURCE_HEADER_URL", null)
    private val appNameDelegate = stringPref("BRANDING_APP_NAME", null)
    private val loginTaglineDelegate = stringPref("BRANDING_LOGIN_TAGLINE", null)

    var deepLinkRoute: String? by deepLinkRouteDelegate
    var currentFirebaseIdToken: String? by currentFirebaseIdTokenDelegate
    var currentCampus: String? by currentCampusDelegate
    var currentCommunity: String? by currentCommunityDelegate
    var currentTeam: String? by currentTeamDelegate
    var currentCustomer: String? by currentCustomerDelegate
    var currentUser: String? by currentUserDelegate
    var currentToken: String? by currentTokenDelegate
    var currentCampusDev: String? by currentCampusDevDelegate
    var currentCommunityDev: String? by currentCommunityDevDelegate
    var currentTeamDev: String? by currentTeamDevDelegate
    var currentCustomerDev: String? by currentCustomerDevDelegate
    var currentUserDev: String? by currentUserDevDelegate
    var currentTokenDev: String? by currentTokenDevDelegate
    var surveyAvailable: Boolean by surveyAvailableDelegate
    var colorPrimary: String? by colorPrimaryDelegate
    /**
     * Derived on each read, not stored. A null colorPrimary yields the fixed fallback; otherwise
     * the stored text goes to Color.parseColor, which throws IllegalArgumentException for text it
     * does not recognise as a color.
     */
    val colorPrimaryInt: Int
        /**
         * The JvmName keeps this getter from clashing on the JVM with the explicit
         * getColorPrimaryInt function below, which would otherwise have the same signature.
         */
        @JvmName("colorPrimaryIntValue") get() = if (colorPrimary == null) {
            Color.parseColor("#269796")
        } else {
            Color.parseColor(colorPrimary)
        }

    var colorSecondary: String? by colorSecondaryDelegate
    var colorTextPrimary: String? by colorTextPrimaryDelegate
    var colorTextSecondary: String? by colorTextSecondaryDelegate

    var loginBackground: String? by loginBackgroundDelegate
    var resourceHeader: String? by resourceHeaderDelegate
    var appName: String? by appNameDelegate
    var loginTagline: String? by loginTaglineDelegate

    /**
     * colorPrimaryInt in the getter form that some screens call it in.
     */
    fun getColorPrimaryInt() = colorPrimaryInt
}
