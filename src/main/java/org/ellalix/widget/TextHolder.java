/*
 * Wraps a single mutable public text field with no other state.
 */
package org.ellalix.widget;

public class TextHolder
{

    public String text;

}
