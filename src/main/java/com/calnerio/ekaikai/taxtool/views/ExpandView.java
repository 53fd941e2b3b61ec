/*
 * Builds a collapsible form with a base wage row, a city row and six insurance-rate fields,
 * inflated from layout_expand_menu into this LinearLayout. Each rate field starts with a default
 * from string resources and gets a filter that allows at most two integer digits and one decimal.
 * Callers read each field through a getter that turns the percent text into a fraction, with a
 * fixed fallback when the field is empty. Tapping the title bar shows or hides the rate panel and
 * swaps the arrow icon. Taps on the wage or city row are passed to the OnColumnClickListener given
 * to setOnColumnClickListener.
 */
package com.calnerio.ekaikai.taxtool.views;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnerio.ekaikai.taxtool.R;

public class ExpandView extends LinearLayout implements View.OnClickListener {

    /**
     * Type codes passed to OnColumnClickListener.onClick: 0 for the city row and 1 for the base
     * wage row.
     */
    public static final int CLICK_TYPE_ABOUT_CITY=0x0;
    public static final int CLICK_TYPE_ABOUT_WAGE=0x1;

    private RelativeLayout barTitleView;
    private LinearLayout insureLayout;
    private ImageView arrowImage;
    private TextView barTitleView2;
    private TextView baseWageView;//基本工资
    private TextView cityContentView;//城市内容

    private EditText provFundEdit;
    private EditText medicalEdit;
    private EditText pensionEdit;
    private EditText loseJobEdit;
    private EditText workInjuryEdit;
    private EditText fertilityEdit;


    private RelativeLayout baseWageLayout;
    private RelativeLayout provFundLayout;//公积金
    private RelativeLayout medicalLayout;//医保
    private RelativeLayout pensionLayout;//养老
    private RelativeLayout shiyeLayout;//失业
    private RelativeLayout gongsangLayout;//工伤

    private OnColumnClickListener columnClickListener;//点击基本工资或城市栏时回调

    //默认的公积金比例
    private double defaultRate = 0.12;


    public interface OnColumnClickListener{

        /**
         * Receives CLICK_TYPE_ABOUT_CITY or CLICK_TYPE_ABOUT_WAGE from this view's onClick, so it
         * runs on the thread that delivers view clicks.
         */
        void onClick(int type);

    }

    /**
     * All three constructors end in initView, so the view is fully wired whichever one the layout
     * inflater picks.
     */
    public ExpandView(Context context) {
        super(context);
        initView(context);
    }

