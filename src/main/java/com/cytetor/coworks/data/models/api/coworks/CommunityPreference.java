/*
 * Holds one community's settings record as Gson reads it from an API JSON object. Each field's
 * @SerializedName gives the exact snake_case key it binds to. Gson fills and reads the fields
 * directly by reflection, so the getters and setters serve application code and are not used while
 * parsing. The class has no logic or validation: every accessor returns or replaces one field.
 * Nested objects bind through the Photo and DirectoryCommunityPreferebcesJSON mappings, and keys
 * declared as Object take whatever shape the JSON value has. The class declares no constructor, so
 * Gson creates instances through the implicit no-argument one before setting fields.
 */
package com.cytetor.coworks.data.models.api.coworks;

import com.google.gson.annotations.SerializedName;

/**
 * Instances are plain mutable holders. No field is volatile and no accessor synchronizes, so an
 * instance changed on one thread gives other threads no visibility guarantee unless callers
 * publish it safely. Without equals or hashCode overrides, two records with identical content
 * still compare by identity.
 */
public class CommunityPreference {

    /**
     * Declared as Object, so Gson picks the Java type from the JSON token. Null stays null, a
     * string becomes String, any number becomes Double, true or false becomes Boolean, an object
     * becomes a Map and an array becomes a List. Callers must check the runtime type before
     * casting; assuming a String breaks as soon as the server sends a number or an object.
     */
    @SerializedName("team_placeholder")
    private Object teamPlaceholder;
    @SerializedName("country")
    private String country;
    @SerializedName("welcome_email_from_email")
    private String welcomeEmailFromEmail;
    /**
     * Same Object rule as teamPlaceholder. A timestamp here, if one is sent, arrives as a String
     * and is never turned into a date, and an absent or null key leaves it null.
     */
    @SerializedName("account_paused_at")
    private Object accountPausedAt;
    @SerializedName("app_icon_ios_2x_url")
    private String appIconIos2xUrl;
    /**
     * Typed Object while the 2x Android icon field below is String. Code that reads both icon
     * sizes therefore has to handle a non-String value here even though the 2x getter can be used
     * directly.
     */
    @SerializedName("app_icon_android_3x_url")
    private Object appIconAndroid3xUrl;
    /**
     * Primitive flag. When the key is missing, or its value is JSON null, Gson skips the
     * assignment and the Java default false remains, so absence cannot be told apart from an
     * explicit false. The same holds for every boolean field in this class.
     */
    @SerializedName("directory_enabled")
    private boolean directoryEnabled;
    /**
     * Kept as the raw JSON string. Nothing in this class parses or checks its format, so time zone
     * handling and date arithmetic are left to the caller.
     */
    @SerializedName("trial_end_date")
    private String trialEndDate;
    @SerializedName("kisi_enabled")
    private boolean kisiEnabled;
    @SerializedName("membership_agreement_updated_at")
    private Object membershipAgreementUpdatedAt;
    @SerializedName("welcome_email_header_text")
    private String welcomeEmailHeaderText;
    /**
     * Primitive int. A missing or null key leaves 0, while a JSON number with a fractional part,
     * such as 2.5, or one beyond int range makes Gson throw during parsing rather than truncate.
     */
    @SerializedName("campus_max")
    private int campusMax;
    @SerializedName("branding_login_tagline")
    private String brandingLoginTagline;
    @SerializedName("pass_ach_fee_to_member")
    private boolean passAchFeeToMember;
    @SerializedName("welcome_email_body_text")
    private String welcomeEmailBodyText;
    @SerializedName("resources_enabled")
    private boolean resourcesEnabled;
    @SerializedName("account_demo_performed_at")
    private Object accountDemoPerformedAt;
    @SerializedName("equipment_enabled")
    private boolean equipmentEnabled;
    @SerializedName("rooms_enabled")
    private boolean roomsEnabled;
    @SerializedName("should_show_tablet_join_button")
    private boolean shouldShowTabletJoinButton;
    @SerializedName("membership_agreement_url")
    private String membershipAgreementUrl;
    /**
     * This record's own identifier. It is bound to a different key from communityId further down,
     * and nothing here keeps the two values related.
     */
    @SerializedName("id")
    private int id;
    @SerializedName("automatic_invoice_fees")
    private Object automaticInvoiceFees;
    @SerializedName("terminate_on_date")
    private Object terminateOnDate;
    @SerializedName("branding_primary_text_color")
    private String brandingPrimaryTextColor;
    @SerializedName("branding_resources_header_image_url")
    private String brandingResourcesHeaderImageUrl;
    @SerializedName("notification_member_booking_creation_push")
    private boolean notificationMemberBookingCreationPush;
    @SerializedName("welcome_email_greeting_text")
    private String welcomeEmailGreetingText;
    @SerializedName("notification_member_booking_creation_email")
    private boolean notificationMemberBookingCreationEmail;
    /**
     * The field keeps its is prefix, but the JSON key comes only from the annotation. Renaming the
     * field or its accessors therefore leaves the is_delinquent binding unchanged.
     */
    @SerializedName("is_delinquent")
    private boolean isDelinquent;
    @SerializedName("show_stripe_oauth_connect")
    private boolean showStripeOauthConnect;
    @SerializedName("account_onboarding_ended_at")
    private Object accountOnboardingEndedAt;
    @SerializedName("app_id_android")
    private Object appIdAndroid;
    @SerializedName("branding_primary_color")
    private String brandingPrimaryColor;
    @SerializedName("branding_login_background_image_url")
    private String brandingLoginBackgroundImageUrl;
    @SerializedName("pass_cc_fee_to_member")
    private boolean passCcFeeToMember;
    @SerializedName("show_member_migration")
    private boolean showMemberMigration;
    @SerializedName("account_terminated_at")
    private Object accountTerminatedAt;
    /**
     * No range check is applied: any integer the server sends is stored, including values outside
     * a calendar month, and 0 results when the key is absent.
     */
    @SerializedName("default_billing_cycle_day")
    private int defaultBillingCycleDay;
    @SerializedName("sales_email")
    private String salesEmail;
    @SerializedName("subdomain")
    private String subdomain;
    @SerializedName("app_icon_android_2x_url")
    private String appIconAndroid2xUrl;
    @SerializedName("is_terminated")
    private boolean isTerminated;
    /**
     * Bound to a nested JSON object through Photo's own mappings. A missing key or JSON null
     * leaves this reference null, so callers must null-check before reading through it.
     */
    @SerializedName("whitelabel_frontdesk_background")
    private Photo whitelabelFrontdeskBackground;
    @SerializedName("status")
    private String status;
    @SerializedName("timezone_identifier")
    private String timezoneIdentifier;
    @SerializedName("event_visibility_default")
    private boolean eventVisibilityDefault;
    @SerializedName("membership_request_title")
    private String membershipRequestTitle;
    @SerializedName("show_booking_migration")
    private boolean showBookingMigration;
    @SerializedName("show_resource_categories")
    private boolean showResourceCategories;
    @SerializedName("account_onboarding_started_at")
    private Object accountOnboardingStartedAt;
    @SerializedName("created_at")
    private String createdAt;
    @SerializedName("branding_secondary_color")
    private String brandingSecondaryColor;
    @SerializedName("show_room_migration")
    private boolean showRoomMigration;
    @SerializedName("billing_enabled")
    private boolean billingEnabled;
    @SerializedName("bookings_enabled")
    private boolean bookingsEnabled;
    @SerializedName("is_whitelabeled")
    private boolean isWhitelabeled;
    /**
     * Separate from id above. Both default to 0 when absent, so a 0 here does not by itself show
     * which key the server omitted.
     */
    @SerializedName("community_id")
    private int communityId;
    /**
     * Raw string, like createdAt. Comparing two records by this value compares text, which orders
     * correctly only if the server always uses one fixed-width format.
     */
    @SerializedName("updated_at")
    private String updatedAt;
    @SerializedName("app_id_ios")
    private String appIdIos;
    /**
     * Typed Photo, whereas teamPlaceholder is Object. This one gets a structured nested object,
     * while the team value may arrive as any JSON shape.
     */
    @SerializedName("user_placeholder")
    private Photo userPlaceholder;
    @SerializedName("currency")
    private String currency;
    @SerializedName("welcome_email_signature_text")
    private String welcomeEmailSignatureText;
    @SerializedName("app_icon_ios_3x_url")
    private String appIconIos3xUrl;
    @SerializedName("android_store_url")
    private String androidStoreUrl;
    /**
     * Stored exactly as received. Nothing here checks it, so code that branches on the object type
     * must compare the string itself.
     */
    @SerializedName("object_type")
    private String objectType;
    @SerializedName("whitelabel_background_resource_header")
    private String whitelabelBackgroundResourceHeader;
    @SerializedName("account_live_at")
    private Object accountLiveAt;
    @SerializedName("branding_secondary_text_color")
    private String brandingSecondaryTextColor;
    @SerializedName("branding_app_name")
    private String brandingAppName;
    /**
     * Typed String, while most other keys ending in _at here are Object. A caller that treats
     * every timestamp field alike must allow for both types.
     */
    @SerializedName("account_trial_end_at")
    private String accountTrialEndAt;
    @SerializedName("show_leads_migration")
    private boolean showLeadsMigration;
    @SerializedName("show_plans_migration")
    private boolean showPlansMigration;
    @SerializedName("is_live")
    private boolean isLive;
    /**
     * Object, unlike the String-typed whitelabelBackgroundResourceHeader. A nested JSON object
     * here becomes a Map rather than a Photo, so it cannot be read the way
     * whitelabelFrontdeskBackground is.
     */
    @SerializedName("whitelabel_background_login")
    private Object whitelabelBackgroundLogin;
    @SerializedName("send_onboarding_email")
    private boolean sendOnboardingEmail;
    @SerializedName("equipment_resource_name")
    private String equipmentResourceName;
    @SerializedName("onboarding_email_template")
    private String onboardingEmailTemplate;
    /**
     * Primitive int with the usual Gson behaviour: 0 when absent or null, and a parse failure on a
     * non-integer number. No lower bound is enforced, so a negative value is kept as sent.
     */
    @SerializedName("days_until_invoice_due")
    private int daysUntilInvoiceDue;
    @SerializedName("events_enabled")
    private boolean eventsEnabled;
    @SerializedName("ios_store_url")
    private String iosStoreUrl;
    /**
     * Nested object parsed with DirectoryCommunityPreferebcesJSON's own mappings. It stays null
     * when the key is absent or null.
     */
    @SerializedName("directory")
    private DirectoryCommunityPreferebcesJSON directory;
    /**
     * Object-typed like the other loosely typed keys. A URL sent as a string arrives as String,
     * but the getter gives no compile-time guarantee of that.
     */
    @SerializedName("website_signup_url")
    private Object websiteSignupUrl;

