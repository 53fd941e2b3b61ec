/*
 * Holds the answer page's article data and dispatches page functions to its router. requestArticel
 * reads text from an asset path into articelList, and parseShowBar then parses that text's
 * "articles" array into Article objects for showBars. Both steps use postValue, so parseShowBar
 * reads whatever value articelList holds once earlier posts have run on the main thread.
 */
package com.calnerio.ekaikai.taxschool.answer;

import android.app.Activity;
import android.arch.lifecycle.MutableLiveData;

import com.calnerio.ekaikai.app.baac.PageViewModel;
import com.calnerio.ekaikai.launcher.FunctionHub;
import com.calnerio.ekaikai.taxschool.model.Article;
import com.calnerio.ekaikai.taxschool.util.AssetUtils;
import com.calnerio.ekaikai.e.JsonUtils;

import java.util.List;

public class AnswerViewModel extends PageViewModel implements FunctionHub {
    public MutableLiveData<String> articelList = new MutableLiveData<>();
    public MutableLiveData<List<Article>> showBars = new MutableLiveData<>();
    public String openWebUrl = "";

    public AnswerViewModel() {
        articelList.postValue("");
    }

    @Override
    public boolean openFunction(String type, Object data) {

        // The cast runs before the type switch, so a router that is not an AnswerPage throws
        // ClassCastException on any call.
        AnswerPage page = (AnswerPage)this.getPageRouter();
        switch (type){
            case "open_web_view":
                // Data that is not a String is ignored; a string URL is both kept in openWebUrl
                // and opened.
                if(data instanceof String) {
                    openWebUrl = (String) data;
                    page.openWebPage(openWebUrl);
                }
                break;
        }
        // Returns false in every case, including a handled open_web_view.
        return false;
    }

    public void requestArticel(Activity act, String path) {
        String ret = AssetUtils.getStringFromAssetPath(act, path);
        articelList.postValue(ret);
    }

    public void parseShowBar() {
        List<Article> mode = JsonUtils.parserJsonArrFromJsonJsonObj(this.articelList.getValue(),
                "articles", Article.class);
        this.showBars.postValue(mode);
    }
}
