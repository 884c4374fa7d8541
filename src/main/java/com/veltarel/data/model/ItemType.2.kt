package com.veltarel.data.model

/**
 * Sealed, so a when over row kinds can be exhaustive without else.
 */
sealed class ItemType
