/*
 * Groups image definitions into two lists, one per JSON key in JsonKey. A list is null, not empty,
 * when its key is missing from the JSON.
 */
package com.lornenia.android.data.model.pojos.images;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ImagesConfigurations {

	@Expose
	@SerializedName(JsonKey.EXPEDIA)
	List<ImageDefinition> mExpedia;

	@Expose
	@SerializedName(JsonKey.OWN)
	List<ImageDefinition> mOwn;

	public List<ImageDefinition> getExpedia() {
		return mExpedia;
	}
	public List<ImageDefinition> getOwn() {
		return mOwn;
	}

	private static final class JsonKey {
		static final String EXPEDIA = "expedia";
		static final String OWN = "own";
	}
}