    /**
     * Returns the stored reference itself, of whatever runtime type Gson produced. A Map or List
     * returned here is the same instance this object holds, so changes made through it show on
     * later reads.
     */
    public Object getTeamPlaceholder() {
        return teamPlaceholder;
    }

    /**
     * Accepts any Object, so a caller can store a value of a shape the JSON never carried. When
     * Gson serializes this object, the stored value's runtime type decides how it is written.
     */
    public void setTeamPlaceholder(Object teamPlaceholder) {
        this.teamPlaceholder = teamPlaceholder;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getWelcomeEmailFromEmail() {
        return welcomeEmailFromEmail;
    }

    public void setWelcomeEmailFromEmail(String welcomeEmailFromEmail) {
        this.welcomeEmailFromEmail = welcomeEmailFromEmail;
    }

    /**
     * May return null, a String or another Gson-produced type, depending on what the server sent
     * for account_paused_at.
     */
    public Object getAccountPausedAt() {
        return accountPausedAt;
    }

    public void setAccountPausedAt(Object accountPausedAt) {
        this.accountPausedAt = accountPausedAt;
    }

    public String getAppIconIos2xUrl() {
        return appIconIos2xUrl;
    }

    public void setAppIconIos2xUrl(String appIconIos2xUrl) {
        this.appIconIos2xUrl = appIconIos2xUrl;
    }

    /**
     * Callers expecting a URL should test instanceof String first; a cast without the check fails
     * on a number or a nested object.
     */
    public Object getAppIconAndroid3xUrl() {
        return appIconAndroid3xUrl;
    }

    public void setAppIconAndroid3xUrl(Object appIconAndroid3xUrl) {
        this.appIconAndroid3xUrl = appIconAndroid3xUrl;
    }

    public boolean isDirectoryEnabled() {
        return directoryEnabled;
    }

    public void setDirectoryEnabled(boolean directoryEnabled) {
        this.directoryEnabled = directoryEnabled;
    }

    public String getTrialEndDate() {
        return trialEndDate;
    }

    public void setTrialEndDate(String trialEndDate) {
        this.trialEndDate = trialEndDate;
    }

    public boolean isKisiEnabled() {
        return kisiEnabled;
    }

    public void setKisiEnabled(boolean kisiEnabled) {
        this.kisiEnabled = kisiEnabled;
    }

    public Object getMembershipAgreementUpdatedAt() {
        return membershipAgreementUpdatedAt;
    }

    public void setMembershipAgreementUpdatedAt(Object membershipAgreementUpdatedAt) {
        this.membershipAgreementUpdatedAt = membershipAgreementUpdatedAt;
    }

    public String getWelcomeEmailHeaderText() {
        return welcomeEmailHeaderText;
    }

    public void setWelcomeEmailHeaderText(String welcomeEmailHeaderText) {
        this.welcomeEmailHeaderText = welcomeEmailHeaderText;
    }

    /**
     * A 0 here may be an explicit zero or a missing key; the class keeps nothing to tell the two
     * apart.
     */
    public int getCampusMax() {
        return campusMax;
    }

    public void setCampusMax(int campusMax) {
        this.campusMax = campusMax;
    }

    public String getBrandingLoginTagline() {
        return brandingLoginTagline;
    }

    public void setBrandingLoginTagline(String brandingLoginTagline) {
        this.brandingLoginTagline = brandingLoginTagline;
    }

    public boolean isPassAchFeeToMember() {
        return passAchFeeToMember;
    }

    public void setPassAchFeeToMember(boolean passAchFeeToMember) {
        this.passAchFeeToMember = passAchFeeToMember;
    }

    public String getWelcomeEmailBodyText() {
        return welcomeEmailBodyText;
    }

    public void setWelcomeEmailBodyText(String welcomeEmailBodyText) {
        this.welcomeEmailBodyText = welcomeEmailBodyText;
    }

    public boolean isResourcesEnabled() {
        return resourcesEnabled;
    }

    public void setResourcesEnabled(boolean resourcesEnabled) {
        this.resourcesEnabled = resourcesEnabled;
    }

    public Object getAccountDemoPerformedAt() {
        return accountDemoPerformedAt;
    }

    public void setAccountDemoPerformedAt(Object accountDemoPerformedAt) {
        this.accountDemoPerformedAt = accountDemoPerformedAt;
    }

    public boolean isEquipmentEnabled() {
        return equipmentEnabled;
    }

    public void setEquipmentEnabled(boolean equipmentEnabled) {
        this.equipmentEnabled = equipmentEnabled;
    }

    public boolean isRoomsEnabled() {
        return roomsEnabled;
    }

    public void setRoomsEnabled(boolean roomsEnabled) {
        this.roomsEnabled = roomsEnabled;
    }

    public boolean isShouldShowTabletJoinButton() {
        return shouldShowTabletJoinButton;
    }

    public void setShouldShowTabletJoinButton(boolean shouldShowTabletJoinButton) {
        this.shouldShowTabletJoinButton = shouldShowTabletJoinButton;
    }

    public String getMembershipAgreementUrl() {
        return membershipAgreementUrl;
    }

    public void setMembershipAgreementUrl(String membershipAgreementUrl) {
        this.membershipAgreementUrl = membershipAgreementUrl;
    }

    /**
     * Returns 0 when the JSON had no id key. Code that treats 0 as "not loaded" relies on the
     * server never sending a real id of 0.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Object-typed, so a number here arrives as Double even when it is whole. For example, 5 comes
     * back as 5.0, and an Integer cast throws.
     */
    public Object getAutomaticInvoiceFees() {
        return automaticInvoiceFees;
    }

    public void setAutomaticInvoiceFees(Object automaticInvoiceFees) {
        this.automaticInvoiceFees = automaticInvoiceFees;
    }

    public Object getTerminateOnDate() {
        return terminateOnDate;
    }

    public void setTerminateOnDate(Object terminateOnDate) {
        this.terminateOnDate = terminateOnDate;
    }

    public String getBrandingPrimaryTextColor() {
        return brandingPrimaryTextColor;
    }

    public void setBrandingPrimaryTextColor(String brandingPrimaryTextColor) {
        this.brandingPrimaryTextColor = brandingPrimaryTextColor;
    }

    public String getBrandingResourcesHeaderImageUrl() {
        return brandingResourcesHeaderImageUrl;
    }

    public void setBrandingResourcesHeaderImageUrl(String brandingResourcesHeaderImageUrl) {
        this.brandingResourcesHeaderImageUrl = brandingResourcesHeaderImageUrl;
    }

    public boolean isNotificationMemberBookingCreationPush() {
        return notificationMemberBookingCreationPush;
    }

    public void setNotificationMemberBookingCreationPush(boolean notificationMemberBookingCreationPush) {
        this.notificationMemberBookingCreationPush = notificationMemberBookingCreationPush;
    }

    public String getWelcomeEmailGreetingText() {
        return welcomeEmailGreetingText;
    }

    public void setWelcomeEmailGreetingText(String welcomeEmailGreetingText) {
        this.welcomeEmailGreetingText = welcomeEmailGreetingText;
    }

    public boolean isNotificationMemberBookingCreationEmail() {
        return notificationMemberBookingCreationEmail;
    }

    public void setNotificationMemberBookingCreationEmail(boolean notificationMemberBookingCreationEmail) {
        this.notificationMemberBookingCreationEmail = notificationMemberBookingCreationEmail;
    }

    /**
     * Named after the field to keep the JavaBeans is prefix. It reads the value bound to
     * is_delinquent, or false when that key was absent.
     */
    public boolean isDelinquent() {
        return isDelinquent;
    }

    /**
     * The parameter drops the is prefix, and the unqualified assignment still targets the field
     * because the names differ.
     */
    public void setDelinquent(boolean delinquent) {
        isDelinquent = delinquent;
    }

    public boolean isShowStripeOauthConnect() {
        return showStripeOauthConnect;
    }

    public void setShowStripeOauthConnect(boolean showStripeOauthConnect) {
        this.showStripeOauthConnect = showStripeOauthConnect;
    }

    public Object getAccountOnboardingEndedAt() {
        return accountOnboardingEndedAt;
    }

    public void setAccountOnboardingEndedAt(Object accountOnboardingEndedAt) {
        this.accountOnboardingEndedAt = accountOnboardingEndedAt;
    }

    public Object getAppIdAndroid() {
        return appIdAndroid;
    }

    public void setAppIdAndroid(Object appIdAndroid) {
        this.appIdAndroid = appIdAndroid;
    }

    public String getBrandingPrimaryColor() {
        return brandingPrimaryColor;
    }

    public void setBrandingPrimaryColor(String brandingPrimaryColor) {
        this.brandingPrimaryColor = brandingPrimaryColor;
    }

    public String getBrandingLoginBackgroundImageUrl() {
        return brandingLoginBackgroundImageUrl;
    }

    public void setBrandingLoginBackgroundImageUrl(String brandingLoginBackgroundImageUrl) {
        this.brandingLoginBackgroundImageUrl = brandingLoginBackgroundImageUrl;
    }

    public boolean isPassCcFeeToMember() {
        return passCcFeeToMember;
    }

    public void setPassCcFeeToMember(boolean passCcFeeToMember) {
        this.passCcFeeToMember = passCcFeeToMember;
    }

    public boolean isShowMemberMigration() {
        return showMemberMigration;
    }

    public void setShowMemberMigration(boolean showMemberMigration) {
        this.showMemberMigration = showMemberMigration;
    }

    public Object getAccountTerminatedAt() {
        return accountTerminatedAt;
    }

    public void setAccountTerminatedAt(Object accountTerminatedAt) {
        this.accountTerminatedAt = accountTerminatedAt;
    }

    /**
     * Plain read with no defaulting logic. The 0 returned for a missing key passes straight to
     * whatever billing code uses it.
     */
    public int getDefaultBillingCycleDay() {
        return defaultBillingCycleDay;
    }

    public void setDefaultBillingCycleDay(int defaultBillingCycleDay) {
        this.defaultBillingCycleDay = defaultBillingCycleDay;
    }

    public String getSalesEmail() {
        return salesEmail;
    }

    public void setSalesEmail(String salesEmail) {
        this.salesEmail = salesEmail;
    }

    public String getSubdomain() {
        return subdomain;
    }

    public void setSubdomain(String subdomain) {
        this.subdomain = subdomain;
    }

    public String getAppIconAndroid2xUrl() {
        return appIconAndroid2xUrl;
    }

    public void setAppIconAndroid2xUrl(String appIconAndroid2xUrl) {
        this.appIconAndroid2xUrl = appIconAndroid2xUrl;
    }

    /**
     * False both when the server says false and when is_terminated was missing. A caller deciding
     * access from this cannot detect an incomplete payload.
     */
    public boolean isTerminated() {
        return isTerminated;
    }

    /**
     * Follows the same prefix-dropping pattern as setDelinquent; only the in-memory value changes.
     */
    public void setTerminated(boolean terminated) {
        isTerminated = terminated;
    }

    /**
     * Can return null, as described at the field, so chained calls on the result need a null check
     * first.
     */
    public Photo getWhitelabelFrontdeskBackground() {
        return whitelabelFrontdeskBackground;
    }

    public void setWhitelabelFrontdeskBackground(Photo whitelabelFrontdeskBackground) {
        this.whitelabelFrontdeskBackground = whitelabelFrontdeskBackground;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTimezoneIdentifier() {
        return timezoneIdentifier;
    }

    public void setTimezoneIdentifier(String timezoneIdentifier) {
        this.timezoneIdentifier = timezoneIdentifier;
    }

    public boolean isEventVisibilityDefault() {
        return eventVisibilityDefault;
    }

    public void setEventVisibilityDefault(boolean eventVisibilityDefault) {
        this.eventVisibilityDefault = eventVisibilityDefault;
    }

    public String getMembershipRequestTitle() {
        return membershipRequestTitle;
    }

    public void setMembershipRequestTitle(String membershipRequestTitle) {
        this.membershipRequestTitle = membershipRequestTitle;
    }

    public boolean isShowBookingMigration() {
        return showBookingMigration;
    }

    public void setShowBookingMigration(boolean showBookingMigration) {
        this.showBookingMigration = showBookingMigration;
    }

    public boolean isShowResourceCategories() {
        return showResourceCategories;
    }

    public void setShowResourceCategories(boolean showResourceCategories) {
        this.showResourceCategories = showResourceCategories;
    }

    public Object getAccountOnboardingStartedAt() {
        return accountOnboardingStartedAt;
    }

    public void setAccountOnboardingStartedAt(Object accountOnboardingStartedAt) {
        this.accountOnboardingStartedAt = accountOnboardingStartedAt;
    }

    /**
     * Returns the unparsed creation string; callers convert it themselves with whatever format the
     * server uses.
     */
    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getBrandingSecondaryColor() {
        return brandingSecondaryColor;
    }

    public void setBrandingSecondaryColor(String brandingSecondaryColor) {
        this.brandingSecondaryColor = brandingSecondaryColor;
    }

    public boolean isShowRoomMigration() {
        return showRoomMigration;
    }

    public void setShowRoomMigration(boolean showRoomMigration) {
        this.showRoomMigration = showRoomMigration;
    }

    public boolean isBillingEnabled() {
        return billingEnabled;
    }

    public void setBillingEnabled(boolean billingEnabled) {
        this.billingEnabled = billingEnabled;
    }

    public boolean isBookingsEnabled() {
        return bookingsEnabled;
    }

    public void setBookingsEnabled(boolean bookingsEnabled) {
        this.bookingsEnabled = bookingsEnabled;
    }

    /**
     * The getter name matches the field, and JSON binding still goes through the annotation on
     * is_whitelabeled.
     */
    public boolean isWhitelabeled() {
        return isWhitelabeled;
    }

    public void setWhitelabeled(boolean whitelabeled) {
        isWhitelabeled = whitelabeled;
    }

    public int getCommunityId() {
        return communityId;
    }

    public void setCommunityId(int communityId) {
        this.communityId = communityId;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getAppIdIos() {
        return appIdIos;
    }

    public void setAppIdIos(String appIdIos) {
        this.appIdIos = appIdIos;
    }

    /**
     * Returns the Photo reference held by this object, or null. Changes made to the returned Photo
     * affect this record too.
     */
    public Photo getUserPlaceholder() {
        return userPlaceholder;
    }

    public void setUserPlaceholder(Photo userPlaceholder) {
        this.userPlaceholder = userPlaceholder;
    }

    /**
     * Stored as received, with no check against a currency list, so formatting code must handle
     * unknown or null values.
     */
    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getWelcomeEmailSignatureText() {
        return welcomeEmailSignatureText;
    }

    public void setWelcomeEmailSignatureText(String welcomeEmailSignatureText) {
        this.welcomeEmailSignatureText = welcomeEmailSignatureText;
    }

    public String getAppIconIos3xUrl() {
        return appIconIos3xUrl;
    }

    public void setAppIconIos3xUrl(String appIconIos3xUrl) {
        this.appIconIos3xUrl = appIconIos3xUrl;
    }

    public String getAndroidStoreUrl() {
        return androidStoreUrl;
    }

    public void setAndroidStoreUrl(String androidStoreUrl) {
        this.androidStoreUrl = androidStoreUrl;
    }

    public String getObjectType() {
        return objectType;
    }

    public void setObjectType(String objectType) {
        this.objectType = objectType;
    }

    public String getWhitelabelBackgroundResourceHeader() {
        return whitelabelBackgroundResourceHeader;
    }

    public void setWhitelabelBackgroundResourceHeader(String whitelabelBackgroundResourceHeader) {
        this.whitelabelBackgroundResourceHeader = whitelabelBackgroundResourceHeader;
    }

    /**
     * Object-typed timestamp: null when the account has no such value, otherwise usually a String,
     * though no type is guaranteed.
     */
    public Object getAccountLiveAt() {
        return accountLiveAt;
    }

    public void setAccountLiveAt(Object accountLiveAt) {
        this.accountLiveAt = accountLiveAt;
    }

    public String getBrandingSecondaryTextColor() {
        return brandingSecondaryTextColor;
    }

    public void setBrandingSecondaryTextColor(String brandingSecondaryTextColor) {
        this.brandingSecondaryTextColor = brandingSecondaryTextColor;
    }

    public String getBrandingAppName() {
        return brandingAppName;
    }

    public void setBrandingAppName(String brandingAppName) {
        this.brandingAppName = brandingAppName;
    }

    /**
     * Returns a String directly, unlike the Object-typed timestamp getters, so no instanceof check
     * is needed here.
     */
    public String getAccountTrialEndAt() {
        return accountTrialEndAt;
    }

    public void setAccountTrialEndAt(String accountTrialEndAt) {
        this.accountTrialEndAt = accountTrialEndAt;
    }

    public boolean isShowLeadsMigration() {
        return showLeadsMigration;
    }

    public void setShowLeadsMigration(boolean showLeadsMigration) {
        this.showLeadsMigration = showLeadsMigration;
    }

    public boolean isShowPlansMigration() {
        return showPlansMigration;
    }

    public void setShowPlansMigration(boolean showPlansMigration) {
        this.showPlansMigration = showPlansMigration;
    }

    /**
     * Same care as the other Object getters: test the runtime type before treating the value as a
     * String URL.
     */
    public Object getWebsiteSignupUrl() {
        return websiteSignupUrl;
    }

    public void setWebsiteSignupUrl(Object websiteSignupUrl) {
        this.websiteSignupUrl = websiteSignupUrl;
    }

    /**
     * Backed by the is_live key. The value is false when the key was absent, the same as an
     * explicit false from the server.
     */
    public boolean isLive() {
        return isLive;
    }

    public void setLive(boolean live) {
        isLive = live;
    }

    public Object getWhitelabelBackgroundLogin() {
        return whitelabelBackgroundLogin;
    }

    /**
     * Accepts any Object. A Photo stored here would be written back by Gson under its runtime
     * type, not as a plain string.
     */
    public void setWhitelabelBackgroundLogin(Object whitelabelBackgroundLogin) {
        this.whitelabelBackgroundLogin = whitelabelBackgroundLogin;
    }

    public boolean isSendOnboardingEmail() {
        return sendOnboardingEmail;
    }

    public void setSendOnboardingEmail(boolean sendOnboardingEmail) {
        this.sendOnboardingEmail = sendOnboardingEmail;
    }

    public String getEquipmentResourceName() {
        return equipmentResourceName;
    }

    public void setEquipmentResourceName(String equipmentResourceName) {
        this.equipmentResourceName = equipmentResourceName;
    }

    public String getOnboardingEmailTemplate() {
        return onboardingEmailTemplate;
    }

    public void setOnboardingEmailTemplate(String onboardingEmailTemplate) {
        this.onboardingEmailTemplate = onboardingEmailTemplate;
    }

    /**
     * Returns the stored count as-is. Callers adding it to a date should expect 0 when the key was
     * missing.
     */
    public int getDaysUntilInvoiceDue() {
        return daysUntilInvoiceDue;
    }

    public void setDaysUntilInvoiceDue(int daysUntilInvoiceDue) {
        this.daysUntilInvoiceDue = daysUntilInvoiceDue;
    }

    public boolean isEventsEnabled() {
        return eventsEnabled;
    }

    public void setEventsEnabled(boolean eventsEnabled) {
        this.eventsEnabled = eventsEnabled;
    }

    public String getIosStoreUrl() {
        return iosStoreUrl;
    }

    public void setIosStoreUrl(String iosStoreUrl) {
        this.iosStoreUrl = iosStoreUrl;
    }

    /**
     * May return null when the directory key is absent or null. directoryEnabled is a separate
     * flag, and nothing here ties it to whether this object is present.
     */
    public DirectoryCommunityPreferebcesJSON getDirectory() {
        return directory;
    }

    /**
     * Replaces the whole nested object reference; passing null clears it, and nothing updates
     * directoryEnabled to match.
     */
    public void setDirectory(DirectoryCommunityPreferebcesJSON directory) {
        this.directory = directory;
    }
}
