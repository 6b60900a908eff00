/*
 * Empty class with no members; its constructor reference tags storage-setup log messages.
 */
package com.gd.utils

class AndroidFileUtils
