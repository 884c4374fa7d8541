/*
 * Carries one medal message for a user. get builds it from a JSON string, and the Parcelable
 * methods carry it between components. The parcel holds the BaseModel part first, then uid, then
 * isPositive as one byte, then medalIcon, medalDesc, medalName and type. writeToParcel and the
 * Parcel constructor must keep that same order.
 */
package org.veltarel.finance.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.ellalix.log.LogUtils;
import org.json.JSONObject;
import org.veltarel.netmodel.BaseModel;

/**
 * Description:App勋章获取消息
 *
 */
public class AppMedalTcpBean extends BaseModel implements Parcelable {
    public String uid;                                  //用户id
    public boolean isPositive;                           //是否正向激励
    public String medalIcon;                            //图标下载地址
    public String medalDesc;                            //勋章描述
    public String medalName;                            //勋章名称
    public String type;                                 //勋章的类别

    /**
     * Returns null for a null or empty string, for text that is not JSON, or when any of the six
     * keys is missing or cannot be coerced. The getters throw in those cases and the catch
     * swallows the exception. Example: if medalIcon is absent, getString throws, the stack trace
     * is printed, and null is returned.
     */
    public static AppMedalTcpBean get(String json){
        LogUtils.verbose("AppMedalTcpBean","json=="+json);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            String uid = jsonObject.getString("uid");
            boolean isPositive = jsonObject.getBoolean("isPositive");
            String medalIcon = jsonObject.getString("medalIcon");
            String medalDesc = jsonObject.getString("medalDesc");
            String medalName = jsonObject.getString("medalName");
            String type = jsonObject.getString("type");
            AppMedalTcpBean appMedalTcpBean = new AppMedalTcpBean();
            appMedalTcpBean.uid = uid;
            appMedalTcpBean.isPositive = isPositive;
            appMedalTcpBean.medalIcon = medalIcon;
            appMedalTcpBean.medalDesc = medalDesc;
            appMedalTcpBean.medalName = medalName;
            appMedalTcpBean.type = type;

            return appMedalTcpBean;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    public AppMedalTcpBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.uid);
        // The boolean is stored as a byte, 1 for true and 0 for false. Readers treat any non-zero
        // byte as true.
        dest.writeByte(this.isPositive ? (byte) 1 : (byte) 0);
        dest.writeString(this.medalIcon);
        dest.writeString(this.medalDesc);
        dest.writeString(this.medalName);
        dest.writeString(this.type);
    }

    /**
     * Unlike the Parcel constructor, this does not read the BaseModel part first, so the parcel
     * must already be positioned past it.
     */
    public void readFromParcel(Parcel source) {
        this.uid = source.readString();
        this.isPositive = source.readByte() != 0;
        this.medalIcon = source.readString();
        this.medalDesc = source.readString();
        this.medalName = source.readString();
        this.type = source.readString();
    }

    /**
     * super(in) consumes the BaseModel fields first, matching the super.writeToParcel call that
     * opens writeToParcel.
     */
    protected AppMedalTcpBean(Parcel in) {
        super(in);
        this.uid = in.readString();
        this.isPositive = in.readByte() != 0;
        this.medalIcon = in.readString();
        this.medalDesc = in.readString();
        this.medalName = in.readString();
        this.type = in.readString();
    }

    public static final Creator<AppMedalTcpBean> CREATOR = new Creator<AppMedalTcpBean>() {
        @Override
        public AppMedalTcpBean createFromParcel(Parcel source) {
            return new AppMedalTcpBean(source);
        }

        @Override
        public AppMedalTcpBean[] newArray(int size) {
            return new AppMedalTcpBean[size];
        }
    };

}
