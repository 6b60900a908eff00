package com.gd.utils

/**
 * Has no members, so instances carry no state.
 */
internal class ZeroWidthCodec {}
