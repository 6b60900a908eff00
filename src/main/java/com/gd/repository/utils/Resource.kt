package com.gd.repository.utils

/**
 * What a [NetworkBoundResource] hands back: its status, the data it has (cached data may ride
 * along with LOADING and ERROR) and the failure of an ERROR.
 */
data class Resource<out T>(val status: Status, val data: T?, val error: Throwable?) {
    enum class Status { SUCCESS, ERROR, LOADING }
}
