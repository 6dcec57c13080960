/*
 * Runtime-retained javax.inject qualifier, so an injector can tell apart two bindings of one type.
 */
package com.obmemex.nowetv.mvp.model.network.qualifier;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Qualifier
public @interface CommonRequest {
}
