/*
 * Empty class with no members; it only declares this type name.
 */
package com.gd.utils

class DateTimeUtilExtensions
