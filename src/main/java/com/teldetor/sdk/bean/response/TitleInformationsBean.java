/*
 * Localized title details for one language: name, description, summary, series title, awards, cast
 * and directors. SeriesDetailResp gets an instance through MetadataBean.getTitleInformation(lang).
 * The class is a serializable holder, and its list fields can be null when the source leaves them
 * out.
 */
package com.teldetor.sdk.bean.response;

import java.io.Serializable;
import java.util.List;

public class TitleInformationsBean implements Serializable {
    /**
     * A fixed UID keeps Java serialization from computing a new one whenever the class changes.
     * Data saved earlier can then still be read after compatible field changes.
     */
    private static final long serialVersionUID = 545415145712L;

    private String _id;
    private List<String> awards;
    private List<CharacterCastsBean> characterCasts;
    private String description;
    private List<DirectorBean> directors;
    /**
     * The language this block belongs to. Lookups by language choose among such instances, and
     * nothing here checks the value.
     */
    private String lang;
    private String name;
    /**
     * Kept apart from name, so a caller can show the series title alongside an episode's own name.
     */
    private String seriesTitle;
    private String summary;

    public List<String> getAwards() {
        return awards;
    }

    public List<CharacterCastsBean> getCharacterCasts() {
        return characterCasts;
    }

    public String getDescription() {
        return description;
    }

    public List<DirectorBean> getDirectors() {
        return directors;
    }

    public String getLang() {
        return lang;
    }

    public String getName() {
        return name;
    }

    public String getSeriesTitle() {
        return seriesTitle;
    }

    public String getSummary() {
        return summary;
    }

    public String get_id() {
        return _id;
    }

    public void setAwards(List<String> awards) {
        this.awards = awards;
    }

    public void setCharacterCasts(List<CharacterCastsBean> characterCasts) {
        this.characterCasts = characterCasts;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDirectors(List<DirectorBean> directors) {
        this.directors = directors;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSeriesTitle(String seriesTitle) {
        this.seriesTitle = seriesTitle;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void set_id(String _id) {
        this._id = _id;
    }
}
