/*
 * Marker annotation with no members, allowed only on parameters and kept in source only.
 */
package com.ramcosta.composedestinations.annotation.parameters;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(value=RetentionPolicy.SOURCE)
@Target(value={ElementType.PARAMETER})
public @interface NavHostParam {
}
