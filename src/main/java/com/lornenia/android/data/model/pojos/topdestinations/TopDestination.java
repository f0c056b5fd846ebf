/*
 * Gson model of a suggested destination with five strings: object id, URI, type, name and hotel
 * provider. The getters return these under search-model names. The static parse method turns a
 * list of these into Autocomplete entries by letting each new Autocomplete populate itself from
 * one TopDestination.
 */
package com.lornenia.android.data.model.pojos.topdestinations;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lornenia.android.data.model.pojos.search.Autocomplete;

import java.util.ArrayList;
import java.util.List;

public class TopDestination {

    private static final class JsonKey {
        static final String OBJECT_ID = "object_id";
        static final String URI = "uri";
        static final String TYPE = "type";
        static final String NAME = "name";
        static final String HOTEL_PROVIDER = "hotel_provider";
    }

    @Expose
    @SerializedName(JsonKey.OBJECT_ID)
    String mObjectId;
    @Expose
    @SerializedName(JsonKey.URI)
    String mUri;
    @Expose
    @SerializedName(JsonKey.TYPE)
    String mType;
    @Expose
    @SerializedName(JsonKey.NAME)
    String mName;
    @Expose
    @SerializedName(JsonKey.HOTEL_PROVIDER)
    String mHotelProvider;

    /**
     * The getter names differ from the field names; for example, object_id is returned as the
     * search model id.
     */
    public String getSearchModelId() {
        return mObjectId;
    }

    public String getSearchModelUri() {
        return mUri;
    }

    public String getSearchModelType() {
        return mType;
    }

    public String getSearchModelName() {
        return mName;
    }

    public String getSearchModelHotelProvider() {
        return mHotelProvider;
    }

    /**
     * Gives one Autocomplete per input in input order, so an empty list yields an empty list, and
     * a null list throws NullPointerException when the for-each loop starts.
     */
    public static List<Autocomplete> parse(List<TopDestination> topDestinations) {
        List<Autocomplete> autocompletes = new ArrayList<>();
        for (TopDestination topDestination : topDestinations) {
            Autocomplete autocomplete = new Autocomplete();
            // Any copying of fields happens inside Autocomplete.populate; this loop only creates,
            // fills and collects the entries.
            autocomplete.populate(topDestination);
            autocompletes.add(autocomplete);
        }
        return autocompletes;
    }
}
