package com.nineyi.base.api

import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PartMap
import retrofit2.http.Url

/** The photo-upload endpoint: an S3-style form upload to the URL the start-upload API gives. */
interface AwsS3Service {
    @Multipart
    @POST
    suspend fun uploadPhoto(@Url url: String, @PartMap parts: Map<String, @JvmSuppressWildcards RequestBody>): Response<ResponseBody>
}

object AwsS3ApiClient {
    lateinit var awsS3Service: AwsS3Service

    /** Uploads the form and returns the response, whatever its status. */
    suspend fun uploadPhoto(url: String, parts: Map<String, RequestBody>): Response<ResponseBody> =
        awsS3Service.uploadPhoto(url, parts)
}
