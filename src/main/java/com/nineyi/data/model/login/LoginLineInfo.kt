/*
 * The LINE login info response; each level may be null.
 */
package com.nineyi.data.model.login

class LoginLineInfo(val returnCode: String? = null, val data: LoginLineInfoData? = null)

class LoginLineInfoData(val loginChannelId: String? = null)
