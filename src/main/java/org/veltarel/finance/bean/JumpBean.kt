/*
 * Holds one mutable string, values, with equals, hashCode and copy generated by the data class.
 */
package org.veltarel.finance.bean

data class JumpBean(var values :String)
