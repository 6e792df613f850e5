package com.fenmero.plugin.data.http;

/**
 * Holds no state; the private constructor leaves INSTANCE as the only instance.
 */
public final class LarkRequest {
    public static final int $stable = 0;
    public static final LarkRequest INSTANCE = new LarkRequest();

    private LarkRequest() {
    }
}
