/*
 * Describes one room booking line: the hotel, room and rate identifiers, guest counts, children's
 * ages and guest details per key, mapped to JSON by Gson and carried as a Parcelable. Each field
 * has a setter, so callers can change any value after construction. writeToParcel and the private
 * Parcel constructor go through the fields in one shared order. Nulls in the Integer counts and
 * the ages array are replaced on the way out, so an unparcelled copy can differ from the original.
 */
package com.lornenia.android.data.model.pojos.booking;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lornenia.android.data.model.pojos.hotels.Hotel;
import com.lornenia.android.data.model.pojos.hotels.HotelListItem;

import java.util.LinkedHashMap;
import java.util.Map;

public class BookingItem implements Parcelable {


    @Expose
    @SerializedName(JsonKey.HOTEL)
    HotelListItem hotel;
    @Expose
    @SerializedName(JsonKey.ROOM)
    String room;
    @Expose
    @SerializedName(JsonKey.ROOM_ID)
    String roomId;
    @Expose
    @SerializedName(JsonKey.CHILDREN_COUNT)
    Integer childrenCount;
    @Expose
    @SerializedName(JsonKey.RATE)
    String rate;
    @Expose
    @SerializedName(JsonKey.RATE_REF)
    String rateReference;
    @Expose
    @SerializedName(JsonKey.ADULTS)
    Integer adults;
    @Expose
    @SerializedName(JsonKey.ROOM_COUNT)
    Integer roomCount;
    @Expose
    @SerializedName(JsonKey.CHILDREN_AGE)
    int[] childrenAge;
    /**
     * Keys and values come from the JSON object under guest_info; when parcelled, each GuestInfo
     * value goes through Parcel.writeMap, so it must be a type Parcel can write.
     */
    @Expose
    @SerializedName(JsonKey.GUEST_INFO)
    Map<String, GuestInfo> guestInfo;

    public BookingItem(HotelListItem hotel, String room, String roomRef, String roomId, Integer childrenCount, String rate, String rateReference, Integer adults, Integer roomCount, int[] childrenAge, Map<String, GuestInfo> guestInfo) {
        this.hotel = hotel;
        this.room = room;
        this.roomId = roomId;
        this.childrenCount = childrenCount;
        this.roomCount = roomCount;
        this.rate = rate;
        this.rateReference = rateReference;
        this.adults = adults;
        this.childrenAge = childrenAge;
        this.guestInfo = guestInfo;
    }

    public HotelListItem getHotel() {
        return hotel;
    }

    public String getRoom() {
        return room;
    }

    public String getRoomId() {
        return roomId;
    }

    public Integer getChildrenCount() {
        return childrenCount;
    }

    public String getRate() {
        return rate;
    }

    public String getRateReference() {
        return rateReference;
    }

    public Integer getAdults() {
        return adults;
    }

    public Integer getRoomCount() {
        return roomCount;
    }

    /**
     * Returns the stored array itself, so changes a caller makes to its elements show in this
     * item; getGuestInfo does the same with the map.
     */
    public int[] getChildrenAge() {
        return childrenAge;
    }

    public Map<String, GuestInfo> getGuestInfo() {
        return guestInfo;
    }

    public void setHotel(HotelListItem hotel) {
        this.hotel = hotel;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setChildrenCount(Integer childrenCount) {
        this.childrenCount = childrenCount;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public void setRateReference(String rateReference) {
        this.rateReference = rateReference;
    }

    public void setAdults(Integer adults) {
        this.adults = adults;
    }

    public void setRoomCount(Integer roomCount) {
        this.roomCount = roomCount;
    }

    public void setChildrenAge(int[] childrenAge) {
        this.childrenAge = childrenAge;
    }

    public void setGuestInfo(Map<String, GuestInfo> guestInfo) {
        this.guestInfo = guestInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.hotel, 0);
        dest.writeString(this.room);
        dest.writeString(this.roomId);
        // A null count is written as 0 and read back as Integer 0, so null does not survive the
        // round trip; the same holds for adults and roomCount below.
        dest.writeInt(this.childrenCount!=null?this.childrenCount:0);
        dest.writeString(this.rate);
        dest.writeString(this.rateReference);
        dest.writeInt(this.adults!=null?this.adults:0);
        dest.writeInt(this.roomCount!=null?this.roomCount:0);
        // With no ages set, a zero-filled array sized by childrenCount is written instead:
        // childrenCount 2 gives [0, 0], and a null childrenCount gives an empty array, so the
        // reader never gets a null ages array.
        dest.writeIntArray(this.childrenAge!=null?this.childrenAge:new int[childrenCount!=null?childrenCount:0]);
        dest.writeMap(this.guestInfo);
    }

    private BookingItem(Parcel in) {
        this.hotel = in.readParcelable(Hotel.class.getClassLoader());
        this.room = in.readString();
        this.roomId = in.readString();
        this.childrenCount = in.readInt();
        this.rate = in.readString();
        this.rateReference = in.readString();
        this.adults = in.readInt();
        this.roomCount = in.readInt();
        this.childrenAge = in.createIntArray();
        // readMap fills an existing map, so a fresh LinkedHashMap is made first; it keeps entries
        // in the order they were written.
        this.guestInfo = new LinkedHashMap<String, GuestInfo>();
        in.readMap(this.guestInfo, getClass().getClassLoader());
    }

    public static final Parcelable.Creator<BookingItem> CREATOR = new Parcelable.Creator<BookingItem>() {
        @Override
        public BookingItem createFromParcel(Parcel source) {
            return new BookingItem(source);
        }

        @Override
        public BookingItem[] newArray(int size) {
            return new BookingItem[size];
        }
    };

    /**
     * These are compile-time constants, as annotation values require. Several JSON names differ
     * from the field names, such as nr_children for childrenCount.
     */
    private static final class JsonKey {
        static final String HOTEL = "hotel";
        static final String ROOM = "room";
        static final String ROOM_ID = "room_id";
        static final String CHILDREN_COUNT = "nr_children";
        static final String RATE = "rate";
        static final String RATE_REF = "rate_reference";
        static final String ADULTS = "nr_adults";
        static final String ROOM_COUNT = "nr_rooms";
        static final String CHILDREN_AGE = "children_ages";
        static final String GUEST_INFO = "guest_info";
    }
}
