/*
 * Zero-argument function object that binds a SearchState and a callback. Each invoke passes both
 * to SearchBarKt.d when variant is 0, or to SearchBarKt.n otherwise.
 */
package com.fenmero.plugin.ui.components.appbar;

import C3.a_2;

public final class SearchBarAction implements
	a_2
{
	// Selects which SearchBar action is invoked
	public final int variant;
	public final SearchState state;
	public final a_2 callback;

	public SearchBarAction(SearchState searchState, a_2 callback, int variant) {
		this.variant = variant;
		this.state = searchState;
		this.callback = callback;
	}

	@Override
	public final Object invoke() {
		switch (this.variant) {
			case 0:
				return SearchBarKt.d(this.state, this.callback);
			// Any variant except 0 lands here, so 1, 2 or -1 all call n.
			default:
				return SearchBarKt.n(this.state, this.callback);
		}
	}
}
