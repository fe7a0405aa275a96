/*
 * Carries one item's text fields, integers and optional bitmap across an Intent or Bundle by
 * implementing Parcelable. writeToParcel flattens the fields in a fixed order. CREATOR rebuilds an
 * instance through the Parcel constructor, which must read them back in that same order.
 */
package app.ui.data;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import common.stringutils.ByteStringDecoder;
import common.stringutils.StringDecoder;

public class ItemParcel implements Parcelable {
    public String title;
    public int type;
    public int version;
    public String tag;
    public int position;
    public int state;

    public int mode;
    public String description;
    public String summary;
    public String content;
    public String label;
    public String subtitle;
    public Bitmap thumbnail;
    public int flag;

    /**
     * Defaults for callers that fill in only a few fields. Label is left null, and content,
     * subtitle and thumbnail are set to null explicitly.
     */
    public ItemParcel() {
        this.title = StringDecoder.decode(new byte[]{}, 19);
        this.type = 0;
        this.version = 1;
        this.position = 0;
        this.state = 1;
        this.mode = 1;
        this.tag = ByteStringDecoder.decode(new byte[]{}, 47);
        this.description = "";
        this.summary = "";
        this.content = null;
        this.thumbnail = null;
        this.subtitle = null;
        this.flag = 1;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; reordering or adding a field on
     * only one side shifts every later read.
     */
    public ItemParcel(Parcel parcel) {
        this.title = parcel.readString();
        this.tag = parcel.readString();
        this.type = parcel.readInt();
        this.version = parcel.readInt();
        this.position = parcel.readInt();
        this.mode = parcel.readInt();
        this.state = parcel.readInt();
        this.description = parcel.readString();
        this.summary = parcel.readString();
        this.content = parcel.readString();
        this.label = parcel.readString();
        this.subtitle = parcel.readString();
        // Uses Bitmap's class loader to restore the nested parcelable; a null thumbnail written by
        // writeParcelable reads back as null.
        this.thumbnail = (Bitmap) parcel.readParcelable(Bitmap.class.getClassLoader());
        this.flag = parcel.readInt();
    }

    /**
     * The Parcelable framework looks up this static field by name to recreate instances, so it
     * must stay public, static and named CREATOR.
     */
    public static final Parcelable.Creator<ItemParcel> CREATOR = new Parcelable.Creator<ItemParcel>() {
        @Override
        public ItemParcel createFromParcel(Parcel in) {
            return new ItemParcel(in);
        }

        @Override
        public ItemParcel[] newArray(int size) {
            return new ItemParcel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.tag);
        dest.writeInt(this.type);
        dest.writeInt(this.version);
        dest.writeInt(this.position);
        dest.writeInt(this.mode);
        dest.writeInt(this.state);
        dest.writeString(this.description);
        dest.writeString(this.summary);
        dest.writeString(this.content);
        dest.writeString(this.label);
        dest.writeString(this.subtitle);
        dest.writeParcelable(this.thumbnail, 0);
        dest.writeInt(this.flag);
    }
}
