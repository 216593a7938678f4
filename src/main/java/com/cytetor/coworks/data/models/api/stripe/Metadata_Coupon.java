/*
 * Empty Gson target: any metadata object parsed into it keeps nothing.
 */
package com.cytetor.coworks.data.models.api.stripe;

public class Metadata_Coupon {
}
