/*
 * Serializable holder of usage counters, timestamps and eleven string-keyed tally maps, exposed
 * through getters and setters. The static mostFrequentKey picks the top entry of any one of these
 * maps. The map getters hand out the stored maps themselves, so callers change counts in place,
 * and those changes are part of whatever is serialized next.
 */
package com.lornenia.android.tracking.events;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Counters kept for the marketing profile (Accengage), stored serialized by the UserModel.
 */
public class TrackingStats implements Serializable {

    /**
     * Java serialization rejects stored data whose id differs from this one, so keep it unchanged
     * while the field set stays compatible; renaming or retyping a field changes what is read
     * back.
     */
    private static final long serialVersionUID = 1L;

    private int sessionCount;
    private int pageCount;
    private long startTime;
    private long endTime;
    private long lastSeen;
    private long firstSeen;
    private double ratio;
    private double score;
    private int lastIndex;
    /**
     * Initializers run only for newly constructed objects: Java deserialization restores these
     * maps from the stream and leaves null any field the stream lacks. The declared HashMap type
     * is Serializable, which Map alone does not guarantee.
     */
    private HashMap<String, Integer> screenCounts = new HashMap<>();
    private HashMap<String, Integer> eventCounts = new HashMap<>();
    private HashMap<String, Integer> hotelCounts = new HashMap<>();
    private HashMap<String, Integer> searchCounts = new HashMap<>();
    private HashMap<String, Integer> filterCounts = new HashMap<>();
    private HashMap<String, Integer> roomCounts = new HashMap<>();
    private HashMap<String, Integer> sortCounts = new HashMap<>();
    private HashMap<String, Integer> categoryCounts = new HashMap<>();
    private HashMap<String, Integer> sourceCounts = new HashMap<>();
    private HashMap<String, Integer> mediumCounts = new HashMap<>();
    private HashMap<String, Integer> campaignCounts = new HashMap<>();

    /**
     * @param counts occurrences per key
     * @return the key counted most often, "" when there is none
     */
    public static String mostFrequentKey(HashMap<String, Integer> counts) {
        // Starting at the empty result and 0 means entries whose count is null, zero or negative
        // never win, and a map with no positive count yields the empty result.
        String mostFrequent = "";
        int max = 0;
        for (Map.Entry<String, Integer> entry : counts.entrySet()) {
            // Strict greater-than keeps the first maximum met. With {a=3, b=5, c=5} the winner is
            // b or c depending on HashMap iteration order, which is unspecified. A null map throws
            // NullPointerException at entrySet.
            if (entry.getValue() != null && entry.getValue() > max) {
                max = entry.getValue();
                mostFrequent = entry.getKey();
            }
        }
        return mostFrequent;
    }

    public int getSessionCount() {
        return sessionCount;
    }

    public void setSessionCount(int sessionCount) {
        this.sessionCount = sessionCount;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getLastSeen() {
        return lastSeen;
    }

    public void setLastSeen(long lastSeen) {
        this.lastSeen = lastSeen;
    }

    public long getFirstSeen() {
        return firstSeen;
    }

    public void setFirstSeen(long firstSeen) {
        this.firstSeen = firstSeen;
    }

    public double getRatio() {
        return ratio;
    }

    public void setRatio(double ratio) {
        this.ratio = ratio;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public void setLastIndex(int lastIndex) {
        this.lastIndex = lastIndex;
    }

    /**
     * Returns the stored map itself, not a copy, so incrementing counts through it updates this
     * object directly.
     */
    public HashMap<String, Integer> getScreenCounts() {
        return screenCounts;
    }

    /**
     * Stores the reference as given; after passing null this field is null, and mostFrequentKey
     * throws if handed it.
     */
    public void setScreenCounts(HashMap<String, Integer> screenCounts) {
        this.screenCounts = screenCounts;
    }

    public HashMap<String, Integer> getEventCounts() {
        return eventCounts;
    }

    public void setEventCounts(HashMap<String, Integer> eventCounts) {
        this.eventCounts = eventCounts;
    }

    public HashMap<String, Integer> getHotelCounts() {
        return hotelCounts;
    }

    public void setHotelCounts(HashMap<String, Integer> hotelCounts) {
        this.hotelCounts = hotelCounts;
    }

    public HashMap<String, Integer> getSearchCounts() {
        return searchCounts;
    }

    public void setSearchCounts(HashMap<String, Integer> searchCounts) {
        this.searchCounts = searchCounts;
    }

    public HashMap<String, Integer> getFilterCounts() {
        return filterCounts;
    }

    public void setFilterCounts(HashMap<String, Integer> filterCounts) {
        this.filterCounts = filterCounts;
    }

    public HashMap<String, Integer> getRoomCounts() {
        return roomCounts;
    }

    public void setRoomCounts(HashMap<String, Integer> roomCounts) {
        this.roomCounts = roomCounts;
    }

    public HashMap<String, Integer> getSortCounts() {
        return sortCounts;
    }

    public void setSortCounts(HashMap<String, Integer> sortCounts) {
        this.sortCounts = sortCounts;
    }

    public HashMap<String, Integer> getCategoryCounts() {
        return categoryCounts;
    }

    public void setCategoryCounts(HashMap<String, Integer> categoryCounts) {
        this.categoryCounts = categoryCounts;
    }

    public HashMap<String, Integer> getSourceCounts() {
        return sourceCounts;
    }

    public void setSourceCounts(HashMap<String, Integer> sourceCounts) {
        this.sourceCounts = sourceCounts;
    }

    public HashMap<String, Integer> getMediumCounts() {
        return mediumCounts;
    }

    public void setMediumCounts(HashMap<String, Integer> mediumCounts) {
        this.mediumCounts = mediumCounts;
    }

    public HashMap<String, Integer> getCampaignCounts() {
        return campaignCounts;
    }

    public void setCampaignCounts(HashMap<String, Integer> campaignCounts) {
        this.campaignCounts = campaignCounts;
    }
}
