package unnamed

import androidx.lifecycle.MutableLiveData

/** A small event bus: one LiveData per key; observers get what is posted under it. */
object EventBusHelper {
    private val buses = HashMap<String, MutableLiveData<Any?>>()

    @Synchronized
    fun bus(key: String): MutableLiveData<Any?> = buses.getOrPut(key) { MutableLiveData() }

    fun <T> post(key: String, type: Class<T>, value: T) = bus(key).postValue(value)
}
