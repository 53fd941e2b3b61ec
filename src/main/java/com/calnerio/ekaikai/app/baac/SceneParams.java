/*
 * Options for starting another activity: extras, page arguments, shared elements, a page to show,
 * and fixed flags for finishing the caller and for starting a new task.
 */
package com.calnerio.ekaikai.app.baac;

import android.os.Bundle;
import android.support.v4.util.Pair;

import java.util.ArrayList;
import java.util.List;

public class SceneParams {
    public final Bundle sceneParams = new Bundle();
    public final Bundle pageParams = new Bundle();
    public final List<Pair> sharedElements = new ArrayList<>();

    public final boolean doFinish, isNewTask;
    public Class<? extends ViewPage> showPage;

    public SceneParams(boolean doFinish, boolean isNewTask) {
        this.doFinish = doFinish;
        this.isNewTask = isNewTask;
    }
}
