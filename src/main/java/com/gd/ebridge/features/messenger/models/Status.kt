/*
 * Pairs a view status kind with an optional payload of any type.
 */
package com.gd.ebridge.features.messenger.models

class Status(val viewStatus: ViewStatus, val payload: Any?)
