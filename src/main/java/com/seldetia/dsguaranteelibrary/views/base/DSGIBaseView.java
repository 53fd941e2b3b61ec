package com.seldetia.dsguaranteelibrary.views.base;

/**
 * Base interface for viewing data
 */
public interface DSGIBaseView {

    /**
     * Implementations pair this with dismissProgressBar around each load.
     */
    void showProgressBar();

    void dismissProgressBar();

    void onError(String message);

}
