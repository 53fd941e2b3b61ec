/*
 * Holds the fillout list's state: the raw JSON text of an asset and the articles parsed from it,
 * both published as LiveData for the page to observe. It also handles named functions sent from
 * row views, routing "open_web_view" with a String argument to FilloutPresenter.openWebPage.
 */
package com.calnerio.ekaikai.taxschool.fillout;

import android.app.Activity;
import android.arch.lifecycle.MutableLiveData;

import com.calnerio.ekaikai.app.baac.PageViewModel;
import com.calnerio.ekaikai.launcher.FunctionHandler;
import com.calnerio.ekaikai.taxschool.bean.Article;
import com.calnerio.ekaikai.taxschool.util.AssetUtils;
import com.calnerio.ekaikai.util.JsonUtils;

import java.util.List;

public class FilloutViewModel extends PageViewModel implements FunctionHandler{
    public MutableLiveData<String> articelList  = new MutableLiveData<>();
    public MutableLiveData<List<Article>> showBars  = new MutableLiveData<>();

    public String openWebUrl = "";
    @Override
    public boolean openFunction(String functionName, Object o) {
        // The cast relies on FilloutPage.createPageRouter supplying a FilloutPresenter.
        FilloutPresenter router = (FilloutPresenter) getPageRouter();
        // The name is first mapped to an index, with -1 for unknown names, and then dispatched.
        // Only a String argument is stored in openWebUrl and opened; other objects are ignored.
        // The method returns false in every case.
        int index = 0;
        switch (functionName)
        {
            case "open_web_view":
                index = 0;
                break;
            default:
                index = -1;

        }

        switch (index) {
            case 0:
                if (o instanceof String) {
                    openWebUrl = (String) o;
                    router.openWebPage(openWebUrl);
                }
                break;
            default:
        }
        return false;
    }





    public void requestArticel(Activity xc,String path){
        // Reads the whole asset as one string and posts it, so the value appears to observers
        // later, on the main thread.
        articelList.postValue(AssetUtils.getStringFromAssetPath(xc,path));
    }

    public void parseShowBar(){
       // Parses the "articles" array of the JSON object held in articelList, so it must run after
       // that value has arrived; FilloutPage calls it from its articelList observer.
       List<Article> result = JsonUtils.parserJsonArrFromJsonJsonObj(articelList.getValue(),"articles",Article.class);
       showBars.postValue(result);
    }


}
