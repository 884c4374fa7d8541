/*
 * Keeps the calendar's current selection in one instance for the whole process, and supplies
 * static helpers that compare dates by day plus the builder for the month list. The popup seeds
 * startDate and endDate, select() moves them as days are tapped, and the is* queries let each cell
 * find its state. reset() drops the instance and the scratch calendars together. buildMonths turns
 * the thirteen months ending with the current one into a flat list of title, padding and day cells
 * for a seven-column grid.
 */
package org.veltarel.finance.widget.calendar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class DateSelector {

    /**
     * Created on the first getInstance call after start-up or after reset().
     */
    private static DateSelector  instance;

    /**开始时间*/
    private Date startDate;

    /**结束时间*/
    private Date endDate;

    private Date singleDate;

    /**
     * Scratch calendars shared by isAfterDay and isSameDay, created on first use so that repeated
     * comparisons create no new Calendar.
     */
    private static Calendar tempCalendar1;
    private static Calendar tempCalendar2;

    public static DateSelector getInstance(){
        if(instance == null){
            instance = new DateSelector();
        }

        return instance;
    }

    public static void reset(){
        instance = null;
        tempCalendar1 = null;
        tempCalendar2 = null;
    }

    /**
     * 在某一天之后
     */
    public static boolean isAfterDay(Date calendar1, Calendar calendar2) {
        // Compares year, then month, then day of month, ignoring time of day; the same day gives
        // false, and so does a null argument. E.g. same year and month with days 15 and 14 gives
        // true; 14 and 14 gives false.
        boolean val = false;
        if(calendar1 != null && calendar2 != null){
            if(tempCalendar1 == null){
                tempCalendar1 = Calendar.getInstance();
            }
            tempCalendar1.setTime(calendar1);
            if(tempCalendar1.get(Calendar.YEAR) > calendar2.get(Calendar.YEAR)){
                val = true;
            }else if(tempCalendar1.get(Calendar.YEAR) < calendar2.get(Calendar.YEAR)){
                val = false;
            }else{
                if(tempCalendar1.get(Calendar.MONTH) > calendar2.get(Calendar.MONTH)){
                    val = true;
                }else if(tempCalendar1.get(Calendar.MONTH) < calendar2.get(Calendar.MONTH)){
                    val = false;
                }else{
                    if(tempCalendar1.get(Calendar.DAY_OF_MONTH) > calendar2.get(Calendar.DAY_OF_MONTH)){
                        val = true;
                    }else{
                        val = false;
                    }
                }
            }
        }

        return val;
    }

    /**
     * 是否在某一天之前
     */
    public static boolean isBefore(Date date1,Date date2){
        // Unlike the helpers that compare by day, this compares exact instants, so two times on
        // the same day can still be before one another.
        if(date1 == null || date2 == null){
            return false;
        }
        return date1.before(date2);
    }

    /**
     * 是否只有开始日期
     */
    public boolean isStartOnly(){
        return (startDate != null && endDate == null);
    }

    /**
     * 是否有开始日期和结束日期
     */
    public boolean hasRange(){
        return (startDate != null && endDate != null);
    }

    /**
     * 选中某一天
     */
    public void select(Date date){
        // Needs a non-null date and compares exact instants. With no start, the tapped date
        // becomes the start and, being equal to it, changes nothing else. A later tap sets the
        // end, or moves the start if it comes earlier. Once both are set, the next tap clears the
        // end and begins a new range.
        if(startDate == null){
            startDate = date;
        }
        if(startDate != null && endDate != null){
            endDate = null;
            startDate = date;
        }else if(date.after(startDate)){
            endDate = date;
        }else if(date.before(startDate)){
            startDate = date;
        }
    }

    public void setStartDate(Date startDate){
        this.startDate = startDate;
    }

    public void setEndDate(Date endDate){
        this.endDate = endDate;
    }

    public boolean isStartDate(Date date){
        if(null == startDate || null == date){
            return false;
        }
        // Compares by day, so a start stored with any time of day still matches a cell date on the
        // same calendar day.
        return isSameDay(startDate, date);
    }

    public boolean isEndDate(Date date){
        if(null == endDate || null == date){
            return false;
        }
        return isSameDay(endDate, date);
    }

    /**
     * 判断日期是否是同一天
     */
    public static boolean isSameDay(Date calendar1,Date calendar2) {
        // Copies both dates into the shared scratch calendars, then compares their fields,
        // ignoring time of day.
        if (calendar1 == null || calendar2 == null) {
            return false;
        }

        if (tempCalendar1 == null) {
            tempCalendar1 = Calendar.getInstance();
        }
        if (tempCalendar2 == null) {
            tempCalendar2 = Calendar.getInstance();
        }
        tempCalendar1.setTime(calendar1);
        tempCalendar2.setTime(calendar2);

        return isSameDay(tempCalendar1, tempCalendar2);
    }

    public static boolean isSameDay(Calendar calendar1,Calendar calendar2){
        return calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR)
                && calendar1.get(Calendar.MONTH) == calendar2.get(Calendar.MONTH)
                && calendar1.get(Calendar.DAY_OF_MONTH) == calendar2.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 起始日期<date<结束日期
     */
    public boolean isInRange(Date date){
        // Exclusive at both ends and based on exact instants: cells equal to the start or end are
        // left to isStartDate and isEndDate.
        return (startDate != null && endDate != null && date != null && date.after(startDate) && date.before(endDate));
    }

    public Date getStartDate() {
        return startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public Date getSingleDate() {
        return singleDate;
    }

    public void setSingleDate(Date singleDate) {
        this.singleDate = singleDate;
    }

    /**
     * 创建月份的日期
     */
    public static List<CalendarDay> buildMonths(HashMap<String, Integer> monthPosition, CalendarConfig config){
        // Cleared first, so it maps each "yyyy/MM" label only to title positions in the list
        // returned here.
        monthPosition.clear();
        List<CalendarDay> list = new ArrayList<>();
        try {
            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat format = new SimpleDateFormat("yyyy/MM");
            Date today = new Date();
            calendar.setTime(today);
            // The range starts twelve months back. config gets this date before the day is set to
            // 1, so it keeps today's day and time.
            calendar.add(Calendar.MONTH, -12);
            if(config != null){
                config.setDate(calendar.getTime());
            }
            calendar.set(Calendar.DAY_OF_MONTH, 1);

            Calendar dayCalendar = Calendar.getInstance();

            // Compares the month's start with now, so the current month is included, giving
            // thirteen title cells; all days of the current month are listed, later ones too.
            while(calendar.getTimeInMillis() <= today.getTime()){
                CalendarDay dbCalendarDay = new CalendarDay();
                dbCalendarDay.setDate(calendar.getTime());
                dbCalendarDay.setLabel(format.format(dbCalendarDay.getDate()));
                dbCalendarDay.setType(CalendarDay.TYPE_TITLE);
                // Maps the label to the index the title is about to take.
                monthPosition.put(format.format(dbCalendarDay.getDate()), list.size());
                list.add(dbCalendarDay);
                dayCalendar.setTime(calendar.getTime());
                // Day 1, plus one month, minus one day gives the last day of the month; e.g. a
                // 30-day month lands on day 30. The time of day carries through, so the <= loop
                // and the equality check below compare matching times.
                dayCalendar.set(Calendar.DAY_OF_MONTH, 1);
                dayCalendar.add(Calendar.MONTH, 1);
                dayCalendar.add(Calendar.DATE, -1);
                Date maxDate = dayCalendar.getTime();
                dayCalendar.set(Calendar.DAY_OF_MONTH, 1);
                while(dayCalendar.getTimeInMillis() <= maxDate.getTime()) {
                    if (dayCalendar.get(Calendar.DAY_OF_MONTH) == 1) {
                        // Leading blanks put day 1 in a week that starts on Sunday: Monday gets
                        // one blank, Saturday six, Sunday none.
                        switch (dayCalendar.get(Calendar.DAY_OF_WEEK)) {
                            case Calendar.MONDAY:
                                addEmptyDays(list, 1, dbCalendarDay.getLabel());
                                break;
                            case Calendar.TUESDAY:
                                addEmptyDays(list, 2, dbCalendarDay.getLabel());
                                break;
                            case Calendar.WEDNESDAY:
                                addEmptyDays(list, 3, dbCalendarDay.getLabel());
                                break;
                            case Calendar.THURSDAY:
                                addEmptyDays(list, 4, dbCalendarDay.getLabel());
                                break;
                            case Calendar.FRIDAY:
                                addEmptyDays(list, 5, dbCalendarDay.getLabel());
                                break;
                            case Calendar.SATURDAY:
                                addEmptyDays(list, 6, dbCalendarDay.getLabel());
                                break;
                        }
                    }

                    CalendarDay chlidDay = new CalendarDay();
                    chlidDay.setDate(dayCalendar.getTime());
                    chlidDay.setDay(dayCalendar.get(Calendar.DAY_OF_MONTH));
                    chlidDay.setLabel(dbCalendarDay.getLabel());
                    list.add(chlidDay);
                    if(dayCalendar.getTimeInMillis() == maxDate.getTime()){
                        // Trailing blanks fill the last row to seven cells: Sunday gets six,
                        // Friday one, Saturday none. E.g. a 30-day month starting on Wednesday
                        // gets 3 blanks, then 30 days ending on Thursday, then 2 blanks: 35 cells
                        // in five rows.
                        switch (dayCalendar.get(Calendar.DAY_OF_WEEK)) {
                            case Calendar.SUNDAY:
                                addEmptyDays(list, 6, dbCalendarDay.getLabel());
                                break;
                            case Calendar.MONDAY:
                                addEmptyDays(list, 5, dbCalendarDay.getLabel());
                                break;
                            case Calendar.TUESDAY:
                                addEmptyDays(list, 4, dbCalendarDay.getLabel());
                                break;
                            case Calendar.WEDNESDAY:
                                addEmptyDays(list, 3, dbCalendarDay.getLabel());
                                break;
                            case Calendar.THURSDAY:
                                addEmptyDays(list, 2, dbCalendarDay.getLabel());
                                break;
                            case Calendar.FRIDAY:
                                addEmptyDays(list, 1, dbCalendarDay.getLabel());
                                break;
                        }
                    }

                    dayCalendar.add(Calendar.DATE, 1);
                }
                calendar.add(Calendar.MONTH, 1);
            }
        }catch (Exception e){
        }
        // An exception while building is swallowed, so the list holds only the cells added before
        // it.
        return list;
    }

    /**
     * Blank cells get only the month label: their date is null, day is 0, and type is the default
     * day type.
     */
    private static void addEmptyDays(List<CalendarDay> datas, int count, String label){
        for(int i = 0; i < count; i++){
            CalendarDay day = new CalendarDay();
            day.setLabel(label);
            datas.add(day);
        }
    }
}
