/*
 * Screen for changing one of two device passwords: the user picks the kind in a spinner, types the
 * old password and the new one twice, and taps save. onClick first runs the length check tied to
 * the chosen kind, then submit checks emptiness and equality and hands the spinner position, the
 * trimmed passwords and the stored device number to the presenter. The presenter must be set
 * through setPresenter before onResume calls start. It answers through setSksbbh,
 * showTaxDeviceParams and the two update callbacks, and those callbacks close the waiting dialog
 * that submit opened. isActive lets the presenter drop results that arrive after the fragment is
 * detached.
 */
package com.bralevex.tcbox.flashdrawer.taxation.manage.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.bralevex.tcbox.flashdrawer.res.R;
import com.bralevex.tcbox.flashdrawer.util.PasswordFilters;
import com.bralevex.tcbox.taxdevice.model.TaxDeviceParams;
import com.bralevex.tcbox.ui.base.ViewFragment;
import com.bralevex.tcbox.ui.base.ViewUtils;

public class ChangePasswordFragment extends ViewFragment implements View.OnClickListener, AdapterView.OnItemSelectedListener, PasswordContract.PasswordView {

    /**
     * Argument key. The value SHOW_SINGLE shows the fragment's own toolbar, and any other value,
     * such as SHOW_INCLUDE, hides it.
     */
    public static final String TYPE = "TYPE";
    public static final int SHOW_SINGLE=1;
    public static final int SHOW_INCLUDE=2;

    private static final String TAG = "ChangePasswordFragment";
    private PasswordContract.PasswordPresenter mPresenter;
    private Spinner spinner;
    public ArrayAdapter<String> spannerAdapter;
    private EditText oldPwdEdit;
    private EditText newPwdEdit;
    private EditText confirmPwdEdit;
    private TextView taxDeviceCodeView;
    private View rootView;
    /**
     * Device number sent with every update request. It stays empty until the presenter calls
     * setSksbbh.
     */
    private String sksbbh = "";
    // minimum length of the old password, depends on the selected password kind
    private int passwordType = 1;
    // minimum length of the new and the repeated password
    private int passwordMinLength = 6;
    private Button saveButton;
    /**
     * Label of the selected spinner entry, used as the prefix of the length error toasts. It
     * starts as the first entry to match the spinner's default selection.
     */
    private String selectedTypeName="税控盘口令";

    /**
     * Build through this factory, because onCreateView reads the TYPE argument. Without an
     * arguments bundle, getArguments() returns null and that read throws.
     */
    public static ChangePasswordFragment newInstance(int titleAction){
        ChangePasswordFragment fragment = new ChangePasswordFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE, titleAction);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so that onOptionsItemSelected receives the toolbar's home button.
        setHasOptionsMenu(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // mPresenter must already be set. ChangePasswordPresenter sets it in its constructor
        // through setPresenter, so the presenter has to be built before the fragment resumes.
        mPresenter.start();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.page_edit_password, container, false);
        oldPwdEdit = rootView.findViewById(R.id.pwd);
        newPwdEdit = rootView.findViewById(R.id.newPwd);
        confirmPwdEdit = rootView.findViewById(R.id.confirm_pwd);
        taxDeviceCodeView = rootView.findViewById(R.id.taxDeviceCode);
        saveButton=rootView.findViewById(R.id.save);
        // Only the new and repeated fields get the new-password filters; the old password is taken
        // as typed.
        newPwdEdit.setFilters(PasswordFilters.getNewPasswordFilters());
        confirmPwdEdit.setFilters(PasswordFilters.getNewPasswordFilters());

        spinner = rootView.findViewById(R.id.spinner);
        spannerAdapter = new ArrayAdapter<>(getActivity(),
                R.layout.spinner_item_psw);
        spannerAdapter.setDropDownViewResource(R.layout.spinner_item);
        // Order matters: positions 0 and 1 are what submit passes to the presenter as the password
        // kind, and onItemSelected matches these exact labels.
        spannerAdapter.add("税控盘口令");
        spannerAdapter.add("证书口令");
        spinner.setAdapter(spannerAdapter);

        spinner.setOnItemSelectedListener(this);
        saveButton.setOnClickListener(this);
        // The host activity must be an AppCompatActivity, since the toolbar is installed through
        // casts to it. The title is cleared on both the toolbar and the action bar.
        Toolbar toolbar = rootView.findViewById(R.id.toolbar);
        toolbar.setTitle(null);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeButtonEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setElevation(0);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(null);

