package com.seldetia.dsguaranteelibrary.views.base;

/**
 * Base Loading View, Loading View usually has succeed, error and
 * loading states.
 */
public interface DSGBaseLoadView extends DSGIBaseView {

    /**
     * Succeed
     */
    void onSucceed(String message);

    /**
     * Error Message
     */
    @Override
    void onError(String message);

}
