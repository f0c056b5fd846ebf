/*
 * Describes one domain profile read by Gson: its uri, name, default and active flags, country,
 * default locale and currency, a group string and a CasCompanies holder. Unlike the Country and
 * CasCompanies it contains, the class is not Parcelable. getSisterCompanies derives a list of
 * company keys from the Cas list inside mAigCompanies by matching each company's type against
 * Companies.SISTER. The nested classes hold string constants for the group, the company type and
 * the company keys.
 */
package com.lornenia.android.data.model.pojos.domains;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lornenia.android.data.model.pojos.currencies.Currency;
import com.lornenia.android.data.model.pojos.locales.Locale;

import java.util.ArrayList;
import java.util.List;

public class DomainProfile {
    @Expose @SerializedName(JsonKey.URI) String mUri;
    @Expose @SerializedName(JsonKey.NAME) String mName;
    /**
     * Primitive flags stay false when the JSON lacks their key, so a missing "default" or "active"
     * reads as false.
     */
    @Expose @SerializedName(JsonKey.DEFAULT) boolean mDefault;
    @Expose @SerializedName(JsonKey.ACTIVE) boolean mActive;
    @Expose @SerializedName(JsonKey.COUNTRY) Country mCountry;
    /**
     * This Locale is the app's locales.Locale type, not java.util.Locale, and it is filled from
     * the "default_locale" key.
     */
    @Expose @SerializedName(JsonKey.DEFAULT_LOCALE) Locale mLocale;
    @Expose @SerializedName(JsonKey.DEFAULT_CURRENCY) Currency mCurrency;
    @Expose @SerializedName(JsonKey.AIG_GROUP) String mAigGroup;
    /**
     * Has a getter but no setter, so it is set only through deserialization.
     */
    @Expose @SerializedName(JsonKey.AIG_COMPANIES) CasCompanies mAigCompanies;

    public String getUri() {
        return mUri;
    }

    public String getName() {
        return mName;
    }

    public boolean isDefault() {
        return mDefault;
    }

    public boolean isActive() {
        return mActive;
    }

    public Country getCountry() {
        return mCountry;
    }

    public Locale getLocale() {
        return mLocale;
    }

    public Currency getCurrency() {
        return mCurrency;
    }

    public void setUri(String uri) {
        mUri = uri;
    }

    public void setName(String name) {
        mName = name;
    }

    public void setDefault(boolean aDefault) {
        mDefault = aDefault;
    }

    public void setActive(boolean active) {
        mActive = active;
    }

    public void setCountry(Country country) {
        mCountry = country;
    }

    public void setLocale(Locale locale) {
        mLocale = locale;
    }

    public void setCurrency(Currency currency) {
        mCurrency = currency;
    }

    public String getAigGroup() {
        return mAigGroup;
    }

    public CasCompanies getAigCompanies() {
        return mAigCompanies;
    }

    /**
     * Always returns a new list, never null. The list is empty when mAigCompanies, its Cas list,
     * or that list's contents are missing. The header companies are never consulted. For example,
     * a Cas list with types "Sister" (key A), "partner" (key B) and "SISTER" (key C) gives [A, C],
     * and the keys keep their order and case.
     */
    public List<String> getSisterCompanies() {
        List<String> sisterCompaniesList = new ArrayList<>();
        if (getAigCompanies() != null && getAigCompanies().getCasCompanies() != null && !getAigCompanies().getCasCompanies().isEmpty()) {
            for (Company company : getAigCompanies().getCasCompanies()) {
                // The type comparison ignores case, so "Sister" and "SISTER" both match
                // Companies.SISTER.
                if (company.getType().toLowerCase().equalsIgnoreCase(Companies.SISTER)) {
                    sisterCompaniesList.add(company.getKey());
                }
            }
        }
        return sisterCompaniesList;
    }

    public static final class AigGroups {
        public static final String AFRICA = "africa";
    }

    /**
     * Holds the type value that getSisterCompanies compares against without regard to case.
     */
    public static final class Companies {
        public static final String SISTER = "sister";
    }

    /**
     * These keys are case-sensitive, so comparing them with the keys from getSisterCompanies,
     * which are returned unchanged, needs exact capitalization.
     */
    public static final class SisterCompanies {
        public static final String JUMIA = "Jumia";
        public static final String JUMIA_HOUSE = "JumiaHouse";
        public static final String JUMIA_CAR = "JumiaCar";
        public static final String JUMIA_TRAVEL = "JumiaTravel";
        public static final String JUMIA_DEALS = "JumiaDeals";
        public static final String JUMIA_MARKET = "JumiaMarket";
        public static final String JUMIA_FOOD = "JumiaFood";
        public static final String JUMIA_JOBS = "JumiaJobs";
    }

    /**
     * "default_locale" and "default_currency" map to mLocale and mCurrency; the field names drop
     * the "default" prefix.
     */
    private static final class JsonKey {
        static final String URI = "uri";
        static final String NAME = "name";
        static final String DEFAULT = "default";
        static final String ACTIVE = "active";
        static final String COUNTRY = "country";
        static final String DEFAULT_LOCALE = "default_locale";
        static final String DEFAULT_CURRENCY = "default_currency";
        static final String AIG_GROUP = "aig_group";
        static final String AIG_COMPANIES = "aig_companies";
    }
}
