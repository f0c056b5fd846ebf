/*
 * Holds an image's height and width from JSON. As primitive ints, they stay 0 when Gson finds no
 * matching key.
 */
package com.lornenia.android.data.model.pojos.images;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ImageDimensions {

	@Expose
	@SerializedName(JsonKey.HEIGHT)
	int mHeight;
	@Expose
	@SerializedName(JsonKey.WIDTH)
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
