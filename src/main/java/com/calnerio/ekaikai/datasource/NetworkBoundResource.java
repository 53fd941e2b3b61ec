package com.calnerio.ekaikai.datasource;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.Observer;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;

import com.calnerio.ekaikai.app.AppExecutors;
import com.calnerio.ekaikai.data.ApiResponse;
import com.calnerio.ekaikai.util.ObjectUtils;
import com.calnerio.ekaikai.vo.Resource;

import java.util.ArrayList;
import java.util.List;

// ResultType: Type for the Resource data
// RequestType: Type for the API response
public abstract class NetworkBoundResource<ResultType, RequestType> {

  private final AppExecutors appExecutors;

  private final MediatorLiveData<Resource<ResultType>> resultLiveData;

  @MainThread
  protected NetworkBoundResource(AppExecutors appExecutors) {
    this.appExecutors = appExecutors;
    resultLiveData = new MediatorLiveData<>();
  }

  /**
   * The result starts as loading. The first database value then decides between fetching from the
   * network and just following the database.
   */
  private void startObserving() {
    // A resource that loads again (asLiveData once more) drops the sources of its last load, so
    // they no longer send their results.
    for (LiveData<?> source : sources) {
      resultLiveData.removeSource(source);
    }
    sources.clear();
    resultLiveData.setValue(Resource.loading(null));
    LiveData<ResultType> dbSource = loadFromDb();
    addSource(dbSource, data -> {
      // The source is removed first so this observer acts on the first database value only. The
      // same source is then added back with a different observer.
      resultLiveData.removeSource(dbSource);
      if (shouldFetch(data)) {
        fetchFromApi(dbSource);
      } else {
        // With no fetch needed, every database value is sent as success.
        addSource(dbSource, (newData) -> dispatchSuccess(newData));
      }
    });
  }

  /** The sources of the current load. */
  private final List<LiveData<?>> sources = new ArrayList<>();

  private <S> void addSource(LiveData<S> source, Observer<S> onChanged) {
    sources.add(source);
    resultLiveData.addSource(source, onChanged);
  }

    private void dispatchSuccess(ResultType newData) {
        setValueIfChanged(Resource.success(newData));
    }
    /**
     * This only calls loadFromDb and ignores the result; observing starts only in asLiveData.
     */
    public NetworkBoundResource loadData() {
        loadFromDb();
        return this;
    }
    
    @MainThread
    private void setValueIfChanged(Resource<ResultType> newValue) {
        // An equal Resource is not sent again, so observers are not notified twice with the same
        // state.
        if(!ObjectUtils.equals(resultLiveData.getValue(),newValue)){
            resultLiveData.setValue(newValue);
        }
    }

    private void fetchFromApi(LiveData<ResultType> dbSource) {
    LiveData<ApiResponse<RequestType>> apiResponse = createCall();
    // we re-attach dbSource as a new source,
    // it will dispatch its latest value quickly
    addSource(dbSource, (newData) -> dispatchLoading(newData));
    addSource(apiResponse, response -> onFetchResult(apiResponse,dbSource,response));
  }

    private void dispatchLoading(ResultType newData) {
        setValueIfChanged(Resource.loading(newData));
    }
    
    private void onFetchResult(LiveData<ApiResponse<RequestType>> apiResponse,LiveData<ResultType> dbSource, ApiResponse<RequestType> response) {
        // Both sources are detached before anything else, so the response is handled once and
        // database updates stop showing as loading.
        resultLiveData.removeSource(dbSource);
        resultLiveData.removeSource(apiResponse);

        if (response.isSuccess()) {
            // Saving runs on the disk executor because saveCallResult is a worker-thread method.
            // The reload goes back to the main thread because addSource must run there.
            appExecutors.diskIO().execute(() -> saveResultAndFetch(response));
        } else {
            onFetchFailed();
            // On failure the cached data is still sent, marked as an error.
            addSource(dbSource, (newData) -> dispatchError(response,newData));
        }
    }

    private void saveResultAndFetch(ApiResponse<RequestType> apiResponse) {
        saveCallResult(apiResponse.data);
        appExecutors.mainThread().execute(()-> fetchDbAgain());
    }
    
  // 保存后重新从数据库加载数据
    private void fetchDbAgain() {
        // This uses a new LiveData from loadFromDb that is never removed, so later database
        // changes keep arriving as success.
        addSource(loadFromDb(), this::dispatchSuccessResult);
    }


  private void dispatchSuccessResult(ResultType newData) {
    setValueIfChanged(Resource.success(newData));
  }

  private void dispatchError(ApiResponse<RequestType> response, ResultType newData) {
    // Concatenating with an empty string turns a null error into the text "null".
    setValueIfChanged(Resource.error("" + response.error, newData));
  }

  // returns a LiveData that represents the resource, implemented
  // in the base class.
  public LiveData<Resource<ResultType>> asLiveData() {
    // Each call starts again from loading and reads the database again.
    startObserving();
    return resultLiveData;
  }

  // Called to save the result of the API response into the database

  @WorkerThread
  protected abstract void saveCallResult(@NonNull RequestType item);

  // Called with the data in the database to decide whether it should be
  // fetched from the network.

  @MainThread
  protected abstract boolean shouldFetch(@Nullable ResultType data);

  // Called to get the cached data from the database

  @NonNull
  @MainThread
  protected abstract LiveData<ResultType> loadFromDb();

  // Called to create the API call.

  @NonNull
  @MainThread
  protected abstract LiveData<ApiResponse<RequestType>> createCall();

  // Called when the fetch fails.

  protected void onFetchFailed() {
  }
}
