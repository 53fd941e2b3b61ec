/*
 * Shows the invoice-application form as a RecyclerView list and forwards the apply button to the
 * presenter. When the view is inflated, per-field editor settings are filled in first. Then
 * buildItems lays out one ItemManager group of dropdown and text rows, and the MultiTypeAdapter
 * maps each row class to its binder. Text rows carry a FormField ordinal as their id, and the
 * EditSettingsProvider uses that id to find their settings. The presenter reference arrives
 * through setPresenter and must be set before the apply button is clicked.
 */
package com.bralevex.tcbox.flashdrawer.taxation.apply.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bralevex.tcbox.flashdrawer.res.R;
import com.bralevex.tcbox.flashdrawer.widget.item.EditPropertyViewBinder;
import com.bralevex.tcbox.flashdrawer.widget.item.EditTextSettings;
import com.bralevex.tcbox.flashdrawer.widget.item.DivideBarViewBinder;
import com.bralevex.tcbox.flashdrawer.widget.item.DivideEndLineViewBinder;
import com.bralevex.tcbox.flashdrawer.widget.item.DivideLineViewBinder;
import com.bralevex.tcbox.flashdrawer.widget.item.PopSpinViewBinder;
import com.bralevex.tcbox.flashdrawer.widget.item.PropertyAdapter;
import com.bralevex.tcbox.flashdrawer.widget.item.model.BlankItem;
import com.bralevex.tcbox.flashdrawer.widget.item.model.DividerItem;
import com.bralevex.tcbox.flashdrawer.widget.item.model.EmptyItem;
import com.bralevex.tcbox.flashdrawer.widget.item.model.ItemManager;
import com.bralevex.tcbox.flashdrawer.widget.item.model.Property;
import com.bralevex.tcbox.flashdrawer.widget.item.model.SelectProperty;
import com.bralevex.tcbox.flashdrawer.widget.item.model.TitleValue;
import com.bralevex.tcbox.ui.base.ViewFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class ApplyInvoiceFragment extends ViewFragment implements ApplyInvoiceContract.View2 {

    /**
     * 发票申领表的字段顺序
     */
    public enum FormField {
        /**
         * Row ids are these ordinals, so INVOICE_KIND is 0 and ADDRESS is 7. Both the row ids and
         * the editSettings keys use ordinal(), so reordering the constants moves both together.
         */
        INVOICE_KIND,
        APPLY_NUMBER,
        APPLICANT,
        CRED_TYPE,
        CRED_SN,
        FETCH_TYPE,
        MOBILE,
        ADDRESS
    }

    /**
     * Built in initViews from the rows that buildItems returns.
     */
    private MultiTypeAdapter adapter;

    /**
     * Set by ApplyInvoicePresenter's constructor through setPresenter; onApplyClicked uses it
     * without a null check.
     */
    private ApplyInvoiceContract.Presenter mPresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.page_apply_invoice, container, false);
        setToolbar(view, R.id.toolbar, true);
        initViews(view);
        return view;
    }

    /**
     * Given to the PopSpinViewBinder that renders every SelectProperty row.
     */
    private PopSpinViewBinder.PopSpinListener selectionListener = new PopSpinViewBinder.PopSpinListener() {
        @Override
        public boolean onSelectedChanged(SelectProperty selectProperty, int oldPosition, int newPosition) {
            return false;
        }

        @Override
        public void onRightButtonClicked(SelectProperty selectProperty) {

        }
    };

    /**
     * Finds settings by the row's id. HashMap.get returns null for any id without an entry, which
     * here means every id except APPLY_NUMBER, CRED_SN and ADDRESS.
     */
    private EditPropertyViewBinder.EditSettingsProvider editTextListener = new EditPropertyViewBinder.EditSettingsProvider() {
        @Override
        public EditTextSettings getEditTextSettings(Property property) {
            return editSettings.get(property.id);
        }
    };
    /**
     * Keyed by FormField ordinal, with one entry per free-text row.
     */
    private Map<Integer, EditTextSettings> editSettings = new HashMap<>();

    private void initViews(View view) {
        // Must run before the adapter is built, since binding a Property row reads editSettings
        // through editTextListener.
        initEditSettings();

        adapter = new MultiTypeAdapter(buildItems());
        // The group separators, dividers and end row that ItemManager puts between the fields.
        adapter.register(BlankItem.class, new DivideBarViewBinder());
        adapter.register(DividerItem.class, new DivideLineViewBinder());
        adapter.register(EmptyItem.class, new DivideEndLineViewBinder());
        adapter.register(TitleValue.class, new PropertyAdapter());
        adapter.register(SelectProperty.class, new PopSpinViewBinder(selectionListener));
        // Property rows become edit boxes whose keyboard and limits come from editTextListener.
        adapter.register(Property.class, new EditPropertyViewBinder(editTextListener));

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.fieldList);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        view.findViewById(R.id.doApply).setOnClickListener(applyClickListener);
    }

    private Items buildItems() {
        ItemManager itemManager = new ItemManager();
        // A single group named applyForm holds all eight rows, in the order they are added below.
        ItemManager.Group group = new ItemManager.Group("applyForm", 1);

        SelectProperty selectProperty;
        // One options list is reused, and it is cleared before each new dropdown's choices are
        // added.
        List<String> options = new ArrayList<>();
        options.add("10004-增值税专票");
        options.add("10007-增值税普票");
        options.add("90025-卷式发票");
        options.add("90026-增值税普通发票（电子）");
        selectProperty = new SelectProperty("发票种类", "请选择发票种类", options, 0);
        // Only the invoice-kind dropdown turns on the right-hand button, whose click reaches
        // selectionListener.onRightButtonClicked.
        selectProperty.enabledRightButton = true;
        group.add(selectProperty);

        Property p;
        p = new Property("申领数量", "", "需要申领的发票的数量，单位：本或卷");
        // Only the three free-text rows get ids, and these match the three keys put in by
        // initEditSettings.
        p.id = FormField.APPLY_NUMBER.ordinal();
        group.add(p);
        options.clear();
        options.add("张三");
        options.add("李四");
        group.add(new SelectProperty("　申领人", "请选择", options, 0));
        options.clear();
        options.add("身份证");
        options.add("护照");
        options.add("军官证");
        options.add("其它证件");
        group.add(new SelectProperty("证件类型", "请选择", options, 0));
        p = new Property("证件号码", "", "请输入证件的号码");
        p.id = FormField.CRED_SN.ordinal();
        group.add(p);
        options.clear();
        options.add("自行领取");
        options.add("快递邮寄");
        group.add(new SelectProperty("领票方式", "请选择申领人", options, 0));
        options.clear();
        options.add("王五");
        selectProperty = new SelectProperty("　收件人", "请选择收件人", options, 0);
        group.add(selectProperty);
        p = new Property("邮寄信息", "", "请输入详细的邮寄地址");
        p.id = FormField.ADDRESS.ordinal();
        group.add(p);
        itemManager.putGroup(group);

        // The adapter receives the manager's flattened Items after refresh().
        return itemManager.refresh().getItems();
    }

    private void initEditSettings() {
        EditTextSettings editTextSettings = new EditTextSettings();
        // LengthFilter(4) caps the quantity at four characters, so with the number keyboard the
        // largest entry is 9999.
        editTextSettings.filters = new InputFilter[]{new InputFilter.LengthFilter(4)};
        editTextSettings.inputType = InputType.TYPE_CLASS_NUMBER;
        editSettings.put(FormField.APPLY_NUMBER.ordinal(), editTextSettings);

        // A new EditTextSettings object for each field keeps one key's changes from showing up
        // under another.
        editTextSettings = new EditTextSettings();
        // Credential numbers ask for the all-capitals input flag and get no length filter.
        editTextSettings.inputType = InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS;
        editSettings.put(FormField.CRED_SN.ordinal(), editTextSettings);

        editTextSettings = new EditTextSettings();
        // The address box is the only field allowed to wrap, up to six lines.
        editTextSettings.singleLine = false;
        editTextSettings.maxLines = 6;
        editTextSettings.inputType = InputType.TYPE_TEXT_FLAG_IME_MULTI_LINE;
        editSettings.put(FormField.ADDRESS.ordinal(), editTextSettings);
    }

    private View.OnClickListener applyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final int id = v.getId();
            // Checks the view id, so the listener reacts only to the doApply button it is attached
            // to.
            if (id == R.id.doApply) {
                onApplyClicked();
            }
        }
    };

    private void onApplyClicked() {
        // Throws NullPointerException if setPresenter has not been called yet.
        mPresenter.doApply();
    }


    @Override
    public void setPresenter(ApplyInvoiceContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showApplyInfo() {

    }

}
