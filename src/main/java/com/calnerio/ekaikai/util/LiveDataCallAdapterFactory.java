/*
 * Lets Retrofit service methods return LiveData<ApiResponse<T>> by handing them a
 * LiveDataCallAdapter built for the inner body type T.
 */
package com.calnerio.ekaikai.util;

import android.arch.lifecycle.LiveData;

import com.calnerio.ekaikai.data.ApiResponse;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import retrofit2.CallAdapter;
import retrofit2.Retrofit;

/**
 * A Retrofit adapter that converts the Call into a LiveData of ApiResponse.
 */

public class LiveDataCallAdapterFactory extends CallAdapter.Factory {

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        // Returning null tells Retrofit to try the next registered factory for any other return
        // type.
        if (getRawType(returnType) != LiveData.class) {
            return null;
        }

        // 得到类的实际类型
        Type modelType = getParameterUpperBound(0, (ParameterizedType) returnType);
        // 判断是否为ApiResponse类型
        if (getRawType(modelType) != ApiResponse.class) {
            throw new IllegalArgumentException("type must be a resource");
        }
        // 判断是否有泛型
        if (! (modelType instanceof ParameterizedType)) {
            throw new IllegalArgumentException("resource must be parameterized");
        }
        // For LiveData<ApiResponse<User>> this yields User, the type the response converter will
        // parse.
        Type bodyType = getParameterUpperBound(0, (ParameterizedType) modelType);
        return new LiveDataCallAdapter<>(bodyType);
    }
}
