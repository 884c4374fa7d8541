/*
 * Carries one image item's display and action fields as public values and moves them across
 * Android parcels. The Parcel constructor, writeToParcel and readFromParcel walk the same fixed
 * field order after BaseModel's own part, so the three must change together. CREATOR rebuilds
 * instances through the Parcel constructor.
 */
package org.veltarel.finance.trade.modules;

import android.os.Parcel;
import android.os.Parcelable;

import org.veltarel.netmodel.BaseModel;

public class ImgModule extends BaseModel {

    /**
     * String fields start as empty strings, so a freshly built instance has no nulls. After a
     * parcel read they hold whatever was written, which can be null.
     */
    public String typeGroup = "";
    public String icon = "";
    public String action = "";
    public String action_detail = "";
    public String text = "";
    public String desc = "";
    public String remind = "";
    public int alert;
    public String img = "";
    public String community_banner_img = "";
    public int index;
    public String activity_id = "";

    public String mark = "";
    public int carouselType = 0;
    public String actionContent= "";
    public String content = "";
    public String description = "";
    public String title = "";
    public String buttonDesc = "";

    /**
     * Declared last but marshalled right after img, so its parcel position follows the write
     * order, not the declaration order.
     */
    public long id;

    public ImgModule() {
    }

    /**
     * Reads BaseModel's part first through super, then each field in exactly the order
     * writeToParcel wrote it. A mismatch in order or type shifts every later value; for example,
     * reading id as an int would misalign all fields after it.
     */
    protected ImgModule(Parcel in) {
        super(in);
        this.typeGroup = in.readString();
        this.icon = in.readString();
        this.action = in.readString();
        this.action_detail = in.readString();
        this.text = in.readString();
        this.desc = in.readString();
        this.remind = in.readString();
        this.alert = in.readInt();
        this.img = in.readString();
        this.id = in.readLong();
        this.index = in.readInt();
        this.activity_id = in.readString();
        this.mark = in.readString();
        this.carouselType = in.readInt();
        this.actionContent = in.readString();
        this.content = in.readString();
        this.description = in.readString();
        this.title = in.readString();
        this.buttonDesc = in.readString();
        this.community_banner_img = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.typeGroup);
        dest.writeString(this.icon);
        dest.writeString(this.action);
        dest.writeString(this.action_detail);
        dest.writeString(this.text);
        dest.writeString(this.desc);
        dest.writeString(this.remind);
        dest.writeInt(this.alert);
        dest.writeString(this.img);
        dest.writeLong(this.id);
        dest.writeInt(this.index);
        dest.writeString(this.activity_id);
        dest.writeString(this.mark);
        dest.writeInt(this.carouselType);
        dest.writeString(this.actionContent);
        dest.writeString(this.content);
        dest.writeString(this.description);
        dest.writeString(this.title);
        dest.writeString(this.buttonDesc);
        dest.writeString(this.community_banner_img);
    }

    /**
     * Reads only this class's fields, in the write order and without a super call, so the parcel
     * must already be positioned past the BaseModel part.
     */
    public void readFromParcel(Parcel source) {
        this.typeGroup = source.readString();
        this.icon = source.readString();
        this.action = source.readString();
        this.action_detail = source.readString();
        this.text = source.readString();
        this.desc = source.readString();
        this.remind = source.readString();
        this.alert = source.readInt();
        this.img = source.readString();
        this.id = source.readLong();
        this.index = source.readInt();
        this.activity_id = source.readString();
        this.mark = source.readString();
        this.carouselType = source.readInt();
        this.actionContent = source.readString();
        this.content = source.readString();
        this.description = source.readString();
        this.title = source.readString();
        this.buttonDesc = source.readString();
        this.community_banner_img = source.readString();
    }

    @Override
    public int describeContents() {
        // Zero marks that the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Parcelable requires this for unmarshalling. createFromParcel delegates to the protected
     * Parcel constructor, and newArray returns an array of nulls of the given size.
     */
    public static final Parcelable.Creator<ImgModule> CREATOR = new Parcelable.Creator<ImgModule>() {
        @Override
        public ImgModule createFromParcel(Parcel source) {
            return new ImgModule(source);
        }

        @Override
        public ImgModule[] newArray(int size) {
            return new ImgModule[size];
        }
    };
}
