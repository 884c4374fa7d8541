/*
 * Stateless singleton ItemType, used as CountryIndicatorItem's default itemType.
 */
package com.veltarel.data.model

object ItemTypeEmpty : ItemType()
