/*
 * Separates where use case work runs from where results arrive: execute schedules a task, and the
 * other four methods pass a response, error, progress value or cancellation to a callback.
 */
package com.calnerio.ekaikai.app.usecase;

import com.calnerio.ekaikai.data.ReturnError;

public interface TaskDispatcher
{

    void execute(Runnable task);

    <V extends UseCase.ResponseValues> void notifyResponse(V response, UseCase.UseCaseCallback<V> callback);

    <V extends UseCase.ResponseValues> void onError(ReturnError error, UseCase.UseCaseCallback<V> callback);

    <V extends UseCase.ResponseValues> void notifyProgress(V progress, ProgressUseCase.ProgressCallback<V> callback);

    <V extends UseCase.ResponseValues> void onCanceled(ReturnError error, ProgressUseCase.ProgressCallback<V> callback);

}
