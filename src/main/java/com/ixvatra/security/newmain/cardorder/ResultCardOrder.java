package com.ixvatra.security.newmain.cardorder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The display priority of the main page's result cards.
 */
public class ResultCardOrder {

    /**
     * Photo, space, video, QQ; a new list each call, so the caller may remove from it.
     */
    public static List<Integer> getAllIds() {
        // Arrays.asList alone is fixed-size and would throw on remove, hence the copy.
        return new ArrayList<Integer>(Arrays.asList(101, 102, 103, 104));
    }
}
