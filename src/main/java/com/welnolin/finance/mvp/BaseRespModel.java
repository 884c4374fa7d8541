package com.welnolin.finance.mvp;

import android.os.Parcel;
import android.os.Parcelable;

import org.veltarel.netmodel.BaseResp1014;
import org.veltarel.netmodel.BaseResponse;

/**
 * A response with status and desc, and (inherited) the dialog the server sends along with status 1014.
 * Parceled as status then desc; subclasses write their own fields after these.
 */
public class BaseRespModel extends BaseResponse implements Parcelable {

    public BaseRespModel() {
    }

    protected BaseRespModel(Parcel in) {
        status = in.readInt();
        desc = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(status);
        dest.writeString(desc);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** The status-1014 dialog under this model's name (the response's dialog field). */
    public static class CustomResp1014 extends BaseResp1014 {
    }

    public static class DialogButtonModel extends BaseResp1014.BaseDialogButtonModel {
    }
}
