/*
 * Drives a roll-printer calibration page: it shows a calibration number from 1 to 10, prints a
 * calibration page and saves the chosen number through the presenter set by setPresenter.
 * Selecting the page starts a query, and the presenter later calls back into the update and show
 * methods, which close the waiting dialog and refresh the controls. Print and save both require
 * the paper-change checkbox to be ticked first. Save also requires the testPagePrinted flag, set
 * by a successful print or by the user confirming in a dialog. The shared printerParams object
 * holds the last known jzcs value, which the picker value is compared against.
 */
package com.bralevex.tcbox.flashdrawer.device.printersetup.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bralevex.tcbox.data.ErrorInfo;
import com.bralevex.tcbox.flashdrawer.core.FlashConfig;
import com.bralevex.tcbox.flashdrawer.res.R;
import com.calnerio.ekaikai.app.ui.widget.SimpleDialog;
import com.bralevex.tcbox.taxdevice.model.PrinterParams;
import com.bralevex.tcbox.ui.base.OnPageChangeListener;
import com.bralevex.tcbox.ui.base.ViewFragment;

public final class PrinterSetupFragment extends ViewFragment implements View.OnClickListener, PrinterSetupContract.PrinterView, OnPageChangeListener {
    /**
     * Holds the parameters last loaded from or sent to the printer; jzcs here is the reference
     * value that decides whether the save button is enabled.
     */
    PrinterParams printerParams;

    private PrinterSetupContract.PrinterPresenter mPresenter;

    public static PrinterSetupFragment newInstance() {
        return new PrinterSetupFragment();
    }

    /**
     * Only the params object and the printed flag are set here; views do not exist until
     * onCreateView runs initViews.
     */
    public PrinterSetupFragment(){
        this.printerParams = new PrinterParams();
        this.testPagePrinted = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // Runs before onCreateView, so the picker built in initCalibrationPicker starts at jzcs 3
        // and shows "[ 3 ]" until a query result replaces it.
        printerParams.type = 0;
        printerParams.jzcs = 3;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout's root layout parameters are not applied
        // against the container.
        View layout = inflater.inflate(R.layout.page_setup_printer_roll, null);
        initViews(layout);
        return layout;
    }

