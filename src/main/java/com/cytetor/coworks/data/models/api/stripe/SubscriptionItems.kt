package com.cytetor.coworks.data.models.api.stripe

/**
 * A subscription's item list (JSON key "items"). Nothing reads its keys, so none are kept.
 */
class SubscriptionItems
