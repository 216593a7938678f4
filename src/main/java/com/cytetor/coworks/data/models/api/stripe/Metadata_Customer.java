/*
 * Gson data holder for a metadata map with six fixed string keys. Each value is kept as a String,
 * even the ones that read like numbers or amounts. Gson's string reader accepts a JSON number and
 * stores its text, so 3 becomes "3". Callers must parse and check these values themselves. Keys
 * other than the six are ignored, and absent keys leave null.
 */
package com.cytetor.coworks.data.models.api.stripe;

import com.google.gson.annotations.SerializedName;

public class Metadata_Customer {

    /**
     * A String, so a quantity such as "2" must be parsed by the caller. That parse throws if the
     * text is not numeric or if the key was missing and the value is null.
     */
    @SerializedName("planQuantity")
    private String planQuantity;

    @SerializedName("planTotalBeforeDiscount")
    private String planTotalBeforeDiscount;

    @SerializedName("percentageOff")
    private String percentageOff;

    @SerializedName("planId")
    private String planId;

    @SerializedName("discountType")
    private String discountType;

    @SerializedName("type")
    private String type;

    public void setPlanQuantity(String planQuantity){
        this.planQuantity = planQuantity;
    }

    public String getPlanQuantity(){
        return planQuantity;
    }

    public void setPlanTotalBeforeDiscount(String planTotalBeforeDiscount){
        this.planTotalBeforeDiscount = planTotalBeforeDiscount;
    }

    public String getPlanTotalBeforeDiscount(){
        return planTotalBeforeDiscount;
    }

    public void setPercentageOff(String percentageOff){
        this.percentageOff = percentageOff;
    }

    public String getPercentageOff(){
        return percentageOff;
    }

    public void setPlanId(String planId){
        this.planId = planId;
    }

    public String getPlanId(){
        return planId;
    }

    public void setDiscountType(String discountType){
        this.discountType = discountType;
    }

    public String getDiscountType(){
        return discountType;
    }

    public void setType(String type){
        this.type = type;
    }

    public String getType(){
        return type;
    }

    @Override
    public String toString(){
        // Writes every value in quotes under its JSON key, and prints null fields as 'null'.
        return
                "Metadata_Customer{" +
                        "planQuantity = '" + planQuantity + '\'' +
                        ",planTotalBeforeDiscount = '" + planTotalBeforeDiscount + '\'' +
                        ",percentageOff = '" + percentageOff + '\'' +
                        ",planId = '" + planId + '\'' +
                        ",discountType = '" + discountType + '\'' +
                        ",type = '" + type + '\'' +
                        "}";
    }
}
