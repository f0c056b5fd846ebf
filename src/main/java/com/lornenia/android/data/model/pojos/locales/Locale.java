/*
 * Represents a locale record that Gson reads from JSON or that callers build with the six-argument
 * constructor, and can be passed between Android components as a Parcelable. Besides getters and
 * setters, it offers two static helpers that render one locale, or a list of them, as labelled
 * plain text. writeToParcel and the private Parcel constructor share a fixed field order, with the
 * two flags sent as single bytes.
 */
package com.lornenia.android.data.model.pojos.locales;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Locale implements Parcelable {

	@Expose
	@SerializedName(JsonKey.URI)
	String mUri;

	@Expose
	@SerializedName(JsonKey.CODE)
	String mCode;

	@Expose
	@SerializedName(JsonKey.NAME)
	String mName;

	@Expose
	@SerializedName(JsonKey.NATIVE_NAME)
	String mNativeName;

	/**
	 * Primitive booleans, so a missing JSON key leaves them false rather than null.
	 */
	@Expose
	@SerializedName(JsonKey.DEFAULT)
	boolean mDefault;

	@Expose
	@SerializedName(JsonKey.ACTIVE)
	boolean mActive;

	public Locale() {
	}

	public Locale(String pUri, String pCode, String pName, String pNativeName,
	              boolean pDefault, boolean pActive) {
		this.mUri = pUri;
		this.mCode = pCode;
		this.mName = pName;
		this.mNativeName = pNativeName;
		this.mDefault = pDefault;
		this.mActive = pActive;
	}

	public String getUri() {
		return mUri;
	}

	public String getCode() {
		return mCode;
	}

	public String getName() {
		return mName;
	}

	public String getNativeName() {
		return mNativeName;
	}

	public boolean isDefault() {
		return mDefault;
	}

	public boolean isActive() {
		return mActive;
	}

	public void setUri(String pUri) {
		this.mUri = pUri;
	}

	public void setCode(String pCode) {
		this.mCode = pCode;
	}

	public void setName(String pName) {
		this.mName = pName;
	}

	public void setNativeName(String pNativeName) {
		this.mNativeName = pNativeName;
	}

	public void setDefault(boolean pDefault) {
		this.mDefault = pDefault;
	}

	public void setActive(boolean pActive) {
		this.mActive = pActive;
	}

	/**
	 * Builds six lines of the form LABEL: value, each ending in a newline. A null string field
	 * prints as the text null, and a null argument throws NullPointerException. For example, a
	 * locale with code en that is active and not default yields lines including CODE: en, DEFAULT:
	 * false and ACTIVE: true.
	 */
	public static String parseLocale(com.lornenia.android.data.model.pojos.locales.Locale pLocale) {
		String out = "";

		out += "URI: " + pLocale.getUri() + "\n";
		out += "CODE: " + pLocale.getCode() + "\n";
		out += "NAME: " + pLocale.getName() + "\n";
		out += "NATIVE NAME: " + pLocale.getNativeName() + "\n";
		out += "DEFAULT: " + pLocale.isDefault() + "\n";
		out += "ACTIVE: " + pLocale.isActive() + "\n";

		return out;
	}

	/**
	 * Appends each locale's block followed by two more newlines, so blocks are separated by blank
	 * lines and the result also ends with them. An empty list gives an empty string.
	 */
	public static String parseLocalesCollection(List<Locale> pLocales) {

		StringBuilder out = new StringBuilder("");

		for (Locale currentLocale : pLocales) {
			out.append(parseLocale(currentLocale)).append("\n\n");
		}

		return out.toString();
	}

	/* Parcelable */
	public static final Parcelable.Creator<Locale> CREATOR = new Parcelable.Creator<Locale>() {
		public Locale createFromParcel(Parcel pIn) {
			return new Locale(pIn);
		}

		public Locale[] newArray(int pSize) {
			return new Locale[pSize];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// The field order must match Locale(Parcel) exactly, since the reader takes values by
		// position.
		out.writeString(mUri);
		out.writeString(mCode);
		out.writeString(mName);
		out.writeString(mNativeName);

		out.writeByte((byte) (mDefault ? 1 : 0));
		out.writeByte((byte) (mActive ? 1 : 0));
	}

	private Locale(Parcel pIn) {
		this.mUri = pIn.readString();
		this.mCode = pIn.readString();
		this.mName = pIn.readString();
		this.mNativeName = pIn.readString();
		this.mDefault = pIn.readByte() != 0;
		this.mActive = pIn.readByte() != 0;
	}

	private static final class JsonKey {
		static final String URI = "uri";
		static final String CODE = "code";
		static final String NAME = "name";
		static final String NATIVE_NAME = "native_name";
		static final String DEFAULT = "default";
		static final String ACTIVE = "active";
	}
}
