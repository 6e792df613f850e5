package com.fenmero.android.utils;

import com.google.gson.Gson;

/**
 * Reads the anti-blocking config's JSON into {@link SpeedTestCore2.AntiConfig}. A missing field
 * gives an empty array; text that is no config throws, and the callers catch it.
 */
public final class SpeedTestCoreHelper {
    private static final String[] NONE = new String[0];

    private SpeedTestCoreHelper() {
    }

    private static SpeedTestCore2.AntiConfig parse(String json) {
        // Gson gives null for empty or null text, so the getter call then throws.
        return new Gson().fromJson(json, SpeedTestCore2.AntiConfig.class);
    }

    private static String[] orNone(String[] values) {
        return values == null ? NONE : values;
    }

    public static String[] getDirectHostsFromAntiConfigJson(String json) {
        return orNone(parse(json).getDirectHost());
    }

    public static String[] getDnsHostsFromAntiConfigJson(String json) {
        return orNone(parse(json).getDnsHost());
    }

    public static String[] getCfHostsFromAntiConfigJson(String json) {
        return orNone(parse(json).getCfHost());
    }

    public static String[] getCfIpsFromAntiConfigJson(String json) {
        return orNone(parse(json).getCfIps());
    }
}
