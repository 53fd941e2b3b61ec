/*
 * Operations available after init: a credit query that checks its inputs, builds the page address
 * and opens WebActivity, plus setters that write title-bar styling into the shared
 * AppBusinessConfig. Every method except getVersion first checks AppBusinessConfig.authorized,
 * which DSGuaranteeInterface.init sets, and stops when it is false. Query results reach the caller
 * later through the listener saved in AppBusinessConfig, which WebActivity reads when the page
 * reports back.
 */
package com.seldetia.dsguaranteelibrary;

import android.content.Intent;
import android.text.TextUtils;

import com.seldetia.dsguaranteelibrary.appbussiness.config.AppBusinessConfig;
import com.seldetia.dsguaranteelibrary.config.UrlConfig;
import com.seldetia.dsguaranteelibrary.listeners.DSGInputForListener;
import com.seldetia.dsguaranteelibrary.utils.LogUtils;

import java.net.URLEncoder;

public class DsgOperationManager {


    /**
     * Instance fields rather than static constants, so callers read them through getInstance();
     * they run from 0 to 6 in this order.
     */
    public int DEV = 0;
    public int SIT1 = 1;
    public int SIT2 = 2;
    public int SIT3 = 3;
    public int UAT = 4;
    public int PRD2 = 5;
    public int PRD = 6;

    public int IDENTIFI_SIT = 1;
    public int IDENTIFI_UAT = 2;
    public int IDENTIFI_UAT2 = 3;
    public int IDENTIFI_PRD = 4;

    /**
     * 启动征信授权
     *
     * @param applyNo  申请单号
     * @param custName 客户姓名
     * @param certId   身份证号码
     * @param phoneNo  手机号
     * @param listener 结果回调
     */
    public void dsgCreditQuery(String applyNo, String custName, String certId, String phoneNo, DSGInputForListener listener) {
        // Saved before any check so even a rejected call reports through it; WebActivity reads
        // this same static field, and a second query replaces the first query's listener.
        AppBusinessConfig.listener = listener;
        // Checks stop at the first failure, so each call reports at most one error;
        // TextUtils.isEmpty treats null and "" alike.
        if (!AppBusinessConfig.authorized) {
            AppBusinessConfig.listener.onError("授权失败");
            return;
        }
        if (TextUtils.isEmpty(applyNo)) {
            AppBusinessConfig.listener.onError("编号不能为空");
            return;
        }
        if (TextUtils.isEmpty(custName)) {
            AppBusinessConfig.listener.onError("姓名不能为空");
            return;
        }
        if (TextUtils.isEmpty(certId)) {
            AppBusinessConfig.listener.onError("身份证号不能为空");
            return;
        }

        if (TextUtils.isEmpty(phoneNo)) {
            AppBusinessConfig.listener.onError("手机号不能为空");
            return;
        }
        // FLAG_ACTIVITY_NEW_TASK below is required because the stored context need not be an
        // Activity.
        Intent intent = new Intent(AppContextHolder.getContext(), WebActivity.class);
        String alipayUrl = "";
        try {
            // Only custName is URL-encoded, so a name "A B" is sent as A+B while the other values
            // are appended unchanged.
            alipayUrl = "creditAuthorization/accredit.html?certId=" + certId + "&custName=" + URLEncoder.encode(custName, "UTF-8") + "&phoneNo=" + phoneNo + "&channel=" + AppBusinessConfig.channel + "&applyNo=" + applyNo;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The fields are also passed as extras so WebActivity can hand them to the page through
        // its getUserinfo handler.
        intent.putExtra("webview_url", UrlConfig.getHostUrl() + alipayUrl);
        intent.putExtra("webview_name", "征信查询");
        intent.putExtra("customName", custName);
        intent.putExtra("certId", certId);
        intent.putExtra("userPhone", phoneNo);
        intent.putExtra("applyNo", applyNo);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppContextHolder.getContext().startActivity(intent);
    }


    public String getVersion() {
        return "v1.0.1";
    }


    /**
     * 设置后退按钮的小箭头
     *
     * @param backIcon
     */
    public void setBackIcon(int backIcon) {
        // Each setter only logs and returns when init did not authorize, so styling must be set
        // after the init listener reports success.
        if (!AppBusinessConfig.authorized) {
            LogUtils.e("init", "初始化失败");
            return;
        }
        AppBusinessConfig.backIconRes = backIcon;
    }

    /**
     * 设置后退按钮
     *
     * @param backTxt
     */
    public void setBackTxt(String backTxt) {
        if (!AppBusinessConfig.authorized) {
            LogUtils.e("init", "初始化失败");
            return;
        }
        AppBusinessConfig.backTxt = backTxt;
    }

    /**
     * 设置后退按钮文字颜色
     *
     * @param color
     */
    public void setBackTxtColor(int color) {
        if (!AppBusinessConfig.authorized) {
            LogUtils.e("init", "初始化失败");
            return;
        }
        AppBusinessConfig.backTxtColor = color;
    }


    /**
     * 设置导航栏的背景色
     *
     * @param barColor
     */
    public void setBarColor(int barColor) {
        if (!AppBusinessConfig.authorized) {
            LogUtils.e("init", "初始化失败");
            return;
        }
        AppBusinessConfig.titleBarColor = barColor;
    }

    /**
     * 设置导航栏的标题颜色
     *
     * @param barTitleColor
     */
    public void setBarTitleColor(int barTitleColor) {
        if (!AppBusinessConfig.authorized) {
            LogUtils.e("init", "初始化失败");
            return;
        }
        AppBusinessConfig.titleTextColor = barTitleColor;
    }

    /**
     * 设置导航栏标题字体大小
     *
     * @param barTitleFontSize
     */
    public void setBarTitleFontSize(int barTitleFontSize) {
        if (!AppBusinessConfig.authorized) {
            LogUtils.e("init", "初始化失败");
            return;
        }
        AppBusinessConfig.titleTextSize = barTitleFontSize;
    }

}
