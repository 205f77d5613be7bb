/*
 * Starts the app: it sets up AppSettings, builds one Retrofit client from its base URL and Gson,
 * fills the four lateinit API service holders, then shows the member zone.
 */
package com.nineyi.brivanor

import android.os.Bundle
import api.ApiClient
import api.LoginApiService
import api.coroutines.WebApiClient
import com.nineyi.base.api.AwsS3ApiClient
import com.nineyi.base.api.AwsS3Service
import com.nineyi.brivanor.v3.BrivaNorFragmentV3
import com.nineyi.retrofit.apiservice.CdnServiceKt
import com.nineyi.retrofit.apiservice.WebApiServiceKt
import androidx.fragment.app.FragmentActivity
import gson.GsonHolder
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import settings.AppSettings

/** The app's start: wires the API services and shows the member zone. */
class MainActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // Must run first, because the Retrofit builder below reads AppSettings.apiBaseUrl.
        AppSettings.init(this)
        val retrofit = Retrofit.Builder()
            .baseUrl(AppSettings.apiBaseUrl)
            .addConverterFactory(GsonConverterFactory.create(GsonHolder.gson))
            .build()
        // All services share this client; AwsS3Service passes a full @Url, which Retrofit uses in
        // place of the base URL.
        WebApiClient.webApiService = retrofit.create(WebApiServiceKt::class.java)
        WebApiClient.webCdnService = retrofit.create(CdnServiceKt::class.java)
        ApiClient.loginApiService = retrofit.create(LoginApiService::class.java)
        AwsS3ApiClient.awsS3Service = retrofit.create(AwsS3Service::class.java)
        // Called after the holders are set, so fragments restored here find them initialized.
        super.onCreate(savedInstanceState)
        // After recreation the fragment manager restores the fragment, so it is added only once.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(android.R.id.content, BrivaNorFragmentV3()).commit()
        }
    }
}
