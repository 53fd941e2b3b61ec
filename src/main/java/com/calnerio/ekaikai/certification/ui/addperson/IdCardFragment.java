/*
 * Collects a person's name, ID card number, phone, captcha and referral code, validates them and
 * submits them through IdUploadViewModel, either as a new certification or as a change to existing
 * person info. The pattern field chooses between the two: it becomes pattern_modify whenever
 * person info is present (from arguments, from the info LiveData or on resume) and goes back to
 * pattern_commit on stop. The view model answers through LiveData. Toast messages close the
 * waiting dialog, a certification result calls the view model's toSuccessPage, and request status
 * 1 restarts the captcha button. Photo capture goes through the TakePhoto library, and this
 * fragment forwards its lifecycle and permission callbacks to it.
 */
package com.calnerio.ekaikai.certification.ui.addperson;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.calnerio.ekaikai.account.R;
import com.calnerio.ekaikai.account.databinding.PageIdCardBinding;
import com.calnerio.ekaikai.account.model.AccountManager;
import com.calnerio.ekaikai.account.model.UserProfile;
import com.calnerio.ekaikai.account.util.StringUtils;
import com.calnerio.ekaikai.app.baac.BasePageFragment;
import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.app.ui.widget.WaitingDialog;
import com.calnerio.ekaikai.certification.util.IdCardValidator;
import com.calnerio.ekaikai.certification.model.PersonAuthResponse;
import com.calnerio.ekaikai.certification.usecase.CertificatePersonUseCase;
import com.calnerio.ekaikai.certification.usecase.ModifyPersonInfoUseCase;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;

import java.io.File;
import java.text.ParseException;

