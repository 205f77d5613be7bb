/*
 * A shop-pay shipping response adding no fields to ApiResponse.
 */
package com.nineyi.data.model.shoppingcart.v4

import com.nineyi.data.model.ApiResponse

class ShopPayShippingReturnCode : ApiResponse()
