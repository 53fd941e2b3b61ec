/*
 * Wraps a looping DatePickerView, inflated from layout_year_picker, whose entries are the strings
 * "1" through "30". Each selection on the wheel is forwarded as that string to the
 * OnYearPickerSelectListener, if one is set. getSelected reads the current value straight from the
 * wheel.
 */
package com.calnerio.ekaikai.taxtool.views;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.calnerio.ekaikai.app.ui.widget.DatePickerView;
import com.calnerio.ekaikai.taxtool.R;

import java.util.ArrayList;
import java.util.List;

public class YearPicKer extends RelativeLayout {


    private DatePickerView yearPicker;

    private OnYearPickerSelectListener listener;

    public interface OnYearPickerSelectListener{
        void onYearPickerSelect(String select);
    }

    public YearPicKer(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public YearPicKer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public YearPicKer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        LayoutInflater.from(context).inflate(R.layout.layout_year_picker,this);

        int height = getResources().getDimensionPixelSize(R.dimen.dp_160);
        // Sets its own layout params to full width and a height taken from the dp_160 dimension; a
        // parent that adds this view with other params replaces them.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,height));

        yearPicker = findViewById(R.id.year_picker);
        yearPicker.setOnSelectListener(new DatePickerView.OnSelectListener() {
            @Override
            public void onSelect(String text) {
                // The listener field is read each time a selection happens, so a listener set
                // after construction still gets every later selection.
                if(listener!=null){
                    listener.onYearPickerSelect(text);
                }
            }
        });
        yearPicker.setData(getData());
        yearPicker.setIsLoop(true);

    }

    private List<String> getData(){

        List<String> list = new ArrayList<>();
        // Runs 30 times and adds "1" through "30" as plain numbers with no unit.
        for(int i=1;i<=30;i++){
            list.add(i+"");
        }
        return list;


    }

    public String getSelected(){
        return yearPicker.getSelected();
    }

    public void setOnYearPickerSelectListener(OnYearPickerSelectListener listener){
        this.listener = listener;
    }

}
