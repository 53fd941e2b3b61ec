/*
 * Callbacks for an input step: success with a remark, an error, or dismissal.
 */
package com.seldetia.dsguaranteelibrary.listeners;

public interface DSGInputForListener {

	void onSucceed(String remark);

	void onError(String err);

	void dismiss();
}
