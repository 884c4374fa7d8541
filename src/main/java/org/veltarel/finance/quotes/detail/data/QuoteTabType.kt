/*
 * Tab kinds used as keys by QuoteTabManager's title and fragment maps.
 */
package org.veltarel.finance.quotes.detail.data

enum class QuoteTabType {
    TYPE_ANALYSE, TYPE_VOL, TYPE_SEASON
}
