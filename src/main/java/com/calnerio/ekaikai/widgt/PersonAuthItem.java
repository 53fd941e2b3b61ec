/*
 * Compound list item that inflates a layout into itself, caches its child views, and fills the
 * texts from a PersonAuthResponse in showUI. The name is shown with a label, the document type is
 * a fixed label, the sex code "1" or "0" becomes a label, and the ID number is masked down to its
 * first and last characters.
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

public class PersonAuthItem extends LinearLayout {

    private RelativeLayout warningLayout;
    private TextView nameView;
    private TextView typeView;
    private TextView sexView;
    private TextView idCardView;
    private TextView writtenStatusView;
    private ImageView imageStatusView;
    private ImageView arrowView;

    public PersonAuthItem(Context context) {
        super(context);
        initViews();
    }

    public PersonAuthItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public PersonAuthItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // With attachToRoot true, inflate returns the root it attached to, so view is this item,
        // not the layout's own top view.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_person_approves_item,this,true);
        // Because of that, these params apply to the item itself.
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // Looked up once per instance; each constructor calls initViews, so every variant has
        // these references ready before showUI.
        nameView = view.findViewById(R.id.person_name);
        typeView = view.findViewById(R.id.person_type);
        writtenStatusView = view.findViewById(R.id.person_written_check_status);
        imageStatusView = view.findViewById(R.id.person_image_check_status);
        arrowView = view.findViewById(R.id.jump_arrow);
        idCardView = view.findViewById(R.id.person_id_card);
        sexView = view.findViewById(R.id.person_sex);
        warningLayout = view.findViewById(R.id.warning_layout);
    }

    public void showUI(PersonAuthResponse response) {
        // A null response leaves every text as it was.
        if (response == null) return;
        nameView.setText("姓名:   " + response.getName());
        typeView.setText("证件类型:   身份证");
        String sex = response.getSex();
        // Codes other than "1" or "0" leave sexView's existing text unchanged.
        if (sex != null && !TextUtils.isEmpty(sex)) {
            if (sex.equals("1")) {
                sexView.setText("性别:   男");
            } else if (sex.equals("0")) {
                sexView.setText("性别:   女");
            }
        }
        String cardInfo = response.getNumber();
        if (!TextUtils.isEmpty(cardInfo)) {
            // Always 16 asterisks whatever the length: "ABCDE" becomes "A****************E", and a
            // one-character number repeats it, "X****************X".
            String id = cardInfo.charAt(0) +
                    "****************" + cardInfo.charAt(cardInfo.length() - 1);
            idCardView.setText("身份证:   " + id);
        }
    }
}
