/*
 * Promotion response types that add no fields to ApiResponse.
 */
package com.nineyi.data.model.promotion

import com.nineyi.data.model.ApiResponse

class PromotionAdditionalInfoResponse : ApiResponse()
class PromotionTabResponse : ApiResponse()
