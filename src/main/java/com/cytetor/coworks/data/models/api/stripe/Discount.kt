package com.cytetor.coworks.data.models.api.stripe

/**
 * A discount on a subscription. Nothing reads its keys, so none are kept.
 */
class Discount
