/*
 * Marker annotation with no members, kept in source only.
 */
package com.ramcosta.composedestinations.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(value=RetentionPolicy.SOURCE)
public @interface ExternalModuleGraph {
}
