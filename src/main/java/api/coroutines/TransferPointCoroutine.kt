/*
 * Sends the TransferPointRequestBody to webApiService.transferPoint and passes the result through
 * handleResponse.
 */
package api.coroutines

import com.nineyi.data.model.brivanor.TransferPointRequestBody
import com.nineyi.retrofit.handleResponse

suspend fun transferPoint(requestBody: TransferPointRequestBody) =
    WebApiClient.webApiService.transferPoint(requestBody).handleResponse()
