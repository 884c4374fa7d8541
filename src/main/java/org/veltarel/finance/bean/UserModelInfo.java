/*
 * Response wrapper for one UserBean. The Parcel constructor restores only the BaseRespModel part
 * and leaves data null.
 */
package org.veltarel.finance.bean;

import android.os.Parcel;

import com.welnolin.finance.mvp.BaseRespModel;

public class UserModelInfo extends BaseRespModel {
    public UserBean data;

    public UserModelInfo(Parcel in) {
        super(in);
    }

    public UserModelInfo() {

    }
}
