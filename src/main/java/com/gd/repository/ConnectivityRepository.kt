/*
 * Declares the repository call that starts an interpreter session and returns the reply wrapped in
 * a Resource.
 */
package com.gd.repository

import com.gd.model.ebridge.request.StartInterpreterSessionRequest
import com.gd.model.ebridge.response.StartInterpreterSessionResponse
import com.gd.repository.utils.Resource

interface ConnectivityRepository{

    suspend fun startInterpreterSession(request: StartInterpreterSessionRequest): Resource<StartInterpreterSessionResponse>
}
