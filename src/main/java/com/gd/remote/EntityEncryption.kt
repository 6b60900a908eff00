/*
 * Adds in-place encrypt and decrypt extensions to the model entities, replacing each string field
 * with the output of the String encrypt or decrypt helpers. Null fields stay null through the safe
 * calls. Nested objects and lists are walked, so one call on a Config reaches its buttons and
 * their quick messages, destinations, screens and case templates. Each encrypt has a decrypt over
 * the same fields; a field added to only one side will not survive a round trip. Neither side
 * checks current state, so calling encrypt twice encrypts twice.
 */
package com.gd.remote

import com.gd.model.entity.ActionButton
import com.gd.model.entity.Config
import com.gd.model.entity.Destination
import com.gd.model.entity.EbridgeMessage
import com.gd.model.entity.QuickMessage
import com.gd.model.entity.QuickMessageDestination
import com.gd.model.entity.QuickMessageScreen
import com.gd.model.entity.User
import com.gd.model.entity.workflow.CaseTemplateEntity
import com.gd.model.entity.workflow.ChatEventDetail
import com.gd.model.entity.workflow.CustomEventFieldValue
import com.gd.model.entity.workflow.FieldValueEventFieldValue
import com.gd.utils.decrypt
import com.gd.utils.encrypt

fun ChatEventDetail.encrypt() {
    // Mutates the receiver and returns nothing, so callers keep using the same instance.
    text = text?.encrypt()
}

fun CustomEventFieldValue.encrypt() {
    fieldValue = fieldValue?.encrypt()
}

fun FieldValueEventFieldValue.encrypt() {
    fieldValue = fieldValue?.encrypt()
}

/**
 * Nested objects and a group's buttons are encrypted too, so one call covers the whole button.
 */
fun ActionButton.encrypt() {
    text = text?.encrypt()
    // The quick message and case template are called without a null check and are processed on
    // every call.
    quickMessage.encrypt()
    caseTemplate.encrypt()
    // Each child button recurses through this same function, so nested button groups at any depth
    // are covered.
    actionButtons.forEach { it.encrypt() }
}

fun Config.encrypt() {
    configId = configId?.encrypt()
    name = name?.encrypt()
    version = version?.encrypt()
    // Each button goes through ActionButton.encrypt, which in turn reaches its quick message,
    // template and child buttons.
    actionButtons.forEach {
        it.encrypt()
    }
}

fun EbridgeMessage.encrypt() {
    subject = subject?.encrypt()
    body = body?.encrypt()
}

fun QuickMessage.encrypt() {
    subject = subject?.encrypt()
    body = body?.encrypt()
    destinations.forEach { it.encrypt() }
    screens.forEach { it.encrypt() }
}

fun QuickMessageDestination.encrypt() {
    destinationType = destinationType?.encrypt()
    destinationId = destinationId?.encrypt()
}

fun QuickMessageScreen.encrypt() {
    type = type?.encrypt()
    properties.forEach {
        // Properties are updated on their own objects; the list itself is not replaced.
        it.name = it.name?.encrypt()
        it.value = it.value?.encrypt()
    }
}

fun User.encrypt() {
    // deviceId is encrypted without a safe call, and a null result falls back to an empty string
    // so the field stays non-null.
    deviceId = deviceId.encrypt() ?: ""
    username = username?.encrypt()
    password = password?.encrypt()
    lastLoggedInChildUsername = lastLoggedInChildUsername?.encrypt()
}

fun CaseTemplateEntity.encrypt() {
    caseTemplateId = caseTemplateId?.encrypt()
    guid = guid?.encrypt()
    revision = revision?.encrypt()
    name = name?.encrypt()
    type = type?.encrypt()
}

/**
 * Every listed field is encrypted independently; a field left out here stays in plain text.
 */
fun Destination.encrypt() {
    deviceId = deviceId?.encrypt()
    deviceName = deviceName?.encrypt()
    displayName = displayName?.encrypt()
    deviceType = deviceType?.encrypt()
    facilityId = facilityId?.encrypt()
    facilityName = facilityName?.encrypt()
    organizationName = organizationName?.encrypt()
    longitude = longitude?.encrypt()
    latitude = latitude?.encrypt()
    arrivedRadiusInFeet = arrivedRadiusInFeet?.encrypt()
    sipAddress = sipAddress?.encrypt()
    caseRoles = caseRoles?.encrypt()
}

/**
 * The decrypt functions below mirror the encrypt functions above field for field, so both must be
 * kept in step.
 */
fun ChatEventDetail.decrypt() {
    text = text?.decrypt()
}

fun CustomEventFieldValue.decrypt() {
    fieldValue = fieldValue?.decrypt()
}

fun FieldValueEventFieldValue.decrypt() {
    fieldValue = fieldValue?.decrypt()
}

/**
 * This must cover the same twelve fields as Destination.encrypt, or a round trip leaves some of
 * them encrypted.
 */
fun Destination.decrypt() {
    deviceId = deviceId?.decrypt()
    deviceName = deviceName?.decrypt()
    displayName = displayName?.decrypt()
    deviceType = deviceType?.decrypt()
    facilityId = facilityId?.decrypt()
    facilityName = facilityName?.decrypt()
    organizationName = organizationName?.decrypt()
    longitude = longitude?.decrypt()
    latitude = latitude?.decrypt()
    arrivedRadiusInFeet = arrivedRadiusInFeet?.decrypt()
    sipAddress = sipAddress?.decrypt()
    caseRoles = caseRoles?.decrypt()
}

/**
 * Walks the same nested tree as ActionButton.encrypt, including its child buttons.
 */
fun ActionButton.decrypt() {
    text = text?.decrypt()
    quickMessage.decrypt()
    caseTemplate.decrypt()
    actionButtons.forEach { it.decrypt() }
}

fun Config.decrypt() {
    configId = configId?.decrypt()
    name = name?.decrypt()
    version = version?.decrypt()
    actionButtons.forEach {
        it.decrypt()
    }
}

fun EbridgeMessage.decrypt() {
    subject = subject?.decrypt()
    body = body?.decrypt()
}

fun QuickMessage.decrypt() {
    subject = subject?.decrypt()
    body = body?.decrypt()
    destinations.forEach { it.decrypt() }
    screens.forEach { it.decrypt() }
}

fun QuickMessageDestination.decrypt() {
    destinationType = destinationType?.decrypt()
    destinationId = destinationId?.decrypt()
}

fun QuickMessageScreen.decrypt() {
    type = type?.decrypt()
    properties.forEach {
        it.name = it.name?.decrypt()
        it.value = it.value?.decrypt()
    }
}

fun User.decrypt() {
    // This uses the same empty-string fallback as User.encrypt, here for when decrypt yields null.
    deviceId = deviceId.decrypt() ?: ""
    username = username?.decrypt()
    password = password?.decrypt()
    lastLoggedInChildUsername = lastLoggedInChildUsername?.decrypt()
}

/**
 * CaseTemplateEntity is reached either directly or through ActionButton.decrypt via its
 * caseTemplate.
 */
fun CaseTemplateEntity.decrypt() {
    caseTemplateId = caseTemplateId?.decrypt()
    guid = guid?.decrypt()
    revision = revision?.decrypt()
    name = name?.decrypt()
    type = type?.decrypt()
}
