/*
 * Collects a loan amount, a loan type, rates with multipliers, a term and a first repayment date.
 * It feeds them into the shared LoanFacade singleton and opens LoanShowActivity with the formatted
 * results. Choosing a type on the edit board writes the static LoanFacade.LOAN_TYPE, resets term,
 * repayment method and date to their defaults, and shows the rate rows that type needs. Each rate
 * and multiplier box is limited by an input filter, and on every change the product of its pair is
 * shown as the effective rate. The two dialogs and the date picker write the term,
 * LoanFacade.REPAY_METHOD and the first repayment date straight into the model, so the calc button
 * only adds rate and amount before calling calcLoan and reading the results back.
 */
package com.calnerio.ekaikai.taxtool.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calnerio.ekaikai.app.ui.widget.CustomDatePicker;
import com.calnerio.ekaikai.taxtool.R;
import com.calnerio.ekaikai.taxtool.calc.LoanFacade;
import com.calnerio.ekaikai.taxtool.dialog.MortgageYearDialog;
import com.calnerio.ekaikai.taxtool.dialog.RepayMethodDialog;
import com.calnerio.ekaikai.taxtool.model.Positioned;
import com.calnerio.ekaikai.taxtool.model.TaxRecord;
import com.calnerio.ekaikai.taxtool.util.NumberUtils;
import com.calnerio.ekaikai.taxtool.views.EditBoardView;
import com.calnerio.ekaikai.taxtool.views.ListLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Screen for entering loan data and calculating the repayment with {@link LoanFacade}.
 */
public class LoanCalcActivity extends BaseActivity  implements View.OnClickListener {

    /**
     * Tapping these three rows opens the repayment method dialog, the term dialog and the date
     * picker; onClick tells them apart by view id.
     */
    private RelativeLayout repayWayLayout;
    private RelativeLayout repayMortYearLayout;
    private RelativeLayout repayWayFirstDateLayout;
    /**
     * Rows holding the rate and multiplier boxes: the first pair feeds the rate for type 0 and the
     * first rate of type 2, the second pair feeds type 1 and the second rate of type 2.
     */
    private LinearLayout firstRateLayout;
    private LinearLayout secondRateLayout;
    private TextView repayWayTv;
    private TextView mortYearTv;
    private Button calcButton;
    private TextView firstDateTv;
    private EditBoardView editBoard;
    /**
     * These labels show rate times multiplier and are refreshed by the text watchers whenever
     * either box of their pair changes.
     */
    private TextView rateSecondResultTv;
    private TextView rateFirstResultTv;
    private TextView firstRateNoticeTv;
    private TextView rateSecondTitleTv;
    private TextView secondRateNoticeTv;
    private EditText firstRateEt;
    private EditText firstMultipleEt;
    private EditText secondRateEt;
    private EditText secondMultipleEt;

    /**
     * The dialogs are created on first tap and then reused, so each listener is attached once.
     */
    private RepayMethodDialog repayMethodDialog;
    /**
     * This is the same singleton LoanDetailActivity reads its repayment details from, so the
     * values set here feed that screen too.
     */
    private LoanFacade loanModel;
    private CustomDatePicker datePicker;
    private MortgageYearDialog mortYearDialog;
    /**
     * Today's date as yyyy-MM-dd, set in initDatePicker and handed to the picker as the date it
     * opens on.
     */
    private String selectedDate;

    /**
     * True while the amount box holds text, so the active button background is applied only on the
     * empty-to-filled transition rather than on every keystroke.
     */
    private boolean hasInput = false;

