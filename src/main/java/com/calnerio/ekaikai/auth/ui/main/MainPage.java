/*
 * Runs the home page of the certification flow. It binds the page_home layout and takes the
 * activity-scoped CertificateViewModel from MainPageViewModelProvider. Pull-to-refresh clears the
 * view-model status and fires the quote, status and order queries. LiveData observers then redraw
 * the quote dial, the order list and the certification rows, and stop the refresh once requestDone
 * reaches 2. Location runs through the shared LocationHelper and CityPicker singletons, whose
 * callbacks feed the picker and a city-change dialog. The first onResume asks for runtime
 * permissions, after which location and DSGuaranteeInterface start; onDestroy stops location.
 */
package com.calnerio.ekaikai.auth.ui.main;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.baidu.location.BDLocation;
import com.seldetia.dsguaranteelibrary.DSGuaranteeInterface;
import com.seldetia.dsguaranteelibrary.listeners.DSGInitializeListener;
import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.app.baac.ViewPage;
import com.calnerio.ekaikai.app.baac.ViewPage.ViewModelHub;
import com.calnerio.ekaikai.app.ui.widget.SimpleDialog;
import com.calnerio.ekaikai.certification.model.PersonalQua;
import com.calnerio.ekaikai.finance.R;
import com.calnerio.ekaikai.finance.binding.HomeBinding;
import com.calnerio.ekaikai.finance.loan.usecase.OrderQueryUseCase;
import com.calnerio.ekaikai.util.LocationHelper;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.zaaach.citypicker.CityPicker;
import com.zaaach.citypicker.adapter.OnPickListener;
import com.zaaach.citypicker.db.DBManager;
import com.zaaach.citypicker.model.City;
import com.zaaach.citypicker.model.LocatedCity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 主页面
 */

public class MainPage extends ViewPage {

    /**
     * Set in onInflateView and used by nearly every handler, so no listener or observer may run
     * before inflation.
     */
    private HomeBinding binding;
    private CertificateViewModel viewModel;
    /**
     * Loaded from anim_close_open with an infinite repeat count, so the close icon keeps animating
     * while the page is shown.
     */
    private Animation loadingAnimation;

    /**
     * The one list handed to the adapter. showOrderList and toggleOrderList clear it, refill it
     * and notify, so it holds at most two orders while the list is collapsed.
     */
    private Items items;
    private MultiTypeAdapter adapter;

    /**
     * Receives the delayed message that onCertificateState posts for state 0x00000001.
     */
    private MainPageHandler handler;
    /**
     * The what value of that delayed message, matched again in MainPageHandler.handleMessage.
     */
    private static int pendingMessageWhat = 0x00000001;

    /**
     * Created on the first city-change prompt and reused for later ones.
     */
    private SimpleDialog confirmDialog;
    /**
     * True only while the app bar is fully collapsed and the status bar is white; it is exposed
     * through isLightStatusBar().
     */
    public boolean isLightStatusBar = false;

    @Override
    protected ViewModelHub createViewModelHub() {
        // Delegates to a protected factory. onInflateView casts the hub back to
        // MainPageViewModelProvider, so an override must return that type or a subclass of it.
        return createViewModelProvider();
    }

    /**
     * Requested together on the first resume; only the entries not yet granted go into the
     * request.
     */
    private String[] permissions = {Manifest.permission.READ_PHONE_STATE,Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private LocationHelper locationHelper;
    /**
     * Set on the first onResume, so the permission check runs once per page instance, not on every
     * return to the page.
     */
    private boolean permissionRequested = false;

    protected MainPageViewModelProvider createViewModelProvider(){
        return new MainPageViewModelProvider();
    }

    @Override
    protected void onInflateView(View mainView) {

        if (getActivity() != null) {
            // Starts with the primary colour; onAppBarOffsetChanged switches to white only when
            // the bar is fully collapsed.
            getActivity().getWindow().setStatusBarColor(getActivity().getResources().getColor(R.color.colorPrimary));
        }

        binding = DataBindingUtil.bind(mainView);
        viewModel = ((MainPageViewModelProvider) getViewModelHub()).getCertificateViewModel();

        handler  = new MainPageHandler(this);
        loadingAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_close_open);
        loadingAnimation.setRepeatCount(Animation.INFINITE);
        binding.close.startAnimation(loadingAnimation);

        // The order of these calls matters. initRecycler must run before observeData, because
        // showOrderList writes into items and adapter. initLocation2 must run before
        // bindListeners, which registers a callback on locationHelper.
        setupRefresh();

        initRecycler();
        initLocation2();
        initCityPicker();

        showQuoteProgress();
        bindListeners();
        observeData();
    }

