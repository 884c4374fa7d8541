package com.bin.david.form.data.format;

/**
 * Stand-in for SmartTable's IFormat (not served): turns a cell's value into its text.
 */
public abstract class IFormat<T> {
    public abstract String format(T t);
}
