package com.cytetor.coworks.data.models.api.stripe.Invoice

/**
 * The span a line item bills for. Nothing reads its keys, so none are kept.
 */
class Period
