/*
 * Holds one country entry: a flag drawable resource id, a name, an area code and an ISO code. Only
 * the name can change after construction; the other three fields are final.
 */
package com.lornenia.android.data.model.pojos.users;

public class CountryCode {
    private final int mFlagResource;
    private String mName;
    private final String mAreaCode;
    private final String mIsoCode;

    public CountryCode(int flagResource, String name, String areaCode, String isoCode) {
        mFlagResource = flagResource;
        mName = name;
        mAreaCode = areaCode;
        mIsoCode = isoCode;
    }

    public int getFlagResource() {
        return mFlagResource;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getAreaCode() {
        return mAreaCode;
    }

    public String getIsoCode() {
        return mIsoCode;
    }
}
