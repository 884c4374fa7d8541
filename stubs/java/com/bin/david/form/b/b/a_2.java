package com.bin.david.form.b.b;

/**
 * Stand-in for SmartTable (not served): gives a cell's text colour from its value.
 */
public abstract class a_2<T> {
    public abstract int a(T t);
}
