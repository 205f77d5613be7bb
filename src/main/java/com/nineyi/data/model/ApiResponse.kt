package com.nineyi.data.model

import com.google.gson.JsonElement

/**
 * The envelope the web API sends; response types whose fields no code reads keep just this.
 */
open class ApiResponse(
    val ReturnCode: String? = null,
    val Message: String? = null,
    val Data: JsonElement? = null,
)
