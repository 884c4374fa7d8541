/*
 * Groups a list of company names under one index character.
 */
package com.veltarel.data.model

data class CompanyModel(
    val character:String,
    val company:List<String>
)
