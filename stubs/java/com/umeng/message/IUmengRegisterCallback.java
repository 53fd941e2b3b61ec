/* Stand-in for Umeng push's IUmengRegisterCallback (SDK not usable here). */
package com.umeng.message;

public interface IUmengRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String code, String description);
}
