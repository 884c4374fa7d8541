/*
 * Declares a class holding one private name, set only at construction.
 */
package org.veltarel.me.common

class NamedItem(private val name: String)
