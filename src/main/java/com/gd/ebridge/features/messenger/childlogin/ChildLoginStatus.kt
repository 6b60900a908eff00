/*
 * Pairs a child login view status with an optional payload.
 */
package com.gd.ebridge.features.messenger.childlogin

class ChildLoginStatus(
    val viewStatus: ChildLoginViewStatus,
    val payload: Any?
)
