package com.bin.david.form.data.column;

import android.graphics.Paint;

import com.bin.david.form.data.format.draw.IDrawFormat;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for SmartTable's Column (not served): a column, whose cells are the field named
 * fieldName of each row, or the values given to it; a fixed column stays in place when the table
 * scrolls.
 */
public class Column<T> {
    private final String name;
    private final String fieldName;
    private final IDrawFormat<T> drawFormat;
    private boolean fixed;
    private Paint.Align textAlign;
    private Paint.Align titleAlign;
    private com.bin.david.form.data.format.IFormat<T> format;
    private com.bin.david.form.data.format.TextColorFormat<T> colorFormat;
    private List<T> values = new ArrayList<>();

    public Column(String name, String fieldName, IDrawFormat<T> drawFormat) {
        this.name = name;
        this.fieldName = fieldName;
        this.drawFormat = drawFormat;
    }

    public void setFixed(boolean fixed) {
        this.fixed = fixed;
    }

    public void setTextAlign(Paint.Align align) {
        this.textAlign = align;
    }

    public void setTitleAlign(Paint.Align align) {
        this.titleAlign = align;
    }

    /** The cells' text alignment, or null for the draw format's own. */
    public Paint.Align getTextAlign() {
        return textAlign;
    }

    public String getColumnName() {
        return name;
    }

    // Used by the table and its data.

    public boolean isFixed() {
        return fixed;
    }

    public Paint.Align getTitleAlign() {
        return titleAlign;
    }

    public IDrawFormat<T> getDrawFormat() {
        return drawFormat;
    }

    public void setFormat(com.bin.david.form.data.format.IFormat<T> format) {
        this.format = format;
    }

    public void setColorFormat(com.bin.david.form.data.format.TextColorFormat<T> colorFormat) {
        this.colorFormat = colorFormat;
    }

    public void setValues(List<T> values) {
        this.values = values;
    }

    /** Reads fieldName from each row. */
    @SuppressWarnings("unchecked")
    public void fill(List<?> rows) {
        List<T> read = new ArrayList<>();
        for (Object row : rows) {
            read.add(row == null ? null : (T) readField(row));
        }
        values = read;
    }

    private Object readField(Object row) {
        for (Class<?> c = row.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field.get(row);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                return null;
            }
        }
        return null;
    }

    public T value(int row) {
        return row < values.size() ? values.get(row) : null;
    }

    public String text(int row) {
        T value = value(row);
        if (format != null) {
            return format.format(value);
        }
        return value == null ? "" : String.valueOf(value);
    }

    public int textColor(int row, int defaultColor) {
        return colorFormat == null ? defaultColor : colorFormat.getTextColor(value(row));
    }
}
