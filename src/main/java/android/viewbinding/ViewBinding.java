package android.viewbinding;

import android.view.View;

/** ViewDataBinding of the data-binding library implements this; its own artifact is not served. */
public interface ViewBinding {
    View getRoot();
}
