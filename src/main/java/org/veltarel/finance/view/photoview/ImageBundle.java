/*
 * Parcelable holder of an image set passed between screens. The Parcel constructor reads the
 * fields in exactly the order writeToParcel writes them, so adding or moving a field means
 * changing both places the same way.
 */
package org.veltarel.finance.view.photoview;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What ImageActivity shows: the image URLs (large and small), the one opened first, and where and
 * how big the tapped thumbnails were.
 */
public class ImageBundle implements Parcelable {

    public String[] imgs;
    public String[] imgSmall;
    public int location;
    public int[] locationX;
    public int[] locationY;
    public int width;
    public int height;

    public ImageBundle() {
    }

    /**
     * The array fields may be null. writeStringArray and writeIntArray write a null array as a
     * marker, and createStringArray and createIntArray read that marker back as null.
     */
    protected ImageBundle(Parcel in) {
        imgs = in.createStringArray();
        imgSmall = in.createStringArray();
        location = in.readInt();
        locationX = in.createIntArray();
        locationY = in.createIntArray();
        width = in.readInt();
        height = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringArray(imgs);
        dest.writeStringArray(imgSmall);
        dest.writeInt(location);
        dest.writeIntArray(locationX);
        dest.writeIntArray(locationY);
        dest.writeInt(width);
        dest.writeInt(height);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ImageBundle> CREATOR = new Creator<ImageBundle>() {
        @Override
        public ImageBundle createFromParcel(Parcel in) {
            return new ImageBundle(in);
        }

        @Override
        public ImageBundle[] newArray(int size) {
            return new ImageBundle[size];
        }
    };
}
