package com.gd.repository.utils

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.gd.utils.logDebug
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * A common resource that encapsulates data that can be retrieved from both local and remote sources def save, load and shouldFetch methods.
 */
abstract class NetworkBoundResource<ResultType, RequestType> {

    private val resultLiveData = MutableLiveData<Resource<ResultType>>()
    private val job = SupervisorJob()

    /**
     * Fetches a [Resource] and updates its status to loading and calls requestRemote to fetch the data
     * @return [Resource]
     */
    private suspend fun fetchFromNetwork(data: ResultType?): Resource<ResultType> {
        logDebug(this.javaClass, "Fetch data from network")
        // Cached data rides along with LOADING so it can be shown during the fetch.
        postResult(Resource(Resource.Status.LOADING, data, null))
        val response = requestRemote()
        logDebug(this.javaClass, "Data fetched from network")
        saveCallResult(processResponse(response))
        // The result is re-read from the database after saving, so callers get what was stored
        // rather than the raw response.
        val result = loadFromDb()
        val resource = Resource(Resource.Status.SUCCESS, result, null)
        postResult(resource)
        return resource
    }

    suspend fun build(): NetworkBoundResource<ResultType, RequestType> {

        /* post the loading state on the main thread as soon as possible */
        withContext(Dispatchers.Main) {
            // Set directly on Main rather than posted, so observers already hold LOADING when
            // build returns.
            resultLiveData.value = Resource(Resource.Status.LOADING, null, null)
        }

        // Passing job replaces the caller's Job, so this coroutine is not cancelled with the
        // caller and build returns without waiting for it.
        CoroutineScope(coroutineContext).launch(job) {
            val data = loadFromDb()
            if (shouldFetch(data)) {
                try {
                    fetchFromNetwork(data)
                } catch (exception: Exception) {
                    logDebug(this.javaClass, "An error happened: ", exception)
                    // Reloads from the database so the error still carries whatever cached data
                    // exists.
                    postResult(Resource(Resource.Status.ERROR, loadFromDb(), exception))
                }
            } else {
                logDebug(this.javaClass, "Return data from local database")
                postResult(Resource(Resource.Status.SUCCESS, data, null))
            }
        }
        return this
    }

    /**
     * Executes the entire logic and returns the loaded data.
     */
    suspend fun execute(): Resource<ResultType> {
        return withContext(job) {
            val data = loadFromDb()
            if (shouldFetch(data)) {
                try {
                    fetchFromNetwork(data)
                } catch (exception: Exception) {
                    logDebug(this.javaClass, "An error happened: ", exception)
                    Resource(Resource.Status.ERROR, loadFromDb(), exception)
                }
            } else {
                logDebug(this.javaClass, "Return data from local database")
                Resource(Resource.Status.SUCCESS, data, null)
            }
        }
    }

    /**
     * The states of the load that build started, as they are posted.
     */
    fun asLiveData(): LiveData<Resource<ResultType>> = resultLiveData

    // postResult method to avoid triggering on duplicated events
    private fun postResult(value: Resource<ResultType>) {
        // Compares only with the value already set; a value still queued by an earlier postValue
        // is not seen, so two equal posts in quick succession can both be delivered.
        if (resultLiveData.value != value) resultLiveData.postValue(value)
    }

    /**
     * Override this method to save the processed result to a local database.
     */
    protected abstract suspend fun saveCallResult(item: ResultType)

    /**
     * Loads the data from your local database
     */
    protected abstract fun loadFromDb(): ResultType?

    /**
     * Specify if the data should be fetched from the remote database
     */
    protected abstract fun shouldFetch(data: ResultType?): Boolean

    /**
     * The code to retrieve the data from the remote Api
     */
    protected abstract suspend fun requestRemote(): RequestType

    /**
     * Convert the RequestType type to ResultType type
     */
    protected abstract fun processResponse(item: RequestType): ResultType

}
