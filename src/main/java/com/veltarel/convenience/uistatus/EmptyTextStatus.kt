/*
 * Empty-result state carrying the message text that bindUiErrorStatus displays.
 */
package com.veltarel.convenience.uistatus

class EmptyTextStatus(val emptyText: String = "暂无数据") : UiStatus()
