package errorreport

/** What a failed photo upload reports. */
data class UploadResult(
    val url: String,
    val method: String,
    val httpCode: Int,
    val message: String,
    val displayCode: String,
)
