/*
 * Lets Retrofit serve interface methods declared to return LiveData<ApiResult<X>>. It pulls X out
 * of the nested generics and hands it to LiveDataCallAdapter, which both decodes the body as X and
 * wraps the call.
 */
package com.calnerio.ekaikai.e;

import android.arch.lifecycle.LiveData;

import com.calnerio.ekaikai.data.ApiResult;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import retrofit2.CallAdapter;
import retrofit2.Retrofit;

public class CallAdapterFactory extends CallAdapter.Factory {

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations,
                               Retrofit retrofit) {
        // Returning null declines the method, so Retrofit moves on to its other call adapter
        // factories.
        if(getRawType(returnType) != LiveData.class){
            return null;
        }
        Type observableType = getParameterUpperBound(0, (ParameterizedType) returnType);
        Class<?> rawObservableType = getRawType(observableType);

        // A method returning LiveData<String> or a raw ApiResult fails here, when Retrofit first
        // builds the call for it.
        if (rawObservableType != ApiResult.class) {
            throw new IllegalArgumentException("type must be a resource");
        }
        if (!(observableType instanceof ParameterizedType)) {
            throw new IllegalArgumentException("resource must be parameterized");
        }

        Type bodyType = getParameterUpperBound(0, (ParameterizedType) observableType);
        return new LiveDataCallAdapter<>(bodyType);

    }
}
