/*
 * A class with no members, so its instances carry no data at all.
 */
package com.gd.model.workflow

class EmptyObject {

}
