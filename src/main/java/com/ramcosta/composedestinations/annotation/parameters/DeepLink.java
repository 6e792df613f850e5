/*
 * Source-only annotation with three optional string attributes (action, MIME type and URI
 * pattern), none of which must be set.
 */
package com.ramcosta.composedestinations.annotation.parameters;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(value=RetentionPolicy.SOURCE)
public @interface DeepLink {
	public String action() default "";

	public String mimeType() default "";

	public String uriPattern() default "";
}
