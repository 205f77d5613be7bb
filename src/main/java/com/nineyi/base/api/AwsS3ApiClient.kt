package com.nineyi.base.api

import com.nineyi.retrofit.checkResponse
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

    /** Uploads the form; an HTTP failure throws [retrofit2.HttpException]. */
    suspend fun uploadPhoto(url: String, parts: Map<String, RequestBody>): Response<ResponseBody> =
        awsS3Service.uploadPhoto(url, parts).also { it.checkResponse() }
}
