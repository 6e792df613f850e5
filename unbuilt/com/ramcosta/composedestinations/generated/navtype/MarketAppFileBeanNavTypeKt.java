/*
 * Holds a single MarketAppFileBeanNavType, built at class load, that wraps MarketAppFileBean's
 * kotlinx serializer in a DefaultKtxSerializableNavTypeSerializer.
 */
package com.ramcosta.composedestinations.generated.navtype;

import com.fenmero.plugin.data.entity.MarketAppFileBean;
import com.ramcosta.composedestinations.generated.navargs.ktxserializable.DefaultKtxSerializableNavTypeSerializer;

public final class MarketAppFileBeanNavTypeKt
{
    private static final MarketAppFileBeanNavType marketAppFileBeanNavType;
    
    static {
        marketAppFileBeanNavType = new MarketAppFileBeanNavType(new DefaultKtxSerializableNavTypeSerializer<>(MarketAppFileBean.Companion.serializer()));
    }
    
    /**
     * Returns the same instance on every call, because the field is final and set only in the
     * static block.
     */
    public static final MarketAppFileBeanNavType getMarketAppFileBeanNavType() {
        return MarketAppFileBeanNavTypeKt.marketAppFileBeanNavType;
    }

    public static void getMarketAppFileBeanNavType$annotations() {
    }
}
