/*
 * Wraps a single recipient device id as a one-field value type.
 */
package com.gd.model.ebridge.request

data class RecipientDeviceId(val deviceId: String)