    private void setupRefresh() {
        //刷新
        binding.refresh.autoRefresh();
        // Every later pull runs refreshData. Its requests end the spinner only through
        // onRequestDone.
        binding.refresh.setOnRefreshListener(this::refreshData);
    }

    private void refreshData(RefreshLayout refreshLayout){
        // Clears the last round's status and toast first, so the observers react only to results
        // of this refresh.
        resetViewModel();
        //刷新数据
        viewModel.updateQuote();
        viewModel.queryStatus();
        viewModel.queryOrderInfoByNet();
    }

    private void showQuoteProgress(){
        // Seeds the dial with the view model's current quote before the quote observer delivers a
        // value.
        binding.progress.show(viewModel.getQuoteValue());
    }

    private void initLocation2(){
        // The helper is built on the application context, so it does not hold this page's
        // activity.
        locationHelper = LocationHelper.getInstance(Objects.requireNonNull(getActivity()).getApplicationContext());

        boolean hasLocation = locationHelper.hasLocation();
        // Shows the cached city name at once when the helper already has one, before any new fix
        // arrives.
        if(hasLocation){
            showLocation((locationHelper.getLocation().getName()));
        }
    }

    private void initCityPicker(){
        // Registers the fragment manager early; onLocationClick sets it again before it shows the
        // picker.
        CityPicker.getInstance()
                .setFragmentManager(Objects.requireNonNull(getActivity()).getSupportFragmentManager())
                .enableAnimation(true);
    }

