/*
 * An empty ViewModelHub subtype that FullFuncFragment returns as its page hub.
 */
package com.calnerio.ekaikai.launcher.main.funcs;

import com.calnerio.ekaikai.app.baac.BasePageFragment;

public class FullFuncModel extends BasePageFragment.ViewModelHub {

}
