/*
 * Serializable holder of one name, with no accessors of its own.
 */
package com.teldetor.sdk.bean.response;

import java.io.Serializable;

/**
 * A director named in a title's information.
 */
public class DirectorBean implements Serializable {

    private String name;
}
