/*
 * Posts SKU ids to the service as one comma-joined string to fetch selling quantities, then
 * unwraps the result through handleResponse.
 */
package api.coroutines

import com.nineyi.data.model.salepage.SkuPostRawData
import com.nineyi.retrofit.handleResponse
import java.util.regex.Pattern

suspend fun SellingQtyListNewCoroutine(skuIds: MutableList<Int>): SellingQtyListData? {
    // Strips brackets and whitespace from the list's text, so [12, 34] becomes "12,34".
    val data = Pattern.compile("[\\s\\[\\]]").matcher(skuIds.toString()).replaceAll("")

    return handleResponse(WebApiClient.webApiService.getSellingQtyListNew(SkuPostRawData(data)))
}
