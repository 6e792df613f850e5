package com.fenmero.plugin.data.http;

import com.fenmero.android.utils.SpeedTestCore2;

import kotlinx.serialization.json.Json;
import okhttp3.MediaType;
import retrofit2.Retrofit;
import retrofit2.converter.kotlinx.serialization.KotlinSerializationConverterFactory;

/**
 * Holds no state; the private constructor leaves INSTANCE as the only instance.
 */
public final class LarkRequest {
    public static final LarkRequest INSTANCE = new LarkRequest();

    private LarkRequest() {
    }

    /**
     * A service of one of the API interfaces for the host that SpeedTestCore2 found; getHost waits
     * for the probe while it runs.
     */
    public <T> T create(Class<T> service) {
        return new Retrofit.Builder()
                .baseUrl(SpeedTestCore2.get().getHost() + "/")
                .addConverterFactory(KotlinSerializationConverterFactory.create(Json.Default, MediaType.get("application/json")))
                .build()
                .create(service);
    }
}
