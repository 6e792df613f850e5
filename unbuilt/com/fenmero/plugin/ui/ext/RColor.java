/*
 * Singleton holding three colour longs fixed at class load. Two are read from q_2 fields, and the
 * border is built by x_2.d from a literal.
 */
package com.fenmero.plugin.ui.ext;

import v0.q_2;
import v0.x_2;

public final class RColor {
	public static final int $stable = 0;
	public static final RColor INSTANCE = new RColor();
	private static final long textColor = q_2.b;
	private static final long btnTextColor = q_2.d;
	private static final long border = x_2.d(4291942880L);

	private RColor() {
	}

	/**
	 * Returns the stored long unchanged, so every caller sees the same border value.
	 */
	public final long getBorder_0d7_KjU() {
		return border;
	}

	public final long getBtnTextColor_0d7_KjU() {
		return btnTextColor;
	}

	public final long getTextColor_0d7_KjU() {
		return textColor;
	}
}
