/*
 * Displays one person's identity-verification details as a single row. Each constructor runs
 * initViews, which inflates a fixed layout into this LinearLayout and caches its child views. That
 * ordering means the views exist before showUI is called. showUI then fills in the name, document
 * type, sex and a masked ID number from a PersonAuthResponse.
 */
package com.calnerio.ekaikai.widgt;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnerio.ekaikai.account.R;
import com.calnerio.ekaikai.certification.model.PersonAuthResponse;

public class PersonAuthItemView extends LinearLayout {
    private TextView name;

    private TextView type;

    private TextView sex;

    private TextView idCard;

    private TextView writtenCheckStatus;

    private ImageView imageCheckStatus;

    private RelativeLayout warningLayout;

    private ImageView jumpArrow;

    public PersonAuthItemView(Context context) {
        super(context);
        initViews();
    }

    public PersonAuthItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public PersonAuthItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Passing true attaches the layout to this view, so root is this LinearLayout itself and
        // the params set next apply to it: full parent width, with height fitted to the content.
        View root = LayoutInflater.from(getContext()).inflate(R.layout.layout_person_approves_item, this, true);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        root.setLayoutParams(layoutParams);
        name = (TextView) root.findViewById(R.id.person_name);
        type = (TextView) root.findViewById(R.id.person_type);
        writtenCheckStatus = (TextView) root.findViewById(R.id.person_written_check_status);
        imageCheckStatus = (ImageView) root.findViewById(R.id.person_image_check_status);
        jumpArrow = (ImageView) root.findViewById(R.id.jump_arrow);
        idCard = (TextView) root.findViewById(R.id.person_id_card);
        sex = (TextView) root.findViewById(R.id.person_sex);
        warningLayout = (RelativeLayout) root.findViewById(R.id.warning_layout);
    }
    public void showUI(PersonAuthResponse response){
        // A null response leaves every field showing whatever the layout already shows.
        if (response!=null){
            name.setText("姓名:   "+response.getName());
            type.setText("证件类型:   身份证");
            String sex = response.getSex();
            // Only "1" (male) and "0" (female) change the sex text; any other value, including
            // null or empty, leaves it untouched.
            if (sex!=null&&!TextUtils.isEmpty(sex)){
                if (sex.equals("1")){
                    this.sex.setText("性别:   男");
                }else if(sex.equals("0")){
                    this.sex.setText("性别:   女");
                }
            }
            String number = response.getNumber();
            if (!TextUtils.isEmpty(number)){
                // Keeps only the first and last characters, with sixteen asterisks between them
                // whatever the length: "110101199001011234" becomes "1****************4", and a
                // one-character number repeats that character at both ends.
                String s = number.charAt(0)+"****************"+number.charAt(number.length()-1);
                idCard.setText("身份证:   "+s);
            }
        }
    }
}
