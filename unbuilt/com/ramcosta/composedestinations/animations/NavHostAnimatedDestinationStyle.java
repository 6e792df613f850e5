/*
 * Abstract animated destination style. Subclasses must supply the enter and exit transitions.
 */
package com.ramcosta.composedestinations.animations;

import C3.k_2;

import com.ramcosta.composedestinations.spec.DestinationStyle;

public abstract class NavHostAnimatedDestinationStyle extends DestinationStyle.Animated {
	public static final int $stable = 0;

	@Override
	public abstract k_2 getEnterTransition();

	@Override
	public abstract k_2 getExitTransition();

	@Override
	public k_2 getPopEnterTransition() {
		// The pop-enter transition reuses the enter transition, so overriding getEnterTransition
		// changes both unless this method is also overridden.
		return this.getEnterTransition();
	}

	@Override
	public k_2 getPopExitTransition() {
		// Pop exit mirrors getExitTransition in the same way.
		return this.getExitTransition();
	}
}