    /**
     * Tag used for debug logging.
     */
    private String className = getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pans the window instead of resizing it when the keyboard opens, and keeps the keyboard
        // hidden when the screen first shows.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN |
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_loan_calc);

        // Fetched before the views are set up, because the edit board's selection listener
        // registered in initViews calls resetLoanDefaults, which writes into the model.
        loanModel = LoanFacade.getInstance();

        setupToolbar(true);

        // Views must be bound before the click listeners and the date picker callback touch them.
        initViews();
        bindClickListeners();
        initDatePicker();
    }

    private void setupToolbar(boolean displayHomeAsUp) {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The title is cleared on both the toolbar and the activity so no text shows in the bar;
        // getSupportActionBar returns the toolbar only after setSupportActionBar.
        toolbar.setTitle(null);
        setSupportActionBar(toolbar);
        setTitle(null);
        getSupportActionBar().setDisplayHomeAsUpEnabled(displayHomeAsUp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The up arrow simply closes this screen.
                finish();
            }
        });
    }

    private void initDatePicker() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        // Formats now as "yyyy-MM-dd HH:mm" and keeps the part before the space, leaving
        // yyyy-MM-dd as the picker's starting date.
        selectedDate = sdf.format(new Date()).split(" ")[0];
        // The two bounds passed after the listener use the same "yyyy-MM-dd HH:mm" pattern that
        // the callback receives.
        datePicker = new CustomDatePicker(this,
                "请选择日期", new CustomDatePicker.DateSelectListener() {
                    @Override
                    public void call(String time) {
                        // The picker hands back a "yyyy-MM-dd HH:mm" string. The raw string goes
                        // to the model first and is then reparsed only to show it as a
                        // year/month/day label, so a parse failure leaves the old label while the
                        // model already holds the new value.
                        loanModel.setFirstRepayDate(time);
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy年MM月dd日");
                        Date date;
                        try {
                            date = sdf.parse(time);
                            firstDateTv.setText(sdf2.format(date));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                }, "1900-01-01 00:00", "2070-01-31 00:00");
        // Date only, with no time columns; the day and month wheels wrap around.
        datePicker.showSpecificTime(false);
        datePicker.setAllLoop(false);
        datePicker.setDayLoop(true);
        datePicker.setMonLoop(true);
    }

    private void initViews() {
        // The watchers installed in bindViews reference boxes bound there, and setupEditBoard's
        // listeners switch the rate layouts, so binding comes first.
        bindViews();
        setupEditBoard();
    }

    private void bindViews() {
        calcButton = (Button) findViewById(R.id.loan_calc_btn);
        repayWayLayout = (RelativeLayout) findViewById(R.id.loan_repay_way_layout);
        repayMortYearLayout = (RelativeLayout) findViewById(R.id.loan_repay_mort_year_layout);
        repayWayFirstDateLayout = (RelativeLayout)
                findViewById(R.id.loan_repay_way_first_date_layout);
        firstRateLayout = (LinearLayout) findViewById(R.id.loan_first_rate_layout);
        secondRateLayout = (LinearLayout) findViewById(R.id.loan_second_rate_layout);
        repayWayTv = (TextView) findViewById(R.id.loan_repay_way_content_tv);
        mortYearTv = (TextView) findViewById(R.id.loan_repay_mort_year_content_tv);
        firstDateTv = (TextView) findViewById(R.id.loan_repay_way_first_date_content_tv);
        rateSecondResultTv = (TextView) findViewById(R.id.loan_rate_second_result_tv);
        rateFirstResultTv = (TextView) findViewById(R.id.loan_rate_first_result_tv);
        rateSecondTitleTv = (TextView) findViewById(R.id.loan_rate_second_title_tv);
        firstRateNoticeTv = (TextView) findViewById(R.id.loan_first_rate_notice_tv);
        secondRateNoticeTv = (TextView) findViewById(R.id.loan_second_rate_notice_tv);

        firstRateEt = (EditText) findViewById(R.id.loan_first_rate_et);
        firstMultipleEt = (EditText) findViewById(R.id.loan_first_multiple_et);
        secondRateEt = (EditText) findViewById(R.id.loan_second_rate_et);
        secondMultipleEt = (EditText) findViewById(R.id.loan_second_multiple_et);

        // Defaults come from string resources; the same rate strings seed both the input boxes and
        // the result labels.
        String firstDefRate = getString(R.string.trade_loan_default_rate_text);
        String secondDefRate = getString(R.string.prov_fund_loan_default_rate_text);
        String defRateMultiple = getString(R.string.loan_default_rate_multi_text);
        String perUnit = getString(R.string.symbol_of_per_unit);

        // Filters and watchers go on before the defaults are set, so the default text passes
        // through the filters and fires the watchers. The result labels are then overwritten with
        // the plain default rate strings instead of the watchers' double output.
        setupInputWatchers();
        firstRateEt.setText(firstDefRate);
        firstMultipleEt.setText(defRateMultiple);
        secondRateEt.setText(secondDefRate);
        secondMultipleEt.setText(defRateMultiple);
        rateFirstResultTv.setText(firstDefRate);
        rateSecondResultTv.setText(secondDefRate);
    }

    /**
     * Limits a box to at most two digits before the point and two after it; returning null accepts
     * the inserted text, returning "" drops it.
     */
    private InputFilter createDecimalFilter() {
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                // When the inserted text equals "." and the box is empty, "0." is inserted
                // instead, giving the value a leading digit.
                if (source.equals(".") && dest.toString().length() == 0) {
                    return "0.";
                }
                if (dest.toString().contains(".")) {
                    int index = dest.toString().indexOf(".");
                    // Once a point exists, this counts the point plus the decimals. At 3 (e.g.
                    // "4.90" gives ".90") further insertions are refused; deletions still go
                    // through, since their replacement is empty either way.
                    int mlength = dest.toString().substring(index).length();
                    if (mlength == 3) {
                        return "";
                    }
                } else {
                    // Without a point, a third character is refused unless it is the point: "12"
                    // accepts "." but not "3".
                    if (dest.toString().length() == 2 && !source.equals(".")) {
                        return "";
                    }
                }
                return null;
            }
        };
    }

    private void setupInputWatchers() {
        // Each box gets the decimal filter plus a length cap: five characters for rates (e.g.
        // "12.34") and four for multipliers (e.g. "1.25").
        secondRateEt.setFilters(new InputFilter[]{createDecimalFilter(), new InputFilter.LengthFilter(5)});
        firstRateEt.setFilters(new InputFilter[]{createDecimalFilter(), new InputFilter.LengthFilter(5)});
        firstMultipleEt.setFilters(new InputFilter[]{createDecimalFilter(), new InputFilter.LengthFilter(4)});
        secondMultipleEt.setFilters(new InputFilter[]{createDecimalFilter(), new InputFilter.LengthFilter(4)});
        firstRateEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Recomputes the effective rate from this box and its multiplier. Empty text
                // counts as 0, a lone "." multiplier counts as 0, and a rate starting with its
                // only "." gets a leading "0" before parsing.
                String rate = s.toString();
                String perUnit = getString(R.string.symbol_of_per_unit);
                if (TextUtils.isEmpty(rate)) {
                    rate = "0";
                }
                String multiple = firstMultipleEt.getText().toString();
                if (TextUtils.isEmpty(multiple)) {
                    multiple = "0";
                } else if (".".equals(multiple)) {
                    multiple = "0";
                }
                if (rate.lastIndexOf(".") == 0) {
                    rate = "0" + rate;
                }
                // For example, rate "2.5" with multiplier "2" shows "5.0", because String.valueOf
                // prints the raw double product.
                double rateD = Double.parseDouble(rate);
                double multipleD = Double.parseDouble(multiple);
                double rateResult = rateD * multipleD;
                String resultStr = String.valueOf(rateResult);
                rateFirstResultTv.setText(resultStr);

            }
        });
        firstMultipleEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Same computation triggered from the multiplier side, so the label stays current
                // whichever box of the pair was edited last.
                String multiple = s.toString();
                if (TextUtils.isEmpty(multiple)) {
                    multiple = "0";
                } else if (".".equals(multiple)) {
                    multiple = "0";
                }
                String rate = firstRateEt.getText().toString();
                if (TextUtils.isEmpty(rate)) {
                    rate = "0";
                }
                if (rate.lastIndexOf(".") == 0) {
                    rate = "0" + rate;
                }
                double multipleD = Double.parseDouble(multiple);
                double rateD = Double.parseDouble(rate);
                double rateResult = multipleD * rateD;

                String resultStr = String.valueOf(rateResult);
                String perUnit = getString(R.string.symbol_of_per_unit);
                rateFirstResultTv.setText(resultStr);

            }
        });
        secondRateEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                String perUnit = getString(R.string.symbol_of_per_unit);
                // Same rate-times-multiplier computation for the second pair, written to the
                // second result label.
                String rate = s.toString();
                if (TextUtils.isEmpty(rate)) {
                    rate = "0";
                }
                String multiple = secondMultipleEt.getText().toString();
                if (TextUtils.isEmpty(multiple)) {
                    multiple = "0";
                } else if (".".equals(multiple)) {
                    multiple = "0";
                }
                if (rate.lastIndexOf(".") == 0) {
                    rate = "0" + rate;
                }
                double rateD = Double.parseDouble(rate);
                double multipleD = Double.parseDouble(multiple);
                double rateResult = rateD * multipleD;
                String resultStr = String.valueOf(rateResult);
                rateSecondResultTv.setText(resultStr);

            }
        });
        secondMultipleEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                String perUnit = getString(R.string.symbol_of_per_unit);
                // Multiplier side of the second pair, with the same empty and "." handling as
                // above.
                String multiple = s.toString();
                if (TextUtils.isEmpty(multiple)) {
                    multiple = "0";
                } else if (".".equals(multiple)) {
                    multiple = "0";
                }
                String rate = secondRateEt.getText().toString();
                if (TextUtils.isEmpty(rate)) {
                    rate = "0";
                }
                if (rate.lastIndexOf(".") == 0) {
                    rate = "0" + rate;
                }
                double multipleD = Double.parseDouble(multiple);
                double rateD = Double.parseDouble(rate);
                double rateResult = multipleD * rateD;
                String resultStr = String.valueOf(rateResult);
                rateSecondResultTv.setText(resultStr);
            }
        });
    }

    private void setupEditBoard() {
        editBoard = (EditBoardView) findViewById(R.id.loan_calc_edit_board);
        // Sets the amount box title and its unit label.
        editBoard.setEditTitle(getResources().getString(R.string.loan_sum_text));
        editBoard.setFirstUnit(getResources().getString(R.string.wan_of_loan_sum_unit_text));
        editBoard.setOnSelectChangeListener(new ListLayout.OnSelectChangeListener() {
            @Override
            public void onSelectChange(Positioned item, int position, boolean selected) {
                // Selecting a type stores the list position in the static LOAN_TYPE that onClick
                // switches on, while the visible rate rows follow the item's getTaxType.
                Log.d(className, "position : " + position);
                TaxRecord tp = (TaxRecord) item;
                LoanFacade.LOAN_TYPE = position;
                updateRateLayout(tp.getTaxType());
            }
        });
        editBoard.setOnTextChangedListener(new EditBoardView.OnTextChangeListener() {
            @Override
            public void onTextChange(Editable s) {

                // Only the first amount box drives the button look: non-empty text switches to the
                // active selector once, and empty text returns the plain background.
                if (!s.toString().equals("")) {
                    if (!hasInput) {
                        calcButton.setBackgroundResource(R.drawable.tax_calc_start_btn_selector);
                        hasInput = true;
                    }
                } else {
                    calcButton.setBackgroundResource(R.drawable.tax_calc_start_btn_bg);
                    hasInput = false;
                }
            }
        });

        // Loads the three loan types built by createLoanTypes into the board's list.
        editBoard.initData(createLoanTypes());
    }

    private void updateRateLayout(int type) {
        // Term, method and date are reset first, so every type switch starts from the defaults; a
        // type other than 0, 1 or 2 only resets.
        resetLoanDefaults();
        switch (type) {
            case 0:
                showSingleRateInputs();
                break;
            case 1:
                showSecondRateLayout();
                break;
            case 2:
                showCombinedRateInputs();
                break;
            default:
                break;
        }
    }
    /**
     * One amount box with only the first rate row; the second row's title is INVISIBLE rather than
     * GONE, so it still takes space.
     */
    private void showSingleRateInputs() {
        editBoard.setFirstEditBoxHint(getResources().getString(R.string.loan_input_hint));
        editBoard.showSecondEditBoardEt(false);
        firstRateLayout.setVisibility(View.VISIBLE);
        firstRateNoticeTv.setVisibility(View.VISIBLE);
        secondRateLayout.setVisibility(View.GONE);
        secondRateNoticeTv.setVisibility(View.GONE);
        rateSecondTitleTv.setVisibility(View.INVISIBLE);
    }
    /**
     * One amount box with only the second rate row, and that row's title is shown here.
     */
    private void showSecondRateLayout() {
        editBoard.setFirstEditBoxHint(getResources().getString(R.string.loan_input_hint));
        editBoard.showSecondEditBoardEt(false);
        firstRateLayout.setVisibility(View.GONE);
        firstRateNoticeTv.setVisibility(View.GONE);
        secondRateLayout.setVisibility(View.VISIBLE);
        secondRateNoticeTv.setVisibility(View.VISIBLE);
        rateSecondTitleTv.setVisibility(View.VISIBLE);

    }
    /**
     * Two amount boxes, each with its own hint and unit, and both rate rows shown.
     */
    private void showCombinedRateInputs() {
        editBoard.setFirstEditBoxHint(getResources().getString(R.string.trade_loan_input_hint));
        editBoard.showSecondEditBoardEt(true);
        editBoard.setSecondEditBoxHint(getResources().getString(R.string.prov_fund_loan_input_hint));
        editBoard.setSecondUnit(getResources().getString(R.string.wan_of_loan_sum_unit_text));
        firstRateLayout.setVisibility(View.VISIBLE);
        secondRateLayout.setVisibility(View.VISIBLE);
        firstRateNoticeTv.setVisibility(View.VISIBLE);
        secondRateNoticeTv.setVisibility(View.VISIBLE);
        rateSecondTitleTv.setVisibility(View.INVISIBLE);
    }
    private void resetLoanDefaults() {
        // The defaults are 30 years as 360 months (30 × 12) and method 0 with its matching label.
        loanModel.setMortYear(30);
        loanModel.setMortMonth(360);
        LoanFacade.REPAY_METHOD = 0;
        repayWayTv.setText("等额本息");
        mortYearTv.setText(
                getString(R.string.loan_mort_time_text, 30, 360));

        // Today becomes the first repayment date, stored in the model as "yyyy-MM-dd HH:mm" and
        // shown as a year/month/day label, the same two formats the date picker callback uses.
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        loanModel.setFirstRepayDate(sdf.format(date));
        sdf = new SimpleDateFormat("yyyy年MM月dd日");
        firstDateTv.setText(sdf.format(date));
    }

    private void bindClickListeners() {
        // All four clicks are routed to onClick.
        repayWayLayout.setOnClickListener(this);
        repayMortYearLayout.setOnClickListener(this);
        repayWayFirstDateLayout.setOnClickListener(this);
        calcButton.setOnClickListener(this);
    }

    private void showMortYearDialog() {
        // Built and wired on first use; confirming writes year and month to the model and the
        // label together.
        if (null == mortYearDialog) {
            mortYearDialog = new MortgageYearDialog(this);
            mortYearDialog.setOnEnterClickListener(new MortgageYearDialog.OnEnterClickListener() {
                @Override
                public void onEnterClick(int year, int month) {
                    loanModel.setMortYear(year);
                    loanModel.setMortMonth(month);
                    mortYearTv.setText(
                            getString(R.string.loan_mort_time_text, year, month));
                }
            });
        }
        mortYearDialog.show();
    }

    private void showRepayMethodDialog() {
        if (null == repayMethodDialog) {
            repayMethodDialog = new RepayMethodDialog(this);
            repayMethodDialog.setOnEnterClickListener(new RepayMethodDialog.OnEnterClickListener() {
                @Override
                public void onEnterClick(String text, int way) {
                    repayWayTv.setText(text);
                    LoanFacade.REPAY_METHOD = way;
                }
            });
        }
        // Opens with the current LoanFacade.REPAY_METHOD preselected; confirming stores the chosen
        // code in that static field and its text in the label.
        repayMethodDialog
                .showWin(LoanFacade.REPAY_METHOD);
    }

    private List<Positioned> createLoanTypes() {
        // Items are built in fixed order with each index passed as the second TaxRecord argument,
        // so list positions 0, 1 and 2 are the values LOAN_TYPE takes in onClick.
        String[] typeTitles = {"商业贷款", "公积金贷款", "组合贷款"};
        List<Positioned> types = new ArrayList<Positioned>();
        for(int i = 0; i < typeTitles.length; i++) {
            TaxRecord tp = new TaxRecord(typeTitles[i], i);
            types.add(tp);
        }
        return types;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.loan_repay_way_layout) {
            showRepayMethodDialog();
        } else if (id == R.id.loan_repay_mort_year_layout) {
            showMortYearDialog();
        } else if (id == R.id.loan_repay_way_first_date_layout) {
            // The picker opens on the date held in selectedDate.
            datePicker.show(selectedDate);
        } else if (id == R.id.loan_calc_btn) {
            // The first amount box is required for every type; without it a toast appears and
            // nothing is calculated.
            String sum = editBoard.getPreTax();
            if(TextUtils.isEmpty(sum)) {
                Toast.makeText(getApplicationContext(), R.string.trade_loan_input_hint,
                        Toast.LENGTH_SHORT).show();
                return;
            }
            // Cleared by any failed check inside a case, which then breaks out of the switch
            // early; the flag stops the launch below.
            boolean isIntent = true;
            Bundle bundle = new Bundle();
            // A type outside 0 to 2 matches no case, leaving the bundle empty while isIntent stays
            // true.
            switch (LoanFacade.LOAN_TYPE) {
                case 0: {
                    String rate = firstRateEt.getText().toString();
                    String multiple = firstMultipleEt.getText().toString();
                    if (!validateSingleRate(rate, multiple)) {
                        isIntent = false;
                        break;
                    }
                    // Rate is entered as a percent and the multiplier as a factor, so the model
                    // rate is their product over 100, e.g. 4.9 × 1 / 100 = 0.049.
                    loanModel.setLoanRate(Double.valueOf(rate).doubleValue() *
                            Double.valueOf(multiple).doubleValue() / 100);
                    // Amount and rate are set just before calcLoan; term, method and date were
                    // already stored by the dialogs, the picker or resetLoanDefaults.
                    loanModel.setLoanSum(Double.parseDouble(sum));
                    loanModel.calcLoan();
                    bundle.putString("loanSum", NumberUtils.format(loanModel.getLoanSum()));
                    bundle.putString("loanName", "商业贷款");
                    bundle.putInt("REPAY_METHOD", LoanFacade.REPAY_METHOD);
                    // The monthly repayment is multiplied by 10000 before formatting, while the
                    // interest and total sums are formatted as the model returns them.
                    bundle.putString("repaySumOfMonth",
                            NumberUtils.format(loanModel.getRepaySumOfMonth() * 10000));
                    bundle.putString("repayInterestSum",
                            NumberUtils.format(loanModel.getRepayInterestSum()));
                    bundle.putString("repayLoanSum",
                            NumberUtils.format(loanModel.getRepayLoanSum()));
                    // Term goes in as ints next to the formatted strings, under the keys the
                    // result screen receives.
                    bundle.putInt("mortYear", loanModel.getMortYear());
                    bundle.putInt("mortMonth", loanModel.getMortMonth());
                }
                break;
                case 1: {
                    String rate = secondRateEt.getText().toString();
                    String multiple = secondMultipleEt.getText().toString();
                    if (!validateSingleRate(rate, multiple)) {
                        isIntent = false;
                        break;
                    }
                    // Same percent conversion as case 0, using the second rate pair.
                    loanModel.setLoanRate(Double.valueOf(rate).doubleValue() *
                            Double.valueOf(multiple).doubleValue() / 100);
                    loanModel.setLoanSum(Double.parseDouble(sum));
                    loanModel.calcLoan();
                    bundle.putString("loanSum", NumberUtils.format(loanModel.getLoanSum()));
                    bundle.putString("loanName", "公积金贷款");
                    bundle.putInt("REPAY_METHOD", LoanFacade.REPAY_METHOD);
                    bundle.putString("repaySumOfMonth",
                            NumberUtils.format(loanModel.getRepaySumOfMonth() * 10000));
                    bundle.putString("repayInterestSum",
                            NumberUtils.format(loanModel.getRepayInterestSum()));
                    bundle.putString("repayLoanSum",
                            NumberUtils.format(loanModel.getRepayLoanSum()));
                    bundle.putInt("mortYear", loanModel.getMortYear());
                    bundle.putInt("mortMonth", loanModel.getMortMonth());
                }
                break;
                case 2: {
                    // Combined loans also need the second amount; an empty one aborts with its own
                    // hint toast.
                    String secondSum = editBoard.getSecondEditBoardText();
                    if(TextUtils.isEmpty(secondSum)) {
                        Toast.makeText(getApplicationContext(),
                                R.string.prov_fund_loan_input_hint,
                                Toast.LENGTH_SHORT).show();
                        isIntent = false;
                        break;
                    }
                    String rate1 = firstRateEt.getText().toString();
                    String multiple1 = firstMultipleEt.getText().toString();
                    String rate2 = secondRateEt.getText().toString();
                    String multiple2 = secondMultipleEt.getText().toString();
                    if (!validateCombinedRate(rate1, multiple1, rate2, multiple2)) {
                        isIntent = false;
                        break;
                    }
                    // Two-argument setters take the first pair and first amount, then the second
                    // pair and second amount, each rate converted as in case 0.
                    loanModel.setLoanRate(Double.valueOf(rate1).doubleValue() * Double.valueOf(multiple1).doubleValue() / 100,
                            Double.valueOf(rate2).doubleValue() * Double.valueOf(multiple2).doubleValue() / 100);
                    loanModel.setLoanSum(Double.parseDouble(sum),
                            Double.parseDouble(secondSum));
                    loanModel.calcLoan();

                    bundle.putInt("REPAY_METHOD", LoanFacade.REPAY_METHOD);
                    bundle.putString("loanName", "组合贷款");
                    bundle.putString("loanSum", NumberUtils.format(loanModel.getLoanSum()));
                    bundle.putString("repaySumOfMonth",
                            NumberUtils.format(loanModel.getRepaySumOfMonth() * 10000));
                    bundle.putString("repayInterestSum",
                            NumberUtils.format(loanModel.getRepayInterestSum()));
                    bundle.putString("repayLoanSum",
                            NumberUtils.format(loanModel.getRepayLoanSum()));
                    bundle.putInt("mortYear", loanModel.getMortYear());
                    bundle.putInt("mortMonth", loanModel.getMortMonth());
                }
                break;
                default:
                    break;
            }

            if (!isIntent) {
                return;
            }

            // Reached only when every check passed.
            Intent intent = new Intent(this, LoanShowActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    private boolean validateSingleRate(String rate, String multiple) {
        // Returns false after a toast at the first empty field, checking rate before multiplier;
        // only emptiness is checked, and text such as "0." still parses with Double.valueOf.
        if (TextUtils.isEmpty(rate)) {
            Toast.makeText(getApplicationContext(), "请输入商业贷款利率",
                    Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(multiple)) {
            Toast.makeText(getApplicationContext(), "请输入商业贷款利率倍数",
                    Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    private boolean validateCombinedRate(String rate1, String multiple1,
                                         String rate2, String multiple2) {
        // Checks the four boxes in order, first pair then second, stopping with a toast at the
        // first empty one.
        if (TextUtils.isEmpty(rate1)) {
            Toast.makeText(getApplicationContext(), "请输入商业贷款利率",
                    Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(multiple1)) {
            Toast.makeText(getApplicationContext(), "请输入商业贷款利率倍数",
                    Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(rate2)) {
            Toast.makeText(getApplicationContext(), "请输入公积金贷款利率",
                    Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(multiple2)) {
            Toast.makeText(getApplicationContext(), "请输入公积金贷款利率倍数",
                    Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;

    }
}
