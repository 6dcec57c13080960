/*
 * Runtime-retained javax.inject qualifier distinguishing one binding from others of the same
 * injected type.
 */
package com.obmemex.nowetv.mvp.model.network.qualifier;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Qualifier
public @interface WebSideRequest {
}
