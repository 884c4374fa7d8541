/*
 * Holds a transaction record; time defaults to the creation moment in milliseconds.
 */
package org.veltarel.finance.investment.module

data class InvestmentTransactionModule(
    var title: String? = "", var content: String? = "",
    var type: Int? = 0, var time: Long? = System.currentTimeMillis()
)
