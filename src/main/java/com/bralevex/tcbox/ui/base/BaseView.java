/*
 * A view receives its presenter and reports whether it is still active.
 */
package com.bralevex.tcbox.ui.base;

public interface BaseView<P> {

    void setPresenter(P presenter);

    boolean isActive();
}
