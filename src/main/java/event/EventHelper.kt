/*
 * Posts Unit to a LiveData to signal an event from any thread.
 */
package event

import androidx.lifecycle.MutableLiveData

object EventHelper {
    fun postEvent(event: MutableLiveData<Unit>) = event.postValue(Unit)
}
