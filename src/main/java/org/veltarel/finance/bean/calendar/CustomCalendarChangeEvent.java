/*
 * An empty class with no fields or methods; only its type carries meaning.
 */
package org.veltarel.finance.bean.calendar;

public class CustomCalendarChangeEvent {
}
