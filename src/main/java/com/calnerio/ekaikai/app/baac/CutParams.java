/*
 * Options for PageDirector.cutTo: doFinish finishes the current activity after starting the
 * target, and isNewTask starts it with flags that clear the existing task.
 */
package com.calnerio.ekaikai.app.baac;

import android.os.Bundle;
import android.support.v4.util.Pair;

import java.util.ArrayList;
import java.util.List;

public class CutParams {
    public final boolean doFinish;
    public final boolean isNewTask;
    public final Bundle sceneParams = new Bundle();//启动的场景的参数
    public final Bundle pageParams = new Bundle();//启动的场景中的初始页面的参数
    public final List<Pair> sharedElements = new ArrayList<>();
    public Class<? extends BasePageFragment> showPage;//指定启动的场景中的初始页面

    public CutParams(boolean doFinish, boolean isNewTask) {
        this.doFinish = doFinish;
        this.isNewTask = isNewTask;
    }
}
