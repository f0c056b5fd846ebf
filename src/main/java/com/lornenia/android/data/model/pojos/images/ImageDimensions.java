package com.lornenia.android.data.model.pojos.images;

import com.google.gson.a.a_2;
import com.google.gson.a.c_2;

public class ImageDimensions {

	@a_2
	@c_2(a = JsonKey.HEIGHT)
	int mHeight;
	@a_2
	@c_2(a = JsonKey.WIDTH)
	int mWidth;

	public int getHeight() {
		return mHeight;
	}

	public int getWidth() {
		return mWidth;
	}

	private static final class JsonKey {
		static final String HEIGHT = "height";
		static final String WIDTH = "width";
	}
}
