/*
 * Lets the user pick a Wi-Fi access point from a scan list shown in a dialog, enter its password
 * and optionally a static IP setup, then passes the choice to a WifiApListContract presenter. The
 * presenter must be set before onResume, because start() restores any saved selection through
 * showSelectedAp. Scanning runs as a loop. The presenter reports showScanAp, showApList and
 * hideScanAp, and hideScanAp schedules the next refreshApList 7 seconds later. The loop stops only
 * when onDestroyView removes that callback. The list dialog, its adapter, the AP list and the
 * progress bar are built once per view and reused.
 */
package com.bralevex.tcbox.flashdrawer.device.printer.ui;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bralevex.tcbox.discovery.model.IpConfig;
import com.calnerio.ekaikai.app.ui.widget.SimpleDialog;
import com.bralevex.tcbox.flashdrawer.common.DisplayUtils;
import com.bralevex.tcbox.flashdrawer.core.FlashConfig;
import com.bralevex.tcbox.flashdrawer.device.printer.adapter.WifiAdapter;
import com.bralevex.tcbox.flashdrawer.device.printer.wifi.ApInfo;
import com.bralevex.tcbox.flashdrawer.res.R;
import com.bralevex.tcbox.ui.base.ViewFragment;

import java.util.ArrayList;
import java.util.List;

