/*
 * Promotion engine response types that add no fields to ApiResponse.
 */
package com.nineyi.data.model.promotion.v3

import com.nineyi.data.model.ApiResponse

class PromotionEngineDetail : ApiResponse()
class PromotionEngineIsMatchedUserScopesReturnCode : ApiResponse()
