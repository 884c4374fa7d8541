/*
 * Pairs an index character with an integer position.
 */
package com.veltarel.data.model

data class CompanyLetterModel(
    val character:String,
    val position:Int
)
