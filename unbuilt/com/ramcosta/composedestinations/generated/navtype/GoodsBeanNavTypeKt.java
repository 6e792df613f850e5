/*
 * Holds one GoodsBeanNavType, created at class load from GoodsBean's kotlinx serializer wrapped in
 * a DefaultKtxSerializableNavTypeSerializer.
 */
package com.ramcosta.composedestinations.generated.navtype;

import com.fenmero.plugin.data.entity.response.GoodsBean;
import com.ramcosta.composedestinations.generated.navargs.ktxserializable.DefaultKtxSerializableNavTypeSerializer;

public final class GoodsBeanNavTypeKt
{
    private static final GoodsBeanNavType goodsBeanNavType;
    
    static {
        goodsBeanNavType = new GoodsBeanNavType(new DefaultKtxSerializableNavTypeSerializer<>(GoodsBean.Companion.serializer()));
    }
    
    /**
     * Never builds a new object; each call hands back the instance the static block made.
     */
    public static final GoodsBeanNavType getGoodsBeanNavType() {
        return GoodsBeanNavTypeKt.goodsBeanNavType;
    }

    public static void getGoodsBeanNavType$annotations() {
    }
}
