/*
 * Parcelable base with no fields: the Parcel constructor and writeToParcel read and write nothing,
 * and describeContents reports 0, so subclasses own all their state.
 */
package org.veltarel.netmodel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Description: 接口实体基类。本类没有字段，子类先调 super 再读写自己的字段
 */
public class BaseModel implements Parcelable {

    public BaseModel() {
    }

    protected BaseModel(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
