/*
 * Shows one person authentication record passed in through the fragment arguments, and lets the
 * user cancel it or open the modify page. onViewInflated gets the view model first, then
 * loadPersonInfo puts the argument into the info LiveData. Observers registered after that fill in
 * the text fields and react to cancel results and messages. Cancelling goes from a confirm dialog
 * to a waiting dialog and cancelPersonCertificate; the isCancelSuccessful observer closes the
 * dialog.
 */
package com.calnerio.ekaikai.certification.ui.persondetail;

import android.arch.lifecycle.Observer;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.calnerio.ekaikai.account.R;
import com.calnerio.ekaikai.account.databinding.PagePersonDetailBinding;
import com.calnerio.ekaikai.app.baac.BasePageFragment;
import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.app.ui.widget.ConfirmDialog;
import com.calnerio.ekaikai.app.ui.widget.WaitingDialog;
import com.calnerio.ekaikai.certification.util.CertificateUtils;
import com.calnerio.ekaikai.certification.model.PersonAuthResponse;

/**
 * - 显示个人认证信息
 */

public class PersonDetailFragment extends BasePageFragment {

  public static final String PERSON_INFO = "person_info";

  private PagePersonDetailViewModel viewModel;

  private PagePersonDetailBinding binding;

  private WaitingDialog waitingDialog;

  @Override
  protected ViewModelHub createViewModelHub() {
    return createViewModelProvider();
  }

  protected PersonDetailViewModelProvider createViewModelProvider() {
    return new PersonDetailViewModelProvider();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.page_person_detail;
  }

  @Override
  protected void onViewInflated(View view) {
    super.onViewInflated(view);
    // Created up front so the cancel button and the isCancelSuccessful observer share one waiting
    // dialog.
    waitingDialog = new WaitingDialog(getActivity());
    binding = DataBindingUtil.bind(view);
    setupToolbar(view, R.id.toolbar, true);
    // Must come before loadPersonInfo, which writes into this view model.
    viewModel = ((PersonDetailViewModelProvider) getViewModelHub()).
            getPagePersonDetailViewModel();
    loadPersonInfo();
    // Registered after info was set, but LiveData still delivers the stored value once the
    // fragment is started.
    viewModel.info.observe(this, new Observer<PersonAuthResponse>() {
      @Override
      public void onChanged(@Nullable PersonAuthResponse entity) {
        if (entity != null){
          // The stored sex code is turned into display text by CertificateUtils rather than shown
          // raw.
          binding.tvSex.setText(CertificateUtils.getSexByCode(entity.getSex()));
          binding.tvName.setText(entity.getName());
          binding.tvIdCardNum.setText(entity.getNumber());
          binding.tvPhone.setText(entity.getMobile());
        }
      }
    });

    // The left button only dismisses the dialog; the right button starts the cancel request.
    binding.cancel.setOnClickListener(v -> new ConfirmDialog(getContext(), false, false)
            .setTitle("取消认证")
            .setContent("确定要取消该用户的认证信息吗?")
            .setButtonLeft("取消").setButtonRight("确定")
            .setOnButtonClickListener(new ConfirmDialog.ButtonClickListener() {
      @Override
      public void onButtonLeft(MaterialDialog dialog) {
        dialog.dismiss();
      }
      @Override
      public void onButtonRight(MaterialDialog dialog) {
        // The waiting dialog stays up until isCancelSuccessful emits a value.
        waitingDialog.showWaitingDialogWithDelay("正在提交");
        viewModel.cancelPersonCertificate();
      }
    }).show());
    viewModel.isCancelSuccessful.observe(this, new Observer<Boolean>() {
      @Override
      public void onChanged(@Nullable Boolean aBoolean) {
        // Both outcomes hide the waiting dialog; only success finishes the host activity, which
        // closes this page.
        if (aBoolean){
          waitingDialog.hideWaitingDialogImmediately();
          getActivity().finish();
        }else {
          waitingDialog.hideWaitingDialogImmediately();
        }
      }
    });
    viewModel.toastMsg.observe(this, new Observer<String>() {
      @Override
      public void onChanged(@Nullable String s) {
        // Empty messages are skipped without showing a toast.
        if (s.isEmpty()){
          return;
        }
        showShortToast(s);
      }
    });
  }

  /**
   * Reads the record under "personInfo", the key both navigators write. If the arguments or the
   * entity are missing, info is left unchanged and the fields stay blank.
   */
  private void loadPersonInfo() {
    Bundle args = getArguments();
    if (args != null) {
      PersonAuthResponse entity = (PersonAuthResponse) args.getSerializable("personInfo");
      if (entity != null){
        viewModel.info.setValue(entity);
       }
    }
  }


  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Consumes the modify item and leaves navigation to the view model; other items go to the
    // superclass.
    if (item.getItemId() == R.id.modify) {
      PersonAuthResponse entity = viewModel.info.getValue();
        viewModel.toModifyPage();
        return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
    inflater.inflate(R.menu.menu_modify, menu);
  }

  @Override
  protected PageRouter createPageRouter() {
    // The router for this page is always a PersonDetailNavigator.
    return new PersonDetailNavigator();
  }

}
