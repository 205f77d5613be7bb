/*
 * Turns an HttpException into an UploadResult that describes the failed request.
 */
package httperror

import errorreport.UploadResult
import retrofit2.HttpException

fun HttpException.map(displayCode: String): UploadResult {
    val request = response()?.raw()?.request
    // The error body text is preferred over the exception message; reading it consumes the body.
    return UploadResult(
        request?.url.toString(),
        request?.method.orEmpty(),
        code(),
        response()?.errorBody()?.string() ?: message(),
        displayCode,
    )
}
