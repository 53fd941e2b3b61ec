/*
 * Holds the policy list state. requestArticel reads JSON text from an asset file into articelList,
 * and parseShowBar turns that text's "articles" array into Article objects and posts them to
 * showBars. openFunction serves FunctionHub calls and hands web-view requests to the PolicyPage
 * router.
 */
package com.calnerio.ekaikai.taxschool.policy;

import android.app.Activity;
import android.arch.lifecycle.MutableLiveData;

import com.calnerio.ekaikai.app.baac.PageViewModel;
import com.calnerio.ekaikai.e.JsonUtils;
import com.calnerio.ekaikai.launcher.FunctionHub;
import com.calnerio.ekaikai.taxschool.model.Article;
import com.calnerio.ekaikai.taxschool.util.AssetUtils;

import java.util.List;

public class PolicyViewModel extends PageViewModel implements FunctionHub {
    public MutableLiveData<String> articelList = new MutableLiveData<>();
    public MutableLiveData<List<Article>> showBars = new MutableLiveData<>();
    public String openWebUrl = "";
    private int categoryId = 200000000;

    @Override
    public boolean openFunction(String type, Object params) {
        // The cast assumes this model is attached to a PolicyPage router.
        PolicyPage router = (PolicyPage) getPageRouter();
        switch (type) {
            case "open_web_view":
                if (params instanceof String) {
                    openWebUrl = (String) params;
                    router.openWebPage(openWebUrl);
                }
                break;

        }
        return false;
    }

    public void requestArticel(Activity activity, String fileName) {
        String json = AssetUtils.getStringFromAssetPath(activity, fileName);
        // postValue hands the value to the main thread later, so parseShowBar must run only after
        // this JSON has arrived. If it runs earlier, getValue still returns the previous value or
        // null.
        articelList.postValue(json);
    }

    public void parseShowBar() {
        List<Article> articles = JsonUtils.parserJsonArrFromJsonJsonObj(articelList.getValue(), "articles", Article.class);
        showBars.postValue(articles);
    }


}