    /**
     * Both buttons start disabled; print is enabled by ticking the paper-change checkbox, and save
     * by picking a number that differs from printerParams.jzcs.
     */
    private void initViews(View layout) {
        printCalibrationButton = (Button)layout.findViewById(R.id.print_calibration);
        saveCalibrationButton = (Button)layout.findViewById(R.id.save_calibration);

        layout.findViewById(R.id.calibrationSelector).setOnClickListener(this);
        layout.findViewById(R.id.calibrationArrow).setOnClickListener(this);
        calibrationNumberEdit = (EditText)layout.findViewById(R.id.calibrationNumber);
        calibrationNumberEdit.setOnClickListener(this);

        printCalibrationButton.setOnClickListener(this);
        printCalibrationButton.setEnabled(false);
        saveCalibrationButton.setOnClickListener(this);
        saveCalibrationButton.setEnabled(false);

        // The whole row toggles the checkbox, so tapping its label also flips the state and fires
        // the listener below.
        layout.findViewById(R.id.confirmPaperChangeLayout).setOnClickListener(this);
        paperChangeCheckBox = (CheckBox)layout.findViewById(R.id.confirmPaperChange);
        paperChangeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only the print button follows the checkbox; the save path checks the checkbox
                // itself when clicked.
                printCalibrationButton.setEnabled(isChecked);
            }
        });

        // The picker must exist before updateCalibrationUi, which reads its value and display
        // text.
        initCalibrationPicker();
        updateCalibrationUi();
    }

    private MarginPicker calibrationPicker;
    private SimpleDialog paperChangeDialog;
    private EditText calibrationNumberEdit;
    private Button printCalibrationButton;
    private Button saveCalibrationButton;
    private CheckBox paperChangeCheckBox;

    private void initCalibrationPicker() {
        View layout = LayoutInflater.from(getContext()).inflate(R.layout.page_number_picker, null);

        // Ten labels map to picker values 1 to 10; for example value 3 displays as "[ 3 ]" from
        // index 2.
        String[] values = new String[10];
        for (int i = 0; i < values.length; i++) {
            values[i] = String.format("[ %d ]", i+1);
        }
        calibrationPicker = new MarginPicker(layout, values);
        calibrationPicker.setMinValue(1);
        calibrationPicker.setMaxValue(values.length);
        calibrationPicker.setValue(printerParams.jzcs);

        // The dialog is built once and reused; its confirm button copies the picker selection into
        // the edit field through updateCalibrationUi.
        paperChangeDialog = new SimpleDialog(getActivity(), false, false)
                .setTitle("选择校准编号")
                .setContent(calibrationPicker.getView())
                .setButtonLeft("取消")
                .setButtonRight("确定")
                .setOnButtonClickListener(new SimpleDialog.OnButtonClickListener() {
                    @Override
                    public void onButtonLeft(MaterialDialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onButtonRight(MaterialDialog dialog) {
                        dialog.dismiss();
                        updateCalibrationUi();
                    }
                });

    }

    /**
     * Compares the picker with the stored jzcs: with jzcs 3 and picker 5 save becomes enabled, and
     * picking 3 again disables it.
     */
    private void updateCalibrationUi() {
        int value = calibrationPicker.getValue();
        calibrationNumberEdit.setText(calibrationPicker.getDisplayValue());
        saveCalibrationButton.setEnabled(value != printerParams.jzcs);
    }

    /**
     * Records num as the new stored value and syncs picker and text, so the picker equals jzcs and
     * save stays disabled until another number is picked.
     */
    private void setCalibrationNumber(int num) {
        printerParams.jzcs = num;
        calibrationPicker.setValue(num);
        calibrationNumberEdit.setText(calibrationPicker.getDisplayValue());
        saveCalibrationButton.setEnabled(false);
    }

    @Override
    public void setPresenter(PrinterSetupContract.PrinterPresenter presenter) {
        this.mPresenter = presenter;
    }

    /**
     * Called by the presenter with the queried parameters; only jzcs is taken from them into the
     * shared params object.
     */
    @Override
    public void updatePrinterParams(PrinterParams params) {
        hideWaitingDialog();
        setCalibrationNumber(params.jzcs);
    }

    @Override
    public void showQueryParamsFailed(ErrorInfo errorInfo) {
        hideWaitingDialog();
        showLongToast(errorInfo.text+" ("+errorInfo.code+")");
    }

    @Override
    public void showSaveParamsSuccessful(String message) {
        hideWaitingDialog();
        showSaveSuccessDialog();
        // The stored jzcs now matches the picker, so save is disabled until a different number is
        // picked.
        saveCalibrationButton.setEnabled(false);
        printCalibrationButton.setEnabled(true);
    }

    @Override
    public void showSaveParamsFailed(ErrorInfo errorInfo) {
        hideWaitingDialog();
        showLongToast(errorInfo.text+"( "+errorInfo.code+")");
    }

    @Override
    public void showPrintTestPageSuccessful(String message) {
        hideWaitingDialog();
        showPrintTestSuccessDialog();
        calibrationNumberEdit.setEnabled(true);
        printCalibrationButton.setEnabled(true);

        // Lets a later save skip the "have you printed it" question.
        testPagePrinted = true;
    }

    @Override
    public void showPrintTestPageFailed(ErrorInfo errorInfo) {
        hideWaitingDialog();
        showLongToast(errorInfo.text+"( "+errorInfo.code+")");
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.print_calibration) {
            confirmPrintCalibration();
        } else if (id == R.id.save_calibration) {
            onSaveCalibrationClick();
        } else if (id == R.id.calibrationSelector || id == R.id.calibrationNumber
                || id == R.id.calibrationArrow) {
            showPaperChangeDialog();
        } else if (id == R.id.confirmPaperChangeLayout) {
            togglePaperChangeConfirm();
        }
    }

    private void togglePaperChangeConfirm() {
        boolean checked = !paperChangeCheckBox.isChecked();
        paperChangeCheckBox.setChecked(checked);
    }

    private void showPaperChangeDialog() {
        if (isPaperChangeConfirmed()) paperChangeDialog.show();
    }

    /**
     * Shows a toast asking the user to confirm the paper was changed when the box is unticked, and
     * returns false so the caller stops.
     */
    private boolean isPaperChangeConfirmed() {
        if(paperChangeCheckBox.isChecked()) {
            return true;
        }
        showShortToast("请先确认打印机更换了白纸");
        return false;
    }

    /**
     * Without a printed page this first asks whether one was printed; answering yes sets the flag
     * and continues to the save confirmation.
     */
    private void onSaveCalibrationClick() {
        if (!isPaperChangeConfirmed()) return;

        if (testPagePrinted) {
            confirmSaveCalibration();
        } else {
            confirmPrintedCalibration();
        }
    }

    // 保存校准参数
    private void saveCalibrationParams() {
        // Copies the picker value into the shared params just before sending, so
        // printerParams.jzcs changes even if the save later fails.
        printerParams.jzcs = calibrationPicker.getValue();

        // The waiting dialog is set to appear after 300 ms; each presenter callback path above
        // calls hideWaitingDialog.
        setWaitingDialogDelayShow(300);
        showWaitingDialog("正在保存设置...", WAITING_DIALOG_SAVE_SETTING);
        mPresenter.savePrinterParams(printerParams);
    }

    // 打印校准页
    private void printCalibrationPage() {
        setWaitingDialogDelayShow(300);
        showWaitingDialog("正在打印校准页...", WAITING_DIALOG_PRINT_TEST);
        // Prints with the current printerParams, whose jzcs may differ from the picker if the
        // number was changed but not saved.
        mPresenter.printTestPage(printerParams, 1, FlashConfig.JPGG_CN_76x177);
    }

    // 操作确认
    private void confirmPrintCalibration() {
        if (!isPaperChangeConfirmed()) return;

        SimpleDialog dialog = new SimpleDialog(getActivity(), false, false);
        dialog.setTitle("打印校准页")
                .setContent(getString(R.string.change_paper_for_roll_calibration_tips))
                .setButtonLeft("取消")
                .setButtonRight("已更换")
                .setOnButtonClickListener(new SimpleDialog.OnButtonClickListener() {
                    @Override
                    public void onButtonLeft(MaterialDialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onButtonRight(MaterialDialog dialog) {
                        dialog.dismiss();
                        printCalibrationPage();
                    }
                })
                .show();
    }

    /**
     * False at construction; becomes true after a successful print or when the user states a page
     * was printed.
     */
    private boolean testPagePrinted;

    private void confirmSaveCalibration() {
        SimpleDialog dialog = new SimpleDialog(getActivity(), false, false);
        dialog.setTitle("警告")
                .setContent(getString(R.string.confirm_save_calibration_tips))
                .setButtonLeft("取消")
                .setButtonRight("确定")
                .setOnButtonClickListener(new SimpleDialog.OnButtonClickListener() {
                    @Override
                    public void onButtonLeft(MaterialDialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onButtonRight(MaterialDialog dialog) {
                        dialog.dismiss();
                        saveCalibrationParams();
                    }
                })
                .show();
    }

    /**
     * The "already printed" answer sets testPagePrinted, so later saves in this fragment go
     * straight to the confirmation dialog.
     */
    private void confirmPrintedCalibration() {
        new SimpleDialog(getActivity(), false, false)
                .setTitle("保存参数")
                .setContent(getString(R.string.confirm_printed_calibration_tips))
                .setButtonLeft("没有")
                .setButtonRight("已经打印")
                .setOnButtonClickListener(new SimpleDialog.OnButtonClickListener() {
                    @Override
                    public void onButtonLeft(MaterialDialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onButtonRight(MaterialDialog dialog) {
                        dialog.dismiss();
                        testPagePrinted = true;
                        confirmSaveCalibration();
                    }
                })
                .show();
    }

    private void showSaveSuccessDialog() {
        new SimpleDialog(getActivity(), false, false)
                .setTitle("保存参数成功")
                .setContent("请检查打印效果是否清晰，如果不够清晰请重新调整")
                .setButtonLeft("")
                .setButtonRight("确定")
                .setOnButtonClickListener(new SimpleDialog.OnButtonClickListener() {
                    @Override
                    public void onButtonLeft(MaterialDialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onButtonRight(MaterialDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    private void showPrintTestSuccessDialog() {
        new SimpleDialog(getActivity(), false, false)
                .setTitle("打印校准页成功")
                .setContent("请仔细检查校准页的各组效果，然后选择效果最好的一组的校准编号")
                .setButtonLeft("")
                .setButtonRight("确定")
                .setOnButtonClickListener(new SimpleDialog.OnButtonClickListener() {
                    @Override
                    public void onButtonLeft(MaterialDialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onButtonRight(MaterialDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Identifiers passed to showWaitingDialog, one for each request type: query, print and save.
     */
    private static final int WAITING_DIALOG_QUERY_PARAMS = 17;
    private static final int WAITING_DIALOG_PRINT_TEST = 18;
    private static final int WAITING_DIALOG_SAVE_SETTING = 19;

    @Override
    public void onSelectedPage() {
        queryPrinterParams();
    }

    private void queryPrinterParams() {
        setWaitingDialogDelayShow(300);
        showWaitingDialog("正在查询参数...", WAITING_DIALOG_QUERY_PARAMS);
        // Target 0 is passed through unchanged to the presenter's query request.
        mPresenter.queryPrinterParams(0);
    }
}
