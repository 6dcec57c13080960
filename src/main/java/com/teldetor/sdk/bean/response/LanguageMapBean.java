/*
 * A mutable Serializable pair, so lists or maps of these entries can be stored whole with
 * HboSpUtils.putObject.
 */
package com.teldetor.sdk.bean.response;

import java.io.Serializable;

/**
 * One entry of the audio or subtitle language map: a track's language code and its display name.
 */
public class LanguageMapBean implements Serializable {

    private String code;
    private String lang;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }
}
