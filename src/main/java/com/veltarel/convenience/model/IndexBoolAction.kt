/*
 * Pairs a boolean status with an integer position as one immutable value.
 */
package com.veltarel.convenience.model

data class IndexBoolAction(val status:Boolean,val pos:Int)
