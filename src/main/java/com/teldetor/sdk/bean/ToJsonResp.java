/*
 * Base for responses that keep their own raw JSON text. JsonResponseBodyConverter fills it, and
 * toJson returns null until then.
 */
package com.teldetor.sdk.bean;

public class ToJsonResp {

    private String json;

    public void setJson(String json) {
        this.json = json;
    }

    public String toJson() {
        return json;
    }
}
