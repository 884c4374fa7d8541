/*
 * Lazily created singleton over the base preferences that keeps the calendar type and level as
 * ints; each setter writes through the shared editor and then applies.
 */
package com.veltarel.calendar;

import android.content.Context;

import org.ellalix.cache.BasePreferences;
import org.ellalix.utils.AppContextHolder;

public class CalendarPreference extends BasePreferences {

    private static CalendarPreference instance;

    public CalendarPreference(Context context) {
        super(context);
    }

    public static CalendarPreference getInstance() {

        // Double-checked so the synchronized block is entered only while no instance exists yet.
        if (instance == null) {
            synchronized (CalendarPreference.class) {
                if (instance == null) {
                    instance = new CalendarPreference(AppContextHolder.getAppContext());
                }
            }
        }

        return instance;

    }

    public int getCalendarLevelFor(String moneyType) {
        // The key is moneyType with calendarLevel appended, and an unset key reads as 1.
        return preferences.getInt(moneyType + "calendarLevel", 1);
    }

    private void commit() {
        // apply writes in the background; with no editor nothing is saved.
        if (editor != null) {
            editor.apply();
        }
    }

    public int getCalendarType(){
        return preferences.getInt("calendar_type", 0);
    }

    public void setCalendarType(int calendarType){
        editor.putInt("calendar_type",calendarType);
        commit();
    }

    public int getCalendarLevel(){
        return preferences.getInt("calendar_level", 0);
    }

    public void setCalendarLevel(int calendarType){
        editor.putInt("calendar_level",calendarType);
        commit();
    }
}
