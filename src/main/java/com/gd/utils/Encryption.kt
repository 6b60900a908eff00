package com.gd.utils

/**
 * Declares no members, so instances carry no state or behaviour.
 */
class Encryption
