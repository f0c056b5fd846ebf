/*
 * Holds a font and a text size and makes them parcelable. The font is written as its enum ordinal,
 * with -1 for null, followed by the size.
 */
package com.lornenia.android.utils.style;

import android.os.Parcel;
import android.os.Parcelable;

import com.lornenia.android.utils.RobotoFont;

public class TextStyle implements Parcelable {
    public RobotoFont font;
    public int size;

    public int getSize() {
        return size;
    }
    public RobotoFont getFont() {
        return font;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The constructor below reads these two ints in the same order. Reordering the RobotoFont
        // constants would change which font an ordinal names.
        dest.writeInt(this.font == null ? -1 : this.font.ordinal());
        dest.writeInt(this.size);
    }

    public TextStyle() {
    }

    protected TextStyle(Parcel in) {
        int tmpFont = in.readInt();
        // -1 restores a null font. Any other value indexes RobotoFont.values().
        this.font = tmpFont == -1 ? null : RobotoFont.values()[tmpFont];
        this.size = in.readInt();
    }

    public static final Parcelable.Creator<TextStyle> CREATOR = new Parcelable.Creator<TextStyle>() {
        public TextStyle createFromParcel(Parcel source) {
            return new TextStyle(source);
        }

        public TextStyle[] newArray(int size) {
            return new TextStyle[size];
        }
    };
}
