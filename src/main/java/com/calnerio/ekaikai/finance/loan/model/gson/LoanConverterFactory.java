/*
 * Builds Retrofit converters that read and write request and response bodies with one shared Gson
 * instance. create supplies a Gson whose Date fields go through DateDeserializer. Both converter
 * methods fetch a Gson adapter for the requested type and wrap it in the project's Gson body
 * converters.
 */
package com.calnerio.ekaikai.finance.loan.model.gson;

import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.calnerio.ekaikai.e.GsonRequestBodyConverter;
import com.calnerio.ekaikai.e.GsonResponseBodyConverter;
import com.calnerio.ekaikai.data.serializer.DateDeserializer;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Date;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * A {@link Converter.Factory factory} that uses Gson for its serialization and deserialization.
 */
public class LoanConverterFactory extends Converter.Factory {

    /**
     * Convenience entry point that pairs the factory with the Date-aware Gson from buildeGson.
     */
    public static LoanConverterFactory create() {
        Gson gson = buildeGson();
        return new LoanConverterFactory(gson);
    }

    private Gson gson;

    public LoanConverterFactory(Gson gson) {
        this.gson = gson;
    }

    /**
     * Public, so callers can get the same Date-aware Gson outside this factory.
     */
    public static Gson buildeGson() {
        return new GsonBuilder().registerTypeAdapter(Date.class, new DateDeserializer()).create();
    }

    @Override
    @Nullable
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Never returns null and ignores annotations, so Retrofit uses this factory for every
        // response type and never consults factories added after it.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonResponseBodyConverter<>(gson, adapter);
    }

    @Override
    @Nullable
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        // Same as the response side: every request body type is handled here with the shared Gson.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonRequestBodyConverter<>(gson, adapter);
    }
}
