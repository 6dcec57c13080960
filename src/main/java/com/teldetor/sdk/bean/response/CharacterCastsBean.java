/*
 * Pairs a performer's name with a character name for cast listings. It implements Serializable and
 * has a fixed serial version.
 */
package com.teldetor.sdk.bean.response;

import java.io.Serializable;

public class CharacterCastsBean implements Serializable{

    /**
     * A fixed UID keeps earlier serialized instances readable. Changing it makes those instances
     * fail to deserialize.
     */
    private static final long serialVersionUID = 51341231245712L;
    /**
     * cast : Valerie Bertinelli
     * character : Wendy Cooper
     */

    private String cast;
    private String character;

    public String getCast() {
        return cast;
    }

    public String getCharacter() {
        return character;
    }

    public void setCast(String cast) {
        this.cast = cast;
    }

    public void setCharacter(String character) {
        this.character = character;
    }
}
