package app.brivanor

/** Whether the member zone is busy. */
data class LoadingState(val isLoading: Boolean)

/** Whether the last member-photo change succeeded. */
data class ResultState(val isSuccess: Boolean)
