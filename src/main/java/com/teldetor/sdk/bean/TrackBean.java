/*
 * Describes one selectable track by a pair of integers, a language label, a code and a default
 * flag.
 */
package com.teldetor.sdk.bean;

import android.util.Pair;

public class TrackBean {

    private Pair<Integer, Integer> pair;

    private String language;

    private String code;

    private boolean isDefault;

    public TrackBean() {
    }

    /**
     * Leaves code null and isDefault false; those two change only through their setters.
     */
    public TrackBean(Pair<Integer, Integer> pair, String language) {
        this.pair = pair;
        this.language = language;
    }

    public String getCode() {
        return code;
    }

    public String getLanguage() {
        return language;
    }

    public Pair<Integer, Integer> getPair() {
        return pair;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDefault(boolean aDefault) {
        isDefault = aDefault;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setPair(Pair<Integer, Integer> pair) {
        this.pair = pair;
    }
}
