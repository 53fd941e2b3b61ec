/*
 * Lets the user read a printer's top-margin offset, pick a new one from a list of ten steps, print
 * a sample with it, and save it. Selecting the page starts a query through the presenter, which
 * answers through the PrinterView callbacks. Those callbacks store the returned params as a
 * baseline and refresh the fields. The save button follows whether the chosen margin differs from
 * that baseline. Each long operation shows a cancellable waiting dialog tagged with a request id,
 * and cancelAction maps that id back to the matching presenter cancel call.
 */
package com.bralevex.tcbox.flashdrawer.device.printersetup.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bralevex.tcbox.data.ErrorInfo;
import com.bralevex.tcbox.flashdrawer.core.FlashConfig;
import com.bralevex.tcbox.flashdrawer.res.R;
import com.calnerio.ekaikai.app.ui.widget.SimpleDialog;
import com.bralevex.tcbox.taxdevice.model.PrinterParams;
import com.bralevex.tcbox.ui.base.OnPageChangeListener;
import com.bralevex.tcbox.ui.base.ViewFragment;

public final class PrinterMarginFragment extends ViewFragment implements
        View.OnClickListener, PrinterSetupContract.PrinterView, OnPageChangeListener {


    /**
     * Baseline from the last query or save. The chosen margin is compared with its topMargin, and
     * its other fields are reused when building requests.
     */
    private PrinterParams printerParams = new PrinterParams();
    /**
     * Margin confirmed in the picker, kept as a picker index. Index i is labelled i millimetres
     * down, and 0 means no offset.
     */
    private int currentMargin;
    private PrinterSetupContract.PrinterPresenter mPresenter;
    private MarginPicker marginPicker;
    /**
     * Built once and reused; every time it is shown, the wheel is first reset to currentMargin.
     */
    private SimpleDialog marginDialog;
    private EditText printerModelField;
    private EditText topMarginField;
    private ImageView topMarginArrow;
    private Button printSampleButton;
    private Button saveOffsetButton;

    public PrinterMarginFragment() {
    }

    public static PrinterMarginFragment newInstance() {

        return new PrinterMarginFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.page_setup_printer_flat, null);
        bindViews(root);
        return root;
    }

    private void bindViews(final View root) {

        printSampleButton = (Button) root.findViewById(R.id.print_sample);
        printSampleButton.setOnClickListener(this);
        saveOffsetButton = (Button) root.findViewById(R.id.save_offset);
        // Starts disabled and becomes usable once params have arrived and a different margin has
        // been picked.
        saveOffsetButton.setEnabled(false);
        saveOffsetButton.setOnClickListener(this);

        topMarginArrow = (ImageView) root.findViewById(R.id.topMarginArrow);
        topMarginArrow.setOnClickListener(this);

        printerModelField = (EditText) root.findViewById(R.id.printer_model);
        topMarginField = (EditText) root.findViewById(R.id.topMarginField);
        topMarginField.setOnClickListener(this);

        WebView tipsView = (WebView) root.findViewById(R.id.setupTips);
        tipsView.loadUrl("file:///android_asset/flat_setup_margin_help.html");

        // The picker must exist before loadDefaultParams runs, because updatePrinterParams writes
        // through marginPicker.
        setupMarginPicker();
        loadDefaultParams();
    }

    private void setupMarginPicker() {

        View content = LayoutInflater.from(getContext()).inflate(R.layout.page_number_picker, null);
        // Ten labels: index 0 is no offset and index i reads as i mm down, so the picker value
        // equals the margin in millimetres.
        String[] values = new String[10];
        values[0] = "无偏移";
        for (int i = 1; i < 10; i++) {
            values[i] = String.format("往下%d毫米", i);
        }
        marginPicker = new MarginPicker(content, values);
        marginPicker.setMinValue(0);
        marginPicker.setMaxValue(values.length - 1);
        marginPicker.setValue(0);
        marginDialog = new SimpleDialog(getActivity(), false, false)
                .setTitle("选择上边距")
                .setContent(marginPicker.getView())
                .setButtonLeft("取消")
                .setButtonRight("确定")
                .setOnButtonClickListener(new SimpleDialog.OnButtonClickListener() {
                    @Override
                    public void onButtonLeft(MaterialDialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onButtonRight(MaterialDialog dialog) {
                        // Only the confirm button applies the wheel value; cancel leaves
                        // currentMargin unchanged.
                        dialog.dismiss();
                        applyMarginSelection();
                    }
                });
    }

    private void applyMarginSelection() {

        currentMargin = marginPicker.getValue();
        // Example: with a baseline topMargin of 3, picking 5 enables save, and picking 3 again
        // disables it.
        saveOffsetButton.setEnabled(currentMargin != printerParams.topMargin);
        topMarginField.setText(marginPicker.getDisplayValue());
    }

    @Override
    public void onResume() {

        super.onResume();
    }

    private void queryPrinter() {

        setWaitingDialogDelayShow(300);
        // Request id 17 is the one cancelAction maps to cancelQueryPrinter.
        showWaitingDialog("正在检测打印机...", 17);
        mPresenter.queryPrinterParams(1);
    }

    private void loadDefaultParams() {

        // Resets the screen to a fresh PrinterParams; the failure and cancel paths of a query also
        // fall back to this.
        updatePrinterParams(new PrinterParams());
    }

    @Override
    public void updatePrinterParams(PrinterParams params) {

        hideWaitingDialog();
        // The copy becomes the baseline that later margin choices and buildParamsFromUi work from.
        printerParams = params.copy();
        // Math.round turns the stored margin into a picker index.
        currentMargin = Math.round(params.topMargin);
        marginPicker.setValue(currentMargin);
        topMarginField.setText(marginPicker.getDisplayValue());
        printerModelField.setText(params.model);
        // Right after a query, currentMargin comes from the same topMargin, so this is normally
        // false until the user picks a different value.
        saveOffsetButton.setEnabled(hasPrinterModel() && getCurrentMargin() != printerParams.topMargin);
    }

    @Override
    public void showQueryParamsFailed(ErrorInfo error) {

        hideWaitingDialog();
        // Falling back to default params replaces the previous printer's model and margin before a
        // retry is offered.
        loadDefaultParams();
        showNoPrinterDialog();
    }

    @Override
    public void showSaveParamsSuccessful(String params) {

        hideWaitingDialog();
        // The saved margin becomes the new baseline, so the next pick is compared against what was
        // just saved.
        this.printerParams = buildParamsFromUi();
        saveOffsetButton.setEnabled(false);
        showShortToast("保存参数成功");
    }

    @Override
    public void showSaveParamsFailed(ErrorInfo error) {

        hideWaitingDialog();
        // Re-enabled so the user can retry; savePrinterParams disabled it before sending.
        saveOffsetButton.setEnabled(true);
        // Shown as the error text followed by the code in brackets.
        showLongToast(error.text + "( " + error.code + ")");
    }

    @Override
    public void showPrintTestPageSuccessful(String message) {

        hideWaitingDialog();
        showPrintSuccessDialog();
    }

    @Override
    public void showPrintTestPageFailed(ErrorInfo error) {

        hideWaitingDialog();
        showLongToast(error.text + "( " + error.code + ")");
    }

    @Override
    public void setPresenter(PrinterSetupContract.PrinterPresenter presenter) {

        this.mPresenter = presenter;
    }

    @Override
    public void onClick(View view) {

        int id = view.getId();
        if (id == R.id.print_sample) {
            onPrintSampleClicked();
        } else if (id == R.id.save_offset) {
            showSaveMarginDialog();
        } else if (id == R.id.topMarginField) {
            showMarginPicker();
        } else if (id == R.id.topMarginArrow) {
            showMarginPicker();
        }
    }

    private void showMarginPicker() {

        if (hasPrinterModel()) {
            // Resets the wheel, because a value scrolled to before an earlier cancel would
            // otherwise still be showing.
            marginPicker.setValue(currentMargin);
            marginDialog.show();
        } else {
            showNoPrinterDialog();
        }
    }

    private boolean hasPrinterModel() {

        return !TextUtils.isEmpty(printerParams.model);
    }

    private void onPrintSampleClicked() {

        if (hasPrinterModel()) {
            showChangePaperDialog();
        } else {
            showNoPrinterDialog();
        }
    }

    private int getCurrentMargin() {

        return currentMargin;
    }

    private PrinterParams buildParamsFromUi() {

        // Starts from the baseline, so every field except topMargin is what was last queried or
        // saved.
        PrinterParams params = printerParams.copy();
        params.topMargin = getCurrentMargin();
        return params;
    }

    private void printTestPage() {

        setWaitingDialogDelayShow(300);
        showWaitingDialog("正在打印样票...", 18);
        // Uses the unsaved margin, so a sample can be checked before deciding to save.
        mPresenter.printTestPage(buildParamsFromUi(), 0, FlashConfig.PAPER_PUPIAO);
    }

    private void savePrinterParams() {

        setWaitingDialogDelayShow(300);
        // Disabled before sending so the save cannot be submitted twice; success keeps it off and
        // failure turns it back on.
        saveOffsetButton.setEnabled(false);
        showWaitingDialog("正在保存参数...", 19);
        mPresenter.savePrinterParams(buildParamsFromUi());
    }

    @Override
    protected void cancelAction(int requestId) {

        // These ids match the ones passed to showWaitingDialog: 17 is the query, 18 the print and
        // 19 the save. Any other id is ignored.
        switch (requestId) {
            case 17:
                mPresenter.cancelQueryPrinter();
                if (getActivity() == null) {// 这个是打印机设置界面，如果退出就不用考虑后续操作
                    return;
                }
                // A cancelled query is handled the same way as a failed one.
                loadDefaultParams();
                showNoPrinterDialog();
                break;
            case 18:
                mPresenter.cancelPrint();
                break;
            case 19:
                mPresenter.cancelSaveParams();
                break;
        }
    }

    private void showNoPrinterDialog() {

        new SimpleDialog(getActivity(), false, false)
                .setTitle("打印机检测")
                .setContent(getString(R.string.no_printer_tips))
                .setButtonLeft("取消")
                .setButtonRight("重新检测")
                .setOnButtonClickListener(new SimpleDialog.OnButtonClickListener() {
                    @Override
                    public void onButtonLeft(MaterialDialog dialog) {
                        // 关闭对话框
                        dialog.dismiss();
                    }

                    @Override
                    public void onButtonRight(MaterialDialog dialog) {
                        dialog.dismiss();
                        // Retrying runs the same query that selecting the page does.
                        queryPrinter();
                    }
                }).show();
    }

    private void showChangePaperDialog() {

        new SimpleDialog(getActivity(), false, false)
                .setTitle("打印样票")
                .setContent(getString(R.string.change_paper_for_pupiao_sample_tips))
                .setButtonLeft("取消")
                .setButtonRight("已更换")
                .setOnButtonClickListener(new SimpleDialog.OnButtonClickListener() {
                    @Override
                    public void onButtonLeft(MaterialDialog dialog) {
                        // 关闭对话框
                        dialog.dismiss();
                    }

                    @Override
                    public void onButtonRight(MaterialDialog dialog) {
                        dialog.dismiss();
                        // Printing starts only after the user confirms that the paper was changed.
                        printTestPage();
                    }
                }).show();
    }

    private void showSaveMarginDialog() {

        new SimpleDialog(getActivity(), false, false)
                .setTitle("保存偏移")
                .setContent(getString(R.string.confirm_save_margin_tips))
                .setButtonLeft("取消")
                .setButtonRight("确定")
                .setOnButtonClickListener(new SimpleDialog.OnButtonClickListener() {
                    @Override
                    public void onButtonLeft(MaterialDialog dialog) {
                        // 关闭对话框
                        dialog.dismiss();
                    }

                    @Override
                    public void onButtonRight(MaterialDialog dialog) {
                        dialog.dismiss();
                        // Saving happens only after this second confirmation.
                        savePrinterParams();
                    }
                }).show();
    }

    private void showPrintSuccessDialog() {

        new SimpleDialog(getActivity(), false, false)
                .setTitle("打印样票成功")
                .setContent("请仔细检查样票的内容是否打印正确完整")
                .setButtonLeft("")
                .setButtonRight("确定")
                .setOnButtonClickListener(new SimpleDialog.OnButtonClickListener() {
                    @Override
                    public void onButtonLeft(MaterialDialog dialog) {
                        // 关闭对话框
                        dialog.dismiss();
                    }

                    @Override
                    public void onButtonRight(MaterialDialog dialog) {
                        dialog.dismiss();
                    }
                }).show();
    }

    @Override
    public void onSelectedPage() {
        // 当从其它页切换到本页时，触发读打印机操作
        queryPrinter();
    }

}
