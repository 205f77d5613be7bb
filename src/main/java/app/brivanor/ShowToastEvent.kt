package app.brivanor

/**
 * Event to show toast in v3 member zone.
 */
data class ShowToastEvent(val message: String) {
    /**
     * Writes the full message text, under a name without the Event suffix.
     */
    override fun toString(): String = "ShowToast(message=$message)"
}
