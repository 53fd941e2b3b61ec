/*
 * Shows one goods item for editing and writes the fields back into it. The presenter's start()
 * fills the preferential-policy spinner via setYhzlList, then supplies the item and its list
 * position through showEditGoods. The fragment keeps both, and the presenter later validates and
 * saves that same item object. readFields copies the widgets into the item both on save and on
 * pause, so onPause can hand the current edits back to the presenter before the page goes away. A
 * position below 0 means a new goods.
 */
package com.bralevex.tcbox.flashdrawer.goods.goodsmanager.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.bralevex.tcbox.data.DataUtils;
import com.bralevex.tcbox.flashdrawer.goods.goodsmanager.ui.model.GoodsEditItem;
import com.bralevex.tcbox.flashdrawer.res.R;
import com.bralevex.tcbox.goods.model.GoodsSku;
import com.bralevex.tcbox.spbm.model.BmYhzc;
import com.bralevex.tcbox.spbm.model.SpbmRecord;
import com.bralevex.tcbox.ui.base.ViewFragment;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 商品编辑页：税收分类编码、名称、规格型号、单位、单价、税率、含税标志和优惠政策。
 */
public class GoodsEditFragment extends ViewFragment implements GoodsManagerContract.View2 {

    public static GoodsEditFragment newInstance() {
        return new GoodsEditFragment();
    }

    private GoodsManagerContract.Presenter mPresenter;
    private GoodsEditItem mGoodsEditItem;
    /**
     * Stays -1 until showEditGoods runs; below 0 marks adding a new goods, and 0 or more is the
     * index of the goods being edited.
     */
    private int mPosition = -1;
    /**
     * Index i in this list is spinner position i + 1, because setYhzlList puts the "no
     * preferential policy" entry at position 0.
     */
    private List<BmYhzc> yhzcList = new ArrayList<>();
    /**
     * The selected string is parsed back into the tax rate in readFields and matched against in
     * updateTaxRateList.
     */
    private String[] taxRates;

    private EditText spbmField;
    private TextView spbmNameView;
    private EditText nameField;
    private EditText ggxhField;
    private EditText unitField;
    private EditText priceField;
    private Spinner taxRateSpinner;
    private Spinner yhzcSpinner;
    private CheckBox hsbzBox;

    @Override
    public void setPresenter(GoodsManagerContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.page_goods_edit, container, false);
        spbmField = (EditText) root.findViewById(R.id.goods_spbm);
        spbmNameView = (TextView) root.findViewById(R.id.goods_spbm_name);
        nameField = (EditText) root.findViewById(R.id.goods_name);
        ggxhField = (EditText) root.findViewById(R.id.goods_ggxh);
        unitField = (EditText) root.findViewById(R.id.goods_unit);
        priceField = (EditText) root.findViewById(R.id.goods_price);
        taxRateSpinner = (Spinner) root.findViewById(R.id.goods_tax_rate);
        yhzcSpinner = (Spinner) root.findViewById(R.id.goods_yhzc);
        hsbzBox = (CheckBox) root.findViewById(R.id.goods_hsbz);

