/*
 * The resume time arrives as a string and is turned into a number only when read.
 */
package com.teldetor.sdk.bean.response;

import java.io.Serializable;

/**
 * Where the user stopped watching a title; the resume time is in seconds.
 */
public class LastWatched implements Serializable {

    private String resumeTime;

    /**
     * A missing or non-numeric value, such as "12.5" or "", gives 0, the same as having no resume
     * point.
     */
    public long getResumeTimeLongSecond() {
        try {
            return resumeTime == null ? 0 : Long.parseLong(resumeTime);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
