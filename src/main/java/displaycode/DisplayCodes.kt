package displaycode

/** The codes shown to the member when a request fails, e.g. "BrivaNor-ApiServer-008-01". */
object DisplayCodes {
    enum class CdnErrorCode { ApiServer, AWS, CDN }

    enum class Module { BrivaNor }

    fun getCode(type: CdnErrorCode, error: String, subCode: String, module: Module): String =
        "${module.name}-${type.name}-$error-$subCode"
}
