package com.veltarel.data.adapter.slidemenu;

/**
 * 重连
 */
public class RetryEvent {
}
