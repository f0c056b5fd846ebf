/*
 * Converts a landing-page display format to and from JSON. The nested display object is stored as
 * a string made by ObjectSerializer, and the open mode is stored as the enum constant's name.
 * readJson changes only the fields present in the input and returns this, so parseJson and
 * fromJSON both change the object they are called on.
 */
package com.ad4screen.sdk.displayformats;

import com.ad4screen.sdk.common.serialization.ObjectSerializer;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

public class LandingPageDisplayFormat extends DisplayFormat
{
	private final String classKeyName = "com.ad4screen.sdk.model.displayformats.LandingPage";
	private final String openTypeKey = "openType";
	private final String displayKey = "display";
	
	private ObjectSerializer converter = new ObjectSerializer();
	public LandingPageDisplay display = new LandingPageDisplay();
	public enum OpenType { Webview, System}
	/**
	 * Stays Webview when the input has no openType key.
	 */
	public OpenType openType = OpenType.Webview;


	@Override
	public DisplayFormat parseJson(String format) throws JSONException
	{
		return readJson(format);
	}
	@Override
	public Object fromJSON(String format) throws JSONException
	{
		return readJson(format);
	}
	
	public LandingPageDisplayFormat readJson(String s) throws JSONException
	{
		JSONObject jsonObject = JSONObjectInstrumentation.init(s);
		
		// display arrives as a nested string, so it is read with getString and deserialized into a
		// fresh LandingPageDisplay.
		if(!jsonObject.isNull(displayKey)){ display = converter.deserialize(jsonObject.getString(displayKey), new LandingPageDisplay()); }
		// valueOf is case-sensitive and needs the exact constant name, so "Webview" or "System"
		// parse, while "webview" throws IllegalArgumentException.
		if(!jsonObject.isNull(openTypeKey)){ openType = OpenType.valueOf(jsonObject.getString(openTypeKey)); }
		
		return this;
	}

	@Override
	public JSONObject toJSON() throws JSONException
	{
		JSONObject jsonObject = super.toJSON();
		jsonObject.put("type",       classKeyName);
		// The enum has no toString override, so this writes the constant name, which valueOf in
		// readJson accepts.
		jsonObject.put(openTypeKey, openType.toString());
		// A null display leaves the key out, and a later readJson then keeps its default
		// LandingPageDisplay.
		if(display != null) { jsonObject.put(displayKey, converter.serialize(display)); }
		return jsonObject;
	}
	
	@Override
	public String getClassKey()
	{
		return classKeyName;
	}
}
