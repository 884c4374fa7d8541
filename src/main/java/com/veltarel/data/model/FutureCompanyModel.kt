/*
 * Groups company rows under a letter, with a nullable list and an ItemType.
 */
package com.veltarel.data.model

data class FutureCompanyModel(
    val letter:String ,
    val companyList: List<CompanyItemModel>?,
    val type :ItemType
)
