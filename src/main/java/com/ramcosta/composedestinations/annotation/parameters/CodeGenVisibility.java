package com.ramcosta.composedestinations.annotation.parameters;

import p3.c_2;

import u3.a_2;

public enum CodeGenVisibility {
	PUBLIC,
	INTERNAL;

	/**
	 * Computed once from values(); getEntries returns this same object every call.
	 */
	private static final a_2 $ENTRIES = c_2.c(values());

	public static a_2 getEntries() {
		return $ENTRIES;
	}
}
