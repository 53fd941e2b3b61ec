/*
 * Callback pair reporting whether initialization succeeded, or failed with an error message.
 */
package com.seldetia.dsguaranteelibrary.listeners;

public interface DSGInitializeListener {

	void onInitSucceed();

	void onInitError(String errStr);
}
