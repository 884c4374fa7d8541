package com.bin.david.form.b.b;

/**
 * Stand-in for SmartTable (not served): turns a cell's value into its text.
 */
public abstract class b_2<T> {
    public abstract String a(T t);
}
