/*
 * State with neither loading nor error; both status bindings hide their views.
 */
package com.veltarel.convenience.uistatus

class IdleStatus: UiStatus()
