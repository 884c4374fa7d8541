/*
 * Selectable option with a name, a value, an item type and an int selected flag, made Parcelable
 * by hand.
 */
package org.veltarel.finance.quotes.detail.module;

import android.os.Parcel;
import android.os.Parcelable;

import org.veltarel.netmodel.BaseModel;

public class SingleSelectItem extends BaseModel {
    public String name;

    public String value;

    public int itemType;

    public int selected;

    public SingleSelectItem() {
    }

    /**
     * Reads the four fields in the order writeToParcel writes them. Neither side calls the
     * superclass, so only these four fields survive a round trip.
     */
    protected SingleSelectItem(Parcel in) {
        this.name = in.readString();
        this.value = in.readString();
        this.itemType = in.readInt();
        this.selected = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.value);
        dest.writeInt(this.itemType);
        dest.writeInt(this.selected);
    }

    /**
     * Lets Parcel rebuild single items and arrays of them.
     */
    public static final Parcelable.Creator<SingleSelectItem> CREATOR = new Parcelable.Creator<SingleSelectItem>() {
        @Override
        public SingleSelectItem createFromParcel(Parcel source) {
            return new SingleSelectItem(source);
        }

        @Override
        public SingleSelectItem[] newArray(int size) {
            return new SingleSelectItem[size];
        }
    };
}
