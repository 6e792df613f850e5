/*
 * Annotation with class-file retention: it is kept in bytecode but cannot be read through runtime
 * reflection.
 */
package com.ramcosta.composedestinations.annotation.internal;

import com.ramcosta.composedestinations.spec.TypedDestinationSpec;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(value=RetentionPolicy.CLASS)
public @interface GeneratedCodeExternalDestinations {
	/**
	 * Required array, and each element must be a TypedDestinationSpec subclass.
	 */
	public Class<? extends TypedDestinationSpec<?>>[] destinations();
}
