package com.calnerio.ekaikai.launcher.main.funcs;

import com.calnerio.ekaikai.app.baac.ViewPage;

/**
 * 全部功能内容.
 */

public class FullFuncPageContent extends ViewPage.ViewModelHub {
}