    private void bindListeners() {
        binding.llCompany.setOnClickListener(this::onAuthCompanyClick);
        binding.llPersonQua.setOnClickListener(this::onPersonQuaClick);
        binding.llPerson.setOnClickListener(this::onPersonClick);
        binding.location.setOnClickListener(this::onLocationClick);
        // The start, success and failure callbacks each pass the LocatedCity to
        // CityPicker.locateComplete with a different numeric code. locationChange opens the switch
        // prompt, and initLocation only updates the label.
        locationHelper.setCallBack(new LocationHelper.LocationCallback() {
            @Override
            public void updateLocation(BDLocation bdLocation, LocatedCity location,
                                       City cityInfo) {
                CityPicker.getInstance().locateComplete(location, 132);
            }

            @Override
            public void locationFail(LocatedCity location) {
                CityPicker.getInstance().locateComplete(location, 321);
            }

            @Override
            public void startLocation(LocatedCity location) {
                CityPicker.getInstance().locateComplete(location, 123);
            }

            @Override
            public void locationChange(BDLocation bdLocation, LocatedCity location, City cityInfo) {
                showCityChangeDialog(cityInfo);
            }

            @Override
            public void initLocation(BDLocation bdLocation, LocatedCity location,
                                     City cityInfo) {
                showLocation((location.getName()));
            }
        });

        // Scales the quote dial and switches the status bar style as the header collapses.
        binding.appBar.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> onAppBarOffsetChanged(appBarLayout,verticalOffset));
        // Shows the app-bar shadow only while the content is scrolled away from its top.
        binding.scrollView.setOnScrollTopListener(this::onScrollTopChanged);
        binding.customView.setOnClickListener(this::onCustomViewClick);
        binding.closeLayout.setOnClickListener(this::onCloseClick);
    }

    private void onAuthCompanyClick(View v) {
        // The company row and the personal-qualification row share this view-model call and differ
        // only in this flag.
        viewModel.toAuthCompany(true);
    }

    private void onPersonQuaClick(View v) {
        viewModel.toAuthCompany(false);
    }

    private void onPersonClick(View v) {
        // The flag is reset before the query, so queryAuthIdCard sees false for taps on this row.
        viewModel.isClickListAuth = false;
        viewModel.queryAuthIdCard();
    }

    private void onLocationClick(View v) {
        CityPicker.getInstance()
                .setFragmentManager(Objects.requireNonNull(getActivity()).getSupportFragmentManager())
                .enableAnimation(true)
                .setLocatedCity(locationHelper.getLocatedCity())
                .setOnPickListener(new OnPickListener() {
                    @Override
                    public void onPick(int position, City data) {
                        // A pick is ignored unless both name and code are non-empty, so a
                        // half-filled City never reaches the helper or the database.
                        if (data != null && !TextUtils.isEmpty(data.getName())
                                && !TextUtils.isEmpty(data.getCode())) {
                            showLocation((data.getName()));
                            locationHelper.saveCurrentCity(data);
                            // After a manual pick, the helper's city-change notice flag is turned
                            // off.
                            locationHelper.setNoticeCityChange(false);

                            DBManager cityStore = new DBManager(
                                    getActivity().getApplicationContext());
                            // Stores the picked city code in the picker's own database.
                            cityStore.insertCity(data.getCode());
                        }
                    }

                    @Override
                    public void onLocate() {
                        // Restarts location. The result comes back through the callbacks
                        // registered in bindListeners, which call locateComplete.
                        locationHelper.startLocation();
                    }
                })
                .show();
    }

    private void onCustomViewClick(View v){
        viewModel.getScore();
    }

    private void onCloseClick(View v){
        toggleOrderList();
    }

    private void onAppBarOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

        //当前Fragment不可见时,直接返回
        if(!getUserVisibleHint()){
            return;
        }

        int collapsingHeight = binding.collapsing.getHeight();

        //计算scale
        float scale = (collapsingHeight - Math.abs(verticalOffset)) * 1.0f / collapsingHeight;
        // Pivots at the bottom centre, so the dial shrinks toward its lower edge.
        binding.progress.setPivotX(binding.progress.getWidth() / 2);
        binding.progress.setPivotY(binding.progress.getHeight());
        binding.progress.setScaleX(scale);
        binding.progress.setScaleY(scale);
        binding.progress.setAlpha(scale);

        if (-verticalOffset == collapsingHeight) {//完全折叠
            isLightStatusBar = true;
            // Compares the colour first, so the style is set once per transition rather than on
            // every offset event.
            if (getActivity().getWindow().getStatusBarColor() != getResources().getColor(R.color.white)) {
                setStatusBarStyle(R.color.white, true);
            }
            // In the collapsed state, the shadow shows only when the credit list container is
            // visible.
            setAppBarElevation(binding.checkCreditContainer.getVisibility() == View.VISIBLE);

        } else if (verticalOffset != 0) {//折叠一段
            isLightStatusBar = false;

            if (getActivity().getWindow().getStatusBarColor() != getResources().getColor(R.color.colorPrimary)) {
                setStatusBarStyle(R.color.colorPrimary, false);
            }

            // While partly collapsed, the shadow is dropped only when the scroll view sits at its
            // top.
            if (binding.scrollView.onTopPosition()) {
                setAppBarElevation(false);
            }
        }
    }

    private void onScrollTopChanged(boolean onTopPosition){
        setAppBarElevation(!onTopPosition);
    }

    private void setAppBarElevation(boolean shouldShow){

        if(shouldShow){
            // The raised elevation is the dp_5 dimension, converted to pixels.
            binding.appBar.setElevation(getResources().getDimensionPixelSize(R.dimen.dp_5));
        }else{
            binding.appBar.setElevation(0);
        }
    }

    public boolean isLightStatusBar() {
        return isLightStatusBar;
    }

    private void toggleOrderList(){
        List<?> dataList = viewModel.orderInfos.getValue();

        // A null or empty order list returns before items is cleared, so the shown rows stay as
        // they are.
        if(dataList == null || dataList.isEmpty()){
            return;
        }

        items.clear();

        // The label text is the expand state. If it reads 展开, all orders are shown and it switches
        // to 收起. Otherwise the list goes back to the first two. For example, five orders while
        // collapsed show two; a tap shows all five, and the next tap shows two again.
        if(binding.closeStatus.getText().equals("展开")){
            binding.closeStatus.setText("收起");
            binding.close.setImageResource(R.drawable.ic_zhankai);
            items.addAll(dataList);
        }else{
            binding.closeStatus.setText("展开");
            binding.close.setImageResource(R.drawable.ic_shouqi);
            if (dataList.size() >= 2) {
                items.add(dataList.get(0));
                items.add(dataList.get(1));
            } else {
                items.addAll(dataList);
            }
        }

        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    //订阅
    private void observeData(){
        // Each observer is tied to this page's lifecycle, so the view is updated only while the
        // page is active.
        viewModel.getQuote().observe(this,this::showQuote);
        viewModel.orderInfos.observe(this,this::showOrderList);
        viewModel.personalQua.observe(this,this::updatePersonalQuaStatus);
        viewModel.toastMsg.observe(this,this::onToast);
        viewModel.isCompanyCertificated.observe(this,this::updateCompanyStatus);
        viewModel.isPersonCertificated.observe(this,this::updatePersonStatus);
        viewModel.certificateState.observe(this,this::onCertificateState);
        viewModel.requestDone.observe(this,this::onRequestDone);

    }

    private void showQuote(String s){
        if(s == null){
            return;
        }
        // Parses the quote text and truncates it for the dial: "72.9" shows as 72. A string that
        // is not numeric throws NumberFormatException.
        double score = Double.valueOf(s);
        binding.progress.show((int) score);
    }

    private void showOrderList(List<?> dataList){
        items.clear();

        // With no orders, the header is pinned and the credit container is hidden.
        if(dataList.isEmpty()){
            setAppBarScrollEnabled(false);
            binding.checkCreditContainer.setVisibility(View.GONE);
        }else{
            setAppBarScrollEnabled(true);

            // More than two orders start collapsed to the first two, with the toggle shown and
            // labelled 展开. With two or fewer, all are shown and the toggle is hidden, so
            // toggleOrderList is reachable only for three or more.
            if(dataList.size() > 2) {
                binding.closeLayout.setVisibility(View.VISIBLE);
                binding.closeStatus.setText("展开");
                binding.close.setImageResource(R.drawable.ic_shouqi);
                items.add(dataList.get(0));
                items.add(dataList.get(1));
            }else{
                binding.closeLayout.setVisibility(View.GONE);
                items.addAll(dataList);
            }

            adapter.setItems(items);
            adapter.notifyDataSetChanged();

            binding.checkCreditContainer.setVisibility(View.VISIBLE);
        }
    }

    private void updatePersonalQuaStatus(PersonalQua personalQua){
        // A null qualification means not certified and shows the 去认证 state.
        if (personalQua != null) {
            binding.tvPersonQuaStatus.setText("已认证");
            binding.tvPersonQuaStatus.setTextColor(Objects.requireNonNull(getContext()).getResources().getColor(R.color.colorPrimary));
            binding.imgPersonQua.setImageResource(R.drawable.ic_personal_qua);
        } else {
            binding.tvPersonQuaStatus.setText("去认证");
            binding.tvPersonQuaStatus.setTextColor(Objects.requireNonNull(getContext()).getResources().getColor(R.color.color_text_dark));
            binding.imgPersonQua.setImageResource(R.drawable.ic_personal_qua_no);
        }
    }

    private void onToast(String msg){
        // Empty or null messages are skipped, so a cleared toast value shows nothing.
        if(TextUtils.isEmpty(msg)){
            return ;
        }

        showToast(msg);
    }

    private void updateCompanyStatus(Boolean b){
        // A null value means no result yet and leaves the row as it is.
        if(b == null){
            return ;
        }

        updateCompanyStatusView(b,binding.tvCompanyStatus);
    }

    private void updatePersonStatus(Boolean b){
        if(b == null){
            return ;
        }

        updatePersonStatusView(b,binding.tvPersonStatus);
    }

    private void onCertificateState(Integer result){
        // State 0x00000001 posts pendingMessageWhat to the handler after 5000 ms. State 0x00000003
        // does nothing. State 0x0000000A resets the personal-qualification row to the same look as
        // updatePersonalQuaStatus(null).
        switch(result){
            case 0X00000001:
                Message msg1 = Message.obtain();
                msg1.what = pendingMessageWhat;
                handler.sendMessageDelayed(msg1,5000);
                break;
            case 0X00000003:
                break;
            case 0X0000000A:
                //资质未认证--重置状态
                binding.tvPersonQuaStatus.setText("去认证");
                binding.imgPersonQua.setImageResource(R.drawable.ic_personal_qua_no);
                binding.tvPersonQuaStatus.setTextColor(getResources().getColor(R.color.color_text_dark));
                break;
        }
    }

    private void onRequestDone(Integer done){
        // Acts only once the value reaches 2. Null, 0 or 1 return early and leave the refresh
        // spinner running.
        if(done == null || done < 2){
            return ;
        }

        binding.refresh.finishRefresh();

        // checkData decides whether the notice text is hidden or shown.
        if(viewModel.checkData()){
            binding.textNoticeTv.setVisibility(View.GONE);
        }else{
            binding.textNoticeTv.setVisibility(View.VISIBLE);
        }

        // Hot products are requested only after a finished refresh, and only when the view model
        // allows it.
        if(viewModel.showHotProduct()){
            loadProduct();
        }
    }

    private void setAppBarScrollEnabled(boolean enabled){

        // The first child of the app bar is the one whose scroll flags control collapsing.
        View child = binding.appBar.getChildAt(0);
        AppBarLayout.LayoutParams layoutParams = (AppBarLayout.LayoutParams) child.getLayoutParams();
        if(enabled){
            // Scroll, exit-until-collapsed and snap make the header collapse with the content and
            // settle fully open or fully closed.
            layoutParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL |
                    AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED |
                    AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP );
            child.setLayoutParams(layoutParams);
        }else{
            // Flags of 0 keep the header from scrolling away.
            layoutParams.setScrollFlags(0);
        }
    }

    private void initRecycler() {
        items = new Items();
        adapter = new MultiTypeAdapter();
        // Only OrderInfo rows are registered. Their binder shares the page's view model.
        adapter.register(OrderQueryUseCase.OrderInfo.class, new CreditStatusBinder(viewModel));
        binding.recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.recycler.setAdapter(adapter);
    }


    /**
     * 请求商品列表
     */
    private void loadProduct() {
        viewModel.getProduct();
    }

    private void showLocation(String city){
        // Any exception while setting the text or the icon is printed and swallowed, so a failure
        // never leaves this method.
        try{
            binding.location.setText(city);
            Drawable drawableLeft = getResources()
                    .getDrawable(R.drawable.ic_location_opne);

            if (null != drawableLeft) {
                // setCompoundDrawables draws with the drawable's own bounds, so they must be set;
                // with empty bounds the icon would not show.
                drawableLeft.setBounds(0, 0,
                        drawableLeft.getMinimumWidth(),
                        drawableLeft.getMinimumHeight());
                binding.location.setCompoundDrawables(drawableLeft, null,
                        null, null);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Runtime permissions exist from API 23 on. Only ungranted permissions are requested, with
     * code 17, which onRequestPermissionsResult matches. This is called from the first onResume
     * only, so with everything granted, location and initDSGuarantee start once per page.
     */
    private void requestLocationPermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            //检查权限是否被授权 PackageManager.PERMISSION_GRANTED表示同意授权
            List<String> permissionList=new ArrayList<>();
            for(String permission:permissions){
                // requireNonNull throws when the page is not attached to an activity.
                boolean granted = ContextCompat.checkSelfPermission(Objects.requireNonNull(getActivity()), permission) == PackageManager.PERMISSION_GRANTED;
                if(!granted){
                    permissionList.add(permission);
                }
            }
            if(permissionList.size()!=0){
                //用于申请权限
                requestPermissions(permissionList.toArray(new String[permissionList.size()]),17);
            }else{
                //已经拥有所需权限，可以放心操作
                locationHelper.startLocation();
                initDSGuarantee();
            }
        }else{
            locationHelper.startLocation();
            initDSGuarantee();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode,permissions,grantResults);
        if(requestCode==17){
            boolean gotResult = false;
            // One granted permission is enough to set gotResult. For example, if location is
            // granted and storage denied, location and DSGuaranteeInterface still start.
            for(int index=0;index<grantResults.length;index++){
                if(grantResults[index]==PackageManager.PERMISSION_GRANTED){//选中了同意
                    gotResult = true;
                }else{//拒绝授权
                    // A toast is shown for each denied permission where the system offers a
                    // rationale, so several denials can show several toasts.
                    boolean shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale(permissions[index]);
                    if(shouldShowRequestPermissionRationale){
                        String errormsg = "请开启[定位、存储、读取手机状态]相关权限！";
                        showToast(errormsg);
                    }
                }
            }
            if(gotResult){
                locationHelper.startLocation();
                initDSGuarantee();
            }
        }
    }

    private void initDSGuarantee() {
        boolean lowDB = true;
        int environment = DSGuaranteeInterface.getInstance().PRD2;
        int serverArea = DSGuaranteeInterface.getInstance().IDENTIFI_PRD;
        String client = "YOUR_CLIENT_ID";

        // The init result is only logged; nothing on the page waits for it.
        DSGuaranteeInterface.init(lowDB, environment, serverArea, client, getContext(), new DSGInitializeListener() {
            @Override
            public void onInitSucceed() {
                Log.d("DSGuaranteeInterface", "onInitSucceed....");
            }

            @Override
            public void onInitError(String errMsg) {
                Log.d("DSGuaranteeInterface", "onInitError...." + errMsg);
            }
        });
    }

    /**
     * Static with a weak reference, so a pending delayed message does not keep a destroyed page in
     * memory.
     */
    private static class MainPageHandler extends Handler{

        private WeakReference<MainPage> pageRef ;

        MainPageHandler(MainPage page){
            if(pageRef == null)
                pageRef = new WeakReference<>(page);
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if(pageRef == null)
                return;

            // Once the page has been collected, the message is dropped.
            MainPage page = pageRef.get();

            if (page == null) {
                return;
            }

            int what = msg.what;

            if (what == pendingMessageWhat) {
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.page_home;
    }

    @Override
    protected PageRouter createPageRouter() {
        return new MainPageRouter();
    }

    private void showCityChangeDialog(City cityInfo){

        if(confirmDialog == null){
            // Created once, then reused; each call replaces its text and button listener.
            confirmDialog = new SimpleDialog(getContext(),true,false);
        }

        // A null city returns after the dialog exists but before anything is shown.
        if(cityInfo == null){
            return ;
        }

        confirmDialog.setTitle("提示")
                .setContent("定位到您在"+cityInfo.getName()+"，是否切换？")
                .setButtonLeft("忽略")
                .setButtonRight("切换")
                .setOnButtonClickListener(new SimpleDialog.OnButtonClickListener() {
                    @Override
                    public void onButtonLeft(MaterialDialog dialog) {
                        // Ignoring records the city with the helper and keeps the current one.
                        locationHelper.savIgnoreCity(cityInfo);
                        dialog.dismiss();
                    }

                    @Override
                    public void onButtonRight(MaterialDialog dialog) {
                        // Switching updates the label and saves the new city as current.
                        dialog.dismiss();
                        showLocation(cityInfo.getName());
                        locationHelper.saveCurrentCity(cityInfo);
                    }
                })
                .show();
    }

    /**
     * Fills the company row's text, colour and icon for the filled and unfilled states.
     */
    private void updateCompanyStatusView(boolean authed, TextView view){
        if(authed){
            view.setText("已填写");
            view.setTextColor(Objects.requireNonNull(getContext()).getResources().getColor(R.color.colorPrimary));
            binding.imgCompany.setImageResource(R.drawable.ic_certificate_company);
        }else{
            view.setText("未填写(选填)");
            view.setTextColor(Objects.requireNonNull(getContext()).getResources().getColor(R.color.color_text_dark));
            binding.imgCompany.setImageResource(R.drawable.ic_certificate_company_no);
        }
    }

    /**
     * The same pattern for the person row, with the certified and uncertified icons.
     */
    private void updatePersonStatusView(boolean authed, TextView view){
        if (authed) {
            view.setText("已认证");
            view.setTextColor(Objects.requireNonNull(getContext()).getResources().getColor(R.color.colorPrimary));
            binding.imgPerson.setImageResource(R.drawable.certi_person);
        } else {
            view.setText("去认证");
            view.setTextColor(Objects.requireNonNull(getContext()).getResources().getColor(R.color.color_text_dark));
            binding.imgPerson.setImageResource(R.drawable.certi_person_no);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Code 100 is the one MainPageRouter.toAuthPage uses. Only certification status is
        // re-queried, whatever the result code.
        if(requestCode == 100){
            if(viewModel != null){
                viewModel.queryStatus();
            }
        }else if(resultCode == Activity.RESULT_OK){
            binding.refresh.autoRefresh();
        }

    }

    public void onStopLocation() {//停止定位
        if (locationHelper != null) {
            // Stops updates from the shared helper. Null is checked because the helper exists only
            // after onInflateView.
            locationHelper.stopLocation();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is set before the request, so a resume caused by the permission dialog does not
        // ask again.
        if (!permissionRequested) {
            permissionRequested = true;
            requestLocationPermission();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the app-wide helper's location updates once this page is gone.
        onStopLocation();
    }

    private void resetViewModel(){
        // Clears the status and the toast values before a refresh.
        viewModel.resetStatus();
        viewModel.resetToast();
    }

}
