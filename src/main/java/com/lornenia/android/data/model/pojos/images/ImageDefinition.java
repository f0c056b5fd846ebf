package com.lornenia.android.data.model.pojos.images;

import com.google.gson.a.a_2;
import com.google.gson.a.c_2;

public class ImageDefinition {

	@a_2
	@c_2(a = JsonKey.CODE)
	String mCode;

	@a_2
	@c_2(a = JsonKey.PATTERN)
	String mPattern;

	@a_2
	@c_2(a = JsonKey.DIMENSIONS)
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
