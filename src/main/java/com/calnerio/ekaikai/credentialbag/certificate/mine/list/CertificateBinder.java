/*
 * Renders each stored certificate as a list row with a type icon, a type label and the owner name,
 * and forwards row taps to a FunctionHandler. MultiTypeAdapter calls onCreateViewHolder to inflate
 * item_certificate and onBindViewHolder to fill it. In this module the handler is
 * CertificateListModel, whose openFunction stores the tapped entity and opens the detail page.
 */
package com.calnerio.ekaikai.credentialbag.certificate.mine.list;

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

public class CertificateBinder extends ItemViewBinder<CredentialEntity, CertificateBinder.ViewHolder> {

    private final Context context;

    @Override
    @NonNull
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false so the RecyclerView adds the row itself while the parent's layout
        // params still apply.
        View root = inflater.inflate(R.layout.item_certificate, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull CredentialEntity item) {
        holder.fillData(item);
    }

    /**
     * Receives every row tap; PageCertificateList passes its CertificateListModel here.
     */
    private FunctionHandler navigator;
    public CertificateBinder(FunctionHandler navigator){
        this.navigator = navigator;
        context = CredentialBagModule.getInstance().getContext();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView typeText;
        private TextView ownerText;
        private ImageView iconView;

        public ViewHolder(View itemView) {
            super(itemView);
            // Views are looked up once per holder and reused each time the holder is rebound to
            // another entity.
            typeText = (TextView) itemView.findViewById(R.id.certificates_type);
            ownerText = (TextView) itemView.findViewById(R.id.certificates_owner);
            iconView = (ImageView) itemView.findViewById(R.id.icon);
        }

        // Sets icon and label for the certificate type, then the owner name
        public void fillData(final CredentialEntity entity) {
            // The integer type code selects both icon and label; codes 4 and 5 reuse the icon of
            // code 0, codes 6, 7, 8, 12 and 13 share one icon, and 12 and 13 also show the same
            // label.
            switch (entity.type) {
                case 0:
                    iconView.setImageResource(R.drawable.certificate_shenfenzheng);
                    typeText.setText("身份证");
                    break;
                case 1:
                    iconView.setImageResource(R.drawable.certificate_xingshizheng);
                    typeText.setText("行驶证");
                    break;
                case 2:
                    iconView.setImageResource(R.drawable.certificate_jiashizheng);
                    typeText.setText("驾驶证");
                    break;
                case 3:
                    iconView.setImageResource(R.drawable.certificate_shebaoka);
                    typeText.setText("社保卡");
                    break;
                case 4:
                    iconView.setImageResource(R.drawable.certificate_shenfenzheng);
                    typeText.setText("护照");
                    break;
                case 5:
                    iconView.setImageResource(R.drawable.certificate_shenfenzheng);
                    typeText.setText("港澳通行证");
                    break;
                case 6:
                    iconView.setImageResource(R.drawable.certificate_yingyezhizhao);
                    typeText.setText("房产证");
                    break;
                case 7:
                    iconView.setImageResource(R.drawable.certificate_yingyezhizhao);
                    typeText.setText("不动产证");
                    break;
                case 8:
                    iconView.setImageResource(R.drawable.certificate_yingyezhizhao);
                    typeText.setText("营业执照");
                    break;
                case 9:
                    iconView.setImageResource(R.drawable.certificate_kaihuhang);
                    typeText.setText("开户行许可证");
                    break;
                case 10:
                    iconView.setImageResource(R.drawable.certificate_shoukuanxinxi);
                    typeText.setText("收款信息");
                    break;
                case 11:
                    iconView.setImageResource(R.drawable.certificate_kaipiaoziliao);
                    typeText.setText("开票资料");
                    break;
                case 12:
                    iconView.setImageResource(R.drawable.certificate_yingyezhizhao);
                    typeText.setText("自定义");
                    break;
                case 13:
                    iconView.setImageResource(R.drawable.certificate_yingyezhizhao);
                    typeText.setText("自定义");
                    break;
                // An unknown code sets neither icon nor label, so a recycled row keeps the ones
                // from the entity it showed before.
                default:
                    break;
            }
            // The owner name is set for every code, unknown ones included.
            ownerText.setText(entity.name);
            // A new listener is attached on each bind so a tap always carries the entity this row
            // currently shows, which is why entity is final.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The route key is null; CertificateListModel.openFunction does not read it
                    // and casts the target to CredentialEntity.
                    navigator.openFunction(null, entity);
                }
            });
        }

    }
}
