/*
 * Stock news item of six nullable strings, compared by value.
 */
package com.veltarel.news.model

data class StockNewsGeneralData(
        val id: String?,
        val code: String?,
        val title: String?,
        val url: String?,
        val content: String?,
        val ctime: String?
)
