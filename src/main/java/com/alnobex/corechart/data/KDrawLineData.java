/*
 * Carries the saved state of one user-drawn chart object and writes it to an Android Parcel and
 * back. That state covers its anchor points, Fibonacci values, stroke, colour, text and text box,
 * type and visibility. writeToParcel and the Parcel constructor handle the same fields in the same
 * order, so adding or moving a field means changing both together. editStatus and showStatus take
 * the EDIT and SHOW/DISMISS codes.
 */
package com.alnobex.corechart.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class KDrawLineData implements Parcelable {


    /**
     * 主要用来区分画线对象的状态,是处于编辑还是详情状态.
     *
     */
    public  int editStatus = 0;
    /**
     * editStatus value while the object is being edited; the field starts at 0.
     */
    public static final int EDIT = 1;


    public static final  int NONE = 0;           // 点位编号,用来区分当前操作的点
    public static final  int LINE_MIDDLE = 1;
    public static final  int LINE_SMALL = 0;
    public static final  int LINE_BIG = 2;     // 线条粗细


    public static final int FONT_MIDDLE = 1;
    public static final int FONT_SMALL = 0;
    public static final int FONT_BIG = 2;

    public static final int SHOW = 0;
    public static final int DISMISS = 1;

    /**
     * 画线对象点位的集合,用来标记所有点位相对于x轴和y轴的偏移量. 恢复数据时需要使用这些数据进行计算
     */
    public List<KDrawPoint> points;

    /**
     * 以绘制斐波那契数值
     */
    public List<KDrawGoldenValue> goldenValue;

    /**
     * 用来存储上一次点击的时间,判断双击事件
     */
    public long lastTimestamp;

    /**
     * 自绘画线对象的类型
     */
    public int type;

    /**
     * 画线的粗细
     */
    public float storkWidth = 5; // 默认是中线

    public int lineType;

    /**
     * 画线对象的颜色
     */
    public int color;

    /**
     * 绘制的文字
     */
    public String text;

    /**
     * 给文字大小
     */
    public float textSize;

    public int fontType;

    /**
     * 文字框的点位,用来记录移动文字的状态
     */
    public int[] rectPoint;

    /**
     * 画线对象的隐藏和显示
     */
    public int showStatus = 0;

    public KDrawLineData() {

    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them; goldenValue gets a fresh
     * list first because readList adds into an existing list.
     */
    protected KDrawLineData(Parcel in) {
        this.editStatus = in.readInt();
        this.points = in.createTypedArrayList(KDrawPoint.CREATOR);
        this.goldenValue = new ArrayList();
        in.readList(this.goldenValue, KDrawGoldenValue.class.getClassLoader());
        this.storkWidth = in.readFloat();
        this.lastTimestamp = in.readLong();
        this.color = in.readInt();
        this.text = in.readString();
        this.textSize = in.readFloat();
        this.rectPoint = in.createIntArray();
        this.type = in.readInt();
        this.showStatus = in.readInt();
        this.lineType = in.readInt();
        this.fontType = in.readInt();
    }

    /**
     * Lets the platform rebuild instances through the Parcel constructor.
     */
    public static final Creator<KDrawLineData> CREATOR = new Creator<KDrawLineData>() {
        @Override
        public KDrawLineData createFromParcel(Parcel in) {
            return new KDrawLineData(in);
        }

        @Override
        public KDrawLineData[] newArray(int size) {
            return new KDrawLineData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.editStatus);
        // points is written as a typed list of KDrawPoint, while goldenValue goes through the
        // generic writeList, which the reader matches with readList and the KDrawGoldenValue class
        // loader.
        dest.writeTypedList(this.points);
        dest.writeList(this.goldenValue);
        dest.writeFloat(this.storkWidth);
        dest.writeLong(this.lastTimestamp);
        dest.writeInt(this.color);

        dest.writeString(this.text);
        dest.writeFloat(this.textSize);
        dest.writeIntArray(this.rectPoint);
        dest.writeInt(this.type);
        dest.writeInt(this.showStatus);
        dest.writeInt(this.lineType);
        dest.writeInt(this.fontType);
    }
}
