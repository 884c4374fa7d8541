/*
 * Stateless singleton ItemType; every reference is the same instance.
 */
package com.veltarel.data.model

object ItemTypeDivider : ItemType()
