package com.ad4screen.sdk.common.serialization.json;

import android.location.Location;

import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

import com.ad4screen.sdk.common.serialization.json.base.JsonDeserializer;

/**
 * Implementation of a deserializer for the Location class
 */

public class LocationDeserializer extends JsonDeserializer
{
    private final String typeName = Location.class.getName();
    private final String latitudeField = "latitude";
    private final String longitudeField = "longitude";
    private final String providerField = "provider";

    @Override
    public Object deserialize(String object) throws JSONException {
        return parseLocation(object);
    }

    /**
     * Parse an serialized Location object and build a new object
     * @param object the serialized Location object
     * @return The Location object encoded in the parameter
     * @throws JSONException if there is a problem with the parsing
     */
    public Location parseLocation(final String object) throws JSONException
    {
        // The fields sit under the class name, as LocationSerializer writes them.
        JSONObject locationJson = JSONObjectInstrumentation.init(object).getJSONObject(typeName);
        String provider = locationJson.getString(providerField);
        // A missing provider key makes getString throw JSONException. Only the provider, latitude
        // and longitude are restored, and every other Location field keeps its default.
        Location location = new Location(provider);
        location.setLatitude(locationJson.getDouble(latitudeField));
        location.setLongitude(locationJson.getDouble(longitudeField));

        return location;
    }

    public String getTypeName() {
        return typeName;
    }
}
