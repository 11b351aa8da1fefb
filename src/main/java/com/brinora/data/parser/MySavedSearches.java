/*
 * Holds the id, name and status of one saved search as plain strings.
 */
package com.brinora.data.parser;

public class MySavedSearches {
    public String searchId;
    public String searchName;
    public String searchStatus;

    /**
     * Leaves all three fields null; callers fill them through the setters or the public fields.
     */
    public MySavedSearches() {
    }

    public String getSearchId() {
        return searchId;
    }

    public String getSearchName() {
        return searchName;
    }

    public String getSearchStatus() {
        return searchStatus;
    }

    public void setSearchId(String searchId) {
        this.searchId = searchId;
    }

    public void setSearchName(String searchName) {
        this.searchName = searchName;
    }

    public void setSearchStatus(String searchStatus) {
        this.searchStatus = searchStatus;
    }

    /**
     * Sets all three fields at once in the order id, name, status. All are Strings, so swapped
     * arguments still compile.
     */
    public MySavedSearches(String searchId, String searchName, String searchStatus) {


        this.searchId = searchId;
        this.searchName = searchName;
        this.searchStatus = searchStatus;
    }
}
