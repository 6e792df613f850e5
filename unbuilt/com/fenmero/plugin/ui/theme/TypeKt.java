/*
 * Builds one g3_2 typography object at class load and returns that same instance on every
 * getTypography call.
 */
package com.fenmero.plugin.ui.theme;

import W.g3_2;

import Z0.X_2;

import a.a_2;

import d1.m_2;

public final class TypeKt {
	private static final g3_2 Typography;

	static {
		m_2 fontWeight = m_2.j;
		long fontSize = a_2.I(16);
		long lineHeight = a_2.I(24);
		long letterSpacing = a_2.H(0.5);
		// Font size 16 and line height 24 go through a_2.I, while letter spacing 0.5 goes through
		// a_2.H.
		X_2 textStyle = new X_2(0L, fontSize, fontWeight, letterSpacing, 0, 0, lineHeight, 16645977);
		Typography = new g3_2(textStyle, 32255);
	}

	public static final g3_2 getTypography() {
		return Typography;
	}
}
