/*
 * Declares an empty FileUtils class in the utils package.
 */
package com.gd.utils

class FileUtils
