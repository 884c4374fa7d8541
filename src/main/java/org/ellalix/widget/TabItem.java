package org.ellalix.widget;

/**
 * One tab of a TabScrollButton: its text, its kind (1 a dot, 2 an icon, 3 a hidden dot, else
 * text only) and the icon drawable.
 */
public class TabItem {
    public String text;
    public int type;
    public int iconRes;
}
