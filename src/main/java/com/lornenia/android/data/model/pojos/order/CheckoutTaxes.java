/*
 * Parcelable holder of a list of price components and the hotel fees. Unlike the Gson models
 * nearby, it has no JSON annotations and is built through its public constructor. The list is
 * parceled as a typed list and the fees as a nested Parcelable, and the Parcel constructor reads
 * them back in that order using each type's CREATOR or class loader.
 */
package com.lornenia.android.data.model.pojos.order;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CheckoutTaxes implements Parcelable {

    List<PriceComponents> mPriceComponents;
    HotelFees mHotelFees;

    public CheckoutTaxes(List<PriceComponents> priceComponents, HotelFees hotelFees) {
        mPriceComponents = priceComponents;
        mHotelFees = hotelFees;
    }

    public List<PriceComponents> getPriceComponents() {
        return mPriceComponents;
    }

    public HotelFees getHotelFees() {
        return mHotelFees;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList stores each element through its own writeToParcel, so the matching read
        // has to use PriceComponents.CREATOR.
        dest.writeTypedList(mPriceComponents);
        dest.writeParcelable(mHotelFees, 0);
    }

    protected CheckoutTaxes(Parcel in) {
        // createTypedArrayList returns null if a null list was written, so the field can still be
        // null after restoring.
        mPriceComponents = in.createTypedArrayList(PriceComponents.CREATOR);
        mHotelFees = in.readParcelable(HotelFees.class.getClassLoader());
    }

    public static final Parcelable.Creator<CheckoutTaxes> CREATOR = new Parcelable.Creator<CheckoutTaxes>() {
        @Override
        public CheckoutTaxes createFromParcel(Parcel source) {
            return new CheckoutTaxes(source);
        }

        @Override
        public CheckoutTaxes[] newArray(int size) {
            return new CheckoutTaxes[size];
        }
    };
}
