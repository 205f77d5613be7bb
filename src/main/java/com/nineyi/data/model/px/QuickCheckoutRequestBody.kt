/*
 * A quick-checkout request body; as a data class it compares by value.
 */
package com.nineyi.data.model.px

data class QuickCheckoutRequestBody(val memberId: Int, val orderKey: String, val paymentCode: String)
