/*
 * Binds each stored credential to one list row. The holder is inflated from item_certificate, and
 * fillData picks an icon and a label from the entity's numeric type and shows the entity's name.
 * It also wires a row click back to the FunctionHandler given at construction, passing the tapped
 * entity as the argument. The handler therefore decides what a tap does; on the company list page
 * it is the list model, which opens the detail page.
 */
package com.calnerio.ekaikai.credentialbag.certificate.company.list;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnerio.ekaikai.credentialbag.CredentialBagModule;
import com.calnerio.ekaikai.credentialbag.R;
import com.calnerio.ekaikai.credentialbag.certificate.dao.CredentialEntity;
import com.calnerio.ekaikai.launcher.FunctionHandler;

import me.drakeet.multitype.ItemViewBinder;

public class CompanyCertificateBinder extends ItemViewBinder<CredentialEntity, CompanyCertificateBinder.ViewHolder> {
    /**
     * Shared by every view holder this binder creates, which reach it through the inner class's
     * reference to the binder.
     */
    private FunctionHandler callback;
    /**
     * Taken from the module singleton rather than from the parent view.
     */
    private final Context  context;

    public CompanyCertificateBinder(FunctionHandler handler) {
        this.callback = handler;
        this.context = CredentialBagModule.getInstance().getContext();
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup root) {
        // attachToRoot is false because the RecyclerView adds the row itself, while passing the
        // parent still lets the layout's own layout params apply.
        View view = inflater.inflate(R.layout.item_certificate,root,false);

        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder vh, @NonNull CredentialEntity certificate) {
        // Runs again each time a recycled holder is reused for another position, so fillData must
        // overwrite every view it shows.
        vh.fillData(certificate);
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        private TextView typeText;
        private TextView ownerText;
        private ImageView icon;

        /**
         * The three views are looked up once per holder, so each rebind skips findViewById.
         */
        public ViewHolder(View itemView) {
            super(itemView);

            typeText = itemView.findViewById(R.id.certificates_type);
            ownerText = itemView.findViewById(R.id.certificates_owner);
            icon = itemView.findViewById(R.id.icon);
        }

        public void fillData(final CredentialEntity entity){
            // the type code of the stored certificate picks icon and label
            switch (entity.type){
                case 0:{
                    icon.setImageResource(R.drawable.certificate_shenfenzheng);
                    typeText.setText("身份证");
                }break;

                case 1:{
                    icon.setImageResource(R.drawable.certificate_xingshizheng);
                    typeText.setText("行驶证");
                }break;

                case 2:{
                    icon.setImageResource(R.drawable.certificate_jiashizheng);
                    typeText.setText("驾驶证");
                }break;
                case 3:{
                    icon.setImageResource(R.drawable.certificate_shebaoka);
                    typeText.setText("社保卡");
                }break;
                // Codes 4 and 5 reuse the drawable of code 0, so only the label tells these rows
                // apart.
                case 4:{
                    icon.setImageResource(R.drawable.certificate_shenfenzheng);
                    typeText.setText("护照");
                }break;
                case 5:{
                    icon.setImageResource(R.drawable.certificate_shenfenzheng);
                    typeText.setText("港澳通行证");
                }break;
                // Codes 6, 7, 8, 12 and 13 all share this one drawable.
                case 6:{
                    icon.setImageResource(R.drawable.certificate_yingyezhizhao);
                    typeText.setText("房产证");
                }break;
                case 7:{
                    icon.setImageResource(R.drawable.certificate_yingyezhizhao);
                    typeText.setText("不动产证");
                }break;
                case 8:{
                    icon.setImageResource(R.drawable.certificate_yingyezhizhao);
                    typeText.setText("营业执照");
                }break;
                case 9:{
                    icon.setImageResource(R.drawable.certificate_kaihuhang);
                    typeText.setText("开户行许可证");
                }break;
                case 10:{
                    icon.setImageResource(R.drawable.certificate_shoukuanxinxi);
                    typeText.setText("收款信息");
                }break;
                case 11:{
                    icon.setImageResource(R.drawable.certificate_kaipiaoziliao);
                    typeText.setText("开票资料");
                }break;
                // Codes 12 and 13 show the same label; the company types page offers 13 for this
                // choice, not 12.
                case 12:{
                    icon.setImageResource(R.drawable.certificate_yingyezhizhao);
                    typeText.setText("自定义");
                }break;
                case 13:{
                    icon.setImageResource(R.drawable.certificate_yingyezhizhao);
                    typeText.setText("自定义");
                }break;

            }

            ownerText.setText(entity.name);
            // A new listener is made at each bind so the click carries the entity of the current
            // binding, not of a row the holder showed earlier; entity is final so the anonymous
            // class can capture it.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The function name is null; the list model's openFunction ignores it and
                    // casts the argument to CredentialEntity.
                    callback.openFunction(null,entity);
                }
            });
        }
    }
}
