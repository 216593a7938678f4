/*
 * Gson data holder for one subscription record. Every field carries @Expose, so parsing gives the
 * same result whether or not the Gson instance excludes fields without that annotation. Numbers
 * and flags use the wrapper types Integer and Boolean. A missing or null key therefore stays null
 * instead of becoming 0 or false, unlike the primitives in Coupon. Loosely typed values are kept
 * as raw Object, and there is no toString, so logging shows only the default object identity.
 */
package com.cytetor.coworks.data.models.api.stripe;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Data_Subscription {

    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("object")
    @Expose
    private String object;

    /**
     * Object, so Gson decides the runtime type: a Double for a number, null for null. Cast only
     * after checking.
     */
    @SerializedName("application_fee_percent")
    @Expose
    private Object applicationFeePercent;

    @SerializedName("billing")
    @Expose
    private String billing;

    /**
     * Boolean wrapper: may be null when the key is absent, and auto-unboxing it into a boolean
     * then throws NullPointerException.
     */
    @SerializedName("cancel_at_period_end")
    @Expose
    private Boolean cancelAtPeriodEnd;

    @SerializedName("canceled_at")
    @Expose
    private Object canceledAt;

    /**
     * Integer wrapper, so a JSON value too large for int makes the parse fail. Unboxing a null
     * value throws.
     */
    @SerializedName("created")
    @Expose
    private Integer created;

    @SerializedName("current_period_end")
    @Expose
    private Integer currentPeriodEnd;

    @SerializedName("current_period_start")
    @Expose
    private Integer currentPeriodStart;

    @SerializedName("customer")
    @Expose
    private String customer;

    /**
     * Nested object parsed through Discount's own field mapping. It stays null when the key is
     * missing or null.
     */
    @SerializedName("discount")
    @Expose
    private Discount discount;

    @SerializedName("ended_at")
    @Expose
    private Object endedAt;

    /**
     * The JSON key is "items", but the Java field, getter and setter use subscriptionItems.
     * Renaming the field is fine as long as the annotation still says "items".
     */
    @SerializedName("items")
    @Expose
    private SubscriptionItems subscriptionItems;

    @SerializedName("livemode")
    @Expose
    private Boolean livemode;

    /**
     * Metadata_Subscription declares no fields, so Gson builds an empty instance and discards
     * every metadata key.
     */
    @SerializedName("metadata")
    @Expose
    private Metadata_Subscription metadata;

    /**
     * Left as a raw Object. A nested JSON object arrives as a Gson map structure, not as a typed
     * plan, so callers must walk it by key.
     */
    @SerializedName("plan")
    @Expose
    private Object plan;

    @SerializedName("quantity")
    @Expose
    private Object quantity;

    @SerializedName("start")
    @Expose
    private Integer start;

    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("tax_percent")
    @Expose
    private Object taxPercent;

    @SerializedName("trial_end")
    @Expose
    private Object trialEnd;

    @SerializedName("trial_start")
    @Expose
    private Object trialStart;

    /**
     * Integer wrapper that stays null when the key is missing. Check for null before doing
     * arithmetic with it.
     */
    @SerializedName("days_until_due")
    @Expose
    private Integer daysUntilDue;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getObject() {
        return object;
    }

    public void setObject(String object) {
        this.object = object;
    }

    public Object getApplicationFeePercent() {
        return applicationFeePercent;
    }

    public void setApplicationFeePercent(Object applicationFeePercent) {
        this.applicationFeePercent = applicationFeePercent;
    }

    public String getBilling() {
        return billing;
    }

    public void setBilling(String billing) {
        this.billing = billing;
    }

    public Boolean getCancelAtPeriodEnd() {
        return cancelAtPeriodEnd;
    }

    public void setCancelAtPeriodEnd(Boolean cancelAtPeriodEnd) {
        this.cancelAtPeriodEnd = cancelAtPeriodEnd;
    }

    public Object getCanceledAt() {
        return canceledAt;
    }

    public void setCanceledAt(Object canceledAt) {
        this.canceledAt = canceledAt;
    }

    public Integer getCreated() {
        return created;
    }

    public void setCreated(Integer created) {
        this.created = created;
    }

    public Integer getCurrentPeriodEnd() {
        return currentPeriodEnd;
    }

    public void setCurrentPeriodEnd(Integer currentPeriodEnd) {
        this.currentPeriodEnd = currentPeriodEnd;
    }

    public Integer getCurrentPeriodStart() {
        return currentPeriodStart;
    }

    public void setCurrentPeriodStart(Integer currentPeriodStart) {
        this.currentPeriodStart = currentPeriodStart;
    }

    public String getCustomer() {
        return customer;
    }

    public void setCustomer(String customer) {
        this.customer = customer;
    }

    public Discount getDiscount() {
        return discount;
    }

    public void setDiscount(Discount discount) {
        this.discount = discount;
    }

    public Object getEndedAt() {
        return endedAt;
    }

    public void setEndedAt(Object endedAt) {
        this.endedAt = endedAt;
    }

    public SubscriptionItems getSubscriptionItems() {
        return subscriptionItems;
    }

    public void setSubscriptionItems(SubscriptionItems subscriptionItems) {
        this.subscriptionItems = subscriptionItems;
    }

    public Boolean getLivemode() {
        return livemode;
    }

    public void setLivemode(Boolean livemode) {
        this.livemode = livemode;
    }

    public Metadata_Subscription getMetadata() {
        return metadata;
    }

    public void setMetadata(Metadata_Subscription metadata) {
        this.metadata = metadata;
    }

    public Object getPlan() {
        return plan;
    }

    public void setPlan(Object plan) {
        this.plan = plan;
    }

    public Object getQuantity() {
        return quantity;
    }

    public void setQuantity(Object quantity) {
        this.quantity = quantity;
    }

    public Integer getStart() {
        return start;
    }

    public void setStart(Integer start) {
        this.start = start;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Object getTaxPercent() {
        return taxPercent;
    }

    public void setTaxPercent(Object taxPercent) {
        this.taxPercent = taxPercent;
    }

    public Object getTrialEnd() {
        return trialEnd;
    }

    public void setTrialEnd(Object trialEnd) {
        this.trialEnd = trialEnd;
    }

    public Object getTrialStart() {
        return trialStart;
    }

    public void setTrialStart(Object trialStart) {
        this.trialStart = trialStart;
    }

    public Integer getDaysUntilDue() {
        return daysUntilDue;
    }

    public void setDaysUntilDue(Integer daysUntilDue) {
        this.daysUntilDue = daysUntilDue;
    }
}
