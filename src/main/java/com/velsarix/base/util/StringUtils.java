/*
 * A single helper for joining strings for display.
 */
package com.velsarix.base.util;

import java.util.List;

public class StringUtils {
    /**
     * Joins the items with ", "; a null list gives "".
     */
    public static String join(List<String> items) {
        // ["a", "b"] gives "a, b"; an empty list gives "", and a null item prints as "null".
        return items == null ? "" : String.join(", ", items);
    }
}
