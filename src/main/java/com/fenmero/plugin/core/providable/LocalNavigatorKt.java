/*
 * Keeps a Compose composition local that carries a DestinationsNavigator. Its default is the empty
 * navigator, so a read with no provider above it gets that instance.
 */
package com.fenmero.plugin.core.providable;

import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;

import com.ramcosta.composedestinations.navigation.DestinationsNavigator;
import com.ramcosta.composedestinations.navigation.EmptyDestinationsNavigator;

public final class LocalNavigatorKt {

    /**
     * staticCompositionLocalOf does not track reads, so providing a different navigator recomposes
     * the whole subtree under the provider.
     */
    private static final ProvidableCompositionLocal<DestinationsNavigator> LocalNavigator =
            CompositionLocalKt.staticCompositionLocalOf(() -> EmptyDestinationsNavigator.INSTANCE);

    public static final ProvidableCompositionLocal<DestinationsNavigator> getLocalNavigator() {
        return LocalNavigator;
    }

    /**
     * Returns the empty navigator directly, whatever value has been provided through
     * LocalNavigator.
     */
    public static DestinationsNavigator navigator() {
        return EmptyDestinationsNavigator.INSTANCE;
    }
}
