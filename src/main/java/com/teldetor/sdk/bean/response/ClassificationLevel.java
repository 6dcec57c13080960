/*
 * Serializable, so it can be written by HboSpUtils.putObject as part of a larger object.
 */
package com.teldetor.sdk.bean.response;

import java.io.Serializable;

/**
 * One parental-control level of the classification list.
 */
public class ClassificationLevel implements Serializable {

    private String level;
    private String name;
}
