package com.nineyi.retrofit

import retrofit2.HttpException
import retrofit2.Response

/** The body of a successful response; any other response throws [HttpException]. */
@Suppress("UNCHECKED_CAST")
fun <T> Response<T>.handleResponse(): T {
    checkResponse()
    return body() as T
}

@JvmName("handleResponseOf")
fun <T> handleResponse(response: Response<T>): T = response.handleResponse()

/** Throws [HttpException] unless the response is successful. */
fun <T> Response<T>.checkResponse() {
    if (!isSuccessful) throw HttpException(this)
}
