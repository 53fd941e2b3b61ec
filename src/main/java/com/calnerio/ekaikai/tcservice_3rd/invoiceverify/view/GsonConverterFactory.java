/*
 * Plugs a Gson instance with a Date adapter into Retrofit, and builds reply and request converters
 * from that one instance. create() builds the Gson through buildeGson, while the public
 * constructor accepts any Gson.
 */
package com.calnerio.ekaikai.tcservice_3rd.invoiceverify.view;

import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.calnerio.ekaikai.data.serializer.DateDeserializer;
import com.calnerio.ekaikai.e.GsonRequestBodyConverter;
import com.calnerio.ekaikai.util.GsonResponseConverter;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Date;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class GsonConverterFactory extends Converter.Factory{

    public static GsonConverterFactory create() {
        Gson gson = buildeGson();
        return new GsonConverterFactory(gson);
    }

    private Gson gson;

    public GsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    /**
     * Only Date gets a custom adapter here; every other type, BigDecimal included, uses Gson's
     * built-in handling.
     */
    public static Gson buildeGson(){
        return new GsonBuilder()
                .registerTypeAdapter(Date.class ,new DateDeserializer())
                .create();
    }

    @Nullable
    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Never returns null, so this factory claims every type, and any converter factory added
        // to Retrofit after it is never consulted.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonResponseConverter<>(gson,adapter);
    }

    @Nullable
    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        // The request side uses the same Gson instance, so the reply and request sides share one
        // configuration.
        return new GsonRequestBodyConverter<>(gson,adapter);
    }
}