public class IdCardFragment extends BasePageFragment
        implements View.OnClickListener, TakePhoto.TakeResultListener, InvokeListener{
    private PageIdCardBinding binding;
    private IdUploadViewModel viewModel;

    private String photoDir;
    private boolean frontSide;
    private TakePhoto takePhoto;
    /**
     * Compressed photo paths filled by takeSuccess: index 0 for the front side, index 1 otherwise.
     */
    private String[] photoPaths={"",""};
    /**
     * Mode that onClick switches on: pattern_commit submits a new certification, and
     * pattern_modify submits changes to the info held in viewModel.info.
     */
    private String pattern="pattern_commit";
    /**
     * Capture request kept while permissions are being requested, so onRequestPermissionsResult
     * can hand it back to PermissionManager.
     */
    private InvokeParam pendingParam;
    private ViewPager viewPager;
    /**
     * When true, onViewInflated hides the toolbar, submit button, card type, mobile and captcha
     * rows, and shows the referral code row and tips instead.
     */
    private boolean hiddenView=false;
    private WaitingDialog waitingDialog;


    @Override
    protected AddPersonComponent newViewModelHub() {
        return newComponent();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.page_id_card;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Wrapping TakePhotoImpl in the invocation handler sends each capture call through
        // invoke() below for a permission check first; this fragment is also the listener for the
        // result.
        takePhoto =  (TakePhoto)TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        takePhoto.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        takePhoto.onSaveInstanceState(outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Turns the grant results into a permission type and lets PermissionManager act on
        // pendingParam, with this fragment as the listener.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(getActivity(), type, pendingParam, this);
    }

    protected AddPersonComponent newComponent() {
        return new AddPersonComponent();
    }

    public static IdCardFragment newInstance(boolean hidden) {
        IdCardFragment page = new IdCardFragment();
        page.setHiddenView(hidden);
        return page;
    }

    public void setHiddenView(boolean bool){
        this.hiddenView=bool;
    }

    @Override
    protected void onViewInflated(View view) {
        super.onViewInflated(view);
        // Order matters here. initData and readArguments run before setupViews so the pattern is
        // known there, and setupViews creates the waiting dialog before observers are registered,
        // because a LiveData that already holds a value may deliver it and the toast observer uses
        // the dialog.
        binding = DataBindingUtil.bind(view);
        setupToolbar(view, R.id.toolbar, true);

        viewModel = ((AddPersonComponent) getViewModelHub()).getIdUploadViewModel();

        initData();
        readArguments();
        setupViews();
        bindListeners();
        observeViewModel();

        // hideView runs only after binding is set; before that, its null check would skip all the
        // hiding.
        if(hiddenView){
            hideView();
            binding.tjmLayout.setVisibility(View.VISIBLE);
            binding.tips.setVisibility(View.VISIBLE);
        }else{
            binding.tjmLayout.setVisibility(View.GONE);
            binding.tips.setVisibility(View.GONE);
        }
    }

    /**
     * A serializable personInfo argument puts the page in modify mode and seeds viewModel.info
     * with it; a missing bundle or a missing entry leaves commit mode.
     */
    private void readArguments(){
        Bundle args=getArguments();
        if(args != null){
            PersonAuthResponse model=(PersonAuthResponse)args.getSerializable("personInfo");
            if(model!=null){
                pattern="pattern_modify";
                viewModel.info.setValue(model);
            }else{
                pattern="pattern_commit";
            }
        }else{
            pattern="pattern_commit";
        }

    }

    private void bindListeners(){
        binding.btnNext.setOnClickListener(this);
        // An invalid phone gets a toast from validatePhone and makes the button unclickable; a
        // valid one makes it clickable again and asks the view model to send a captcha.
        binding.btnCaptcha.setOnButtonClickListener(view -> {
            String phone = binding.tvPhone.getText().toString();
            if(!validatePhone()){
                binding.btnCaptcha.setClickable(false);
                return;
            }
            binding.btnCaptcha.setClickable(true);
            viewModel.sendCaptcha(phone);
        });

        binding.tvPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if(s==null){
                    return;
                }
                // Exactly 11 characters calls starting() on the captcha button and any other
                // length calls ready(); for example, typing the 11th digit calls starting(), and
                // deleting one digit calls ready().
                if(s.length() ==11){
                    binding.btnCaptcha.starting();
                }else{
                    binding.btnCaptcha.ready();
                }
            }
        });
    }

    private void setupViews(){
        // In commit mode the online user's account fills the phone field and locks it; with no
        // online user the field stays editable.
        if(pattern=="pattern_commit"){
            UserProfile userProfile= AccountManager.getInstance().getOnlineUser();
            if(userProfile!=null){
                binding.tvPhone.setEnabled(false);
                binding.tvPhone.setText(userProfile.getAccount());
                binding.btnCaptcha.starting();
            }
        }
        waitingDialog=new WaitingDialog(getActivity());
    }

    private void observeViewModel(){

        // Every message, even an empty one, closes the waiting dialog opened by onClick; only
        // non-empty text is shown as a toast.
        viewModel.toastMsg.observe(this, s -> {
            waitingDialog.hideWaitingDialog();
            if (TextUtils.isEmpty(s)) {
                return;
            }
            showShortToast(s);
        });

        viewModel.isCertificated.observe(this,isCertificated->{
            if(isCertificated){
                viewModel.toSuccessPage();
                // Setting the value back to false stops a re-delivered true from navigating a
                // second time.
                viewModel.isCertificated.setValue(false);//重置
            }
        });
        if(viewModel.info != null){
            // Incoming info fills the name and number, and a locked phone when a mobile is
            // present. It also switches to modify mode, so onClick calls modifyPersonInfo.
            viewModel.info.observe(this,info ->{
                if(info!=null){
                    pattern="pattern_modify";
                    binding.edtName.setText(info.getName());
                    binding.tvIdCardNum.setText(info.getNumber());
                    if(!TextUtils.isEmpty(info.getMobile())){
                        binding.tvPhone.setText(info.getMobile());
                        binding.tvPhone.setEnabled(false);
                    }
                }
            });
        }

        viewModel.requestStatus.observe(this,requestStatus ->{
            if(requestStatus == null){
                return;
            }
            // Only status 1 calls reStarting() on the captcha button; null and any other value are
            // ignored.
            if(requestStatus == 1){
                binding.btnCaptcha.reStarting();
            }
        });
    }

    public void setViewPager(ViewPager p){
        this.viewPager=p;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Skipped while the view model has not yet been fetched in onViewInflated.
        if(viewModel !=null){
            viewModel.reSetParams();
        }
    }

    public void initData(){
        //文件存储根目录
        String dir= Environment.getExternalStorageDirectory().getPath();
        photoDir=dir+"/photos";//文件存储路径
        File file = new File(photoDir);
        if(!file.exists()){
            file.mkdir();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_next) {
            //validate data
            if(!checkData()){
                return;
            }
            //commit data
            switch (pattern){
                case "pattern_commit":
                    viewModel.certificatePersonInfo(getCommitUiData());
                    waitingDialog.showWaitingDialogWithDelay("正在上传,请耐心等待");
                    break;
                case "pattern_modify":
                    viewModel.modifyPersonInfo(getModifyUiData());
                    waitingDialog.showWaitingDialogWithDelay("正在上传,请耐心等待");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Returns true only for a non-empty number accepted by StringUtils.matcherMobile; otherwise it
     * shows a toast with the reason and returns false.
     */
    private boolean validatePhone(){
        String mobile=binding.tvPhone.getText().toString();
        if(!TextUtils.isEmpty(mobile)) {
            if(StringUtils.matcherMobile(mobile)) {
                return true;
            }else{
                showShortToast("请输入正确的手机号码");
            }
        }else{
            showShortToast("请输入手机号码");
        }
        return false;
    }

    /**
     * Checks the fields in order and stops at the first failure with a toast: name, ID number,
     * then mobile and captcha only while their rows are visible. In hidden mode, therefore, only
     * the name and number are checked.
     */
    public boolean checkData(){
        String name=binding.edtName.getText().toString();
        if(!TextUtils.isEmpty(name)){
            // Accepts 2 to 15 characters. A 1-character name and a 16-character name are both
            // rejected with the same message.
            if(name.length()>=2 && name.length()<16){
                //next
            }else{
                showShortToast("姓名长度不能小于两个字符");
                return false;
            }
        }else{
            showShortToast("请输入姓名");
            return false;
        }

        String cardNumber=binding.tvIdCardNum.getText().toString();
        if(!TextUtils.isEmpty(cardNumber)) {
            //next
        }else{
            showShortToast("请输入证件号码");
            return false;
        }
        IdCardValidator idCardValidator=new IdCardValidator();
        try{
            String result=idCardValidator.IDCardValidate(cardNumber);
            // The validator returns a message string, and any text other than its exact validity
            // message is shown as the error.
            if(!result.equals("该身份证有效！")){
                showLongToast(result);
                return false;
            }
        }catch (ParseException e){
            e.printStackTrace();
        }

        String mobile=binding.tvPhone.getText().toString();
        if(binding.mobileLayout.getVisibility()==View.VISIBLE){
            if(!TextUtils.isEmpty(mobile)) {
                if(StringUtils.matcherMobile(mobile)) {

                }else{
                    showShortToast("请输入正确的手机号码");
                    return false;
                }
            }else{
                showShortToast("请输入手机号码");
                return false;
            }
        }

        String captcha=binding.etCaptcha.getText().toString();
        if(binding.captchaLayout.getVisibility()==View.VISIBLE) {
            if(!TextUtils.isEmpty(captcha)) {
                //next
            }else{
                showLongToast("请输入验证码");
                return false;
            }
        }

        return true;
    }

    /**
     * Copies the current field texts, the referral code included, into the commit request.
     */
    public CertificatePersonUseCase.CommitUiData getCommitUiData(){
        CertificatePersonUseCase.CommitUiData uiData=new CertificatePersonUseCase.CommitUiData();
        uiData.name=binding.edtName.getText().toString();
        uiData.number=binding.tvIdCardNum.getText().toString();
        uiData.mobile=binding.tvPhone.getText().toString();
        uiData.captcha=binding.etCaptcha.getText().toString();
        uiData.referralCode=binding.tjCodeEt.getText().toString();
        return uiData;
    }

    private ModifyPersonInfoUseCase.CancelCertificateRequest getModifyUiData(){
        ModifyPersonInfoUseCase.CancelCertificateRequest model=new ModifyPersonInfoUseCase.CancelCertificateRequest("1");
        model.name=binding.edtName.getText().toString();
        model.number=binding.tvIdCardNum.getText().toString();
        // The id comes from viewModel.info, so this needs info to hold a value; each path that
        // sets pattern_modify does so only with info present.
        model.id=viewModel.info.getValue().getId();
        model.mobile=binding.tvPhone.getText().toString();
        model.captcha=binding.etCaptcha.getText().toString();
        return model;
    }

    /**
     * Does nothing before the binding exists.
     */
    public void hideView(){
        if(binding!=null){
            binding.toolbar.setVisibility(View.GONE);
            binding.statusBar.setVisibility(View.GONE);
            binding.btnNext.setVisibility(View.GONE);

            binding.cardTypeTopLine.setVisibility(View.GONE);
            binding.cardTypeLayout.setVisibility(View.GONE);

            binding.mobileTopLine.setVisibility(View.GONE);
            binding.mobileLayout.setVisibility(View.GONE);

            binding.captchaTopLine.setVisibility(View.GONE);
            binding.captchaLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded so that TakePhoto can turn the camera or gallery result into a call to
        // takeSuccess, takeFail or takeCancel.
        takePhoto.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void takeSuccess(TResult result) {
        // frontSide chooses which slot of photoPaths receives the compressed path.
        BitmapFactory.decodeFile(result.getImage().getOriginalPath());
        if(frontSide){
            photoPaths[0]=result.getImage().getCompressPath();
        }else{
            photoPaths[1]=result.getImage().getCompressPath();
        }
    }

    @Override
    public void takeFail(TResult result, String msg) {
        showShortToast(msg);
    }

    @Override
    public void takeCancel() {
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if(PermissionManager.TPermissionType.WAIT.equals(type)){
            this.pendingParam= invokeParam;
        }
        return type;
    }

    @Override
    protected PageRouter newPageRouter() {
        return new AddPersonRouter();
    }

    @Override
    public void onResume() {
        super.onResume();
        if(viewModel!=null){
            // With no info yet, the view model queries the existing certification; otherwise the
            // page returns to modify mode, undoing the reset from onStop.
            if(viewModel.info.getValue()==null){
                viewModel.queryPersonAuth();
            }else{
                pattern="pattern_modify";
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Returns to commit mode and reinitialises the view model's LiveData, so onResume decides
        // the mode again.
        resetMode();
        viewModel.initLiveData();
    }

    private void resetMode(){
        pattern="pattern_commit";
    }

}
