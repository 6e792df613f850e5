/*
 * Two-constant enum, PUBLIC and INTERNAL, whose values feed the visibility attribute of
 * NavHostGraph.
 */
package com.ramcosta.composedestinations.annotation.parameters;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum CodeGenVisibility {
	PUBLIC,
	INTERNAL;

	/**
	 * Built once at class load from values(), so the entries list keeps declaration order: PUBLIC
	 * first, then INTERNAL.
	 */
	private static final EnumEntries<CodeGenVisibility> ENTRIES = EnumEntriesKt.enumEntries(values());

	public static EnumEntries<CodeGenVisibility> getEntries() {
		return ENTRIES;
	}
}
