/*
 * Downloads the linked account list while holding EbridgeHelper's mutex, so concurrent fetches run
 * one after another. The request carries the stored accounts key and its last download time. A
 * successful, non-empty response refreshes that time and then stores the accounts. The optional
 * callback runs while the lock is still held.
 */
package com.gd.ebridge.retrofitapi.ebridge

import com.gd.model.ebridge.request.GetAccountsRequest
import com.gd.repository.utils.Resource
import com.gd.utils.logError
import com.gd.utils.logFailure
import com.gd.utils.logInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.withLock

internal suspend fun EbridgeHelper.fetchAccountList(
    scope: CoroutineScope,
    callback: (() -> Unit)?
) {
    mutex.withLock {
        val getAccountsRequest = GetAccountsRequest().apply {
            accountsKey = appSettings.securitySettings.accountsKey
            lastDownloadedTime = appSettings.securitySettings.accountsKeyLastDownloadTime
        }

        // Trace logging is raised only around the getAccounts call and lowered again straight
        // after it.
        serviceGenerator.setTraceLogLevel()

        logInfo(
            scope.javaClass,
            "Getting account list from server"
        )

        val accountsResource = accountsRepository.getAccounts(getAccountsRequest)
        serviceGenerator.updateLogLevel()

        if (accountsResource.status == Resource.Status.SUCCESS) {

            // A success with null or empty data falls through to the run branch below and is
            // logged as a failure.
            accountsResource.data?.takeIf { it.isNotEmpty() }?.also { accounts ->

                runCatching {
                    logError(
                        scope.javaClass,
                        "Linked account list received."
                    )
                    // An exception from the timestamp update or the account update is logged by
                    // logFailure and not rethrown, so the callback below still runs.
                    appSettings.securitySettings.updateAccountsKeyLastDownloadTime()
                    EbridgeHelper.updateAccounts(this, accounts)
                }.logFailure(scope.javaClass)
                callback?.invoke()
            } ?: run {
                logError(
                    scope.javaClass,
                    "Failed to get account list from server!"
                )
                callback?.invoke()
            }
        } else {
            logError(
                scope.javaClass,
                "Failed to get account list from server!"
            )
            callback?.invoke()
        }
    }
}
