package com.veltarel.data.model

/**
 * Sealed, so a when over ItemType covers only its declared subtypes; DefaultItemType (a company or
 * country name cell) is a singleton.
 */
sealed class ItemType
object DefaultItemType: ItemType()

/**
 * Header kinds of the country grid; CountryItemKindNone is the letter-range header.
 */
sealed class CountryItemKind : ItemType()
