/*
 * Sealed, so subclasses must share its module and package, as these do.
 */
package com.veltarel.convenience.uistatus

sealed class UiStatus