        // Example: newInstance(SHOW_SINGLE) gives VISIBLE, and newInstance(SHOW_INCLUDE) gives
        // GONE.
        int visible=getArguments().getInt(TYPE)==SHOW_SINGLE?View.VISIBLE:View.GONE;
        toolbar.setVisibility(visible);
        return rootView;
    }

    @Override
    public boolean isActive() {
        // Once the fragment is detached, this returns false and the presenter's callbacks return
        // without touching any views.
        return isAdded();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home)  {
            // Home is consumed here by returning true; other items fall through to the default
            // handling.
            showFirstPage();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onUpdatePwdSuccessed(int passwordType) {
        // Closes the dialog opened in submit and clears all three fields, so the next change
        // starts from empty input.
        hideWaitingDialog();
        ViewUtils.showShortToast("口令修改成功");
        oldPwdEdit.setText("");
        newPwdEdit.setText("");
        confirmPwdEdit.setText("");
    }

    @Override
    public void showTaxDeviceParams(TaxDeviceParams taxDeviceParams) {
        taxDeviceCodeView.setText(taxDeviceParams.sksbbh);
        if (taxDeviceCodeView.getText().toString().isEmpty()){
            taxDeviceCodeView.setText(taxDeviceParams.sksbbh);
        }
    }

    @Override
    public void onUpdatePwdFailed(int passwordType, String errorMessage) {
        // errorMessage arrives from the presenter already suffixed with the error code in
        // parentheses.
        ViewUtils.showLongToast(errorMessage);
        hideWaitingDialog();
    }

    @Override
    public void setSksbbh(String sksbbh) {
        // Kept for submit to send with the request, besides being shown.
        this.sksbbh = sksbbh;
        taxDeviceCodeView.setText(sksbbh);
    }

    @Override
    public void setPresenter(PasswordContract.PasswordPresenter presenter) {
        this.mPresenter = presenter;
    }

    /**
     * Runs only after isPasswordLengthValid has passed. It checks, in order, for any empty field,
     * for a new and repeated password that differ, and for a new password equal to the old one.
     * The first failure shows its toast and nothing is sent.
     */
    private void submit() {
        if (TextUtils.isEmpty(oldPwdEdit.getText().toString())
                || TextUtils.isEmpty(newPwdEdit.getText().toString())
                || TextUtils.isEmpty(confirmPwdEdit.getText().toString())) {
            ViewUtils.showShortToast("口令不能为空");
            return;
        }

        if (!newPwdEdit.getText().toString().equals(
                confirmPwdEdit.getText().toString())) {
            ViewUtils.showShortToast("两次输入的口令不一致");
            return;
        } else if (newPwdEdit.getText().toString().equals(oldPwdEdit.getText().toString())) {
            ViewUtils.showShortToast("原口令和新口令一致");
            return;
        }

        try {
            // The dialog opens before the call so that the callbacks can close it. The catch
            // covers only exceptions thrown while the request is handed over, and it closes the
            // dialog itself. Results arrive later through onUpdatePwdSuccessed or
            // onUpdatePwdFailed.
            showWaitingDialog("口令更改中，请稍候...");
            // The kind sent is the spinner position, not the passwordType field: 0 for the first
            // label and 1 for the second.
            mPresenter.doUpdatePassword(spinner.getSelectedItemPosition(),
                    oldPwdEdit.getText().toString().trim(), newPwdEdit.getText().toString().trim(), sksbbh);
        } catch (Exception e) {
            hideWaitingDialog();
            ViewUtils.showShortToast("税控盘编号为空");
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.save) {
            // The length rules use the kind picked in onItemSelected, and submit runs only if they
            // pass.
            if (isPasswordLengthValid(passwordType, passwordMinLength, selectedTypeName)) {
                submit();
            }
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Example: picking the second label sets passwordType to 6, so an old password of 5
        // characters is rejected. The first label sets 1, which rejects only an empty old
        // password.
        selectedTypeName = spannerAdapter.getItem(position);
        if (selectedTypeName.equals("税控盘口令")) {
            passwordType = 1;
        }
        if (selectedTypeName.equals("证书口令")) {
            passwordType = 6;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Checks the old, then the new, then the repeated password, and the first field that is too
     * short shows its toast and returns false. Example: with passwordType 6 and old password
     * "abc", the length 3 is below 6 but not 0, so the toast reports a wrong length for that
     * label. A new password "12345" fails because 5 is below 6.
     */
    private boolean isPasswordLengthValid(int passwordType, int passwordMinLength, String selectedTypeName) {
        if (oldPwdEdit.getText().toString().length() < passwordType) {
            if (oldPwdEdit.getText().toString().length() == 0) {
                ViewUtils.showShortToast("原口令不能为空");
            } else {
                ViewUtils.showShortToast(selectedTypeName + "的原口令位数不正确");
            }
            return false;
        } else if (newPwdEdit.getText().toString().length() < passwordMinLength) {
            ViewUtils.showShortToast(selectedTypeName + "的新口令位数不正确");
            return false;
        } else if (confirmPwdEdit.getText().toString().length() < passwordMinLength) {
            ViewUtils.showShortToast(selectedTypeName + "的重复口令位数不正确");
            return false;
        }
        return true;
    }
}
