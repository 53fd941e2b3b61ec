/*
 * Holds the report page's state: the raw articles JSON, the parsed article list and the last URL
 * asked to open. It also handles named function calls by routing web links through the page's
 * handler.
 */
package com.calnerio.ekaikai.taxschool.report;

import android.app.Activity;
import android.arch.lifecycle.MutableLiveData;

import com.calnerio.ekaikai.app.baac.PageViewModel;
import com.calnerio.ekaikai.launcher.FunctionHandler;
import com.calnerio.ekaikai.taxschool.bean.Article;
import com.calnerio.ekaikai.taxschool.util.AssetUtils;
import com.calnerio.ekaikai.util.JsonUtils;

import java.util.List;

public class ReportViewModel extends PageViewModel implements FunctionHandler {
    public MutableLiveData<String> articelList = new MutableLiveData<String>();
    public MutableLiveData<List<Article>> showBars = new MutableLiveData<>();
    public String openWebUrl = "";

    @Override
    public boolean openFunction(String method, Object param) {
        // The cast relies on ReportPage supplying a ReportPageHandler as its router.
        ReportPageHandler handler = (ReportPageHandler) getPageRouter();
        switch (method){
            case "open_web_view":
                // A non-String parameter or any other method name opens nothing, and the method
                // returns false in every case.
                if(param instanceof String){
                    openWebUrl = (String) param;
                    handler.openWebPage(openWebUrl);
                }
                break;
        }
        return false;
    }

    public void requestArticel(Activity activity, String path){
        String articelJson = AssetUtils.getStringFromAssetPath(activity, path);
        articelList.postValue(articelJson);
    }

    public void parseShowBar(){
        // Parses the articles array from the JSON last set on articelList, so the value from
        // requestArticel must already have arrived.
        List<Article> items = JsonUtils.<Article>parserJsonArrFromJsonJsonObj(articelList.getValue(), "articles", Article.class);
        showBars.postValue(items);
    }

}
