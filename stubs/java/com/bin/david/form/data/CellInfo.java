package com.bin.david.form.data;

import com.bin.david.form.b.a.b_2;

/**
 * Stand-in for SmartTable's CellInfo (not served): the cell being measured or drawn. a: the cell's value, b:
 * its row, c: its column index, d: its column, e: its text, f: its text colour.
 */
public class CellInfo<T> {
    public T a;
    public int b;
    public int c;
    public b_2<T> d;
    public String e;
    public int f;
}
