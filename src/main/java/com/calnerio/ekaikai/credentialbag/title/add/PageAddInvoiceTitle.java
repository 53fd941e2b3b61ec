/*
 * Lets the user enter or edit an invoice title, either personal (invoiceType 0) or institution
 * (invoiceType 1), and save it through AddInvoiceTitleModel. On inflate the page takes its model
 * from AddInvoiceTitleFactory, fills the form according to model.pageSchema, then attaches
 * listeners, LiveData observers and input filters. For institution titles, each edit of the name
 * field passes through a DelayedHandler in two delayed hops before model.queryEnterPriseInfo is
 * called; results arriving on model.enterprises feed a drop-down, and picking an entry fills the
 * tax and bank fields. Saving validates the form, builds an InvoiceTitleEntity from the fields and
 * hands it to model.syncInvoice as an add or modify change, and a request status of 100 or -100
 * then returns to the list page.
 */
package com.calnerio.ekaikai.credentialbag.title.add;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.app.baac.ViewPage;
import com.calnerio.ekaikai.credentialbag.R;
import com.calnerio.ekaikai.credentialbag.binding.EkkPageAddTitleBinding;
import com.calnerio.ekaikai.credentialbag.title.model.InvoiceTitleChanges;
import com.calnerio.ekaikai.credentialbag.title.model.InvoiceTitleEntity;
import com.calnerio.ekaikai.credentialbag.title.util.DelayedHandler;
import com.calnerio.ekaikai.tcservice_3rd.enterprise_query.model.EnterPriseInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PageAddInvoiceTitle extends ViewPage implements View.OnClickListener {

    /**
     * Generated binding for ekk_page_add_title; every view read or written below goes through it,
     * so it must be bound before any other method here runs.
     */
    private EkkPageAddTitleBinding binding;

    /**
     * 第一步 创建viewModelHub
     */
    @Override
    protected ViewModelHub createViewModelHub() {
        return buildFactory();
    }

    /**
     * return 子类的viewModelHub
     */
    protected AddInvoiceTitleFactory buildFactory() {
        return new AddInvoiceTitleFactory();
    }

    /**
     * 第二步 页面初始化
     */

    private AddInvoiceTitleModel model;
    /**
     * Title being edited: loaded from the model for SCHEMA_MODIFY or from the "titleBean" argument
     * for SCHEMA_SCAN, and left null for SCHEMA_INSERT; buildEntity reads its id only when the
     * title is not new.
     */
    private InvoiceTitleEntity invoiceTitle;

    @Override
    protected void onInflateView(View rootView) {
        binding = DataBindingUtil.bind(rootView);
        //toolbar
        initToolbar(rootView, R.id.toolbar, true);

        binding = DataBindingUtil.bind(rootView);

        // The hub is the AddInvoiceTitleFactory returned by createViewModelHub, so this cast
        // holds; the model has to exist before the switch below reads pageSchema.
        this.model = ((AddInvoiceTitleFactory) getViewModelHub()).createModel();
        companyNames = new ArrayList<>();
        // SCHEMA_INSERT starts a blank title, SCHEMA_MODIFY edits the title already held by the
        // model, and SCHEMA_SCAN prefills from the "titleBean" argument but is saved as a new title
        // (see isNewTitle).
        switch (model.pageSchema) {
            case AddInvoiceTitleModel.SCHEMA_INSERT:
                model.getTitle().postValue(null);
                // A blank title starts on the institution type, which shows the tax fields and
                // turns on the enterprise lookup.
                switchInvoiceType(1);
                break;
            case AddInvoiceTitleModel.SCHEMA_MODIFY:
                binding.tvTitle.setText("编辑抬头");
                invoiceTitle = model.getTitle().getValue();
                fillForm(invoiceTitle);
                break;
            case AddInvoiceTitleModel.SCHEMA_SCAN:
                binding.tvTitle.setText("编辑抬头");
                Bundle bundle = getArguments();
                // Without arguments nothing is filled and invoiceTitle stays null, which
                // buildEntity tolerates because SCHEMA_SCAN counts as a new title.
                if (bundle != null) {
                    invoiceTitle = (InvoiceTitleEntity) bundle.getSerializable("titleBean");
                    fillForm(invoiceTitle);
                }
                break;
            default:
                break;
        }
        // fillForm has already set the name before the TextWatcher is added here, so a prefilled
        // name does not start an enterprise lookup.
        bindListeners();
        observeData();
        setupInputFilters();

        // callback is a field initializer, so it already exists when the handler is built; the
        // watcher only posts to the handler on later edits.
        handler = new DelayedHandler(callback);
    }

    private List<String> companyNames;
    /**
     * Name of the last enterprise picked from the drop-down; the text equal to it neither reopens
     * the drop-down nor starts another query.
     */
    private String selectedName = "";
    private DelayedHandler handler;

    private void bindListeners() {
        // Only the save button is routed to onClick; the two type buttons get their own method
        // references below.
        binding.save.setOnClickListener(this);

        binding.tvName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the institution type looks up enterprises. Each edit posts the current text
                // as HANDLER_DELAYED_SELECT_MASSAGE after HANDLER_DELAYED_CLICK_TIME.
                if (invoiceType == 1) {
                    // Message.obtain takes a message from the shared pool rather than allocating a
                    // new one on every keystroke.
                    Message message = Message.obtain();
                    message.what = DelayedHandler.HANDLER_DELAYED_SELECT_MASSAGE;
                    message.obj = s.toString();
                    handler.sendMessageDelayed(message, DelayedHandler.HANDLER_DELAYED_CLICK_TIME);
                }
            }
        });
        binding.personal.setOnClickListener(this::selectPersonal);
        binding.institution.setOnClickListener(this::selectInstitution);
    }

    private void selectPersonal(View view) {
        switchInvoiceType(0);
    }

    private void selectInstitution(View view) {
        switchInvoiceType(1);
    }

    private void observeData() {
        // Observers are bound to this page's lifecycle; model.toast values go to queryEnterprise,
        // which only shows them as toasts.
        model.enterprises.observe(this, this::showEnterprises);
        model.toast.observe(this, this::queryEnterprise);
        model.requestStatus.observe(this, this::handleRequestStatus);
    }

    private void showEnterprises(List<EnterPriseInfo.CompanyInfo> companyInfoList) {
        // The listener is rebound on every result so that the clicked name is looked up in the latest
        // list, which is in the same order as companyNames.
        binding.tvName.setOnItemClickListener((parent, view, position, id) -> onEnterpriseSelected(companyInfoList, parent, view, position, id));
        // A null or empty result leaves the previous names and adapter in place.
        if (companyInfoList != null && companyInfoList.size() > 0) {
            companyNames.clear();
            for (EnterPriseInfo.CompanyInfo companyInfo : companyInfoList) {
                companyNames.add(companyInfo.ENTNAME);
            }

            binding.tvName.setAdapter(new ArrayAdapter<>(getContext(), R.layout.layout_spinner_item, companyNames));
            String name = binding.tvName.getText().toString();
            // The drop-down opens only while the field has focus, is not empty and differs from
            // the picked name; after picking "ACME Ltd", the list that arrives for that same text
            // stays closed.
            if (binding.tvName.hasFocus()
                    && !name.isEmpty()
                    && !name.equals(selectedName)) {
                binding.tvName.showDropDown();
            }
        }
    }

    private void onEnterpriseSelected(List<EnterPriseInfo.CompanyInfo> mCompanyInfoList, AdapterView parent, View view, int position, long id) {
        if (mCompanyInfoList != null && mCompanyInfoList.size() > 0) {
            // The clicked string is mapped back through companyNames, which was built in list
            // order, to pick the matching CompanyInfo; if two entries share a name, indexOf
            // returns the first.
            EnterPriseInfo.CompanyInfo companyInfo = mCompanyInfoList.get(companyNames.indexOf(parent.getItemAtPosition(position)));
            fillEnterpriseInfo(companyInfo);
            // selectedName is recorded so the text change this selection causes is skipped in
            // onDelayedSelector.
            selectedName = companyInfo.ENTNAME;
            model.clearEnterPriseInfo();
        }
    }

    private void queryEnterprise(String message) {
        // Null or empty messages are ignored; after a message is shown, model.initToast is called,
        // as it also is in onStart.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        showLongToast(message);
        model.initToast();
    }

    private void handleRequestStatus(Integer requestStatus) {
        if (requestStatus == null) {
            return;
        }

        // After navigating, the status is reset to -1000, a value neither branch matches, so
        // observing the stored status again does not navigate a second time.
        if (requestStatus == 100
                || requestStatus == -100) {
            model.toListPage();
            model.requestStatus.setValue(-1000);
        } else if (requestStatus == 1
                || requestStatus == -1) {
            // Status 1 or -1 hides the progress bar that onDelayedRequest shows; any other value
            // is ignored.
            binding.progress.setVisibility(View.GONE);
        }

    }

    /**
     * A null title leaves the form as it is. Institution titles fill the tax, bank and company
     * phone fields, while personal titles fill only tvPersonPhone; switchInvoiceType runs last so
     * the visible fields match the loaded type.
     */
    private void fillForm(InvoiceTitleEntity invoiceTitle) {
        if (invoiceTitle == null) {
            return;
        }

        binding.tvName.setText(invoiceTitle.name);
        if (invoiceTitle.invoiceType == 1) {
            binding.tvAddress.setText(invoiceTitle.address);
            binding.tvBankCode.setText(invoiceTitle.bankAccount);
            binding.tvPhoneNum.setText(invoiceTitle.phone);
            binding.tvTaxCode.setText(invoiceTitle.taxCode);
            binding.tvBankName.setText(invoiceTitle.bankName);
        } else {
            binding.tvPersonPhone.setText(invoiceTitle.phone);
        }
        switchInvoiceType(invoiceTitle.invoiceType);
    }


    /**
     * 0 is personal and 1 is institution; the TextWatcher, validateInput and buildEntity all
     * branch on this value.
     */
    private int invoiceType = 0;

    private void switchInvoiceType(int type) {
        // A value other than 0 or 1 is still stored but changes no views.
        invoiceType = type;
        switch (type) {
            case 0:
                binding.personal.setBackgroundResource(R.drawable.title_small_btn_select_bg);
                binding.personal.setTextColor(getResources().getColor(R.color.colorPrimary));
                binding.institution.setBackgroundResource(R.drawable.title_small_btn_normal_bg);
                binding.institution.setTextColor(getResources().getColor(R.color.deep_text_color));

                // Personal titles hide the tax block and show the personal phone row in place of
                // the company phone row.
                binding.taxInfo.setVisibility(View.GONE);
                binding.layoutPersonPhone.setVisibility(View.VISIBLE);
                binding.viewPersonPhone.setVisibility(View.VISIBLE);
                binding.layoutPhone.setVisibility(View.GONE);
                binding.viewPhone.setVisibility(View.GONE);
                binding.tvName.setHint("姓   名(必填)");
                break;
            case 1:
                binding.personal.setBackgroundResource(R.drawable.title_small_btn_normal_bg);
                binding.personal.setTextColor(getResources().getColor(R.color.deep_text_color));
                binding.institution.setBackgroundResource(R.drawable.title_small_btn_select_bg);
                binding.institution.setTextColor(getResources().getColor(R.color.colorPrimary));

                binding.taxInfo.setVisibility(View.VISIBLE);
                binding.layoutPersonPhone.setVisibility(View.GONE);
                binding.viewPersonPhone.setVisibility(View.GONE);
                binding.layoutPhone.setVisibility(View.VISIBLE);
                binding.viewPhone.setVisibility(View.VISIBLE);
                binding.tvName.setHint("抬头名称(必填)");
                break;
            default:
                break;
        }
    }

    /**
     * Both filters apply to the name and address fields; a filter that returns "" drops the whole
     * inserted text.
     */
    private void setupInputFilters() {
        InputFilter symbolsFilter = PageAddInvoiceTitle::filterSymbols;
        InputFilter bracketFilter = PageAddInvoiceTitle::filterBrackets;
        binding.tvName.setFilters(new InputFilter[]{symbolsFilter, bracketFilter});
        binding.tvAddress.setFilters(new InputFilter[]{symbolsFilter, bracketFilter});
    }

    /**
     * Drops the whole inserted text if it contains any listed half- or full-width symbol, so
     * pasting "A&B" inserts nothing instead of "AB"; start and end are not used and the pattern is
     * compiled on each call.
     */
    private static CharSequence filterSymbols(CharSequence source, int start, int end
            , Spanned dest, int dstart, int dend) {
        Pattern p = Pattern.compile("[`~!@#$%^&*+=|{}':;',\\[\\].<>/?~！@#￥%……&*_—+|{}【】‘；：”“'。，、？]");
        Matcher m = p.matcher(source.toString());
        if (m.find()) {
            return "";
        } else {
            return source;
        }
    }

    /**
     * Only exact whole insertions are dropped: one space, one half- or full-width parenthesis, or
     * an empty pair of either kind, so pasting "a(b)" still passes.
     */
    private static CharSequence filterBrackets(CharSequence source, int start, int end
            , Spanned dest, int dstart, int dend) {
        if (source.equals(" ")) {
            return "";
        } else if (source.equals("(") | source.equals("（")) {
            return "";
        } else if (source.equals(")") | source.equals("）")) {
            return "";
        } else if (source.equals("()") | source.equals("（）")) {
            return "";
        } else {
            return source;
        }
    }

    /**
     * Fills only the institution fields from the chosen enterprise; the name field keeps the text
     * the user picked.
     */
    private void fillEnterpriseInfo(EnterPriseInfo.CompanyInfo companyInfo) {
        binding.tvAddress.setText(companyInfo.unitAddress);
        binding.tvBankCode.setText(companyInfo.bankNo);
        binding.tvPhoneNum.setText(companyInfo.unitPhone);
        binding.tvTaxCode.setText(companyInfo.CREDITCODE);
        binding.tvBankName.setText(companyInfo.bankName);
    }

    /* ****************************
     * 			生命周期回调
     ******************************/

    @Override
    public void onStart() {
        super.onStart();
        // Called on every start, so a toast message already held by the model is passed to
        // initToast as the page becomes visible.
        model.initToast();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The handler may still hold delayed lookup messages posted by typing, so it is handed
        // back here when the page is destroyed.
        handler.recycler();
    }

    /*******************************
     * 			继承方法
     *******************************/

    @Override
    protected int getLayoutId() {
        return R.layout.ekk_page_add_title;
    }

    @Override
    protected PageRouter createPageRouter() {
        // Navigation from this page, such as toListPage, goes through AddInvoiceTitleController.
        return new AddInvoiceTitleController();
    }

    /*******************************
     * 			点击事件
     *******************************/

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.save) {

            // validateInput shows a toast for every rule that fails, so nothing is sent until all
            // of them pass.
            if (!validateInput()) {
                return;
            }

            InvoiceTitleChanges changes = new InvoiceTitleChanges();
            // For new titles (SCHEMA_INSERT or SCHEMA_SCAN), the entity goes to addInvoiceAdd;
            // otherwise it goes to addInvoiceModify. Either way the entity is stored in the model title
            // before syncing.
            if (isNewTitle()) {
                InvoiceTitleEntity invoiceTitle = buildEntity();
                model.getTitle().setValue(invoiceTitle);
                changes.addInvoiceAdd(buildEntity());
            } else {
                InvoiceTitleEntity invoiceTitle = buildEntity();
                model.getTitle().setValue(invoiceTitle);
                changes.addInvoiceModify(invoiceTitle);
            }
            // No result is returned here; the page reacts only to values later observed on
            // model.requestStatus.
            model.syncInvoice(changes);
        }
    }

    /**
     * Any other pageSchema, including SCHEMA_MODIFY, counts as editing an existing title.
     */
    private boolean isNewTitle() {
        // SCHEMA_SCAN counts as new even though its form is prefilled, so it gets a fresh id.
        return model.pageSchema == AddInvoiceTitleModel.SCHEMA_INSERT
                || model.pageSchema == AddInvoiceTitleModel.SCHEMA_SCAN;
    }


    /**
     * Reads the current field values into a new entity. A personal title (type 0) takes only the
     * name and tvPersonPhone, and its tax and bank fields are left unset even if the hidden views
     * still hold text.
     */
    private InvoiceTitleEntity buildEntity() {
        InvoiceTitleEntity entity = new InvoiceTitleEntity();
        // uid comes from the model rather than the form, so both new and edited titles carry the
        // model's user id.
        entity.uid = model.getUid();
        entity.name = binding.tvName.getText().toString();
        entity.invoiceType = invoiceType;

        if (isNewTitle()) {
            // A new title takes its id from model.getDate(). An edit keeps the loaded id and
            // stamps updateGMT in epoch milliseconds. This relies on invoiceTitle having been
            // loaded for SCHEMA_MODIFY.
            entity.id = model.getDate();
        } else {
            entity.id = invoiceTitle.id;
            entity.updateGMT = System.currentTimeMillis();
        }

        if (invoiceType == 1) {
            entity.address = binding.tvAddress.getText().toString();
            entity.taxCode = binding.tvTaxCode.getText().toString();
            entity.bankAccount = binding.tvBankCode.getText().toString();
            entity.bankName = binding.tvBankName.getText().toString();
            entity.phone = binding.tvPhoneNum.getText().toString();
        } else {
            entity.phone = binding.tvPersonPhone.getText().toString();
        }

        return entity;
    }


    /**
     * Every check runs even after one fails, so several toasts can appear at once. A personal
     * title needs only a name, and any type other than 0 or 1 passes unchecked.
     */
    private boolean validateInput() {
        boolean ret = true;
        if (invoiceType == 0) {
            if (TextUtils.isEmpty(binding.tvName.getText())) {
                showToast("请输入抬头名称");
                ret = false;
            }
        } else if (invoiceType == 1) {
            if (TextUtils.isEmpty(binding.tvName.getText())) {
                showToast("请输入抬头名称");
                ret = false;
            }

            if (TextUtils.isEmpty(binding.tvTaxCode.getText())) {
                showToast("请输入税号");
                ret = false;
            }

            boolean longName, invalidTaxCodeLength;
            // A tax code must be 15 to 20 trimmed characters when the name is over 6 characters or
            // the tax code is not empty. A 3-character name with an empty tax code triggers only
            // "请输入税号"; an 8-character name with an empty tax code also triggers the length toast;
            // a 5-character tax code fails with any name.
            longName = binding.tvName.getText().toString().trim().length() > 6;
            invalidTaxCodeLength = binding.tvTaxCode.getText().toString().trim().length() < 15
                    || binding.tvTaxCode.getText().toString().trim().length() > 20;
            if (longName && invalidTaxCodeLength || !longName && binding.tvTaxCode.getText().toString().trim().length() > 0 && invalidTaxCodeLength) {
                Toast.makeText(getContext(), "纳税人识别号只能是15到20位", Toast.LENGTH_SHORT).show();
                ret = false;
            }

            boolean addressTooLong, bankTooLong;
            // The address and company phone lengths are summed untrimmed, so a 45-character
            // address plus an 11-digit phone gives 56 and fails.
            addressTooLong = binding.tvAddress.getText().toString().length() + binding.tvPhoneNum.getText().length() > 50;
            if (addressTooLong) {
                Toast.makeText(getContext(), "地址和电话长度不能超过50字", Toast.LENGTH_SHORT).show();
                ret = false;
            }

            // Bank account and bank name share the same combined 50-character limit, also
            // untrimmed.
            bankTooLong = binding.tvBankCode.getText().toString().length() + binding.tvBankName.getText().length() > 50;
            if (bankTooLong) {
                Toast.makeText(getContext(), "银行和账号长度不能超过50字", Toast.LENGTH_SHORT).show();
                ret = false;
            }
        }

        return ret;
    }


    /*******************************
     * 			优化输入模块
     *******************************/

    private DelayedHandler.Listener callback = new DelayedHandler.Listener() {
        @Override
        public void onDelayedSelector(String value) {
            // Text equal to the picked enterprise name is not queried again, so filling the field
            // from the drop-down does not start a new search.
            if (selectedName.equals(value)) {
                return;
            }
            // The text is reposted as HANDLER_DELAYED_QUERY_MASSAGE and waits HANDLER_DELAYED_TIME
            // before the query.
            Message message = Message.obtain();
            message.what = DelayedHandler.HANDLER_DELAYED_QUERY_MASSAGE;
            message.obj = value;
            handler.sendMessageDelayed(message, DelayedHandler.HANDLER_DELAYED_TIME);
        }

        @Override
        public void onDelayedRequest(String value) {
            // The progress bar shown here is hidden by request status 1 or -1. A
            // HANDLER_RECOVER_QUERY_STATUS_MASSAGE follows after HANDLER_RECOVER_QUERY_STATUS_TIME.
            binding.progress.setVisibility(View.VISIBLE);
            // The query is sent at once, and a recover-status message is queued behind it so that
            // model.recoverQueryStatus runs after HANDLER_RECOVER_QUERY_STATUS_TIME.
            model.queryEnterPriseInfo(value);
            Message message = Message.obtain();
            message.what = DelayedHandler.HANDLER_RECOVER_QUERY_STATUS_MASSAGE;
            handler.sendMessageDelayed(message, DelayedHandler.HANDLER_RECOVER_QUERY_STATUS_TIME);
        }

        @Override
        public void onRecoverRequestStatus() {
            model.recoverQueryStatus();
        }
    };

}
