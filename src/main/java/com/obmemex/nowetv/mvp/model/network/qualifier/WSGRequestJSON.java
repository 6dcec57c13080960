/*
 * Runtime-retained javax.inject qualifier, used to choose between injectable bindings of the same
 * type.
 */
package com.obmemex.nowetv.mvp.model.network.qualifier;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Qualifier
public @interface WSGRequestJSON {
}
