/*
 * Source-only annotation pairing a destination class with an ExternalDestination value. Neither
 * attribute has a default, so both must be given.
 */
package com.ramcosta.composedestinations.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(value=RetentionPolicy.SOURCE)
public @interface OverrideDestination {
	public Class destination();

	public ExternalDestination with();
}
