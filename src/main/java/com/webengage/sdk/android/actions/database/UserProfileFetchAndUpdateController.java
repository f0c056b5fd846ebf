/*
 * For each notification it passes the topic and data unchanged to a new t, stored in a map under
 * "topic" and "data".
 */
package com.webengage.sdk.android.actions.database;

import android.content.Context;

import com.webengage.sdk.android.u;
import com.webengage.sdk.android.w;

import java.util.HashMap;
import java.util.Map;

class UserProfileFetchAndUpdateController implements u
{
	private Context a  = null;

	private UserProfileFetchAndUpdateController(Context context)
	{
		a = context.getApplicationContext();
	}

	@Override
	public void a(w topic, Object data)
	{
		new t(a).b(b(topic, data));
	}

	/**
	 * No type checks are made; HashMap accepts null values, so a null topic or data is stored as
	 * it is.
	 */
	public Map<String, Object> b(w topic, Object data)
	{
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("topic", topic);
		params.put("data", data);
		return params;
	}

}
