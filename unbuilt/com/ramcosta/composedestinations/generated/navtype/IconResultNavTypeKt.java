/*
 * Creates one IconResultNavType at class load by wrapping IconResult's kotlinx serializer in a
 * DefaultKtxSerializableNavTypeSerializer.
 */
package com.ramcosta.composedestinations.generated.navtype;

import com.fenmero.plugin.screen.apps.web.IconResult;
import com.ramcosta.composedestinations.generated.navargs.ktxserializable.DefaultKtxSerializableNavTypeSerializer;

public final class IconResultNavTypeKt
{
    private static final IconResultNavType iconResultNavType;
    
    static {
        // Because this runs in the static initializer, the serializer wrapper exists once and is
        // shared by every caller.
        iconResultNavType = new IconResultNavType(new DefaultKtxSerializableNavTypeSerializer<>(IconResult.Companion.serializer()));
    }
    
    public static final IconResultNavType getIconResultNavType() {
        return IconResultNavTypeKt.iconResultNavType;
    }

    public static void getIconResultNavType$annotations() {
    }
}
