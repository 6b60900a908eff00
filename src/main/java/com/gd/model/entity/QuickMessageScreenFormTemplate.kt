/*
 * Plain holder of two nullable strings; not a Room entity.
 */
package com.gd.model.entity

class QuickMessageScreenFormTemplate {
    var guid: String? = null
    var revision: String? = null
}