public class WifiConfigFragment extends ViewFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, TextView.OnEditorActionListener,
        WifiAdapter.OnWifiClickListener, WifiApListContract.View2 {

    private String tag = WifiConfigFragment.class.getSimpleName();
    private TextView wifiNameView;
    private WifiAdapter apListAdapter;
    private MaterialDialog wifiListDialog;
    /**
     * Set by showSelectedAp or by a list tap. submitSelectedAp writes the typed password into this
     * same ApInfo object before passing it on.
     */
    private ApInfo selectedAp;

    private EditText pwdEdit;
    private CheckBox showPwdCheckBox;
    private CheckBox showAdvancedCheckBox;
    private IpConfigForm ipConfigPanel;
    private RecyclerView wifiListView;
    /**
     * The adapter holds this exact list reference, so showApList refills it in place rather than
     * replacing it.
     */
    private List<ApInfo> apList;
    /**
     * Lives inside the dialog's view, not the page. It also serves as the handler that queues
     * rescanRunnable.
     */
    private ProgressBar scanProgressBar;
    private WifiApListContract.Presenter mPresenter;
    /**
     * Posted 7000 ms after each finished scan to start the next one, and removed in onDestroyView
     * so it cannot call the presenter after the view is gone.
     */
    private final Runnable rescanRunnable = new Runnable() {
        @Override
        public void run() {
            mPresenter.refreshApList();
        }
    };


    public WifiConfigFragment() {
        // Requires empty public constructor
    }

    public static WifiConfigFragment newInstance() {
        return new WifiConfigFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without this call, onCreateOptionsMenu and onOptionsItemSelected are never invoked, and
        // the toLan menu entry would not appear.
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.page_config_device_wifi, container, false);
        setToolbar(root, R.id.toolbar, true);
        wifiNameView = (TextView)root.findViewById(R.id.current_wifi_name);
        pwdEdit = (EditText)root.findViewById(R.id.wifi_pwd);
        pwdEdit.setOnEditorActionListener(this);
        ((TextView)root.findViewById(R.id.cannot_found_wifi)).setOnClickListener(this);
        ((Button)root.findViewById(R.id.startConfig)).setOnClickListener(this);
        // The static IP panel starts hidden. Its visibility then follows showAdvancedCheckBox
        // through updateIpConfigVisibility.
        ipConfigPanel = new IpConfigForm(root.findViewById(R.id.ipConfigView));
        ipConfigPanel.getView().setVisibility(View.GONE);
        root.findViewById(R.id.showAdvancedLayout).setOnClickListener(this);
        // Release builds hide only the toggle row. showSelectedAp can still check the box for a
        // saved static IP, which shows the panel anyway.
        if(FlashConfig.IS_RELEASE_VERSION) {
            root.findViewById(R.id.showAdvancedLayout).setVisibility(View.GONE);
        }
        showAdvancedCheckBox = (CheckBox) root.findViewById(R.id.showAdvanced);
        showAdvancedCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                updateIpConfigVisibility();
            }
        });
        showPwdCheckBox = (CheckBox)root.findViewById(R.id.showPwd);

        wifiNameView.setOnClickListener(this);

        // Builds the dialog, adapter, apList and scanProgressBar without showing anything. This
        // must run here because showApList, hideScanAp and onDestroyView dereference those fields.
        showWifiListDialog(false);

        showPwdCheckBox.setOnCheckedChangeListener(this);

        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Ends the rescan loop. Nulling the dialog makes the next onCreateView build a fresh one
        // bound to the new view.
        scanProgressBar.removeCallbacks(rescanRunnable);
        wifiListDialog = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the saved AP and IP setup are pushed back into the form each
        // time the page returns.
        mPresenter.start();
    }

    /**
     * Sets up the options menu.
     * @param menu The options menu in which you place your items.
     *
     * @see #setHasOptionsMenu
     * @see #onPrepareOptionsMenu
     * @see #onOptionsItemSelected
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflates through a new MenuInflater on the activity rather than the inflater passed in.
        MenuInflater inflater_main = new MenuInflater(getActivity());
        inflater_main.inflate(R.menu.menu_config_device_wifi, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * This hook is called whenever an item in your options menu is selected.
     * The default implementation simply returns false to have the normal
     * processing happen (calling the item's Runnable or sending a message to
     * its Handler as appropriate).  You can use this method for any items
     * for which you would like to do processing without those other
     * facilities.
     * <p/>
     * <p>Derived classes should call through to the base class for it to
     * perform the default menu handling.</p>
     *
     * @param item The menu item that was selected.
     * @return boolean Return false to allow normal menu processing to
     * proceed, true to consume it here.
     * @see #onCreateOptionsMenu
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Opens the LAN/IP settings page and consumes the event. Other items fall through to the
        // base class.
        if(item.getItemId() == R.id.toLan) {
            openLanSettings();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showScanAp() {
        scanProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideScanAp() {
        scanProgressBar.setVisibility(View.GONE);
        // Each finished scan queues one refreshApList after 7 seconds. That call produces another
        // scan and another hideScanAp, which keeps the loop going.
        scanProgressBar.postDelayed(rescanRunnable,7000);
    }

    @Override
    public void showApList(List<ApInfo> apInfoList) {
        Log.i(tag,apInfoList.size()+"");
        // An empty result is ignored, so the previous list stays on screen. For example, a scan
        // returning 0 entries leaves the old entries visible.
        if(apInfoList.size()>0) {
            apList.clear();
            apList.addAll(apInfoList);
            apListAdapter.setItemList(apList);
            apListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Has two paths. If the dialog exists, it refreshes the adapter and shows the dialog resized.
     * Otherwise it builds the dialog view, list, adapter and progress bar, and shows it only when
     * isShow is true.
     */
    private void showWifiListDialog(boolean isShow) {
        if(wifiListDialog != null) {
            apListAdapter.setItemList(apList);
            apListAdapter.notifyDataSetChanged();
            wifiListDialog.show();

            // The window is made full screen width. Its height is the screen height minus
            // dip2px(46) minus the status bar height. For example, a 1920 px screen with dip2px
            // giving 138 and a 72 px status bar yields 1710.
            WindowManager.LayoutParams layoutParams =  wifiListDialog.getWindow().getAttributes();
            layoutParams.width = DisplayUtils.getScreenWidth(getActivity());
            layoutParams.height = DisplayUtils.getScreenHeight(getActivity()) -
                    DisplayUtils.dip2px(getActivity(), 46) -
                    DisplayUtils.getStatusHeight(getActivity());
            wifiListDialog.getWindow().setAttributes(layoutParams);
            return;
        }
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_wifi_list, null);
        wifiListView = (RecyclerView)dialogView.findViewById(R.id.wifi_list);
        scanProgressBar = (ProgressBar)dialogView.findViewById(R.id.progressBar);
        wifiListView.setLayoutManager(new LinearLayoutManager(getActivity()));

        apListAdapter = new WifiAdapter();
        apListAdapter.setItemOnClickedListener(this);
        apList = new ArrayList<>();
        apListAdapter.setItemList(apList);
        wifiListView.setAdapter(apListAdapter);

        wifiListDialog = new MaterialDialog.Builder(getContext())
                .customView(dialogView, false)
                .cancelable(true)
                .build();


        // onCreateView passes false here, so the first build stays hidden until the name view is
        // tapped.
        if(isShow) {
            wifiListDialog.show();

            WindowManager.LayoutParams layoutParams =  wifiListDialog.getWindow().getAttributes();
            layoutParams.width = DisplayUtils.getScreenWidth(getActivity());
            layoutParams.height = DisplayUtils.getScreenHeight(getActivity()) -
                    DisplayUtils.dip2px(getActivity(), 46) -
                    DisplayUtils.getStatusHeight(getActivity());
            wifiListDialog.getWindow().setAttributes(layoutParams);
        }
    }

    @Override
    public void showSelectedAp(ApInfo ap, IpConfig ip) {
        // With no saved AP, the form keeps its defaults and the IP setup is not applied either.
        if(ap == null) return;
        wifiNameView.setText(ap.ssid);

        pwdEdit.setText(ap.psk);
        pwdEdit.setEnabled(true);
        selectedAp = ap;

        // A missing IP setup leaves the advanced panel and checkbox as they are.
        if(ip == null) return;

        ipConfigPanel.setIpConfig(ip);
        // setChecked fires the checkbox listener, so a static assignment also makes the IP panel
        // visible.
        showAdvancedCheckBox.setChecked(ip.isStaticAssign());
    }

    @Override
    public void setPresenter(WifiApListContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onClick(View view) {
        int vid = view.getId();
        // Opens the list and starts a scan at once instead of waiting for the timed rescan.
        if(vid == R.id.current_wifi_name) {
            showWifiListDialog(true);
            mPresenter.refreshApList();
            return;
        }
        else if(vid == R.id.startConfig) {
            startConfig();
        }
        else if (vid == R.id.showAdvancedLayout) {
            // Toggling the box fires its listener, which updates the panel visibility.
            showAdvancedCheckBox.setChecked(!showAdvancedCheckBox.isChecked());
        }
        else if(vid == R.id.cannot_found_wifi) {
            // Shows an explanatory dialog with only a right-hand button. Both button handlers
            // simply dismiss it.
            new SimpleDialog(getActivity(), false, false)
                    .setTitle("找不到Wi-Fi")
                    .setContent(getResources().getString(R.string.cannot_found_wifi_remark))
                    .setButtonLeft(null)
                    .setButtonRight("我知道了")
                    .setOnButtonClickListener(new SimpleDialog.OnButtonClickListener() {
                        @Override
                        public void onButtonLeft(MaterialDialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onButtonRight(MaterialDialog dialog) {
                            dialog.dismiss();
                        }
                    }).show();
        }
        else if(vid == R.id.toLan) {
            openLanSettings();
        }
    }

    private void openLanSettings() {
        showPage(ConfigIpFragment.class, null, null);
    }

    private void startConfig() {
        // The name view also acts as the selection marker. Empty text or the placeholder literal
        // means no AP has been chosen yet.
        if(wifiNameView.getText().toString().equals("") || wifiNameView.getText().toString().equals("点击选择Wi-Fi")) {
            showLongToast("请先选择Wi-Fi");
            return;
        }

        int length = pwdEdit.getText().length();
        // An empty password passes. Lengths 1 to 7 show a toast and stop. Eight or more characters
        // pass. For example, length 5 is rejected, while length 0 or 12 continues.
        if(length<8 && length!=0) {
            if(length>0) showLongToast("密码长度必须大于8位");
            return;
        }

        // Static IP fields are validated here, and a false result aborts before anything is
        // stored.
        if(!ipConfigPanel.checkFields()) return;

        submitSelectedAp();
    }

    private void submitSelectedAp() {
        // Relies on selectedAp being set, which happens together with the name view text in
        // showSelectedAp and onItemClicked.
        ApInfo ap = selectedAp;
        ap.psk = pwdEdit.getText().toString();

        // The panel's IP setup is sent whether or not the advanced box is checked.
        mPresenter.setSelectedAp(ap, ipConfigPanel.getIpConfig());
        showNextPage();
    }

    private void updateIpConfigVisibility() {
        ipConfigPanel.getView().setVisibility(showAdvancedCheckBox.isChecked() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemClicked(ApInfo info, int position) {
        // Restores any password already known for this AP and enables the field for editing.
        selectedAp = info;
        wifiNameView.setText(info.ssid);
        pwdEdit.setEnabled(true);
        pwdEdit.setText(selectedAp.psk);

        // The dialog is dismissed and the password field focused 400 ms after the tap, on a new
        // Handler bound to the calling thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                wifiListDialog.dismiss();
                pwdEdit.requestFocus();
            }
        }, 400);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checked shows the password as plain text, and unchecked masks it.
        if (isChecked) {
            pwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            pwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Moves the cursor back to the end of the text after swapping the transformation method.
        pwdEdit.setSelection(pwdEdit.getText().toString().length());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning false lets the editor action's default handling continue after the keyboard is
        // hidden.
        if(v == pwdEdit) hideSoftKeyboard();
        return false;
    }
}
