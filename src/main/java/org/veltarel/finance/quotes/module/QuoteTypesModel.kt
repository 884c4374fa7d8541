/*
 * Describes one quote type with an icon, a name, an id and a mutable checked flag.
 */
package org.veltarel.finance.quotes.module

data class QuoteTypesModel(

        val icon: String = "",
        val tname: String = "",
        val tid: String = "",
        var isCheck: Boolean = false
)
