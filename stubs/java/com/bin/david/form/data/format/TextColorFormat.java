package com.bin.david.form.data.format;

/**
 * Stand-in for SmartTable (not served): gives a cell's text colour from its value.
 */
public abstract class TextColorFormat<T> {
    public abstract int getTextColor(T t);
}
