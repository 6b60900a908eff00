package com.gd.repository.ebridgeservice

import com.gd.model.ebridge.request.GetSettingsRequest

interface SettingsRepository {
    /**
     * Both results are untyped and may be null.
     */
    suspend fun getSettings(request: GetSettingsRequest): Any?
    suspend fun getCachedSettings(): Any?
}
