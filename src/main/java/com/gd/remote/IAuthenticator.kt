package com.gd.remote

interface IAuthenticator {
    /**
     * Signs on again after a 401; true when a new token was obtained.
     */
    suspend fun reAuthenticateEbridgeService(): Boolean
}
