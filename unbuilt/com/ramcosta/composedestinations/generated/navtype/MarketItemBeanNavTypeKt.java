/*
 * Keeps one MarketItemBeanNavType, created at class load from MarketItemBean's kotlinx serializer
 * inside a DefaultKtxSerializableNavTypeSerializer.
 */
package com.ramcosta.composedestinations.generated.navtype;

import com.fenmero.plugin.data.entity.response.MarketItemBean;
import com.ramcosta.composedestinations.generated.navargs.ktxserializable.DefaultKtxSerializableNavTypeSerializer;

public final class MarketItemBeanNavTypeKt
{
    private static final MarketItemBeanNavType marketItemBeanNavType;
    
    static {
        // Runs on first use of this class, so the serializer is fetched once and the result is
        // shared by all callers.
        marketItemBeanNavType = new MarketItemBeanNavType(new DefaultKtxSerializableNavTypeSerializer<>(MarketItemBean.Companion.serializer()));
    }
    
    public static final MarketItemBeanNavType getMarketItemBeanNavType() {
        return MarketItemBeanNavTypeKt.marketItemBeanNavType;
    }

    public static void getMarketItemBeanNavType$annotations() {
    }
}
