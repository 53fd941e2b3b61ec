/*
 * Lets the user pick an SDK, a UnionPay and a CALNERIO environment from three lists, and saves the
 * picks to CachePreferences. On create it may clear the cached SDK and UnionPay values, then
 * fetches an environment config over OkHttp. On the UI thread each list is filled from the
 * response, with the cached value checked, or from a built-in list. If the request fails, all
 * three built-in lists are used. Saving writes the three selected values in order, stopping at the
 * first list with no selection, then reruns the application's onCreate and closes the screen.
 */
package com.calnerio.ekaikai.account;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.calnerio.ekaikai.App;
import com.calnerio.ekaikai.account.adapter.ConfigAdapter;
import com.calnerio.ekaikai.account.model.CheckBoxModel;
import com.calnerio.ekaikai.account.model.EnvConfig;
import com.calnerio.ekaikai.util.CachePreferences;
import com.calnerio.ekaikai.util.JsonUtils;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 切换环境
 *
 */
public class ConfigActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private RecyclerView sdkConfigRv;
    private RecyclerView unionPayConfigRv;
    private RecyclerView calnerioConfigRv;
    /**
     * One adapter per list. The build methods and handleEnvResponse replace their data, and
     * saveSelection reads each adapter's selected item.
     */
    private ConfigAdapter sdkAdapter;
    private ConfigAdapter payAdapter;
    private ConfigAdapter calnerioAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_config);
        // A white status bar plus the light-status-bar flag makes the system draw dark icons, so
        // they stay visible on the white background.
        getWindow().setStatusBarColor(getResources().getColor(android.R.color.white));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Clears the title so the toolbar shows only the back arrow and its own content.
            setTitle(null);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            toolbar.setNavigationOnClickListener(this::onNavigationClick);
        }
        sdkConfigRv = (RecyclerView) findViewById(R.id.sdk_config);
        unionPayConfigRv = (RecyclerView) findViewById(R.id.union_pay_config);
        calnerioConfigRv = (RecyclerView) findViewById(R.id.calnerio_config);
        // Must run before requestEnvConfig: both request callbacks call setArrayList on the
        // adapters created here, and without them those calls would hit null fields.
        setupRecyclerViews();
        requestEnvConfig();
    }

    private void onNavigationClick(View view) {
        this.finish();
    }

    private void setupRecyclerViews() {
        sdkAdapter = new ConfigAdapter();
        payAdapter = new ConfigAdapter();
        calnerioAdapter = new ConfigAdapter();

        sdkConfigRv.setItemAnimator(new DefaultItemAnimator());
        unionPayConfigRv.setItemAnimator(new DefaultItemAnimator());
        calnerioConfigRv.setItemAnimator(new DefaultItemAnimator());

        sdkConfigRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        unionPayConfigRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        calnerioConfigRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        sdkConfigRv.setAdapter(sdkAdapter);
        unionPayConfigRv.setAdapter(payAdapter);
        calnerioConfigRv.setAdapter(calnerioAdapter);
    }

    /**
     * Fallback for a failed request. Each build method pushes its own list into its adapter, so
     * the three lists are independent.
     */
    private void initAllLists() {
        buildSdkList();
        buildPayList();
        buildCalnerioList();
    }

    /**
     * Before fetching, drops the cached SDK and UnionPay choices when getInt returns something
     * other than -1. Any exception there is only printed, so the request still goes out. The CALNERIO
     * choice is kept.
     */
    private void requestEnvConfig() {
        try {
            if (CachePreferences.getInstance(this).getInt("SPF_KEY_DS_SDK") != -1) {
                CachePreferences.getInstance(this).clear("SPF_KEY_DS_SDK");
            }
            if (CachePreferences.getInstance(this).getInt("SPF_KEY_UNION_PAY") != -1) {
                CachePreferences.getInstance(this).clear("SPF_KEY_UNION_PAY");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The host comes from the ekk.env.host system property, defaulting to the UAT host.
        // enqueue runs the call off the main thread, so both callbacks hand UI work to
        // runOnUiThread.
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(System.getProperty("ekk.env.host", "https://uat.service.example") + "/getAppEnv?tag=android")
                .get()
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, IOException e) {
                Log.d("ConfigActivity", "onFailure: ");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(ConfigActivity.this, "请求异常", Toast.LENGTH_SHORT).show();
                        // Even after a failure the user gets the built-in lists, so a selection
                        // can still be saved.
                        initAllLists();
                    }
                });

            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                ResponseBody body = response.body();
                // The body is read here on the OkHttp worker thread, because body.string() does
                // blocking I/O and must stay off the UI thread.
                handleEnvResponse(body);
            }
        });
    }

    /**
     * Turns the response into list contents. A null body, an unreadable body (read stays null) or
     * an empty one only shows a toast and leaves the lists unfilled; so does a JSON parse that
     * returns null. Otherwise each of the three sections uses the server list when it is
     * non-empty, else its built-in list.
     */
    private void handleEnvResponse(ResponseBody body) {
        String read = null;
        if (body != null) {
            try {
                read = body.string();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Copied into a final local so the anonymous Runnable can capture it.
        final String dataStr = read;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (body == null) {
                    Toast.makeText(ConfigActivity.this, "请求异常", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Covers both an IOException in body.string(), which leaves the value null, and an
                // empty body text.
                if (TextUtils.isEmpty(dataStr)) {
                    Toast.makeText(ConfigActivity.this, "请求异常", Toast.LENGTH_SHORT).show();
                    return;
                }
                Log.d("ConfigActivity", "onResponse: " + dataStr);
                EnvConfig model = JsonUtils.parseJsonToObj(dataStr, EnvConfig.class);
                if (model == null) {
                    Toast.makeText(ConfigActivity.this, "网络数据解析异常", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Each section is judged on its own. For example, an empty calnerio array with a
                // non-empty dashu array gives built-in CALNERIO entries and server SDK entries.
                if (model.getCalnerio() == null || model.getCalnerio().isEmpty()) {
                    buildCalnerioList();
                } else {
                    String val = CachePreferences.getInstance(ConfigActivity.this).getString("SPF_KEY_CALNERIO");
                    selectMatchingItem(model.getCalnerio(), val);
                    calnerioAdapter.setArrayList(model.getCalnerio());
                }

                if (model.getDashu() == null || model.getDashu().isEmpty()) {
                    buildSdkList();
                } else {
                    String val = CachePreferences.getInstance(ConfigActivity.this).getString("SPF_KEY_DS_SDK");
                    selectMatchingItem(model.getDashu(), val);
                    sdkAdapter.setArrayList(model.getDashu());
                }

                if (model.getUnionPay() == null || model.getUnionPay().isEmpty()) {
                    buildPayList();
                } else {
                    String val = CachePreferences.getInstance(ConfigActivity.this).getString("SPF_KEY_UNION_PAY");
                    selectMatchingItem(model.getUnionPay(), val);
                    payAdapter.setArrayList(model.getUnionPay());
                }
            }
        });
    }

    /**
     * Checks every item whose value equals currentVal, so duplicates all end up checked. If none
     * match, the first item is checked. For values ["1","3","4"], currentVal "3" checks the second
     * item and "9" checks the first. The list must be non-empty, which both callers ensure with
     * isEmpty. It only ever calls setCheck(true) and never unchecks an item.
     */
    private void selectMatchingItem(ArrayList<CheckBoxModel> list, String currentVal) {
        boolean isMatch = false;
        for (CheckBoxModel calnerioModel : list) {
            if (calnerioModel.getValue().equals(currentVal)) {
                isMatch = true;
                calnerioModel.setCheck(true);
            }
        }
        if (!isMatch) {
            list.get(0).setCheck(true);
        }
    }

    //获取Sdk环境
    private ArrayList<CheckBoxModel> buildSdkList() {
        ArrayList<CheckBoxModel> list = new ArrayList<>();

        // If the cached SDK value matches none of "1", "3" or "4", UAT ("4") is checked by
        // default. Otherwise each entry is checked only when it equals the cached value; for
        // example, a cached "3" checks SIT3 alone.
        if (!isSdkSelected("1") && !isSdkSelected("3") && !isSdkSelected("4")) {
            list.add(new CheckBoxModel("SIT1", "1", false));
            list.add(new CheckBoxModel("SIT3", "3", false));
            list.add(new CheckBoxModel("UAT", "4", true));
        } else {
            list.add(new CheckBoxModel("SIT1", "1", isSdkSelected("1")));
            list.add(new CheckBoxModel("SIT3", "3", isSdkSelected("3")));
            list.add(new CheckBoxModel("UAT", "4", isSdkSelected("4")));
        }
        sdkAdapter.setArrayList(list);
        return list;
    }

    //获取支付环境
    private ArrayList<CheckBoxModel> buildPayList() {
        ArrayList<CheckBoxModel> list = new ArrayList<>();
        // UnionPay has a single built-in entry, already checked.
        list.add(new CheckBoxModel("IDENTIFI_SIT", "1", true));
        payAdapter.setArrayList(list);
        return list;
    }

    //获取连云环境
    private ArrayList<CheckBoxModel> buildCalnerioList() {
        ArrayList<CheckBoxModel> list = new ArrayList<>();
        // Same scheme as the SDK list: with no cached match, UAT is the default; otherwise the
        // entry whose URL equals the cached value is checked.
        if (!isCalnerioSelected("https://uat.service.example") && !isCalnerioSelected("https://sit.service.example") && !isCalnerioSelected("https://sit2.service.example")) {
            list.add(new CheckBoxModel("UAT环境", "https://uat.service.example", true));
            list.add(new CheckBoxModel("SIT环境", "https://sit.service.example", false));
            list.add(new CheckBoxModel("SIT2环境", "https://sit2.service.example", false));
        } else {
            list.add(new CheckBoxModel("UAT环境", "https://uat.service.example", isCalnerioSelected("https://uat.service.example")));
            list.add(new CheckBoxModel("SIT环境", "https://sit.service.example", isCalnerioSelected("https://sit.service.example")));
            list.add(new CheckBoxModel("SIT2环境", "https://sit2.service.example", isCalnerioSelected("https://sit2.service.example")));
        }
        calnerioAdapter.setArrayList(list);
        return list;
    }

    private boolean isSdkSelected(String key) {
        // Exact, case-sensitive comparison of the cached string. The cache is read again on every
        // call, up to six times per buildSdkList.
        if (CachePreferences.getInstance(this).getString("SPF_KEY_DS_SDK").equals(key)) {
            return true;
        } else {
            return false;
        }
    }

    private boolean isCalnerioSelected(String key) {
        if (CachePreferences.getInstance(this).getString("SPF_KEY_CALNERIO").equals(key)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Falls through to super for every item, including save, so back and other items keep
        // their default handling.
        if (item.getItemId() == R.id.menu_save) {
            saveSelection();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Writes SDK, then UnionPay, then CALNERIO, and returns at the first null selection. Values
     * written before that point stay saved. For example, a chosen SDK with no UnionPay pick saves
     * the SDK value, shows a toast and writes nothing else. Only when all three are saved does it
     * continue past the last check.
     */
    private void saveSelection() {
        CheckBoxModel sdkModel = sdkAdapter.getSelectData();
        CheckBoxModel payModel = payAdapter.getSelectData();
        CheckBoxModel calnerioModel = calnerioAdapter.getSelectData();
        if (sdkModel == null) {
            Toast.makeText(this, "请配置大数环境", Toast.LENGTH_SHORT).show();
            return;
        }
        CachePreferences.getInstance(this).putString("SPF_KEY_DS_SDK", sdkModel.getValue());
        if (payModel == null) {
            Toast.makeText(this, "请配置银联环境", Toast.LENGTH_SHORT).show();
            return;
        }
        CachePreferences.getInstance(this).putString("SPF_KEY_UNION_PAY", payModel.getValue());
        if (calnerioModel == null) {
            Toast.makeText(this, "请联云大数环境", Toast.LENGTH_SHORT).show();
            return;
        }
        CachePreferences.getInstance(this).putString("SPF_KEY_CALNERIO", calnerioModel.getValue());
        // Calls onCreate on the object from App.getInstance().getApplication(), after every value
        // is stored, so that code runs again with the new values; then the screen closes.
        App.getInstance().getApplication().onCreate();
        finish();
    }
}
