/*
 * Shows a screen-wide dialog anchored to the bottom that lists the entries of one string-array
 * resource and reports the chosen value to a handler supplied by the caller. Each showX method
 * stores a numeric category code, rebuilds the item list from its array and opens the dialog. show
 * binds that list to a MultiTypeAdapter, whose SelectBinder is given this dialog as its
 * FunctionHandler. When openFunction is invoked, the dialog forwards the value to the listener,
 * tagged with the stored category, and closes. The category set by the last showX call therefore
 * decides how the caller interprets the value.
 */
package com.calnerio.ekaikai.widgt;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.calnerio.ekaikai.account.R;
import com.calnerio.ekaikai.certification.model.QuaItem;
import com.calnerio.ekaikai.certification.model.SelectBinder;
import com.calnerio.ekaikai.launcher.FunctionHandler;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class SelectDialog extends Dialog implements FunctionHandler{
    private Items items;
    private int category;
    private RecyclerView recyclerView;
    private Button cancelButton;
    private MultiTypeAdapter adapter;
    /**
     * Set only by the two-argument constructor, after setupView has already run; openFunction
     * calls it with no null check, so dialogs built with the other constructors must not reach
     * openFunction.
     */
    private FunctionHandler listener;
    public SelectDialog(@NonNull Context context,FunctionHandler listener) {
        this(context);
        this.listener = listener;
    }

    public SelectDialog(@NonNull Context context) {
        this(context,R.style.AuthDialogTheme);
    }

    public SelectDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        setupView();
    }

    private void setupView() {
        // Must come before setContentView, because Android rejects window features requested after
        // the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(true);
        setupWindow();

        setContentView(R.layout.layout_select_dialog);
        LinearLayout layout = (LinearLayout) findViewById(R.id.root_view);
        // Replaces the root's width with the measured screen width in pixels, creating FrameLayout
        // params when the inflated root has none.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) layout.getLayoutParams();
        if (layoutParams == null){
            layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        layoutParams.width=getScreenWidth();
        layout.setLayoutParams(layoutParams);

        recyclerView = (RecyclerView) findViewById(R.id.selectRv);
        cancelButton = (Button) findViewById(R.id.cancel);
        cancelButton.setOnClickListener( view ->
            dismiss()
        );
        setupAdapter();
    }

    private void setupAdapter() {

        adapter = new MultiTypeAdapter();
        adapter.register(QuaItem.class,new SelectBinder(this));

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // One Items instance lasts for the dialog's lifetime; fillItems clears and refills it, and
        // show hands it to the adapter.
        items = new Items();

        recyclerView.setAdapter(adapter);
    }
    public void showCareer(){
        // Category codes run from 21 to 33 with no 28, and each becomes the tag string the
        // listener receives.
        category = 21;
        fillItems(getContext().getResources().getStringArray(R.array.career));
        show();
    }
    public void showProvFund(){
        category = 22;
        fillItems(getContext().getResources().getStringArray(R.array.prov_fund));
        show();
    }public void showSocialIns(){
        category = 23;
        fillItems(getContext().getResources().getStringArray(R.array.social_ins));
        show();
    }public void showCredit(){
        category = 24;
        fillItems(getContext().getResources().getStringArray(R.array.true_or_false));
        show();
    }public void showProperty(){
        category = 25;
        fillItems(getContext().getResources().getStringArray(R.array.property));
        show();
    }public void showCarLoan(){
        category = 26;
        fillItems(getContext().getResources().getStringArray(R.array.car_loan));
        show();
    }public void showLifeIns(){
        category = 27;
        fillItems(getContext().getResources().getStringArray(R.array.life_ins));
        show();
    }public void showHomeLoan(){
        category = 29;
        fillItems(getContext().getResources().getStringArray(R.array.home_loan));
        show();
    }public void showCarLoanInput(){
        category = 30;
        fillItems(getContext().getResources().getStringArray(R.array.home_loan));
        show();
    }public void showCompanyName(){
        category = 31;
        fillItems(getContext().getResources().getStringArray(R.array.company));
        show();
    }public void showInsFee(){
        category = 32;
        fillItems(getContext().getResources().getStringArray(R.array.ins_fee));
        show();
    }public void showInsTime(){
        // Only this entry point changes the container height; the change stays on the view, so
        // later lists shown by the same dialog also wrap their content.
        setContainerHeight(false);
        category = 33;
        fillItems(getContext().getResources().getStringArray(R.array.ins_time));
        show();
    }

    private void setContainerHeight(boolean full) {
        View view = findViewById(R.id.container);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        if (layoutParams == null){
            layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        if (full){
            // Full mode fixes the list at six item heights: with an item height of 48px the
            // container becomes 288px, and longer lists scroll inside it.
            layoutParams.height = getContext().getResources().getDimensionPixelSize(R.dimen.binder_item_height)*6;
        }else {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        view.setLayoutParams(layoutParams);
    }


    @Override
    public void show() {
        // The list is bound and the adapter notified only while the dialog is hidden; calling show
        // on a visible dialog does nothing.
        if(!isShowing()){
            adapter.setItems(items);
            adapter.notifyDataSetChanged();
            super.show();
        }
    }

    private void fillItems(String[] datas) {
        items.clear();
        for (int i=0;i<datas.length;i++){
            // Every entry except the last gets true as the third QuaItem argument: three entries
            // give true, true, false, and an empty array leaves the list empty.
            if (i==datas.length-1){
                items.add(new QuaItem(i,datas[i],false));
            }else {
                items.add(new QuaItem(i,datas[i],true));
            }
        }
    }



    private void setupWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // The window spans the full height and the screen width with bottom gravity, so the dialog
        // content sits against the bottom edge.
        attributes.height =WindowManager.LayoutParams.MATCH_PARENT;
        attributes.width = getScreenWidth();
        attributes.gravity=Gravity.BOTTOM;
        window.setAttributes(attributes);
    }

    private int getScreenWidth(){
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    @Override
    public boolean openFunction(String tag, Object value) {
        // The incoming tag is ignored and the stored category is sent in its place: after
        // showCredit, for example, the listener gets "24" along with the selected value. The
        // method always returns false after dismissing.
        listener.openFunction(category+"",value);
        dismiss();
        return false;
    }
}
