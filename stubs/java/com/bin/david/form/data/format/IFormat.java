package com.bin.david.form.data.format;

/**
 * Stand-in for SmartTable (not served): turns a cell's value into its text.
 */
public abstract class IFormat<T> {
    public abstract String a(T t);
}
