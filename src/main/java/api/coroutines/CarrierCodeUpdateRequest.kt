/*
 * Sends the stored carrier param id and carrier code to the web API's insert-or-update call,
 * suspending until handleResponse returns.
 */
package api.coroutines

import com.nineyi.retrofit.handleResponse

class CarrierCodeUpdateRequest(
        private val carrierParamId: Int,
        private val carrierCode: String
) {

    suspend fun execute() =
            WebApiClient.webApiService.insertOrUpdateCarrierCode(
                    carrierParamId, carrierCode
            ).handleResponse()

}
