/*
 * Describes one image variant that Gson reads from JSON: a code, a pattern string and its
 * dimensions, keyed by the nested JsonKey names. A field stays null when its key is absent.
 */
package com.lornenia.android.data.model.pojos.images;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ImageDefinition {

	@Expose
	@SerializedName(JsonKey.CODE)
	String mCode;

	@Expose
	@SerializedName(JsonKey.PATTERN)
	String mPattern;

	@Expose
	@SerializedName(JsonKey.DIMENSIONS)
	ImageDimensions mDimensions;

	public String getCode() {
		return mCode;
	}
	public String getPattern() {
		return mPattern;
	}
	public ImageDimensions getDimensions() {
		return mDimensions;
	}

	private static final class JsonKey {
		static final String CODE = "code";
		static final String PATTERN = "pattern";
		static final String DIMENSIONS = "dimensions";
	}
}
