/*
 * Checks that each JSON serializer in this package round-trips its value: the serializer's output
 * is turned into a string with toString, handed to the matching deserializer, and the result is
 * compared with the original. The values cover plain collections, Bundle, Intent,
 * FrameLayout.LayoutParams and Location.
 */
package com.ad4screen.sdk.common.serialization.json;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Robolectric lets the Android classes used here, such as Bundle, Intent, Uri and Location, run in
 * a plain JVM test.
 */
@RunWith(RobolectricTestRunner.class)
public class JsonSerializersTest
{
    @Test
    public void collectionsRoundTrip() throws Exception
    {
        // The mixed element types check that each value keeps its Java type, since list equality
        // compares element by element and 2 must come back as an Integer.
        ArrayList<Object> list = new ArrayList<Object>(Arrays.<Object>asList("a", 2, true));
        assertEquals(list, new ArrayListDeserializer<Object>().deserialize(new ArrayListSerializer<Object>().serialize(list).toString()));

        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("city", "Paris");
        map.put("nights", 3);
        assertEquals(map, new HashMapDeserializer<String, Object>().deserialize(new HashMapSerializer<String, Object>().serialize(map).toString()));

        ConcurrentHashMap<String, Object> concurrentMap = new ConcurrentHashMap<String, Object>(map);
        Object parsed = new ConcurrentHashMapDeserializer<String, Object>().deserialize(new ConcurrentHashMapSerializer<String, Object>().serialize(concurrentMap).toString());
        // Map equality alone would pass for any Map with the same entries, so the class check is
        // what proves a ConcurrentHashMap is rebuilt.
        assertEquals(ConcurrentHashMap.class, parsed.getClass());
        assertEquals(concurrentMap, parsed);
    }

    @Test
    public void bundleAndIntentRoundTrip() throws Exception
    {
        Bundle nested = new Bundle();
        nested.putBoolean("flag", true);
        Bundle bundle = new Bundle();
        bundle.putString("name", "Lornenia");
        bundle.putInt("count", 4);
        bundle.putDouble("price", 99.5);
        bundle.putLong("nights", 2L);
        bundle.putFloat("rating", 8.5f);
        bundle.putBundle("nested", nested);

        // Every deserializer here returns Object, so each result is cast to the expected type.
        Bundle parsed = (Bundle) new BundleDeserializer().deserialize(new BundleSerializer().serialize(bundle).toString());
        assertEquals("Lornenia", parsed.getString("name"));
        assertEquals(4, parsed.getInt("count"));
        // A delta of 0 demands an exact match, which works because 99.5 and 8.5 are exactly
        // representable in binary floating point.
        assertEquals(99.5, parsed.getDouble("price"), 0);
        // JSON reads these back as an int and a double
        assertEquals(2L, parsed.getLong("nights"));
        assertEquals(8.5f, parsed.getFloat("rating"), 0);
        // The nested value must come back as a Bundle for getBundle to return it, so this checks
        // that nesting survives.
        assertEquals(true, parsed.getBundle("nested").getBoolean("flag"));

        // The action, the data Uri and an extra are each set so that all three parts of the Intent
        // are checked after the round trip.
        Intent intent = new Intent("com.lornenia.android.OPEN", Uri.parse("lornenia://hotel/42"));
        intent.putExtra("source", "push");
        Intent parsedIntent = (Intent) new IntentDeserializer().deserialize(new IntentSerializer().serialize(intent).toString());
        assertEquals("com.lornenia.android.OPEN", parsedIntent.getAction());
        assertEquals(Uri.parse("lornenia://hotel/42"), parsedIntent.getData());
        assertEquals("push", parsedIntent.getStringExtra("source"));
    }

    @Test
    public void layoutParamsAndLocationRoundTrip() throws Exception
    {
        // WRAP_CONTENT is a negative constant, so the height checks that sentinel values survive
        // as well as plain sizes.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(120, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        params.setMargins(1, 2, 3, 4);
        FrameLayout.LayoutParams parsedParams = (FrameLayout.LayoutParams) new LayoutParamsDeserializer().deserialize(new LayoutParamsSerializer().serialize(params).toString());
        // The seven fields are compared as one list in the order width, height, gravity, then
        // left, top, right and bottom margins, so one failure message shows them all.
        assertEquals(Arrays.asList(120, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM, 1, 2, 3, 4),
                Arrays.asList(parsedParams.width, parsedParams.height, parsedParams.gravity,
                        parsedParams.leftMargin, parsedParams.topMargin, parsedParams.rightMargin, parsedParams.bottomMargin));

        // Only the provider, latitude and longitude are set and asserted; other Location fields
        // are not checked.
        Location location = new Location("gps");
        location.setLatitude(48.8566);
        location.setLongitude(2.3522);
        Location parsedLocation = (Location) new LocationDeserializer().deserialize(new LocationSerializer().serialize(location).toString());
        assertEquals("gps", parsedLocation.getProvider());
        assertEquals(48.8566, parsedLocation.getLatitude(), 0);
        assertEquals(2.3522, parsedLocation.getLongitude(), 0);
    }
}
