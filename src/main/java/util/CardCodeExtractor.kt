package util

object CardCodeExtractor {
    /** The card codes in a comma-separated code text. */
    fun extract(code: String?): List<String> =
        code.orEmpty().split(',').map { it.trim() }.filter { it.isNotEmpty() }
}
