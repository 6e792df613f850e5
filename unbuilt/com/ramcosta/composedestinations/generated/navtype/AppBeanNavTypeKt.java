/*
 * Keeps a single AppBeanNavType, created when the class loads, that wraps AppBean's kotlinx
 * serializer in a DefaultKtxSerializableNavTypeSerializer.
 */
package com.ramcosta.composedestinations.generated.navtype;

import com.fenmero.plugin.data.entity.response.AppBean;
import com.ramcosta.composedestinations.generated.navargs.ktxserializable.DefaultKtxSerializableNavTypeSerializer;

public final class AppBeanNavTypeKt
{
    private static final AppBeanNavType appBeanNavType;
    
    static {
        // Static initialisation runs once per class loader, so every getter call returns this same
        // shared object.
        appBeanNavType = new AppBeanNavType(new DefaultKtxSerializableNavTypeSerializer<>(AppBean.Companion.serializer()));
    }
    
    public static final AppBeanNavType getAppBeanNavType() {
        return AppBeanNavTypeKt.appBeanNavType;
    }

    public static void getAppBeanNavType$annotations() {
    }
}
