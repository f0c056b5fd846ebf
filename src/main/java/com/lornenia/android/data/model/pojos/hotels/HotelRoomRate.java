/*
 * Bundles a hotel, one of its rooms and that room's rates into a single value that can be passed
 * through a Parcel. The constructor stores the three references as given, and the getters return
 * those same references, so the rate list is shared with whoever supplied it.
 */
package com.lornenia.android.data.model.pojos.hotels;

import android.os.Parcel;
import android.os.Parcelable;

import com.lornenia.android.data.model.pojos.hotels.rooms.Room;
import com.lornenia.android.data.model.pojos.hotels.rooms.RoomRate;

import java.util.List;

public class HotelRoomRate implements Parcelable {



    public Room getRoom() {
        return mRoom;
    }

    public List<RoomRate> getRoomRate() {
        return mRoomRates;
    }

    public HotelListItem getHotel() {
        return mHotel;
    }

    private final Room mRoom;
    private final List<RoomRate> mRoomRates;
    private final HotelListItem mHotel;

    public HotelRoomRate(HotelListItem hotel, Room room, List<RoomRate> roomRates) {
        mHotel = hotel;
        mRoom = room;
        mRoomRates = roomRates;
    }

    public static final Creator<HotelRoomRate> CREATOR = new Creator<HotelRoomRate>() {
        @Override
        public HotelRoomRate createFromParcel(Parcel in) {
            return new HotelRoomRate(in);
        }

        @Override
        public HotelRoomRate[] newArray(int size) {
            return new HotelRoomRate[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The order is hotel, room, then rates, and the Parcel constructor reads them back in that
        // order.
        parcel.writeParcelable(mHotel, 0);
        parcel.writeParcelable(mRoom, 0);
        parcel.writeTypedList(mRoomRates);
    }

    protected HotelRoomRate(Parcel in) {
        this.mHotel = in.readParcelable(HotelListItem.class.getClassLoader());
        this.mRoom = in.readParcelable(Room.class.getClassLoader());
        // The rates were written as a typed list, so they are rebuilt through RoomRate.CREATOR
        // rather than through a class loader.
        this.mRoomRates = in.createTypedArrayList(RoomRate.CREATOR);
    }

}
