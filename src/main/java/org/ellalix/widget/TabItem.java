package org.ellalix.widget;

/**
 * One tab of a TabScrollButton: its text.
 */
public class TabItem {
    public String text;
}
