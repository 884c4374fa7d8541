/*
 * Holds one calendar entry as string and int fields, with "---" as the default for the result,
 * forecast and last value. Its natural order ranks entries by their level string.
 */
package org.veltarel.finance.quotes.detail.module;

import com.alnobex.corechart.utils.CalendarEffect;

import java.util.ArrayList;

import org.ellalix.utils.MathUtil;
import org.veltarel.netmodel.BaseModel;

public class CalendarEventItemModel extends BaseModel implements Comparable<CalendarEventItemModel>{
    public String result="---";
    public String forecast="---";
    public String date="";
    public String country="";
    public String lastValue="---";
    public String id="";
    public String timestamp="";
    public int dataType;
    public int result_publish;
    public String time="";
    public String level = "1";
    public String event="";
    public String month = "";
    public String voteId = "";
    public String bulingbuling="";
    public ArrayList<CalendarEffect> influenceDesc = new ArrayList<>();
    @Override
    public int compareTo(CalendarEventItemModel calendarEventItemModel) {
        int levelInt = MathUtil.parseIntOrZero(level);
        int levelOther = MathUtil.parseIntOrZero(calendarEventItemModel.level);
        if(levelInt > levelOther) return -1;
        else if(levelInt < levelOther) return 1;
        return 0;
    }
}
