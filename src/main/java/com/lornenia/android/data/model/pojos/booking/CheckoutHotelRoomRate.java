/*
 * Groups the chosen hotel, room and room rate into one parcelable value so the three can be passed
 * together. It has no JSON annotations and is only parcelled. The fields are final and set once by
 * either constructor. The writer and reader must both use the order hotel, room, rate.
 */
package com.lornenia.android.data.model.pojos.booking;

import android.os.Parcel;
import android.os.Parcelable;

import com.lornenia.android.data.model.pojos.hotels.HotelListItem;
import com.lornenia.android.data.model.pojos.hotels.rooms.Room;
import com.lornenia.android.data.model.pojos.hotels.rooms.RoomRate;

public class CheckoutHotelRoomRate implements Parcelable {

    private final HotelListItem mHotel;
    private final Room mRoom;
    private final RoomRate mRoomRate;

    public Room getRoom() {
        return mRoom;
    }

    public RoomRate getRoomRate() {
        return mRoomRate;
    }

    public HotelListItem getHotel() {
        return mHotel;
    }

    public CheckoutHotelRoomRate(HotelListItem hotel, Room room, RoomRate roomRate) {
        mHotel = hotel;
        mRoom = room;
        mRoomRate = roomRate;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each object is written with its class name, so a null for any of the three round-trips
        // as null.
        dest.writeParcelable(this.mHotel, 0);
        dest.writeParcelable(this.mRoom, 0);
        dest.writeParcelable(this.mRoomRate, 0);
    }

    protected CheckoutHotelRoomRate(Parcel in) {
        this.mHotel = in.readParcelable(HotelListItem.class.getClassLoader());
        this.mRoom = in.readParcelable(Room.class.getClassLoader());
        this.mRoomRate = in.readParcelable(Room.class.getClassLoader());
    }

    public static final Creator<CheckoutHotelRoomRate> CREATOR = new Creator<CheckoutHotelRoomRate>() {
        @Override
        public CheckoutHotelRoomRate createFromParcel(Parcel source) {
            return new CheckoutHotelRoomRate(source);
        }

        @Override
        public CheckoutHotelRoomRate[] newArray(int size) {
            return new CheckoutHotelRoomRate[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
