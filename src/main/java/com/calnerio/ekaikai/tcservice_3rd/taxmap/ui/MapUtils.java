/*
 * Opens a tax unit's location in an installed map app, or sends the user to an app store page when
 * neither supported app is found, and formats numbers to one decimal place. openMap first calls
 * detectMapApps, which scans installed package names and writes the shared static selectedMapApp,
 * then switches on that value to build a URI intent and launch it. Every launch adds
 * FLAG_ACTIVITY_NEW_TASK, so a non-Activity context can be passed. Exceptions thrown while
 * launching are caught, printed, and for two types shown as a toast.
 */
package com.calnerio.ekaikai.tcservice_3rd.taxmap.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import com.calnerio.ekaikai.tcservice_3rd.taxmap.model.TaxUnit;

import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class MapUtils {
    //标识地图应用程序是否安装
    private static int selectedMapApp = -1;

    //格式化为一位小数
    public static String format(double d) {
        // The default locale sets the decimal separator and grouping, so in an English locale
        // 1234.56 gives "1,234.6".
        NumberFormat nf = NumberFormat.getNumberInstance();
        // Maximum and minimum are both 1, so 3 gives "3.0" and 2.25 rounds HALF_UP to "2.3".
        nf.setMaximumFractionDigits(1);
        nf.setMinimumFractionDigits(1);
        nf.setRoundingMode(RoundingMode.HALF_UP);
        return nf.format(d);
    }

    /**
     * Returns only package names. The caller compares them for exact equality.
     */
    private static List<String> listInstalledPackages(Context context) {
        PackageManager pManager = context.getApplicationContext().getPackageManager();
        List<PackageInfo> packageInfos = pManager.getInstalledPackages(0);
        List<String> mPName = new ArrayList<>();
        for (PackageInfo pInfo : packageInfos) {
            mPName.add(pInfo.packageName);
        }
        return mPName;
    }

    /**
     * Each matching package bumps count, so count reaches 2 only when both packages are present.
     * Only the second present gives 2, only the first gives 1, and neither leaves -1.
     */
    private static void detectMapApps(Context context) {
        List<String> packages = listInstalledPackages(context);
        int count = 0;
        // Reset on every call so a result from an earlier scan cannot survive an app being
        // uninstalled.
        selectedMapApp = -1;
        for (String pkg : packages) {
            if (pkg.equals("com.baidu.BaiduMap")) {
                count++;
                selectedMapApp = 1;
            }
            if (pkg.equals("com.autonavi.minimap")) {
                count++;
                selectedMapApp = 2;
            }
        }
        if (count == 2) {
            //百度地图和高德地图都已安装
            selectedMapApp = 3;
        }

    }

    //打开地图  高德地图 amapuri://route/plan/
    //百度地图 baidumap://map/marker
    public static void openMap(Context context, TaxUnit t) {

        //检测当前安装哪个地图程序
        detectMapApps(context);

        //然后开始跳转
        try {
            // Cases 1 and 3 share a branch, so when both apps are installed the marker-URI app is
            // the one opened.
            switch (selectedMapApp) {
                case 1:
                case 3:
                    openBaiduMap(context, t);
                    break;
                case 2:
                    openAmap(context, t);
                    break;
                default:
                    Toast.makeText(context, "您尚未安装地图应用,帮您前往下载", Toast.LENGTH_SHORT).show();
                    // If no app store handles the market URI, startActivity throws
                    // ActivityNotFoundException, which the catch below reports.
                    Uri uri = Uri.parse("market://details?id=" + "com.baidu.BaiduMap");
                    Intent it = new Intent(Intent.ACTION_VIEW, uri);
                    it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(it); // 打开应用商店
                    break;
            }
        }  catch (Exception e) {
            e.printStackTrace();

            // Exceptions of any other type are only printed.
            if (e instanceof ActivityNotFoundException) {
                Toast.makeText(context, "应用不存在", Toast.LENGTH_LONG).show();

            } else if (e instanceof PackageManager.NameNotFoundException) {
                Toast.makeText(context,
                        "请手动前往应用市场下载或选择其他应用市场"
                        , Toast.LENGTH_LONG).show();
            }

        }
    }

    /**
     * The location parameter is "y,x", so for y="30.5" and x="114.3" it becomes
     * location=30.5,114.3. The address is appended without URL encoding.
     */
    private static void openBaiduMap(Context context, TaxUnit t) {
        StringBuilder locationSB = new StringBuilder();
        locationSB.append("baidumap://map/marker?location=")
                .append(t.y)
                .append(',')
                .append(t.x)
                .append("&title=")
                .append(t.swjgdz).
                append("&traffic=on&src=andr.example.sampleapp");

        // No package is set, so the system picks the handler from the URI scheme alone.
        Intent intent = new Intent();
        intent.setData(Uri.parse(locationSB.toString()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Start coordinates and name are left empty, and dlat takes y while dlon takes x.
     */
    private static void openAmap(Context context, TaxUnit t) {
        StringBuilder locationSB = new StringBuilder();
        locationSB.append("amapuri://route/plan/?sourceApplication=sampleapp&slat=&slon=&sname=&dlat=")
                .append(t.y)
                .append("&dlon=")
                .append(t.x)
                .append("&dname=")
                .append(t.swjgdz)
                .append("&dev=1&t=0");

        Intent intent = new Intent("android.intent.action.VIEW",
                Uri.parse(locationSB.toString()));
        intent.addCategory("android.intent.category.DEFAULT");

        // Restricting the intent to this package makes resolution fail with
        // ActivityNotFoundException if that app is missing, and openMap catches it.
        intent.setPackage("com.autonavi.minimap");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
