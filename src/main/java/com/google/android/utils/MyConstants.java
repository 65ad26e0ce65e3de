package com.google.android.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Values the base screens share.
 */
public class MyConstants {
    /**
     * One list shared by every caller; callers add to it directly.
     */
    private static final List<String> items = new ArrayList<>();

    /**
     * The search suggestions: every screen's search box offers the queries of the others.
     */
    public static List<String> getItems() {
        return items;
    }
}
