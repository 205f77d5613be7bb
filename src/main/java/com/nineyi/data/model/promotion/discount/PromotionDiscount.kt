/*
 * A promotion discount response adding no fields to ApiResponse.
 */
package com.nineyi.data.model.promotion.discount

import com.nineyi.data.model.ApiResponse

class PromotionDiscount : ApiResponse()
