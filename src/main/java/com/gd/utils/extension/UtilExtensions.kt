package com.gd.utils.extension

// Used as the log tag for the utility extensions.
class UtilExtensions
