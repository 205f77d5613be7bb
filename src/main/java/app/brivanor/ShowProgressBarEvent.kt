package app.brivanor

/**
 * Event to indicate whether progress bar should be shown or not.
 */
data class ShowProgressBarEvent(val shouldShow: Boolean) {
    /**
     * Replaces the generated toString, dropping the Event suffix from the name.
     */
    override fun toString(): String = "ShowProgressBar(shouldShow=$shouldShow)"
}
