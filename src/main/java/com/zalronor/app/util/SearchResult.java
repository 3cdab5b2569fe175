package com.zalronor.app.util;

import com.zalronor.app.model.ContactItem;

import java.util.ArrayList;

/**
 * The suggestions found for one typed number.
 */
public final class SearchResult {

    private final String query;
    private final ArrayList<ContactItem> items;

    public SearchResult(String query, ArrayList<ContactItem> items) {
        this.query = query;
        this.items = items;
    }

    public String getQuery() {
        return query;
    }

    public ArrayList<ContactItem> getItems() {
        return items;
    }
}
