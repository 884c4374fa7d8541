/*
 * One company row: its name, its parent's name and its ItemType.
 */
package com.veltarel.data.model

data class CompanyItemModel(
    val companyName: String,
    val parentName: String,
    val type: ItemType
)
