// Stand-in for the Rong IM library's ParcelUtils: writes and reads an optional Parcelable.
package io.rong.common;

import android.os.Parcel;
import android.os.Parcelable;

import java.lang.reflect.Field;

/**
 * Writes a Parcelable that may be null (a presence flag, then its own
 * writeToParcel) and reads it back through the class's CREATOR field. The app's
 * message classes keep their sender (UserInfo) this way.
 */
public final class ParcelUtils {

    private ParcelUtils() {
    }

    public static <T extends Parcelable> void writeToParcel(Parcel out, T model) {
        if (model == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            model.writeToParcel(out, 0);
        }
    }

    @SuppressWarnings("unchecked")
    public static <T extends Parcelable> T readFromParcel(Parcel in, Class<T> cls) {
        if (in.readInt() == 0) {
            return null;
        }
        try {
            Field f = cls.getField("CREATOR");
            Parcelable.Creator<T> creator = (Parcelable.Creator<T>) f.get(null);
            return creator.createFromParcel(in);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            throw new IllegalArgumentException(cls.getName() + " has no public CREATOR", e);
        }
    }
}
