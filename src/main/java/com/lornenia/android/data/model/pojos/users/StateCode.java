/*
 * Holds a name, a state code and a country code, all mutable through setters and not bound to JSON
 * or parcels.
 */
package com.lornenia.android.data.model.pojos.users;

public class StateCode {
    private String mName;
    private String mStateCode;
    private String mCountryCode;

    public StateCode(String name, String stateCode, String countryCode) {
        mName = name;
        mStateCode = stateCode;
        mCountryCode = countryCode;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getStateCode() {
        return mStateCode;
    }

    public void setStateCode(String mStateCode) {
        this.mStateCode = mStateCode;
    }

    public String getCountryCode() {
        return mCountryCode;
    }

    public void setCountryCode(String countryCode) {
        mCountryCode = countryCode;
    }
}
