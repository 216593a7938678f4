package com.cytetor.coworks.ui.activities;

import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.cytetor.coworks.data.core.BaseApplication;
import com.cytetor.coworks.data.models.api.coworks.AuthObject;
import com.cytetor.coworks.data.models.api.coworks.CampusesItem;
import com.cytetor.coworks.data.models.api.coworks.CommunitiesItem;
import com.cytetor.coworks.data.models.api.coworks.CommunityPreference;
import com.cytetor.coworks.data.models.api.coworks.Team;
import com.cytetor.coworks.data.models.api.coworks.UserThicck;
import com.cytetor.coworks.data.models.api.kisi.KisiJsonHelper;
import com.cytetor.coworks.data.network.CoworksApiService;
import com.cytetor.coworks.data.network.CoworksServiceInterceptor;
import com.cytetor.coworks.data.network.KisiApiService;
import com.cytetor.coworks.data.network.KisiServiceInterceptor;
import com.cytetor.coworks.data.pipelines.AuthorizationPipeline;
import com.cytetor.coworks.data.pipelines.ContextPipeline;
import com.cytetor.coworks.util.CoworksPreferences;
import com.cytetor.coworks.util.KisiPreferences;
import com.cytetor.coworks.util.services.CrashAnalyticsUtil;
import com.squareup.picasso.Picasso;

import javax.inject.Inject;

