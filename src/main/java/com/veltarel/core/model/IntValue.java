/*
 * Mutable holder for one int, changed through a shared reference.
 */
package com.veltarel.core.model;

/**
 * 封装一个int类型
 */
public class IntValue {
	public int value;

	public IntValue(int value) {
		this.value = value;
	}
}
