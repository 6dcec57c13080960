/*
 * Carries descriptive metadata for one title: name, duration, summary, rating, genres, dates,
 * categories, an advisory theme number, the audio tracks on offer and per-language title
 * information. Two lookups pick one TitleInformationsBean from that list. getDefaultTitleInfo
 * looks only for "ENG" and returns null when it is absent, while getTitleInformation(lang) falls
 * back to the first entry. Explicit serialVersionUIDs fix the serialized identity of both this
 * class and AudioAvailBean.
 */
package com.teldetor.sdk.bean.response;

import java.io.Serializable;
import java.util.List;

public class MetadataBean implements Serializable {

    /**
     * Changing this value makes instances serialized under the old value fail to read back, with
     * InvalidClassException; keeping it fixed lets compatible field changes still read old data.
     */
    private static final long serialVersionUID = 726352454242L;

    private String name;
    private String duration;
    private String summary;
    private String description;
    private String rating;
    private String genre;
    private String genreSecondary;
    private String _id;
    private List<AudioAvailBean> audioAvail;
    private String lang;
    private int advisoryTheme;

    private List<String> categories;

    private String productionDate;
    private String releaseDate;
    private String jpgName;
    private List<TitleInformationsBean> titleInformations;

    public int getAdvisoryTheme() {
        return advisoryTheme;
    }

    public List<AudioAvailBean> getAudioAvail() {
        return audioAvail;
    }

    public List<String> getCategories() {
        return categories;
    }

    /**
     * Scans titleInformations in order and returns the first entry whose lang equals "ENG"
     * exactly, which is case-sensitive, so "eng" does not match; returns null when no entry
     * matches. The list must be set, and every lang read before a match must be non-null, since
     * getLang() is dereferenced directly.
     */
    public TitleInformationsBean getDefaultTitleInfo() {
        final List<TitleInformationsBean> titleInformations = getTitleInformations();
        for (TitleInformationsBean bean : titleInformations) {
            if (bean.getLang().equals("ENG")) {
                return bean;
            }
        }
        return null;
    }

    public String getDescription() {
        return description;
    }

    public String getDuration() {
        return duration;
    }

    public String getGenre() {
        return genre;
    }

    public String getGenreSecondary() {
        return genreSecondary;
    }

    public String getJpgName() {
        return jpgName;
    }

    public String getLang() {
        return lang;
    }

    public String getName() {
        return name;
    }

    public String getProductionDate() {
        return productionDate;
    }

    public String getRating() {
        return rating;
    }

    public String getSummary() {
        return summary;
    }

    /**
     * Returns the first entry whose lang equals the argument, or else the list's first entry. For
     * entries [FRA, ENG], "ENG" gives the second and "DEU" gives the FRA one, and a null lang
     * never matches, so it also gives the first. The list must be set and non-empty, because
     * list.get(0) on an empty list throws IndexOutOfBoundsException.
     */
    public TitleInformationsBean getTitleInformation(String lang) {
        List<TitleInformationsBean> list = getTitleInformations();
        for (TitleInformationsBean bean : list) {
            if (bean.getLang().equals(lang)) {
                return bean;
            }
        }
        return list.get(0);
    }

    public List<TitleInformationsBean> getTitleInformations() {
        return titleInformations;
    }

    public String get_id() {
        return _id;
    }

    public void setAdvisoryTheme(int advisoryTheme) {
        this.advisoryTheme = advisoryTheme;
    }

    public void setAudioAvail(List<AudioAvailBean> audioAvail) {
        this.audioAvail = audioAvail;
    }

    public void setCategories(List<String> categories) {
        this.categories = categories;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public void setGenreSecondary(String genreSecondary) {
        this.genreSecondary = genreSecondary;
    }

    public void setJpgName(String jpgName) {
        this.jpgName = jpgName;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProductionDate(String productionDate) {
        this.productionDate = productionDate;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTitleInformations(List<TitleInformationsBean> titleInformations) {
        this.titleInformations = titleInformations;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    /**
     * Static nested and Serializable with its own fixed serialVersionUID, so it can sit inside the
     * audioAvail list when a MetadataBean is serialized.
     */
    public static class AudioAvailBean implements Serializable{

        private static final long serialVersionUID = 54712380571245712L;

        private String _id;
        private String stream;
        /**
         * A primitive boolean, so it is false unless set; nothing here ensures that exactly one
         * track in audioAvail is marked as default.
         */
        private boolean defaultAudio;
        private String lang;

        public String getLang() {
            return lang;
        }

        public String getStream() {
            return stream;
        }

        public String get_id() {
            return _id;
        }

        public boolean isDefaultAudio() {
            return defaultAudio;
        }

        public void setDefaultAudio(boolean defaultAudio) {
            this.defaultAudio = defaultAudio;
        }

        public void setLang(String lang) {
            this.lang = lang;
        }

        public void setStream(String stream) {
            this.stream = stream;
        }

        public void set_id(String _id) {
            this._id = _id;
        }
    }

}