        taxRates = getResources().getStringArray(R.array.goods_tax_rates);
        taxRateSpinner.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, taxRates));

        root.findViewById(R.id.save_goods).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftKeyboard();
                // Fields are read before saving, so the presenter validates and stores what is on
                // screen, not what showEditGoods last put there.
                readFields();
                mPresenter.saveGoodsInfo(mGoodsEditItem, mPosition);
            }
        });
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads the item through the presenter, so the fields show whatever the
        // manager view holds at that moment.
        mPresenter.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Before showEditGoods has run there is no item to write into.
        if (mGoodsEditItem != null) {
            readFields();
        }
        // The presenter stores a non-null item back on the manager view, so the edits survive
        // until the next start().
        mPresenter.onPause(mGoodsEditItem, mPosition);
    }

    /**
     * Copies the fields into the edited goods.
     */
    private void readFields() {
        GoodsSku goods = mGoodsEditItem.goods;
        String spbm = spbmField.getText().toString().trim();
        SpbmRecord record = new SpbmRecord();
        record.SPBM = spbm;
        // The stored name is kept only if the code is unchanged; for a new code getSpbmsNameByCode
        // returns "", and updateSpbm then replaces the record and marks the item dirty.
        record.SPBMJC = mPresenter.getSpbmsNameByCode(spbm);
        mPresenter.updateSpbm(record);

        goods.name = nameField.getText().toString().trim();
        goods.ggxh = ggxhField.getText().toString().trim();
        goods.unit = unitField.getText().toString().trim();
        goods.price = DataUtils.parseDouble(priceField.getText().toString().trim());
        goods.hsbz = hsbzBox.isChecked();
        // An entry such as "6%" becomes 6 / 100 = 0.06.
        goods.taxRate = DataUtils.parseFloat(taxRates[taxRateSpinner.getSelectedItemPosition()].replace("%", "")) / 100;
        // When the chosen rate is not among the item's kysl rates, that list is replaced by one
        // holding only this rate; the ArrayList wrapper keeps it changeable.
        if (!goods.kysl.contains(goods.taxRate)) {
            mPresenter.updateYhzcTaxrateList(new ArrayList<>(Collections.singletonList(goods.taxRate)));
        }
        // Position 0 means no policy (syyh false, empty yhlx, yhzcbs 0); position n maps to
        // yhzcList[n - 1].
        int yhzc = yhzcSpinner.getSelectedItemPosition();
        goods.syyh = yhzc > 0;
        goods.yhlx = yhzc > 0 ? yhzcList.get(yhzc - 1).yhzcmc : "";
        goods.yhzcbs = yhzc > 0 ? 1 : 0;
    }

    @Override
    public void showEditGoods(GoodsEditItem goodsEditItem, int editPosition) {
        mGoodsEditItem = goodsEditItem;
        mPosition = editPosition;
        GoodsSku goods = goodsEditItem.goods;
        spbmField.setText(goods.pid == null ? "" : goods.pid.SPBM);
        spbmNameView.setText(goods.pid == null ? "" : goods.pid.SPBMJC);
        // 编辑已有商品时不能修改分类编码
        spbmField.setEnabled(editPosition < 0);
        nameField.setText(goods.name);
        ggxhField.setText(goods.ggxh);
        unitField.setText(goods.unit);
        // Zero shows an empty field; otherwise plain digits without trailing zeros, e.g. 12.50
        // becomes "12.5" and 100.0 becomes "100" rather than "1E+2".
        priceField.setText(goods.price == 0 ? "" : BigDecimal.valueOf(goods.price).stripTrailingZeros().toPlainString());
        hsbzBox.setChecked(goods.hsbz);
        // Rebuilds the spinner text from the rate, e.g. 0.06 * 100 rounds to 6 and selects "6%";
        // the rounding absorbs float error such as 6.0000005.
        updateTaxRateList(Math.round(goods.taxRate * 100) + "%");
        int yhzc = 0;
        // Only searched when syyh is set; if several policies share the name, the last one wins,
        // and with no match the selection stays 0.
        for (int i = 0; goods.syyh && i < yhzcList.size(); i++) {
            if (yhzcList.get(i).yhzcmc.equals(goods.yhlx)) {
                yhzc = i + 1;
            }
        }
        yhzcSpinner.setSelection(yhzc);
    }

    @Override
    public boolean isNameOK(String s) {
        // Rejects empty names and any '<', '>' or '&'; checkGoodsInfo calls this after its own
        // empty check.
        return !TextUtils.isEmpty(s) && !s.contains("<") && !s.contains(">") && !s.contains("&");
    }

    @Override
    public void setYhzlList(List<BmYhzc> bmYhzcs) {
        // A null list is treated as empty, so only the "no policy" entry is offered.
        yhzcList = bmYhzcs == null ? new ArrayList<BmYhzc>() : bmYhzcs;
        List<String> names = new ArrayList<>();
        names.add("不享受优惠政策");
        for (BmYhzc yhzc : yhzcList) {
            names.add(yhzc.yhzcmc);
        }
        yhzcSpinner.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, names));
    }

    @Override
    public void showLoadSpbmSuccess() {
        // updateSpbm has just stored the record on the item, so the short name shown here is the
        // one it set.
        spbmNameView.setText(mGoodsEditItem.goods.pid.SPBMJC);
    }

    @Override
    public void showLoadSpbmFailed(String s) {
        showShortToast(s);
    }

    @Override
    public void showSpbmLoading() {
        spbmNameView.setText("");
    }

    @Override
    public void showSaveSuccess() {
        showShortToast("保存成功");
    }

    @Override
    public void showSaveError(String s) {
        showShortToast(s);
    }

    @Override
    public void updateTaxRateList(String s) {
        // If no entry equals the string the current selection stays; if several do, the last match
        // is selected.
        for (int i = 0; i < taxRates.length; i++) {
            if (taxRates[i].equals(s)) {
                taxRateSpinner.setSelection(i);
            }
        }
    }
}
