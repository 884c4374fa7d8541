package com.veltarel.data.model

/**
 * Sealed, so a when over ItemType covers only its declared subtypes; CompanyNameItemType is a
 * singleton.
 */
sealed class ItemType
object CompanyNameItemType: ItemType()
