/*
 * Holds two lists of Company entries, a header list and a Cas list, which Gson fills from the
 * "header_companies" and "cas_companies" keys. The class is also a Parcelable, so it can be passed
 * between Android components. writeToParcel writes the header list and then the Cas list, and the
 * private Parcel constructor, reached through CREATOR, reads them back in that same order.
 */
package com.lornenia.android.data.model.pojos.domains;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CasCompanies implements Parcelable {
    @Expose @SerializedName(JsonKey.HEADER_COMPANIES) List<Company> mHeaderCompanies;
    @Expose @SerializedName(JsonKey.CAS_COMPANIES) List<Company> mCasCompanies;

    public CasCompanies() {
    }

    public CasCompanies(List<Company> headerCompanies, List<Company> casCompanies) {
        mHeaderCompanies = headerCompanies;
        mCasCompanies = casCompanies;
    }

    public List<Company> getCasCompanies() {
        return mCasCompanies;
    }

    public void setCasCompanies(List<Company> casCompanies) {
        mCasCompanies = casCompanies;
    }

    public List<Company> getHeaderCompanies() {
        return mHeaderCompanies;
    }

    public void setHeaderCompanies(List<Company> headerCompanies) {
        mHeaderCompanies = headerCompanies;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor: header list first, then the Cas list. If
        // the two orders differ, each list lands in the other's field.
        dest.writeList(this.mHeaderCompanies);
        dest.writeList(this.mCasCompanies);
    }

    private CasCompanies(Parcel in) {
        // readList fills a list that is passed in, so each field gets a new ArrayList first, and
        // both fields are non-null after unparcelling. The Company class loader lets the elements
        // be rebuilt as Company objects.
        this.mHeaderCompanies = new ArrayList<Company>();
        in.readList(this.mHeaderCompanies, Company.class.getClassLoader());
        this.mCasCompanies = new ArrayList<Company>();
        in.readList(this.mCasCompanies, Company.class.getClassLoader());
    }

    /**
     * The Parcelable framework uses CREATOR to rebuild instances, and newArray gives it typed
     * arrays of the requested size.
     */
    public static final Parcelable.Creator<CasCompanies> CREATOR = new Parcelable.Creator<CasCompanies>() {
        @Override
        public CasCompanies createFromParcel(Parcel source) {
            return new CasCompanies(source);
        }

        @Override
        public CasCompanies[] newArray(int size) {
            return new CasCompanies[size];
        }
    };

    private static final class JsonKey {
        static final String HEADER_COMPANIES = "header_companies";
        static final String CAS_COMPANIES = "cas_companies";
    }
}
