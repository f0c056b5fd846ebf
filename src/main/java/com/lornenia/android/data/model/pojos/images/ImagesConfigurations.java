package com.lornenia.android.data.model.pojos.images;

import com.google.gson.a.a_2;
import com.google.gson.a.c_2;

import java.util.List;

public class ImagesConfigurations {

	@a_2
	@c_2(a = JsonKey.EXPEDIA)
	List<ImageDefinition> mExpedia;

	@a_2
	@c_2(a = JsonKey.OWN)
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
