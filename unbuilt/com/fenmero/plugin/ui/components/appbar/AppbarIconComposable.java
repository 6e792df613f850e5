/*
 * Two-argument function object that stores an icon, a callback and two ints. When invoked with a
 * composer and a boxed change mask, it forwards all six values to one of two AppbarIconKt
 * functions, picked by variant.
 */
package com.fenmero.plugin.ui.components.appbar;

import C3.a_2;

import C3.n_2;

import a0.m_2;

import o0.r_2;

public final class AppbarIconComposable implements
	n_2
{
	// Selects which AppbarIcon composable is invoked
	public final int variant;
	public final r_2 icon;
	public final a_2 callback;
	public final int arg1;
	public final int arg2;

	public AppbarIconComposable(r_2 icon, a_2 callback, int arg1, int arg2, int variant) {
		this.variant = variant;
		this.icon = icon;
		this.callback = callback;
		this.arg1 = arg1;
		this.arg2 = arg2;
	}

	@Override
	public final Object invoke(Object composerObject, Object changedObject) {
		// Only variant 0 reaches AppbarIconKt.c. Every other value, negatives included, falls
		// through to AppbarIconKt.a.
		switch (this.variant) {
			case 0: {
				m_2 composer = (m_2)composerObject;
				// Unboxing needs a non-null Integer here. A null change mask would throw
				// NullPointerException before the call.
				int changed = (Integer)changedObject;
				return AppbarIconKt.c(this.icon, this.callback, this.arg1, this.arg2, composer, changed);
			}
			default: {
				m_2 composer = (m_2)composerObject;
				int changed = (Integer)changedObject;
				return AppbarIconKt.a(this.icon, this.callback, this.arg1, this.arg2, composer, changed);
			}
		}
	}
}
