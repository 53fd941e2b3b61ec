/*
 * A compound row that inflates its layout into itself and fills three text views from a
 * CompanyAuthResponse. Each constructor runs initViews. That must happen before showUI, because
 * showUI writes through the view fields that initViews looks up.
 */
package com.calnerio.ekaikai.widgt;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnerio.ekaikai.account.R;
import com.calnerio.ekaikai.certification.model.CompanyAuthResponse;

public class CompanyAuthItem extends LinearLayout {

    private RelativeLayout warningLayout;
    private TextView addressView;
    private TextView taxNumberView;
    private TextView companyNameView;

    public CompanyAuthItem(Context context) {
        super(context);
        initViews();
    }

    public CompanyAuthItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public CompanyAuthItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // With attachToRoot true the inflater returns this root, so the layout params set below
        // apply to this LinearLayout itself: full parent width, and height wrapping the content.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.layout_company_approves_item, this, true);
        LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        inflate.setLayoutParams(layoutParams);

        companyNameView = (TextView) inflate.findViewById(R.id.company_name);
        taxNumberView = (TextView) inflate.findViewById(R.id.tax_number);
        addressView = (TextView) inflate.findViewById(R.id.company_address);
        warningLayout = (RelativeLayout) inflate.findViewById(R.id.warning_layout);
    }

    /**
     * A null response leaves every view as it was.
     */
    public void showUI(CompanyAuthResponse response) {
        if (response != null) {
            companyNameView.setText(response.getCompanyName());
            String taxNum = response.getTaxNum();
            // An empty tax number skips the update, so the text from an earlier call or from the
            // layout stays.
            if (!TextUtils.isEmpty(taxNum)) {
                taxNumberView.setText("企业税号:  "+taxNum);
            }
            // The address row is shown only when the address is non-empty and hidden otherwise, so
            // its visibility is reset on each call.
            if (!TextUtils.isEmpty(response.getCompanyAddress())) {
                addressView.setVisibility(VISIBLE);
                addressView.setText("企业地址:  "+response.getCompanyAddress());
            } else {
                addressView.setVisibility(GONE);
            }

        }
    }
}
