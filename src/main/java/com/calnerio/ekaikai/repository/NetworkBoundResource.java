/*
 * Merges a local data source and a network call into one LiveData of Resource states. asLiveData
 * runs fetch, which emits loading, reads loadFromDb once and asks shouldFetch. If no fetch is
 * needed, database values are emitted as success. Otherwise fetchFromNetwork emits database values
 * as loading until the createCall result arrives. On success it saves off the main thread, then
 * emits a fresh loadFromDb as success; on failure it calls onFetchFailed and emits an error with
 * the cached data.
 */
package com.calnerio.ekaikai.repository;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;

import com.calnerio.ekaikai.app.AppExecutors;
import com.calnerio.ekaikai.data.ApiResult;
import com.calnerio.ekaikai.e.ObjectUtils;
import com.calnerio.ekaikai.vo.Resource;

public abstract  class NetworkBoundResource <ResultType, RequestType> {

    private final AppExecutors appExecutors;

    @MainThread
    protected NetworkBoundResource(AppExecutors appExecutors) {
        this.appExecutors = appExecutors;
    }

    private final MediatorLiveData <Resource<ResultType>> result = new MediatorLiveData<>();


    @WorkerThread
    protected abstract void saveCallResult(@NonNull RequestType item);

    @MainThread
    protected abstract boolean shouldFetch(@Nullable ResultType data);

    @NonNull
    @MainThread
    protected abstract LiveData<ResultType> loadFromDb();

    @NonNull
    @MainThread
    protected abstract LiveData<ApiResult<RequestType>> createCall();

    protected void onFetchFailed() {
    }

    /**
     * Only calls loadFromDb and drops the returned LiveData; result is not touched and no fetch
     * starts.
     */
    public NetworkBoundResource loadData(){
        loadFromDb();
        return this;
    }

    @MainThread
    private void setResult(Resource<ResultType> newValue) {
        // Skips values equal to the current one, so repeated identical database emissions don't
        // notify observers again.
        if (!ObjectUtils.equals(result.getValue(), newValue)) {

            result.setValue(newValue);
        }

    }

    private void fetch() {
        result.setValue(Resource.loading(null));
        final LiveData < ResultType > dbSource = loadFromDb();
        result.addSource(dbSource, data -> {
            // Removing the source after its first value makes the fetch decision run once; the
            // branches below re-attach dbSource with new observers.
            result.removeSource(dbSource);
            if (shouldFetch(data)) {
                fetchFromNetwork(dbSource);
            } else {
                result.addSource(dbSource, value -> setResult(Resource.success(value)));
            }
        });

    }


    private void fetchFromNetwork(final LiveData < ResultType > dbSource) {
        final LiveData < ApiResult < RequestType > > apiResponse = createCall();
        result.addSource(dbSource, data ->
                setResult(Resource.loading(data)));
        result.addSource(apiResponse, response -> {
            result.removeSource(apiResponse);
            // Both sources must be removed here, because MediatorLiveData rejects adding a source
            // again with a different observer, as the error branch does with dbSource.
            result.removeSource(dbSource);
            if (response.isSuccess() ) {
                // saveCallResult is a worker-thread step, so it runs on diskIO; addSource needs
                // the main thread, hence the hop back through mainThread.
                appExecutors.diskIO().execute(() -> {
                    saveCallResult(response.data);
                    appExecutors.mainThread().execute(()
                            -> result.addSource(loadFromDb(),
                            newData -> setResult(Resource.success(newData))));});
            }
            else {
                onFetchFailed();
                result.addSource(dbSource,
                        newData -> setResult(Resource.error(""+response.error, newData)));
            }
        });
    }

    /**
     * Each call runs fetch again and adds new sources to the same result object.
     */
    public LiveData<Resource<ResultType >> asLiveData() {
        fetch();
        return result;
    }


}
