/*
 * Shows the company name and tax-number form, looks up matching companies as the name is typed,
 * and submits the form through CompanyInfoViewModel. Typing passes through MessageHandler in
 * stages: a text message after 30 ms, then a query message after 300 ms that starts the lookup,
 * and a reset after 5000 ms that releases a query that never answered. Query results become the
 * name field's dropdown, and picking one fills both fields. Submitting validates the two fields,
 * and the page navigates away once isCertificate turns true. Arguments decide whether the form
 * creates a record or edits one passed in.
 */
package com.calnerio.ekaikai.certification.ui.addcompany;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.calnerio.ekaikai.account.R;
import com.calnerio.ekaikai.account.databinding.PageCompanyInfoBinding;
import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.app.baac.ViewPage;
import com.calnerio.ekaikai.certification.model.CompanyAuthResponse;
import com.calnerio.ekaikai.certification.usecase.CertificateCompanyInfoUseCase;
import com.calnerio.ekaikai.data.ReturnError;
import com.calnerio.ekaikai.tcservice_3rd.enterprise_query.model.EnterPriseInfo;
import com.calnerio.ekaikai.tcservice_3rd.enterprise_query.ui.EnterPriseInfoViewModel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class PageCompanyAdd extends ViewPage {

  private PageCompanyInfoBinding binding;
  private CompanyInfoViewModel infoViewModel;
  private EnterPriseInfoViewModel queryViewModel;

  /**
   * Names of the latest query results, in result order; onItemClicked relies on that order to find
   * the picked result.
   */
  private List<String> companyNames = new ArrayList<>();
  private MessageHandler handler;

  public static int HANDLER_DELAYED_MASSAGE = 1;
  public static int HANDLER_RESET_QUERY_STATUS_MASSAGE = 2;
  public static int HANDLER_DELAYED_CLICK_MASSAGE = 3;
  public static int HANDLER_DELAYED_CLICK_TIME = 30;
  /**
   * How long a started query may block new ones before the reset message clears isQuerying.
   */
  public static int HANDLER_RESET_QUERY_STATUS_TIME = 5000;
  public static int HANDLER_DELAYED_TIME = 300;

  @Override
  protected ViewModelHub createViewModelHub() {
    return createViewModelProvider();
  }

  protected CompanyAddViewModelProvider createViewModelProvider() {
    return new CompanyAddViewModelProvider();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.page_company_info;
  }

  @Override
  protected void onInflateView(View rootView) {
    super.onInflateView(rootView);
    binding = DataBindingUtil.bind(rootView);
    initToolbar(rootView, R.id.toolbar, true);
    infoViewModel = ((CompanyAddViewModelProvider) getViewModelHub()).getCompanyInfoViewModel();
    queryViewModel = ((CompanyAddViewModelProvider) getViewModelHub()).getCompanyQueryModel();
    // The arguments fill the fields before the watcher is attached, so prefilled text starts no
    // lookup.
    loadArguments();
    setupNameWatcher();
    // Clears any message left in the toast LiveData before it is observed; the observer skips
    // empty text.
    infoViewModel.resetToast();
    binding.btnCommit.setOnClickListener(this::onCommitClicked);
    infoViewModel.isCertificate.observe(this, this::onCertifySuccess);
    infoViewModel.toastMsg.observe(this, this::onToast);
    binding.edtName.setOnFocusChangeListener(this::onNameFocusChanged);
    // Assigned after the watcher that posts through it; nothing in the steps before this edits the
    // name field, so no message is posted while it is still null.
    handler = new MessageHandler(this);

  }

  private void onCommitClicked(View view) {
    if (!validateInput()) return;
    infoViewModel.certificateCompanyInfo(buildCompanyInfoRequest());
  }

  private void onCertifySuccess(Boolean success) {
    if (success != null && success) {
      infoViewModel.toSuccessPage();
      // Setting false right after navigating keeps a redelivered true from navigating a second
      // time.
      infoViewModel.isCertificate.setValue(false);
    }
  }

  private void onToast(String msg) {
    if (TextUtils.isEmpty(msg)) return;
    showToast(msg);
  }

  private void onNameFocusChanged(View v, boolean hasFocus) {
    if (!hasFocus) {
      // Hides the spinner even while a query runs; a later result still fills the adapter, but the
      // dropdown opens only while the field has focus.
      binding.progress.setVisibility(View.GONE);
    }
  }

  private void hideKeyboardIfActive() {
    if (getContext() == null) {
      return;
    }
    InputMethodManager imm = (InputMethodManager) getContext()
            .getSystemService(Context.INPUT_METHOD_SERVICE);
    if (imm != null && imm.isActive() && getView() != null) {
      imm.hideSoftInputFromWindow(getView().getWindowToken(),
              InputMethodManager.HIDE_NOT_ALWAYS);
    }
  }

  private boolean validateInput() {
    // Only name and tax number are required; whitespace-only text passes, because isEmpty checks
    // length alone.
    if (TextUtils.isEmpty(binding.edtName.getText().toString())) {
      showLongToast("请填写公司名称");
      return false;
    }

    if (TextUtils.isEmpty(binding.edtTaxNum.getText().toString())) {
      showLongToast("请填写公司税号");
      return false;
    }
    return true;
  }

  @Override
  public void onStart() {
    super.onStart();
    if (infoViewModel != null) {
      // infoViewModel stays null until onInflateView has run.
      infoViewModel.reSetParams();
    }
  }

  private void setupNameWatcher() {
    binding.edtName.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        // Each change posts its own delayed message that carries the text at that moment; the
        // handler then filters and debounces these messages.
        Message msg = Message.obtain();
        msg.what = HANDLER_DELAYED_CLICK_MASSAGE;
        msg.obj = s.toString();
        handler.sendMessageDelayed(msg, HANDLER_DELAYED_CLICK_TIME);
      }
    });
    queryViewModel.setOnNetWorkListener(new EnterPriseInfoViewModel.QueryCallback() {
      @Override
      public void OnSuccess(List<EnterPriseInfo.CompanyInfo> data) {
        // Clearing the flag lets the next typed text start a new query.
        queryViewModel.isQuerying = false;
        binding.progress.setVisibility(View.INVISIBLE);
        // The answer can arrive after the page is detached, and without a context the adapter
        // cannot be built.
        if (getContext() == null) {
          return;
        }
        // A null list and an empty list both end in the same no-results toast.
        if (data == null) {
          showLongToast("未查询到相关企业");
          return;
        }
        final List<EnterPriseInfo.CompanyInfo> results = data;
        if (results.size() > 0) {
          // The listener keeps this result list, which is in the same order as companyNames, so
          // the clicked name's index in companyNames also indexes the results.
          binding.edtName.setOnItemClickListener((parent, view, position, id) -> onItemClicked(results, parent, view, position, id));
          if (results != null && results.size() > 0) {
            companyNames.clear();
            for (EnterPriseInfo.CompanyInfo info : results) {
              companyNames.add(info.ENTNAME);
            }
            binding.edtName.setAdapter(new ArrayAdapter<>(getContext(),
                    R.layout.layout_spinner_item,
                    companyNames));
            //输入框有焦点且内容不是已选中的公司时,弹出下拉列表
            String currentInput = binding.edtName.getText().toString();
            // fillCompanyInfo sets mCurrentSelectName before it sets the text, so picking a result
            // does not reopen the list.
            if (binding.edtName.hasFocus()&&!currentInput.isEmpty()&&!queryViewModel.mCurrentSelectName.equals(currentInput)) {
              binding.edtName.showDropDown();
            }
          }
        } else {
          showLongToast("未查询到相关企业");
        }
      }

      private void onItemClicked(List data, AdapterView parent, View view, int position, long id) {
        hideKeyboardIfActive();
        binding.progress.setVisibility(View.GONE);
        // Maps the adapter item back to its result by name; if two results share a name, indexOf
        // returns the first, so the first one's data fills the form.
        int index = companyNames.indexOf(parent.getItemAtPosition(position));
        if (data.size() > 0 && index >= 0) {
          EnterPriseInfo.CompanyInfo info = (EnterPriseInfo.CompanyInfo) data.get(index);
          fillCompanyInfo(info);
        }
      }

      @Override
      public void onError(ReturnError error) {
        queryViewModel.isQuerying = false;
        binding.progress.setVisibility(View.INVISIBLE);
        showLongToast("查询出错");
      }
    });
  }

  private void fillCompanyInfo(EnterPriseInfo.CompanyInfo info) {
    // Set before setText so the message posted by the text watcher sees the picked name and starts
    // no new query for it.
    queryViewModel.mCurrentSelectName=info.ENTNAME;
    binding.edtName.setText(info.ENTNAME);
    binding.edtTaxNum.setText(info.CREDITCODE);
  }

  /**
   * Only name and tax number are filled here; the model's other fields are left unset.
   */
  private CertificateCompanyInfoUseCase.CompanyInfoModel buildCompanyInfoRequest() {
    CertificateCompanyInfoUseCase.CompanyInfoModel companyInfo =
            new CertificateCompanyInfoUseCase.CompanyInfoModel();
    companyInfo.company_name = binding.edtName.getText().toString();
    companyInfo.tax_num = binding.edtTaxNum.getText()
            .toString();
    return companyInfo;
  }

  private void loadArguments() {
    Bundle bundle = getArguments();
    if (bundle != null) {
      CompanyAuthResponse authResponse = (CompanyAuthResponse) bundle
              .getSerializable("companyInfo");
      // A missing pageModel reads as 0, which clears info so the submit takes the create path. A
      // value of 1 with a record switches to edit mode, and any other value leaves info as it was.
      int type = bundle.getInt("pageModel");
      if (type == 0) {
        infoViewModel.info.setValue(null);
      } else if (type == 1 && authResponse != null) {
        infoViewModel.info.setValue(authResponse);

        binding.edtName.setText(authResponse.getCompanyName());
        binding.edtTaxNum.setText(authResponse.getTaxNum());

      }
    }
  }

  @Override
  public void onStop() {
    super.onStop();
    infoViewModel.initLiveData();
  }

  @Override
  protected PageRouter createPageRouter() {
    return new CompanyAddPresenter();
  }


  private static class MessageHandler extends Handler {
    /**
     * Held weakly so queued messages, some delayed up to 5000 ms, do not keep a closed page
     * reachable.
     */
    private WeakReference<PageCompanyAdd> pageCompanyAddWeakReference;

    public MessageHandler(PageCompanyAdd pageCompanyAdd) {
      if (pageCompanyAddWeakReference == null) {
        pageCompanyAddWeakReference = new WeakReference<>(pageCompanyAdd);
      }
    }

    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      if (pageCompanyAddWeakReference == null) {
        return;
      }
      PageCompanyAdd page = pageCompanyAddWeakReference.get();
      if (page == null) {
        return;
      }
      // Query stage: marks a query as running, starts it, shows the spinner, drops any other
      // pending query message and schedules the reset.
      if (msg.what == HANDLER_DELAYED_MASSAGE) {
        String content = (String) msg.obj;
        page.queryViewModel.isQuerying = true;
        page.queryViewModel.queryEnterPriseInfo(content);
        page.binding.progress.setVisibility(View.VISIBLE);
        page.handler.removeMessages(HANDLER_DELAYED_MASSAGE);
        Message resetMsg = Message.obtain();
        resetMsg.what = HANDLER_RESET_QUERY_STATUS_MASSAGE;
        page.handler.sendMessageDelayed(resetMsg, HANDLER_RESET_QUERY_STATUS_TIME);
      } else if (msg.what == HANDLER_RESET_QUERY_STATUS_MASSAGE) {
        // If no callback has cleared the flag within 5000 ms, clearing it here lets typing start
        // queries again.
        if (page.queryViewModel.isQuerying) {
          //查询超时,重置查询状态
          page.queryViewModel.isQuerying = false;
        }
        page.handler.removeMessages(HANDLER_RESET_QUERY_STATUS_MASSAGE);
      } else if (msg.what == HANDLER_DELAYED_CLICK_MASSAGE) {
        String currentInput = (String) msg.obj;
        // Worked case: typing a, ab, abc gives lengths 1, 2 and 3, so only abc passes, and only
        // when no query is running and abc is not the picked name.
        if (currentInput.length() > 2 && (!page.queryViewModel.isQuerying&&!page.queryViewModel.mCurrentSelectName.equals(currentInput))) {
          //文本长度大于2，没有在查询中，且不是已选中的公司，那么就开启查询
            Message queryMsg = Message.obtain();
            queryMsg.what = HANDLER_DELAYED_MASSAGE;
            queryMsg.obj = currentInput;
            // Removing any pending query first means only the latest accepted text is queried 300
            // ms later.
            page.handler.removeMessages(HANDLER_DELAYED_MASSAGE);
            page.handler.sendMessageDelayed(queryMsg, HANDLER_DELAYED_TIME);
        }
        // Drops any other pending text message once this one has been handled.
        page.handler.removeMessages(HANDLER_DELAYED_CLICK_MASSAGE);
      }

    }
  }
}
