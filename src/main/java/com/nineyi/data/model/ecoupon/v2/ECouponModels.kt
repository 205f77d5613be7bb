/*
 * E-coupon response types that add nothing to ApiResponse, plus enums of query values.
 * CouponType.All holds null, while each other constant holds its own name.
 */
package com.nineyi.data.model.ecoupon.v2

import com.nineyi.data.model.ApiResponse

class CouponAvailabilityResponse : ApiResponse()
class CouponAvailableLocationResponse : ApiResponse()
class CouponFilterSettingResponse : ApiResponse()
class CouponListResponse : ApiResponse()

enum class CouponType(val value: String?) { All(null), ECoupon("ECoupon") }
enum class CouponChannel(val value: String) { All("All"), Online("Online"), Offline("Offline") }
enum class CouponSort(val value: String) { Default("Default"), ExpireDate("ExpireDate") }