/**
 * Base of every activity: it injects the shared services, and keeps the signed-in user, the
 * chosen community, campus and team and the sign-in token as JSON in CoworksPreferences, where
 * every screen reads them. An unset value is stored as the text "null". What is set here is also
 * what BaseApplication gives the analytics logger.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * The boolean extra that opens SwitcherActivity on communities (true) or campuses (false).
     */
    public static final String SWITCHING_COMMUNITIES = "SWITCHING_COMMUNITIES";

    @Inject public CoworksApiService realApiService;
    @Inject public CoworksPreferences coworksPreferences;
    @Inject public SharedPreferences sharedPreferences;
    @Inject public Gson gson;
    @Inject public CoworksServiceInterceptor serviceInterceptor;
    @Inject public CrashAnalyticsUtil crashAnalyticsUtil;
    @Inject public Picasso picasso;
    @Inject public AuthorizationPipeline userPipeline;
    @Inject public ContextPipeline contextPipeline;
    @Inject public KisiApiService kisiApiService;
    @Inject public KisiJsonHelper kisiJsonHelper;
    @Inject public KisiServiceInterceptor kisiServiceInterceptor;
    @Inject public KisiPreferences kisiPreferences;

    // The last user read from the preferences, and the JSON it was read from: while the stored
    // JSON stays the same, every read returns this one object, so a change made to it holds.
    private String currentUserJson;
    private UserThicck currentUserObject;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injected first, so the fields are set before any restored fragment or subclass uses them.
        BaseApplication.get(this).getComponent().inject(this);
        super.onCreate(savedInstanceState);
    }

    public UserThicck getCurrentUser() {
        String json = coworksPreferences.getCurrentUser();
        if (json == null || !json.equals(currentUserJson)) {
            currentUserJson = json;
            currentUserObject = read(json, UserThicck.class);
        }
        return currentUserObject;
    }

    /**
     * Also keeps the sign-in's uid, which is the user's email, in step with it, in the header and
     * in the stored token.
     */
    public void setCurrentUser(UserThicck user) {
        coworksPreferences.setCurrentUser(gson.toJson(user));
        BaseApplication.setCurrentUserForLogger(user);
        AuthObject token = serviceInterceptor.getAuthObject();
        if (user != null && user.getEmail() != null && token != null && !user.getEmail().equalsIgnoreCase(token.getUid())) {
            token.setUid(user.getEmail());
            saveAuthToken(token);
        }
    }

    public CommunitiesItem getCurrentCommunity() {
        return read(coworksPreferences.getCurrentCommunity(), CommunitiesItem.class);
    }

    /**
     * Also hands the community to the interceptor, so requests carry it from now on, and takes its
     * branding.
     */
    public void setCurrentCommunity(CommunitiesItem community) {
        coworksPreferences.setCurrentCommunity(gson.toJson(community));
        serviceInterceptor.setActiveCommunity(community);
        BaseApplication.setCurrentCommunityForLogger(community);
        setupBranding();
    }

    public CampusesItem getCurrentCampus() {
        return read(coworksPreferences.getCurrentCampus(), CampusesItem.class);
    }

    /**
     * Also hands the campus to the interceptor, so requests carry it from now on.
     */
    public void setCurrentCampus(CampusesItem campus) {
        coworksPreferences.setCurrentCampus(gson.toJson(campus));
        serviceInterceptor.setActiveCampus(campus);
        BaseApplication.setCurrentCampusForLogger(campus);
    }

    public Team getCurrentTeam() {
        return read(coworksPreferences.getCurrentTeam(), Team.class);
    }

    public void setCurrentTeam(Team team) {
        coworksPreferences.setCurrentTeam(gson.toJson(team));
    }

    /**
     * The stored Coworks sign-in, or null when there is none.
     */
    public AuthObject getCurrentToken() {
        return read(coworksPreferences.getCurrentToken(), AuthObject.class);
    }

    public void saveAuthToken(AuthObject token) {
        coworksPreferences.setCurrentToken(token == null ? null : gson.toJson(token));
    }

    public void clearAuthToken() {
        coworksPreferences.setCurrentToken(null);
    }

    /**
     * Forgets the sign-in and the whole context, and opens the login screen as a new task.
     */
    public void initializeLogout() {
        clearAuthToken();
        serviceInterceptor.setAuthObject(null);
        setCurrentUser(null);
        setCurrentCommunity(null);
        setCurrentCampus(null);
        setCurrentTeam(null);
        coworksPreferences.setCurrentCustomer(gson.toJson(null));
        Intent intent = new Intent(this, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Takes the current community's branding into the preferences that the screens colour and
     * label themselves from. A value the community leaves empty keeps what is stored.
     */
    public void setupBranding() {
        CommunitiesItem community = getCurrentCommunity();
        CommunityPreference preference = community == null ? null : community.getCommunityPreference();
        if (preference != null) {
            if (isSet(preference.getBrandingPrimaryColor())) coworksPreferences.setColorPrimary(preference.getBrandingPrimaryColor());
            if (isSet(preference.getBrandingSecondaryColor())) coworksPreferences.setColorSecondary(preference.getBrandingSecondaryColor());
            if (isSet(preference.getBrandingLoginBackgroundImageUrl())) coworksPreferences.setLoginBackground(preference.getBrandingLoginBackgroundImageUrl());
            if (isSet(preference.getBrandingResourcesHeaderImageUrl())) coworksPreferences.setResourceHeader(preference.getBrandingResourcesHeaderImageUrl());
            if (isSet(preference.getBrandingAppName())) coworksPreferences.setAppName(preference.getBrandingAppName());
            if (isSet(preference.getBrandingLoginTagline())) coworksPreferences.setLoginTagline(preference.getBrandingLoginTagline());
        }
        getWindow().setStatusBarColor(coworksPreferences.getColorPrimaryInt());
    }

    /**
     * Shows the launcher icon of the given community: of the launcher aliases the manifest
     * declares, the one named ".Community" + its id is enabled and the others are disabled. With
     * no alias for the community, the icon stays as it is.
     */
    public void setupAppIcon(String packageName, String communityId) {
        PackageManager packageManager = getPackageManager();
        try {
            PackageInfo info = packageManager.getPackageInfo(packageName,
                    PackageManager.GET_ACTIVITIES | PackageManager.MATCH_DISABLED_COMPONENTS);
            String wanted = packageName + ".Community" + communityId;
            boolean found = false;
            for (ActivityInfo activity : info.activities) {
                found |= activity.name.equals(wanted);
            }
            if (!found) return;
            for (ActivityInfo activity : info.activities) {
                if (activity.targetActivity == null) continue;
                packageManager.setComponentEnabledSetting(new ComponentName(packageName, activity.name),
                        activity.name.equals(wanted) ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                                : PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                        PackageManager.DONT_KILL_APP);
            }
        } catch (PackageManager.NameNotFoundException e) {
            crashAnalyticsUtil.logCrash(e);
        }
    }

    private static boolean isSet(String value) {
        return value != null && !value.isEmpty();
    }

    private <T> T read(String json, Class<T> type) {
        return json == null || json.isEmpty() ? null : gson.fromJson(json, type);
    }
}
