package com.welnolin.finance.mvp;

import android.os.Parcel;
import android.os.Parcelable;

import org.veltarel.netmodel.BaseResponse;

/**
 * A response with status and desc, and (inherited, as CustomResp1014) the dialog the server sends along
 * with status 1014.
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

    /**
     * The dialog the server sends with status 1014: a title, a text, the cancel button's text and an
     * optional action button.
     */
    public static class CustomResp1014 {
        public String dialog_title;
        public String dialog_text;
        public String cancel_btn_text;
        public DialogButtonModel dialog_button;
    }

    /**
     * The action button: btn_action says what it opens ("HTML5", a page...), btn_action_detail where.
     */
    public static class DialogButtonModel {
        public String btn_text;
        public String btn_action;
        public String btn_action_detail;
    }
}
