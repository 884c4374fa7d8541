/*
 * State that shows the failure layout switched with setStatus(0).
 */
package com.veltarel.convenience.uistatus

class NetworkErrorStatus: UiStatus()
