package com.gd.remote

interface IAuthenticator {
    /**
     * The result is typed Any, so callers must interpret it.
     */
    suspend fun authenticate(): Any
}
