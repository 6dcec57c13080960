/*
 * Scope annotation: scoped bindings yield one shared instance inside each component marked with
 * it.
 */
package axis.androidtv.sdk.app.di;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface ActivityScope {
}
