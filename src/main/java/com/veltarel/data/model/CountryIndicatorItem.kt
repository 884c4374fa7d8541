/*
 * One list row's kind, group name, member count and indicator data, all with default values.
 */
package com.veltarel.data.model

data class CountryIndicatorItem(

    val itemType: ItemType = ItemTypeEmpty,
    val groupName: String = "",
    val memberCount: Int = 0,
    val indicatorsModel: IndicatorsModel = IndicatorsModel()
)
