/*
 * Shows a list of CheckBoxModel items as CheckBoxView rows and keeps a single-choice selection
 * over them. During binding, the first already-checked model becomes the tracked selection. A
 * click on a row or its checkbox goes to changeStatus, which unchecks the tracked row in both view
 * and model and then checks the clicked one. lastSelectPosition, lastSelectView and selectData
 * together hold that selection, and setArrayList clears the position and view so they never point
 * into a replaced list.
 */
package com.calnerio.ekaikai.account.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.calnerio.ekaikai.account.model.CheckBoxModel;
import com.calnerio.ekaikai.account.views.CheckBoxView;

import java.util.ArrayList;

public class ConfigAdapter extends RecyclerView.Adapter<ConfigAdapter.ViewHolder>{


    private ArrayList<CheckBoxModel> arrayList;

    /**
     * -1 means no row is tracked, and changeStatus unchecks a previous row only when this is set.
     */
    private int lastSelectPosition = -1;

    private CheckBoxView lastSelectView;

    private CheckBoxModel selectData;

    public ConfigAdapter(){

    }

    public ConfigAdapter(ArrayList<CheckBoxModel> arrayList){
        this.arrayList = arrayList;
    }

    public void setArrayList(ArrayList<CheckBoxModel> arrayList) {
        this.arrayList = arrayList;
        lastSelectPosition = -1;
        lastSelectView = null;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(new CheckBoxView(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final CheckBoxView checkBoxView = (CheckBoxView) holder.itemView;
        if(checkBoxView == null) return;
        CheckBoxModel model = arrayList.get(position);
        //记录初始选中项
        if(lastSelectView == null && lastSelectPosition == -1 && model.isCheck()){
            lastSelectPosition = position;
            lastSelectView = checkBoxView;
            selectData = model;
        }
        checkBoxView.show(model,position);
        checkBoxView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeStatus(checkBoxView,position);
            }
        });
        // The checkbox gets the same handler as its row, so a tap on either one goes through
        // changeStatus.
        checkBoxView.getCheckBox().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeStatus(checkBoxView,position);
            }
        });
    }

    /**
     * Clicking the tracked row again leaves it checked. For example, with row 1 tracked, clicking
     * row 3 unchecks row 1's view and model, checks row 3 and makes 3 the tracked position.
     */
    public void changeStatus(CheckBoxView checkBoxView, int position){
        if(lastSelectView != null
                && lastSelectPosition != -1
                && lastSelectPosition != position){
            lastSelectView.updateUi(false);
            arrayList.get(lastSelectPosition).setCheck(false);
        }
        checkBoxView.updateUi(true);
        arrayList.get(position).setCheck(true);
        lastSelectPosition = position;
        lastSelectView = checkBoxView;
        selectData = arrayList.get(position);
    }

    public CheckBoxModel getSelectData() {
        return selectData;
    }

    public void setSelectData(CheckBoxModel selectData) {
        this.selectData = selectData;
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so an adapter built with the no-argument constructor shows
        // nothing until setArrayList is called.
        return arrayList != null ? arrayList.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }

    }
}
