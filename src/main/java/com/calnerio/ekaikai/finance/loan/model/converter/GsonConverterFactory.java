/*
 * Supplies Retrofit with Gson-based converters for request and response bodies, sharing one Gson
 * instance built with a custom Date deserializer. Each converter lookup fetches Gson's TypeAdapter
 * for the declared type and wraps it together with that instance.
 */
package com.calnerio.ekaikai.finance.loan.model.converter;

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

public class GsonConverterFactory extends Converter.Factory {

	private Gson mGson;

	public static GsonConverterFactory create() {

		// create() is the usual entry point; the public constructor lets callers pass a
		// differently configured Gson.
		Gson gson = buildeGson();
		return new GsonConverterFactory(gson);
	}

	public GsonConverterFactory(Gson gson) {
		mGson = gson;
	}
	
	public static Gson buildeGson() {
		Gson gson = new GsonBuilder()
				.registerTypeAdapter(Date.class, new DateDeserializer())
				.create();
		return gson;
	}

	@Nullable
	@Override
	public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
		// A converter is returned for every type and the annotations are ignored, so Retrofit
		// never asks factories added after this one to convert bodies.
		TypeAdapter<?> adapter = mGson.getAdapter(TypeToken.get(type));

		return new GsonResponseConverter<>(mGson, adapter);
	}

	@Nullable
	@Override
	public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
		TypeAdapter<?> adapter = mGson.getAdapter(TypeToken.get(type));
		return new GsonRequestBodyConverter<>(mGson, adapter);
	}
}
