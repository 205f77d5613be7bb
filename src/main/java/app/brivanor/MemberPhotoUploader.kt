package app.brivanor

import com.nineyi.base.api.AwsS3ApiClient
import member.DataSaver
import member.MemberWrapper
import memberinfo.MemberPersonalInfo
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import retrofit2.Response

class MemberPhotoUploader(val dataSaver: DataSaver = DataSaver()) {
    val memberWrapper = MemberWrapper()

    fun setPersonalInfo(memberPersonalInfo: MemberPersonalInfo) {
        memberWrapper.memberPersonalInfoWrapper = memberPersonalInfo
    }

    suspend fun uploadMemberPhoto(url: String, formFields: Map<String, String>, photoBytes: ByteArray): Response<ResponseBody> {
        // The bytes are always labelled image/jpeg, whatever format they actually hold.
        val fileBody = photoBytes.toRequestBody("image/jpeg".toMediaTypeOrNull())
        val parts = mutableMapOf<String, RequestBody>()
        formFields.forEach { parts[it.key] = it.value.toRequestBody(MultipartBody.FORM) }
        // Set after the form fields, so a form field named "file" is replaced by the photo.
        parts["file"] = fileBody
        return AwsS3ApiClient.uploadPhoto(url, parts)
    }
}
