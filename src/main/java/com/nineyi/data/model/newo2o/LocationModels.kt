/*
 * Location response types that add no fields to ApiResponse.
 */
package com.nineyi.data.model.newo2o

import com.nineyi.data.model.ApiResponse

class CityAreaListRoot : ApiResponse()
class LocationListRoot : ApiResponse()
class LocationListByCityRoot : ApiResponse()