    public ExpandView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);

    }

    public ExpandView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    private void initView(Context context){
        // Inflates with this as the root and attaches the result, so the layout's views become
        // children of this view; every findViewById below depends on this running first.
        LayoutInflater.from(context).inflate(R.layout.layout_expand_menu,this);
        insureLayout = findViewById(R.id.tax_insure_layout);

        barTitleView = findViewById(R.id.tax_expand_layout);
        arrowImage = findViewById(R.id.tax_expand_arrow);

        baseWageView = findViewById(R.id.tax_base_wage_tv);
        cityContentView = findViewById(R.id.tax_city_content_tv);
        barTitleView2 = findViewById(R.id.tax_expand_bar_title);

        baseWageLayout = findViewById(R.id.tax_base_wage_layout);
        baseWageView = findViewById(R.id.tax_base_wage_tv);

        //以下EditText，在返回的时候，进行小数判断即可
        provFundEdit = findViewById(R.id.tax_prov_fund_duet);
        medicalEdit = findViewById(R.id.tax_medical_duet);
        pensionEdit = findViewById(R.id.tax_pension_duet);
        loseJobEdit = findViewById(R.id.tax_lose_job_duet);
        workInjuryEdit = findViewById(R.id.tax_work_injury_duet);
        fertilityEdit = findViewById(R.id.tax_fertility_duet);

        // The defaults are set before the filters are installed, and TextView runs its filters on
        // setText, so the resource values are not checked against the two-digit, one-decimal
        // limit.
        provFundEdit.setText(R.string.default_prov_fund_rate);
        medicalEdit.setText(R.string.default_medical_rate);
        pensionEdit.setText(R.string.default_pension_rate);
        loseJobEdit.setText(R.string.default_lose_job_rate);
        workInjuryEdit.setText(R.string.default_work_injury_rate);
        fertilityEdit.setText(R.string.default_fertility_rate);

        // Each field gets its own filter instance from getInputFilter; the filter holds no state
        // of its own.
        provFundEdit.setFilters(new InputFilter[]{getInputFilter()});
        medicalEdit.setFilters(new InputFilter[]{getInputFilter()});
        pensionEdit.setFilters(new InputFilter[]{getInputFilter()});
        loseJobEdit.setFilters(new InputFilter[]{getInputFilter()});
        workInjuryEdit.setFilters(new InputFilter[]{getInputFilter()});
        fertilityEdit.setFilters(new InputFilter[]{getInputFilter()});


        baseWageLayout  = findViewById(R.id.tax_base_wage_layout);
        provFundLayout  = findViewById(R.id.tax_prov_fund_layout);
        medicalLayout   = findViewById(R.id.tax_medical_layout);
        pensionLayout   = findViewById(R.id.tax_pension_layout);
        shiyeLayout     = findViewById(R.id.tax_shiye_layout);
        gongsangLayout  = findViewById(R.id.tax_gongsang_layout);

        // Only the wage row and the title bar get this background; the other rows keep whatever
        // the layout gives them.
        baseWageLayout.setBackgroundResource(R.drawable.layout_item_selector);
        barTitleView.setBackgroundResource(R.drawable.layout_item_selector);

        bindClickListeners();
    }

    /**
     * 限制输入：整数部分最多两位，小数部分最多一位，首位输入"."时补成"0."
     *
     * @return 输入过滤器
     */
    private InputFilter getInputFilter(){
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

                // Typing "." into an empty field inserts "0." in its place, so the field does not
                // start with a bare dot.
                if(source.equals(".")&&dest.toString().length()==0){
                    return "0.";
                }
                // The checks look at the whole current text rather than at dstart. With "12.5" the
                // substring from the dot is ".5", length 2, so any insertion anywhere is refused.
                // With "12." the length is 1, so one more digit is allowed but a second dot is
                // not.
                if(dest.toString().contains(".")){
                    int index = dest.toString().indexOf(".");
                    int mlength = dest.toString().substring(index).length();
                    if(mlength==2||source.toString().contains(".")){
                        // Returning "" drops the typed characters. For a deletion the source is
                        // already empty, so deleting still works.
                        return "";
                    }
                }else{
                    // Without a dot, a two-digit text such as "12" accepts only "." next, giving
                    // "12."; a third digit is refused.
                    if(dest.toString().length()==2){
                        if(!source.equals(".")){
                            return "";
                        }
                    }
                }
                // Returning source as it is accepts the input unchanged.
                return source;
            }
        };
        return filter;
    }







    /**
     * All six rate rows register this as their listener, but onClick only acts on the title bar,
     * wage row and city row ids; taps on the other rows match no branch and do nothing.
     */
    private void bindClickListeners(){
        barTitleView.setOnClickListener(this);
        baseWageLayout.setOnClickListener(this);
        findViewById(R.id.tax_city_layout).setOnClickListener(this);

        baseWageLayout.setOnClickListener(this);
        provFundLayout.setOnClickListener(this);
        medicalLayout.setOnClickListener(this);
        pensionLayout.setOnClickListener(this);
        shiyeLayout.setOnClickListener(this);
        gongsangLayout.setOnClickListener(this);
    }

    /**
     * Reads the field as a percentage and returns a fraction: "12" gives 0.12 and "1.5" gives
     * 0.015. A trailing dot such as "12." still parses, because Double.parseDouble accepts it. An
     * empty field returns defaultRate, 0.12.
     */
    public double getProvFundRate(){

        String value = provFundEdit.getText().toString();
        if(!TextUtils.isEmpty(value)){
            return Double.parseDouble(value)/100d;
        }else{
            if( value.lastIndexOf(".")==0){
                return Double.parseDouble("0"+value)/100d;
            }
        }
        return defaultRate;
    }


    /**
     * Same percent-to-fraction conversion as getProvFundRate; an empty field falls back to 0.02.
     */
    public double getMedicalRate(){
        String value = medicalEdit.getText().toString();
        if(!TextUtils.isEmpty(value)){
            return Double.parseDouble(value)/100d;
        }else{
            if( value.lastIndexOf(".")==0){
                return Double.parseDouble("0"+value)/100d;
            }
        }
        return 0.02d;

    }

    /**
     * Same conversion as the other rate getters; an empty field falls back to 0.08.
     */
    public double getPensionRate(){
        String value = pensionEdit.getText().toString();
        if(!TextUtils.isEmpty(value)){
            return Double.parseDouble(value)/100d;
        }else{
            if( value.lastIndexOf(".")==0){
                return Double.parseDouble("0"+value)/100d;
            }
        }
        return 0.08d;

    }

    /**
     * Same conversion; an empty field falls back to 0.005, which is 0.5 percent.
     */
    public double getLoseJobRate(){
        String value = loseJobEdit.getText().toString();
        if(!TextUtils.isEmpty(value)){
            return Double.parseDouble(value)/100d;
        }else{
            if( value.lastIndexOf(".")==0){
                return Double.parseDouble("0"+value)/100d;
            }
        }
        return 0.005d;

    }

    /**
     * Same conversion; an empty field falls back to 0.
     */
    public double getWorkInjuryRate(){
        String value = workInjuryEdit.getText().toString();
        if(!TextUtils.isEmpty(value)){
            return Double.parseDouble(value)/100d;
        }else{
            if( value.lastIndexOf(".")==0){
                return Double.parseDouble("0"+value)/100d;
            }
        }
        return 0d;

    }

    /**
     * Same conversion; an empty field falls back to 0.
     */
    public double getFertilityRate(){
        String value = fertilityEdit.getText().toString();
        if(!TextUtils.isEmpty(value)){
            return Double.parseDouble(value)/100d;
        }else{
            if( value.lastIndexOf(".")==0){
                return Double.parseDouble("0"+value)/100d;
            }
        }
        return 0d;

    }


    /**
     * The wage is kept only as the row's text, and getBaseWage parses it back, so the string
     * passed here must be a whole number.
     */
    public void setBaseWage(String wage){
        baseWageView.setText(wage);
    }
    /**
     * Returns the wage text as an int, or 3500 when the text is empty. Integer.parseInt throws
     * NumberFormatException for anything other than an optional sign and digits, for example
     * "3500.5".
     */
    public int getBaseWage(){
        String value = baseWageView.getText().toString();
        if(!TextUtils.isEmpty(value)){
            return Integer.parseInt(value);
        }
        return 3500;
    }


    //修改的城市
    private void setCity(String city){
        cityContentView.setText(city);
    }



    /**
     * Loads the drawable through ContextCompat, which works across API levels.
     */
    private void setArrowDraw(int resId){
        arrowImage.setImageDrawable(ContextCompat.getDrawable(getContext(),resId));
    }



    @Override
    public void onClick(View view) {
        // The rate panel switches between VISIBLE and INVISIBLE, so while hidden it still takes up
        // its space in the layout.
        if(view.getId()==R.id.tax_expand_layout){
            if(insureLayout.getVisibility()!=View.VISIBLE){
                insureLayout.setVisibility(VISIBLE);
            }else{
                insureLayout.setVisibility(INVISIBLE);
            }
            // The arrow is updated after the toggle because it reads the new visibility.
            updateArrow();
        }else if(view.getId()==R.id.tax_base_wage_layout){
            if(columnClickListener!=null ){
                columnClickListener.onClick(CLICK_TYPE_ABOUT_WAGE);
            }
        }else if(view.getId()==R.id.tax_city_layout){
            if(columnClickListener!=null ){
                columnClickListener.onClick(CLICK_TYPE_ABOUT_CITY);
            }
        }
    }

    /**
     * Shows ic_zhankai while the panel is hidden and ic_shouqi while it is visible.
     */
    private void updateArrow(){

        if(insureLayout.getVisibility()!= View.VISIBLE){
            setArrowDraw(R.drawable.ic_zhankai);
        }else {
            setArrowDraw(R.drawable.ic_shouqi);
        }
    }


    /**
     * Passing null stops wage and city taps from being reported.
     */
    public void setOnColumnClickListener(OnColumnClickListener listener){
        columnClickListener = listener;
    }

}
