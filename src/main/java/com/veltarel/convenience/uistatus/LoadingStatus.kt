/*
 * The only state for which bindUiLoadingStatus shows its view.
 */
package com.veltarel.convenience.uistatus

class LoadingStatus: UiStatus()
