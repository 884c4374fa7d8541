/*
 * Holds one economic-calendar entry as public fields with non-null string defaults, plus nested
 * types for influence notes and a two-option vote. canByAlert reads timestamp, time and
 * result_publish to decide whether a reminder may be set. FinanceVoteModule turns string vote
 * counts into the first option's share. Numbers such as counts and timestamps stay strings until
 * parsed, so bad text shows up at the parse call.
 */
package org.veltarel.finance.bean.calendar;

import android.text.TextUtils;

import java.util.ArrayList;

import org.ellalix.utils.MathUtil;
import org.veltarel.netmodel.BaseModel;

public class FinanceCalendarModule extends BaseModel{
    public String result = "";//实际值
    public String beginShow = "";//展示文字
    public String forecast = "";//预测值
    public String date = "";//日期
    public String country = "";//国家
    public String lastValue = "";//前值
    public String timestamp = "";//时间戳
    public String id = "";
    public String time = "";//时间
    public String level = "";//重要性
    public String title_holiday = "";//异常休息日说明
    public String event = "";//详情
    public String endShow = "";//展示文字
    public String month = "";//月份
    public String top = "";//是否置顶
    /**
     * The default -1 is neither 0 nor 1, so canByAlert treats an entry that never set this field
     * like a published one and goes on to the time check.
     */
    public int result_publish = -1;//  0没有值   1有值
    public int sort;
    public int calendarType;//经济日历类型
    public String countryImg = "";// 国家图标

    public static final int TYPE_TAG_PUBLISHED = 0;//已公布tag
    public static final int TYPE_COMMON = 1;//常规条目
    public static final int TYPE_TAG_UNPUBLISHED = 2;//未公布tag
    public static final int TYPE_UNPUBLISHED = 3;//未公布
    public static final int TYPE_HOLIDAY = 4;//休息日
    /**
     * The five view types run from 0 to 4 without gaps, so this value equals their number.
     */
    public static final int TYPE_COUNT = 5;//各种类型的计数

    public int canShare = 0;//是否分享   0 ， 1
    public String share_title;//分享的标题
    public ArrayList<FinanceInfluenceDescModule> influenceDesc;

    public int showInHomePage = 0;// 0 不需要展示 1展示

    public int viewType = TYPE_COMMON;//item的类型
    public boolean isPublishLastItem = false;//是否为已公布的最后一条
    public int type = -1;   //数据类型

    //是否可设置闹钟
    public boolean canByAlert() {
        // An empty timestamp, or one earlier than the current epoch milliseconds, rules out an
        // alert; a non-numeric timestamp makes Long.parseLong throw NumberFormatException out of
        // this method.
        if(TextUtils.isEmpty(timestamp)||Long.parseLong(timestamp)<System.currentTimeMillis()){
            return false;
        }
        // Checked before result_publish, so a time equal to the literal 待定 rules out an alert even
        // for an unpublished entry.
        if(TextUtils.equals(time, "待定")){
            return false;
        }
        // An unpublished entry needs no valid clock time; any other result_publish value goes on
        // to the format check.
        if(result_publish==0){
            return true;
        }
        if(TextUtils.isEmpty(time)){
            return false;
        }
        // Colons are stripped and the rest must be digits, so "20:30" becomes "2030" and passes,
        // while "20.30" fails.
        return TextUtils.isDigitsOnly(time.replace(":",""));
    }

    @Override
    public String toString() {
        return "FinanceCalendarModule{" +
                "result='" + result + '\'' +
                ", beginShow='" + beginShow + '\'' +
                ", forecast='" + forecast + '\'' +
                ", date='" + date + '\'' +
                ", country='" + country + '\'' +
                ", lastValue='" + lastValue + '\'' +
                ", timestamp='" + timestamp + '\'' +
                ", id='" + id + '\'' +
                ", time='" + time + '\'' +
                ", level='" + level + '\'' +
                ", title_holiday='" + title_holiday + '\'' +
                ", event='" + event + '\'' +
                ", endShow='" + endShow + '\'' +
                ", month='" + month + '\'' +
                ", top='" + top + '\'' +
                ", result_publish=" + result_publish +
                ", sort=" + sort +
                ", calendarType=" + calendarType +
                ", countryImg='" + countryImg + '\'' +
                ", canShare=" + canShare +
                ", share_title='" + share_title + '\'' +
                ", influenceDesc=" + influenceDesc +
                ", showInHomePage=" + showInHomePage +
                ", viewType=" + viewType +
                ", isPublishLastItem=" + isPublishLastItem +
                ", dataType=" + type+
                '}';
    }

    public static class FinanceInfluenceDescModule extends BaseModel{
        public String desc = "";
        public int effect;
    }

    public static class FinanceVoteModule extends BaseModel{

        public String id="",shareDesc="",canVote="1",vote1="",calendarId="",vote2="0";
        public String vote2Count="0",vote1Count="0",voteContent="",totalVote="0",answer="",userSelect="";

        /**
         * "0" 表示未结束
         */
        public boolean isEnd(){
            // Only an exact "0" counts as still running, so the empty default answer already
            // reports the vote as ended.
            return !"0".equals(answer);
        }

        public float getVote1Percent() {
            float vote1Percent = 0.5f;
            // -1 means no share can be computed; the same value comes back when a count fails to
            // parse.
            if (TextUtils.isEmpty(totalVote)) {
                vote1Percent = -1f;
            }else if (TextUtils.equals("0",totalVote)) {
                // A total of "0" means nobody voted, so the first option is shown as an even half.
                vote1Percent = 0.5f;
            } else {
                double percent = 0d;
                try {
                    // The cast makes this a floating-point division: vote1Count "3" over totalVote
                    // "8" gives 0.375, which is passed to MathUtil.roundDouble with 4.
                    percent = MathUtil.roundDouble((double) Integer.parseInt(vote1Count) / Integer.parseInt(totalVote),4);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    return -1f;
                }
                vote1Percent = (float) percent;
            }
            return vote1Percent;
        }

    }
}
