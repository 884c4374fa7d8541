/*
 * Describes an app update offer (title, tips, download link, version code and update flags) and
 * carries it between Android components through a Parcel. The CREATOR builds instances through the
 * Parcel constructor, which reads values in the exact order writeToParcel writes them; adding a
 * parcelled field means changing both methods in the same position.
 */
package org.veltarel.finance.init;

import android.os.Parcel;
import android.os.Parcelable;

import org.veltarel.netmodel.BaseModel;

public class UpdateModule extends BaseModel {

    /**
     * Raw-typed creator: createFromParcel and newArray return Object and delegate to the typed
     * helpers above them.
     */
    public static final Parcelable.Creator<UpdateModule> CREATOR = new Parcelable.Creator() {
        public UpdateModule parseUpdateModule(Parcel in) {
            return new UpdateModule(in);
        }

        public UpdateModule[] newUpdateModuleArray(int size) {
            return new UpdateModule[size];
        }

        @Override
        public Object createFromParcel(Parcel parcel) {
            return parseUpdateModule(parcel);
        }

        @Override
        public Object[] newArray(int i) {
            return newUpdateModuleArray(i);
        }
    };
    public String title = "";
    public String tips = "";
    public String apkurl = "";
    public int forced_upgrade;
    public int versioncode;
    public int isautodownload;
    public boolean isclickOk;
    public int useServer;

    /**
     * Reads title, tips, apkurl, versioncode and isautodownload in that order; it must mirror
     * writeToParcel or values land in the wrong fields.
     */
    protected UpdateModule(Parcel in) {
        title = in.readString();
        tips = in.readString();
        apkurl = in.readString();
        versioncode = in.readInt();
        isautodownload = in.readInt();

    }

    /**
     * Used when the model is built by deserialization or by hand.
     */
    public UpdateModule() {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(tips);
        dest.writeString(apkurl);
        dest.writeInt(versioncode);
        dest.writeInt(isautodownload);
    }
}
