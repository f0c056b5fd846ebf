/*
 * Carries paging figures that Gson reads from or writes to JSON through the keys in the nested
 * JsonKey class. Each field is a nullable Integer, so a key missing from the JSON leaves its field
 * null rather than zero.
 */
package com.lornenia.android.data.model.pojos.search;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Pager {

    @SerializedName(JsonKey.TOTAL)
    @Expose
    private Integer mTotal;

    @SerializedName(JsonKey.TOTAL_AVAILABLE)
    @Expose
    private Integer mTotalAvailable;

    @SerializedName(JsonKey.TOTAL_PAGES)
    @Expose
    private Integer mTotalPages;

    /**
     * The page number is mapped to the JSON key current_page, not page.
     */
    @SerializedName(JsonKey.PAGE)
    @Expose
    private Integer mPage;

    public Pager() {
        // empty
    }

    public Integer getTotal() {
        return mTotal;
    }

    public void setTotal(Integer mTotal) {
        this.mTotal = mTotal;
    }

    public Integer getTotalAvailable() {
        return mTotalAvailable;
    }

    public void setTotalAvailable(Integer mTotalAvailable) {
        this.mTotalAvailable = mTotalAvailable;
    }

    public Integer getTotalPages() {
        return mTotalPages;
    }

    public void setTotalPages(Integer mTotalPages) {
        this.mTotalPages = mTotalPages;
    }

    public Integer getPage() {
        return mPage;
    }

    public void setPage(Integer mPage) {
        this.mPage = mPage;
    }

    /**
     * Holds the key names so that each annotation above refers to one shared constant.
     */
    private static final class JsonKey {

        static final String TOTAL = "total";
        static final String TOTAL_AVAILABLE = "total_available";
        static final String TOTAL_PAGES = "total_pages";
        static final String PAGE = "current_page";
    }
}
