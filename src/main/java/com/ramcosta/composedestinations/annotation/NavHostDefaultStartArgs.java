/*
 * Marker annotation with no members, allowed only on methods and kept in source only, so class
 * files drop it.
 */
package com.ramcosta.composedestinations.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(value=RetentionPolicy.SOURCE)
@Target(value={ElementType.METHOD})
public @interface NavHostDefaultStartArgs {
}
