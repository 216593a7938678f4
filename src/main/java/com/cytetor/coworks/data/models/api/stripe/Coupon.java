/*
 * Plain Gson data holder for a coupon object as it arrives in JSON. Each field is bound by its
 * @SerializedName key, so the Java names may differ from the wire keys. Values are stored and
 * returned unchanged, and nothing is checked or converted. toString gives a text form of every
 * field for logging.
 */
package com.cytetor.coworks.data.models.api.stripe;

import com.google.gson.annotations.SerializedName;

public class Coupon {

    /**
     * Typed as Object, so Gson puts in whatever the JSON holds. With default settings, a JSON
     * number becomes a Double and a JSON null leaves null, so callers must test the type before
     * casting.
     */
    @SerializedName("redeem_by")
    private Object redeemBy;

    /**
     * Parsed with Metadata_Customer's six string keys. Gson drops any other metadata keys without
     * raising an error.
     */
    @SerializedName("metadata")
    private Metadata_Customer metadata;

    @SerializedName("livemode")
    private boolean livemode;

    /**
     * A primitive int, so a missing key leaves 0. A JSON value outside the int range makes Gson
     * fail the whole parse.
     */
    @SerializedName("created")
    private int created;

    /**
     * Object for the same reason as redeemBy. It holds null when the JSON gives no limit, so test
     * for null before unboxing.
     */
    @SerializedName("max_redemptions")
    private Object maxRedemptions;

    @SerializedName("times_redeemed")
    private int timesRedeemed;

    @SerializedName("duration")
    private String duration;

    @SerializedName("valid")
    private boolean valid;

    @SerializedName("duration_in_months")
    private Object durationInMonths;

    @SerializedName("currency")
    private String currency;

    @SerializedName("percent_off")
    private Object percentOff;

    @SerializedName("id")
    private String id;

    @SerializedName("object")
    private String object;

    /**
     * A primitive, so 0 here may mean a zero amount or a missing key. The two cases cannot be told
     * apart after parsing.
     */
    @SerializedName("amount_off")
    private int amountOff;

    public void setRedeemBy(Object redeemBy){
        this.redeemBy = redeemBy;
    }

    public Object getRedeemBy(){
        return redeemBy;
    }

    public void setMetadata(Metadata_Customer metadata){
        this.metadata = metadata;
    }

    public Metadata_Customer getMetadata(){
        return metadata;
    }

    public void setLivemode(boolean livemode){
        this.livemode = livemode;
    }

    public boolean isLivemode(){
        return livemode;
    }

    public void setCreated(int created){
        this.created = created;
    }

    public int getCreated(){
        return created;
    }

    public void setMaxRedemptions(Object maxRedemptions){
        this.maxRedemptions = maxRedemptions;
    }

    public Object getMaxRedemptions(){
        return maxRedemptions;
    }

    public void setTimesRedeemed(int timesRedeemed){
        this.timesRedeemed = timesRedeemed;
    }

    public int getTimesRedeemed(){
        return timesRedeemed;
    }

    public void setDuration(String duration){
        this.duration = duration;
    }

    public String getDuration(){
        return duration;
    }

    public void setValid(boolean valid){
        this.valid = valid;
    }

    public boolean isValid(){
        return valid;
    }

    public void setDurationInMonths(Object durationInMonths){
        this.durationInMonths = durationInMonths;
    }

    public Object getDurationInMonths(){
        return durationInMonths;
    }

    public void setCurrency(String currency){
        this.currency = currency;
    }

    public String getCurrency(){
        return currency;
    }

    public void setPercentOff(Object percentOff){
        this.percentOff = percentOff;
    }

    public Object getPercentOff(){
        return percentOff;
    }

    public void setId(String id){
        this.id = id;
    }

    public String getId(){
        return id;
    }

    public void setObject(String object){
        this.object = object;
    }

    public String getObject(){
        return object;
    }

    public void setAmountOff(int amountOff){
        this.amountOff = amountOff;
    }

    public int getAmountOff(){
        return amountOff;
    }

    @Override
    public String toString(){
        // Each value, including booleans and ints, is wrapped in single quotes after its JSON key
        // name. Null references print as 'null', and metadata prints through its own toString.
        return
                "Coupon{" +
                        "redeem_by = '" + redeemBy + '\'' +
                        ",metadata = '" + metadata + '\'' +
                        ",livemode = '" + livemode + '\'' +
                        ",created = '" + created + '\'' +
                        ",max_redemptions = '" + maxRedemptions + '\'' +
                        ",times_redeemed = '" + timesRedeemed + '\'' +
                        ",duration = '" + duration + '\'' +
                        ",valid = '" + valid + '\'' +
                        ",duration_in_months = '" + durationInMonths + '\'' +
                        ",currency = '" + currency + '\'' +
                        ",percent_off = '" + percentOff + '\'' +
                        ",id = '" + id + '\'' +
                        ",object = '" + object + '\'' +
                        ",amount_off = '" + amountOff + '\'' +
                        "}";
    }
}
