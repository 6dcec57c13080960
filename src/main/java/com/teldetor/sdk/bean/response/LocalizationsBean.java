/*
 * Serializable language and name pair; only the name has a getter.
 */
package com.teldetor.sdk.bean.response;

import java.io.Serializable;

/**
 * A title's name in one language.
 */
public class LocalizationsBean implements Serializable {

    private String lang;
    private String name;

    public String getName() {
        return name;
    }
}
