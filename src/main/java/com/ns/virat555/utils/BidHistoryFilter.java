/*
 * Filters bid history entries by session and returns a new list, leaving the input list unchanged.
 */
package com.ns.virat555.utils;

import com.ns.virat555.models.BidHistoryItemEntry;

import java.util.ArrayList;
import java.util.List;

public class BidHistoryFilter {

    public static List<BidHistoryItemEntry> filterBySession(List<BidHistoryItemEntry> originalList, String sessionType) {
        List<BidHistoryItemEntry> filteredList = new ArrayList<>();

        for (BidHistoryItemEntry item : originalList) {
            // The "both" check ignores case and runs for each item. Any other value keeps only
            // entries whose session matches it ignoring case, so "open" keeps an entry with
            // "Open".
            if (sessionType.equalsIgnoreCase("both")) {
                filteredList.add(item); // If sessionType is "both", add all items
            } else if (item.getSession().equalsIgnoreCase(sessionType)) {
                filteredList.add(item); // If sessionType matches, add the item
            }
        }

        return filteredList;
    }
}
