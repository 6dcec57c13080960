/*
 * Checks that StringUtils.getCapsString joins the initials of at most the given number of
 * space-separated pieces, and that it returns an empty string for null.
 */
package com.obmemex.nowetv.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StringUtilsTest {

    @Test
    public void capsStringTakesInitialsOfTheFirstWordsOnly() {
        assertEquals("NE", StringUtils.getCapsString("Now E TV", 2));
        // an empty piece from a double space counts toward the limit but adds no letter
        assertEquals("N", StringUtils.getCapsString("Now  E TV", 2));
        assertEquals("", StringUtils.getCapsString(null, 2));
    }
}
