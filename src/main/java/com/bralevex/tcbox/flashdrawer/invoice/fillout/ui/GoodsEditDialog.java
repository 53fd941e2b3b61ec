/*
 * Edits one invoice goods line in a modal dialog. A copy of the given TaxGoodsModel is shown in
 * price, quantity, amount, discount, tax-rate and tax-included fields, and each edit feeds back
 * into that copy through TaxGoodsCalculator. Text watchers, the rate spinner and the tax-included
 * toggle all call recalculate. It uses per-field edit timestamps to decide whether price, quantity
 * or amount is derived from the others, then writes the derived values back into the fields, with
 * the updating flag keeping those write-backs from starting nested recalculations. Save re-rounds
 * the copy to the tax device's decimal places, checks the discount and hands the copy to the
 * listener; cancel drops it.
 */
package com.bralevex.tcbox.flashdrawer.invoice.fillout.ui;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.Spinner;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.common.base.Preconditions;
import com.bralevex.tcbox.data.DataUtils;
import com.bralevex.tcbox.flashdrawer.core.AppController;
import com.bralevex.tcbox.flashdrawer.data.settings.TaxSettingsStore;
import com.bralevex.tcbox.flashdrawer.filter.DecimalInputFilter;
import com.bralevex.tcbox.flashdrawer.invoice.viewmodel.TaxGoodsModel;
import com.bralevex.tcbox.flashdrawer.res.R;
import com.bralevex.tcbox.spbm.model.SpbmRecord;
import com.bralevex.tcbox.taxation.arith.TaxArith;
import com.bralevex.tcbox.taxation.arith.TaxPlaces;
import com.bralevex.tcbox.taxdevice.model.TaxDeviceModel;
import com.bralevex.tcbox.ui.base.ViewUtils;
import com.bralevex.tcbox.ui.widget.ClearEditText;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GoodsEditDialog {

    private ClearEditText priceEdit;
    private ClearEditText countEdit;
    private TextView nameText;
    private TextView taxAmountText;
    private ClearEditText moneyEdit;
    private ClearEditText discountEdit;
    private CheckedTextView hsbzCheck;
    private Spinner specSpinner;
    private ArrayAdapter<String> rateAdapter;
    private MaterialDialog dialog;
    private TaxDeviceModel taxDeviceModel;
    private InputFilter[] priceFilters; // 不含税
    private InputFilter[] taxPriceFilters;  // 含税
    private TaxGoodsModel goodsModel;
    /**
     * Set while recalculate runs; watcher callbacks fired by its own setText calls reach
     * recalculate and return at once, though the model fields those watchers assign are still
     * written.
     */
    private boolean updating = false;
    /**
     * Replaced in setupFilters by an instance built from the device's decimal places; until then
     * the no-argument instance is used.
     */
    private TaxArith taxArith = new TaxArith();

    /**
     * Builds input filters from the device's TaxPlaces, each pairing a DecimalInputFilter with a
     * LengthFilter on the total digit count. The price field gets the tax-included or plain set
     * depending on hsbz, and both price sets are kept in fields so the hsbz toggle can swap them
     * later.
     */
    private void setupFilters(){
        InputFilter[] discountFilters = new InputFilter[]{
                 new DecimalInputFilter(5, 2, 100.0)  // 5, 2, 100
        };
        TaxPlaces places = taxDeviceModel.decimalPlaces;
        priceFilters = new InputFilter[]{
            // 注意：传递的为总位数、整数位数、小数位数
           new DecimalInputFilter(places.price.totals, places.price.integers, places.price.decimals),
           new InputFilter.LengthFilter(places.price.totals) };
        taxPriceFilters = new InputFilter[] {
            // 含税单价最多两位小数
            new DecimalInputFilter(places.taxPrice.totals, places.taxPrice.integers, 2),
            new InputFilter.LengthFilter(places.taxPrice.totals)
        };
        InputFilter[] quantityFilter = new InputFilter[]{
                new DecimalInputFilter(places.quantity.totals, places.quantity.integers, places.quantity.decimals),
                new InputFilter.LengthFilter(places.quantity.totals) };
        InputFilter[] amountFilter = new InputFilter[] {
                new DecimalInputFilter(places.amount.totals, places.amount.integers, places.amount.decimals),
                new InputFilter.LengthFilter(places.amount.totals) };
        if (goodsModel.hsbz) {
            priceEdit.setFilters(taxPriceFilters);
        } else {
            priceEdit.setFilters(priceFilters);
        }
        countEdit.setFilters(quantityFilter);
        moneyEdit.setFilters(amountFilter);
        discountEdit.setFilters(discountFilters);

        // Rebuilt here so recalculations after setup round with the device's places instead of the
        // no-argument instance.
        taxArith = new TaxArith(taxDeviceModel.decimalPlaces);
    }

    /**
     * 需要方法创建此Dialog的地方保证taxDeviceModel不为null
     *
     */
    public void createSelGoodListDialog(Context context,
                                        TaxGoodsModel goodsModel,
                                        ItemModelSaveListener saveListener,
                                        @NonNull TaxDeviceModel taxDeviceModel) {
        // Checked before anything else, so a missing device model fails here instead of inside
        // setupFilters.
        this.taxDeviceModel = Preconditions.checkNotNull(taxDeviceModel);
        showDialog(context, goodsModel, saveListener);
    }

    private void showDialog(Context context, TaxGoodsModel model, final ItemModelSaveListener saveListener) {
        // Edits go to the instance returned by copy(); the caller receives it only through the
        // save listener.
        goodsModel = model.copy();
        // Runs before setupFilters, so it rounds with whatever TaxArith the field holds at this
        // point, which on first use is the no-argument one.
        TaxGoodsCalculator.updateAmountFor(goodsModel, taxArith);  // 计算金额
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_edit_good, null);
        nameText = (TextView) dialogView.findViewById(R.id.name);
        priceEdit = (ClearEditText) dialogView.findViewById(R.id.price);
        countEdit = (ClearEditText) dialogView.findViewById(R.id.count);
        specSpinner = (Spinner) dialogView.findViewById(R.id.invoice_specification);
        moneyEdit = (ClearEditText) dialogView.findViewById(R.id.money);
        discountEdit = (ClearEditText) dialogView.findViewById(R.id.id_discount);
        taxAmountText = (TextView) dialogView.findViewById(R.id.taxAmount);
        hsbzCheck = (CheckedTextView) dialogView.findViewById(R.id.hsbz);

        Button cancel = (Button) dialogView.findViewById(R.id.cancel);
        Button save = (Button) dialogView.findViewById(R.id.save);

        nameText.setText(goodsModel.name);
        // Shows the tax-included price when hsbz is set and the plain price otherwise;
        // setPriceFromText later clears whichever of the two is not shown.
        priceEdit.setText(goodsModel.hsbz ? goodsModel.taxPrice : goodsModel.price);
        countEdit.setText(goodsModel.quantity);
        discountEdit.setText(goodsModel.discount);
        moneyEdit.setText(goodsModel.totalAmount);
        taxAmountText.setText(goodsModel.taxAmount);

        // Filters are installed after the initial texts are written, so those texts are not passed
        // through them.
        setupFilters();

        priceEdit.setSelection(priceEdit.length());
        countEdit.setSelection(countEdit.length());
        discountEdit.setSelection(discountEdit.length());
        moneyEdit.setSelection(moneyEdit.length());

        // Watchers are attached only after the initial setText calls, so filling the fields
        // triggers no recalculation.
        priceEdit.addTextChangedListener(priceWatcher);
        countEdit.addTextChangedListener(quantityWatcher);
        moneyEdit.addTextChangedListener(totalAmountWatcher);
        discountEdit.addTextChangedListener(discountWatcher);

        rateAdapter = new ArrayAdapter<>(context, R.layout.spinner_item_device_info);
        rateAdapter.setDropDownViewResource(R.layout.spinner_item);
        // The adapter is filled before the model's rate is selected, since findRatePosition
        // searches its entries.
        loadTaxRates(goodsModel, context);
        specSpinner.setAdapter(rateAdapter);
        selectTaxRate(goodsModel);
        specSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                goodsModel.taxrate = getRateItem(position);
                // 税率发生改变，只需重算金额
                recalculate(4);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        hsbzCheck.setChecked(goodsModel.hsbz);
        hsbzCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckedTextView checkBox = (CheckedTextView) v;
                String priceText = priceEdit.getText().toString().trim();  // hsbz有可能发生改变，依赖此hsbz状态！
                // 由不含税切换为含税时，单价最多保留两位小数
                int pos = priceText.length();
                int dotPos;
                if (!goodsModel.hsbz) {    // 切换前为不含税
                    dotPos = priceText.indexOf('.') + 1;  // 没有小数点时 dotPos = 0
                    if (dotPos > 0) {
                        dotPos +=2;
                        pos = (dotPos < pos) ? dotPos : pos;
                    }
                }

                // CheckedTextView does not toggle itself on click, so the new state is the
                // negation of the shown one; it is written back to the view below and the matching
                // filter set is installed.
                goodsModel.hsbz = !checkBox.isChecked();
                if (goodsModel.hsbz) {
                    priceEdit.setFilters(taxPriceFilters);
                } else {
                    priceEdit.setFilters(priceFilters);
                }
                checkBox.setChecked(goodsModel.hsbz);
                // onTaxPriceEdited stores the trimmed text under the new flag; its
                // refreshPriceView rewrites the field, which fires priceWatcher before
                // recalculate(16) runs.
                onTaxPriceEdited(priceText.substring(0, pos));
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the reference makes the next showDialog build a new MaterialDialog
                // around its new view.
                dialog.dismiss();
                dialog = null;
            }
        });
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 保存前按税控设备的小数位数再校正一次金额
                TaxGoodsCalculator.updateAmountFor(goodsModel, taxDeviceModel.decimalPlaces);  // 最后在校正一次

                String discountText = discountEdit.getText().toString();
                BigDecimal discount = DataUtils.parseBigDecimal(discountText);
                if (discount.doubleValue() > 100) {
                    ViewUtils.showShortToast("商品折扣率不能大于100");
                    return;
                }
                if (discount.doubleValue() > 0 && (DataUtils.parseDouble(goodsModel.discountTotal) == 0)) { // 有折扣率，但是折扣金额为0
                    ViewUtils.showShortToast("商品折扣金额为0，请修改商品的折扣");
                    return;
                }

                String priceText = priceEdit.getText().toString().trim();
                // 如果单价不为空，且单价被编辑过，按当前单价重算
                if (!priceText.isEmpty() && priceEditTime > 0) {
                    onPriceEdited(priceText);
                }

                // When only an amount was entered and both price and quantity are blank, the
                // prices are saved as empty strings instead of the "0" that setPriceFromText
                // stores for empty text.
                if (priceText.isEmpty() && countEdit.getText().toString().trim().isEmpty() &&
                        !goodsModel.totalAmount.isEmpty() && !goodsModel.totalAmount.equals("0")) {
                    goodsModel.taxPrice = "";
                    goodsModel.price = "";  // 保存的时候，如果是空，按空字符串来对待
                }
                dialog.dismiss();
                dialog = null;

                // Called after dismissing; the listener receives the edited copy.
                saveListener.onItemModelSaveListener(goodsModel);
            }
        });

        // Normalises the model to the field's text under the current hsbz, clearing the other
        // price; empty text is stored as "0".
        setPriceFromText(priceEdit.getText().toString().trim());

        // Reuses the dialog while the field still holds it; cancel and save null it after
        // dismissing.
        if (dialog == null) {
            dialog = new MaterialDialog.Builder(context).
                    customView(dialogView, false).cancelable(true).build();
        }
        dialog.show();

        // 初始化一些计时变量
        amountEditTime = priceEditTime = quantityEditTime = 0;
        // Snapshots whether the model had a price and quantity when shown; case 2 in recalculate
        // uses priceWasEmpty to let a quantity edit derive the price.
        priceWasEmpty = goodsModel.isEmptyPrice();
        quantityWasEmpty = goodsModel.isEmptyQuantity();
    }

    /**
     * Falls back to the first entry when the model's rate is not listed, since findRatePosition
     * then returns 0.
     */
    private void selectTaxRate(TaxGoodsModel goodsModel) {
        int pos = findRatePosition(goodsModel.taxrate);
        specSpinner.setSelection(pos);

        if (SpbmRecord.isDutyFreeSpbm(goodsModel.taxCode)) {
            /**  减免税商品不允许修改税率 */
            specSpinner.setEnabled(false);
        } else {
            specSpinner.setEnabled(true);
        }
    }

    /**
     * Labels without a percent sign are stored in the model as "0%"; others are stored exactly as
     * shown.
     */
    private String getRateItem(int position) {
        String rate = rateAdapter.getItem(position);

        if (rate.contains("%")) {
            return rate;
        } else {
            return "0%";
        }
    }

    /**
     * Exact string match against the adapter labels; with no match the result is position 0.
     */
    private int findRatePosition(String rate) {

        int count = rateAdapter.getCount();

        for (int i = 0; i < count; i++) {
            if (rate.equals(rateAdapter.getItem(i))) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Builds the rate labels from the goods' kysl rates merged with the tax disk's rates for the
     * current invoice type code.
     */
    private void loadTaxRates(TaxGoodsModel goodsModel, Context ctx) {

        String fplxdm = TaxSettingsStore.getInstance().getFpLxDm();
        List<Float> diskRates = AppController.getInstance().getTaxHostInfo().getTaxDiskInfo().getTaxRates(fplxdm);

        List<Float> rates = mergeSortedRates(goodsModel.kysl, diskRates);
        boolean hasZeroRate = false; // 是否有0税率,取决于kysl和diskRates
        // The float literal boxes to Float, so remove(Object) deletes that value, not an index.
        if (rates.contains(0.015f)) {
            rates.remove(0.015f);  // 去掉1.5%的税率
        }
        if (rates.contains(0f)) {
            rates.remove(0f); //暂时去掉0
            hasZeroRate = true;
        }

        rateAdapter.clear();

        if (hasZeroRate) {
            // A zero rate from either source goes first, with a label from updateTaxRateByLslbs;
            // the rest follow in ascending order.
            rateAdapter.add(TaxGoodsCalculator.updateTaxRateByLslbs("0%", goodsModel.lslbs));
        }

        DataUtils dataUtils = new DataUtils();
        for (int i = 0; i < rates.size(); i++) {
            // Rates are fractions, so each is scaled by 100 before formatting and then suffixed
            // with "%".
            String rate = dataUtils.formatTaxRate(rates.get(i) * 100) + "%";
            rateAdapter.add(rate);
        }
    }

    /**
     * Unions the lists, skipping null ones, drops duplicates through a HashSet and returns a new
     * ascending list; merging [0.13, 0.06] with [0.06, 0.03] gives [0.03, 0.06, 0.13].
     */
    private List<Float> mergeSortedRates(List<Float>... lists) {
        // 合并后，并进行排序
        Set<Float> rateSet = new HashSet<>();
        for (List<Float> list : lists) {
            if (list == null) continue;
            rateSet.addAll(list);
        }

        List<Float> rates = new ArrayList<>();
        rates.addAll(rateSet);
        Collections.sort(rates);         // 消重后，进行排序
        return rates;
    }

    /**
     * 商品名称、商品简称
     */
    public boolean isNameOK(String input) {
        // Accepts one or more characters, each a CJK unified ideograph in U+4E00 to U+9FA5, an
        // ASCII letter or a digit; an empty string, a space or punctuation fails.
        Pattern pattern = Pattern.compile("^[\\u4e00-\\u9fa5a-zA-Z0-9]+$");
        Matcher matcher = pattern.matcher(input);
        if (matcher.matches()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Stores the price text first, then lets recalculate decide what to derive from it.
     */
    private void onPriceEdited(String text) {
        setPriceFromText(text);
        recalculate(1);
    }

    /**
     * Used by the hsbz toggle; fieldId 16 makes recalculate re-derive the amount.
     */
    private void onTaxPriceEdited(String text) {
        setPriceFromText(text);
        refreshPriceView(goodsModel);
        recalculate(16);
    }

    /**
     * Only one of price and taxPrice is kept, chosen by hsbz. Example: "12.50" stays "12.50",
     * while a lone "." and empty text both become 0, stored as "0".
     */
    private void setPriceFromText(String text) {
        BigDecimal price = new BigDecimal(0.0d);
        if (!TextUtils.isEmpty(text)) {
            if (!text.equals(".")) {
                price = new BigDecimal(text);
            } else {
                price = new BigDecimal("0.");
            }
        }
        if (goodsModel.hsbz) {
            goodsModel.taxPrice = price.toString();
            goodsModel.price = "";  // 需要清空
        } else {
            goodsModel.price = price.toString();
            goodsModel.taxPrice = "";  // 需要清空
        }
    }

    /**
     * Shows an empty field when the model counts its price as empty, then moves the caret to the
     * end.
     */
    private void refreshPriceView(TaxGoodsModel goodsModel) {
        String priceText = goodsModel.hsbz ? goodsModel.taxPrice : goodsModel.price;
        if (goodsModel.isEmptyPrice()) priceText = "";
        priceEdit.setText(priceText);
        priceEdit.setSelection(priceEdit.length());
    }

    /**
     * fieldId：1 单价，2 数量，4 税率，8 折扣，16 含税标志，64 金额。
     * operation 位：1 重算单价，2 重算数量，32 重算金额，64 重算并刷新金额。
     */
    private void recalculate(int fieldId) {
        // Re-entry guard: setText calls made by the refresh methods below fire watchers that land
        // here again and are ignored.
        if (!updating) {
            updating = true;
            // 完整的正确修正算法，需要用到时间顺序
            final TaxGoodsModel g = goodsModel;
            TaxArith taxArith = this.taxArith;
            // Stamps the edit time of the field that changed, so later calls can tell which of
            // price, quantity and amount the user set most recently.
            long now = System.currentTimeMillis();
            if (fieldId == 1) priceEditTime = now;
            if (fieldId == 2) quantityEditTime = now;
            if (fieldId == 64) amountEditTime = now;
            boolean wasPriceEdited = priceEditTime > 0;         // 单价是否被编辑过
            boolean wasQuantityEdited = quantityEditTime > 0;   // 数量是否被编辑过
            boolean wasAmountEdited = amountEditTime > 0;   // 金额是否被编辑过
            boolean priceEditEmpty = priceEdit.getText().toString().trim().isEmpty();
            boolean quantityEditEmpty = countEdit.getText().toString().trim().isEmpty();
            // The default 1 | 32 derives the price, then the amount without rewriting the amount
            // field. Among the operation bits, 1 wins over 2 and 64 wins over 32.
            int operation = 1 | 32;
            switch (fieldId) {
                case 4: // fall through
                case 8:
                case 16:
                    // 税率、折扣或含税标志改变，重算金额
                    operation = 64;
                    break;
                case 1:
                    // 金额在数量之后被编辑过，则重算数量，否则重算金额
                    if (wasAmountEdited && (!wasQuantityEdited || amountEditTime > quantityEditTime)) {
                        operation = 2;
                    } else {
                        operation = 64;
                    }
                    if (priceEditEmpty) {  // 单价为空时清空金额
                        // Clearing the stamp makes later calls treat the price as never edited.
                        g.totalAmount = "";
                        priceEditTime = 0;      // 重置priceEditTime
                    } else {
                        if (!moneyEdit.getText().toString().trim().isEmpty()) {
                            // Otherwise the amount field's current text is taken into the model
                            // before any derivation.
                            g.totalAmount = moneyEdit.getText().toString().trim();
                        }
                    }
                    break;
                case 2:
                    // A quantity edit derives the price when the amount was set after the price,
                    // or when the price was never edited and started empty; otherwise the amount
                    // follows.
                    if (wasAmountEdited) {  // 金额是否被编辑过
                        // 金额比单价更晚编辑，则重算单价
                        if (!wasPriceEdited || (amountEditTime > priceEditTime)) {
                            operation = 1;
                        } else {
                            operation = 64;
                        }
                    } else {
                        // 单价未编辑过且原本为空，则重算单价
                        if ((priceEditTime == 0) && priceWasEmpty) {
                            operation = 1;
                        } else {
                            operation = 64;
                        }
                    }
                    break;
                case 64:
                    // 金额改变，重算单价或数量，之后重算金额
                    if (priceEditEmpty && quantityEditEmpty) {
                        operation = 32;
                    } else if (wasPriceEdited && !wasQuantityEdited) {
                        if (!priceEditEmpty) {
                            operation = 2 | 32;
                        }
                    } else if (!wasPriceEdited && !wasQuantityEdited) {
                        if (quantityEditEmpty) {
                            operation = priceEditEmpty ? 32 : 2 | 32;
                        }
                    } else if (wasPriceEdited) {
                        // 单价和数量都被编辑过，比较哪个更晚
                        if (priceEditTime > quantityEditTime) {
                            if (priceEditEmpty && !quantityEditEmpty) {
                                // The price was typed last but is now blank while quantity holds a
                                // value: quantity is restamped as newest and the default derives
                                // the price.
                                quantityEditTime = now;
                            } else {
                                operation = 2 | 32;
                            }
                        } else if (quantityEditEmpty && !priceEditEmpty) {
                            // Quantity is blank while price holds a value: price is restamped as
                            // newest and the quantity is derived.
                            priceEditTime = now;
                            operation = 2 | 32;
                        }
                    }
                    break;
                default:
                    operation = 0;
                    break;
            }

            // Price and quantity are never both derived in one pass.
            if ((operation & 1) != 0) {
                TaxGoodsCalculator.updatePriceFor(g, taxArith);
                refreshPriceView(g);
            } else if ((operation & 2) != 0) {
                TaxGoodsCalculator.updateQuantityFor(g, taxArith);
                refreshQuantityView(g);
            }

            // 重算总金额
            if ((operation & 64) != 0) {
                TaxGoodsCalculator.updateAmountFor(g, taxArith);
                refreshTotalAmountView(g);
            } else if ((operation & 32) != 0) {
                TaxGoodsCalculator.updateAmountFor(g, taxArith);
            }
            refreshTaxAmountView(g);    // 税额一直刷新
            updating = false;
        }
    }

    // 标记量，只供标记处理入参使用
    private long quantityEditTime = 0;
    private long priceEditTime = 0;
    private long amountEditTime = 0;
    private boolean priceWasEmpty = false;
    private boolean quantityWasEmpty = false;

    private void refreshQuantityView(TaxGoodsModel goodsModel) {

        // When the tax amount is empty, the field's own text goes back into the model instead of
        // the derived quantity; the field is rewritten either way.
        if (goodsModel.isEmptyTaxAmount()) { // 税额为空时，数量沿用输入框的值
            goodsModel.quantity = countEdit.getText().toString();
        }
        countEdit.setText(goodsModel.quantity);
    }

    private void refreshTaxAmountView(TaxGoodsModel goodsModel) {
        if (goodsModel.isEmptyTaxAmount()) {
            taxAmountText.setText("");
        } else {
            taxAmountText.setText(goodsModel.taxAmount);
        }
    }

    private void refreshTotalAmountView(TaxGoodsModel goodsModel) {
        if (goodsModel.isEmptyTotalAmount()) {
            moneyEdit.setText("");
        } else {
            moneyEdit.setText(goodsModel.totalAmount);
        }
    }

    public interface ItemModelSaveListener {
        void onItemModelSaveListener(TaxGoodsModel taxGoodsModel);
    }

    /**
     * Writes the raw amount text into the model before recalculating. This also runs for setText
     * calls made inside recalculate, where only the model write takes effect.
     */
    private TextWatcher totalAmountWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            goodsModel.totalAmount = s.toString();
            recalculate(64);
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    private TextWatcher discountWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            goodsModel.discount = s.toString();
            // fieldId 8 makes recalculate re-derive the amount with the new discount text.
            recalculate(8);
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    private TextWatcher quantityWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            goodsModel.quantity = s.toString();
            recalculate(2);
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };


    private TextWatcher priceWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Price changes go through onPriceEdited, so setPriceFromText parses the text even
            // while recalculate is running.
            onPriceEdited(s.toString());
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };
}
