/*
 * Writes a Location as its latitude, longitude and provider under the Location class name, which
 * LocationDeserializer reads to build a new Location; other fields such as time, accuracy or
 * altitude are not written, so a round trip keeps only these three.
 */
package com.ad4screen.sdk.common.serialization.json;

import android.location.Location;

import org.json.JSONException;
import org.json.JSONObject;

import com.ad4screen.sdk.common.serialization.json.base.JsonSerializer;

/**
 * Implementation of a serializer for the {@link Location} class
 */

public class LocationSerializer extends JsonSerializer<Location>
{
    private final String typeName = Location.class.getName();
    private final String latitudeField = "latitude";
    private final String longitudeField = "longitude";
    private final String providerField = "provider";

    @Override
    public JSONObject serialize(final Location object) throws JSONException
    {
        JSONObject result = new JSONObject();

        JSONObject locationJson = new JSONObject();
        locationJson.put(latitudeField, object.getLatitude());
        locationJson.put(longitudeField, object.getLongitude());
        // A null provider leaves this key out, since put with a null value removes it.
        locationJson.put(providerField,object.getProvider());

        result.put("type",typeName);
        result.put(typeName,locationJson);

        return result;
    }
}
