/*
 * Holds one territory's classification record: an ordered list of classification levels plus a
 * creation time string, a territory and an ID. It is serializable, and a ClassificationResp
 * carries a list of these. Values are stored as given, and none are parsed or checked.
 */
package com.teldetor.sdk.bean.response;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of this bean also serializes its list and each element. Those must therefore
 * be serializable for writeObject to succeed.
 */
public class ClassificationBean implements Serializable {


    /**
     * classification : [{"code":"G","criteria":"ChldSel_G"},{"code":"PG","criteria":"ChldSel_PG"},{"code":"13","criteria":"ChldSel_PG13"},{"code":"16","criteria":"ChldSel_A"},{"code":"18","criteria":"ChldSel_AFam"},{"code":"M","criteria":"ChldSel_M"},{"code":"M18","criteria":"ChldSel_M18"},{"code":"Unrated","criteria":"ChldSel_Unrated"},{"code":"TVPG","criteria":"ChldSel_TVPG"},{"code":"TV-Y","criteria":"ChldSel_TVY"},{"code":"TV-Y7","criteria":"ChldSel_TVY7"},{"code":"TV-14","criteria":"ChldSel_TV14"},{"code":"All","criteria":"ChldSel_All"}]
     * createdAt : 2017-12-13T12:00:18.031Z
     * territory : SIN
     * _id : 5a324662590b5e2548cb8ff0
     * __v : 0
     */

    private List<ClassificationLevel> classification;
    /**
     * Kept as text. The timestamp is not parsed into a date here.
     */
    private String createdAt;
    private String territory;
    private String _id;

    /**
     * Returns the stored list reference itself. Changes the caller makes to it change this bean's
     * contents.
     */
    public List<ClassificationLevel> getClassification() {
        return classification;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getTerritory() {
        return territory;
    }

    public String get_id() {
        return _id;
    }

    /**
     * Stores the given list as it is, without copying. A later change to the caller's list shows
     * through here.
     */
    public void setClassification(List<ClassificationLevel> classification) {
        this.classification = classification;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setTerritory(String territory) {
        this.territory = territory;
    }

    public void set_id(String _id) {
        this._id = _id;
    }
}
