/*
 * Holds one row of position figures as strings, together with an expand flag and a nested list of
 * FutureContractList entries. It writes all of them into a Parcel after the BaseModel data. The
 * string fields, the typed contract list and the flag are written and read in one fixed sequence,
 * shared by writeToParcel, the Parcel constructor and readFromParcel. getAddOrder is the only
 * member that computes anything; it adds two of the string fields as numbers.
 * FutureEntryPositionModel holds lists of these rows and rebuilds them through CREATOR.
 */
package com.veltarel.data.entry.module;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import org.ellalix.utils.MathUtil;
import org.veltarel.netmodel.BaseModel;

public class FutureEntryItemModel extends BaseModel {
    //代码
    private String x;
    //多
    private String multiplePositions;
    //空
    private String emptyPositions;
    //持仓均价
    private String averagePositionsPrice;
    //持仓增减
    private String incrOrDescPositions;
    //净多头单
    private String netMultipleOrder;
    //净空头单
    private String netEmptyOrder;
    //净持仓
    private String netPositions;
    //成交量
    private String volumn;
    //成交量增减
    private String incrOrDescVolumn;
    //结算价
    private String settlementPrice;
    //品种名称
    private String varietyName;

    //当前行 折叠判断标识
    private boolean isExpand;
    /**
     * A list that was null when written comes back null from createTypedArrayList; an empty list
     * comes back as an empty ArrayList.
     */
    private List<FutureContractList> contractList;
    /**
     * The flag is plain model state and is written to the parcel as a byte, so a restored row
     * keeps its expanded or collapsed state.
     */
    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }
    public String getX() {
        return x;
    }

    /**
     * Returns the stored list object itself, so changes made by the caller show up in this model.
     */
    public List<FutureContractList> getContractList() {
        return contractList;
    }

    public void setContractList(List<FutureContractList> contractList) {
        this.contractList = contractList;
    }

    public void setX(String x) {
        this.x = x;
    }

    public String getMultiplePositions() {
        return multiplePositions;
    }

    public void setMultiplePositions(String multiplePositions) {
        this.multiplePositions = multiplePositions;
    }

    public String getEmptyPositions() {
        return emptyPositions;
    }

    public void setEmptyPositions(String emptyPositions) {
        this.emptyPositions = emptyPositions;
    }

    public String getAveragePositionsPrice() {
        return averagePositionsPrice;
    }

    public void setAveragePositionsPrice(String averagePositionsPrice) {
        this.averagePositionsPrice = averagePositionsPrice;
    }

    public String getIncrOrDescPositions() {
        return incrOrDescPositions;
    }

    public void setIncrOrDescPositions(String incrOrDescPositions) {
        this.incrOrDescPositions = incrOrDescPositions;
    }

    public String getNetMultipleOrder() {
        return netMultipleOrder;
    }

    public void setNetMultipleOrder(String netMultipleOrder) {
        this.netMultipleOrder = netMultipleOrder;
    }

    public String getNetEmptyOrder() {
        return netEmptyOrder;
    }

    public void setNetEmptyOrder(String netEmptyOrder) {
        this.netEmptyOrder = netEmptyOrder;
    }

    public String getNetPositions() {
        return netPositions;
    }

    public void setNetPositions(String netPositions) {
        this.netPositions = netPositions;
    }

    public String getVolumn() {
        return volumn;
    }

    public void setVolumn(String volumn) {
        this.volumn = volumn;
    }

    public String getIncrOrDescVolumn() {
        return incrOrDescVolumn;
    }

    public void setIncrOrDescVolumn(String incrOrDescVolumn) {
        this.incrOrDescVolumn = incrOrDescVolumn;
    }

    public String getSettlementPrice() {
        return settlementPrice;
    }

    public void setSettlementPrice(String settlementPrice) {
        this.settlementPrice = settlementPrice;
    }

    public String getVarietyName() {
        return varietyName;
    }

    public void setVarietyName(String varietyName) {
        this.varietyName = varietyName;
    }

    /**
     * 计算增单
     */
    public float getAddOrder() {
        // Parses netMultipleOrder and netEmptyOrder with MathUtil.parseFloatOrZero and adds them;
        // for example, "120" and "-30" give 90.0f.
        return MathUtil.parseFloatOrZero(getNetMultipleOrder())+MathUtil.parseFloatOrZero(getNetEmptyOrder());
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base-class data first; the Parcel constructor mirrors this with super(in) before reading
        // its own fields.
        super.writeToParcel(dest, flags);
        // The twelve strings follow in declaration order; any new field must be added at the same
        // point in all three readers and writers.
        dest.writeString(this.x);
        dest.writeString(this.multiplePositions);
        dest.writeString(this.emptyPositions);
        dest.writeString(this.averagePositionsPrice);
        dest.writeString(this.incrOrDescPositions);
        dest.writeString(this.netMultipleOrder);
        dest.writeString(this.netEmptyOrder);
        dest.writeString(this.netPositions);
        dest.writeString(this.volumn);
        dest.writeString(this.incrOrDescVolumn);
        dest.writeString(this.settlementPrice);
        dest.writeString(this.varietyName);
        // The nested list is written with each element's own writeToParcel, and is read back with
        // FutureContractList.CREATOR.
        dest.writeTypedList(this.contractList);
        // The flag is written last as 1 or 0; both readers read it last as well, and treat any
        // nonzero byte as true.
        dest.writeByte(this.isExpand ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads the same sequence as the Parcel constructor after super(in), so it expects the parcel
     * to sit past the base-class data.
     */
    public void readFromParcel(Parcel source) {
        this.x = source.readString();
        this.multiplePositions = source.readString();
        this.emptyPositions = source.readString();
        this.averagePositionsPrice = source.readString();
        this.incrOrDescPositions = source.readString();
        this.netMultipleOrder = source.readString();
        this.netEmptyOrder = source.readString();
        this.netPositions = source.readString();
        this.volumn = source.readString();
        this.incrOrDescVolumn = source.readString();
        this.settlementPrice = source.readString();
        this.varietyName = source.readString();
        // createTypedArrayList must receive FutureContractList.CREATOR to match the element type
        // written by writeTypedList above.
        this.contractList = source.createTypedArrayList(FutureContractList.CREATOR);
        this.isExpand = source.readByte() != 0;
    }

    public FutureEntryItemModel() {
    }

    /**
     * Protected, and used by CREATOR. Each read must follow the write order exactly, ending with
     * the contract list and then the flag byte.
     */
    protected FutureEntryItemModel(Parcel in) {
        super(in);
        this.x = in.readString();
        this.multiplePositions = in.readString();
        this.emptyPositions = in.readString();
        this.averagePositionsPrice = in.readString();
        this.incrOrDescPositions = in.readString();
        this.netMultipleOrder = in.readString();
        this.netEmptyOrder = in.readString();
        this.netPositions = in.readString();
        this.volumn = in.readString();
        this.incrOrDescVolumn = in.readString();
        this.settlementPrice = in.readString();
        this.varietyName = in.readString();
        this.contractList = in.createTypedArrayList(FutureContractList.CREATOR);
        this.isExpand = in.readByte() != 0;
    }

    /**
     * FutureEntryPositionModel passes this CREATOR to createTypedArrayList when it rebuilds its
     * row list.
     */
    public static final Parcelable.Creator<FutureEntryItemModel> CREATOR = new Parcelable.Creator<FutureEntryItemModel>() {
        @Override
        public FutureEntryItemModel createFromParcel(Parcel source) {
            return new FutureEntryItemModel(source);
        }

        @Override
        public FutureEntryItemModel[] newArray(int size) {
            return new FutureEntryItemModel[size];
        }
    };
}
