/*
 * A companion holds one shared instance slot and one shared map, both null until something assigns
 * them.
 */
package com.gd.ebridge.features.form.parser

class GDKeyValuePair {

  companion object {
    var instance: GDKeyValuePair? = null
    var values: Map<Any, Any>? = null
  }
}
