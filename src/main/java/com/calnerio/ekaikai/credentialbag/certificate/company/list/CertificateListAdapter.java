/*
 * Binds a credential entity to a list row. The row shows an icon and a type label chosen from the
 * entity's numeric type, plus the entity's name. The multitype adapter calls onCreateViewHolder to
 * inflate a row and onBindViewHolder for each entity, which hands off to the holder's fillData. A
 * tap on a row passes the bound entity to the FunctionHub given to the constructor.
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
import com.calnerio.ekaikai.credentialbag.certificate.db.CredentialEntity;
import com.calnerio.ekaikai.launcher.FunctionHub;

import me.drakeet.multitype.ItemViewBinder;

public class CertificateListAdapter extends ItemViewBinder<CredentialEntity, CertificateListAdapter.CertificateViewHolder> {

    /**
     * Receives row taps. openFunction is called with null as its first argument and the tapped
     * entity as its second.
     */
    private FunctionHub listener;
    private final Context context;

    public CertificateListAdapter(FunctionHub listener) {
        this.listener = listener;
        context = CredentialBagModule.getInstance().getContext();
    }

    @NonNull
    @Override
    protected CertificateViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false so that the RecyclerView, not the inflater, adds the row to the
        // parent.
        View view = inflater.inflate(R.layout.item_certificate, parent, false);
        return new CertificateViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull CertificateViewHolder holder, @NonNull CredentialEntity item) {
        holder.fillData(item);
    }

    /**
     * Inner rather than static, so each holder can reach the adapter's listener when its row is
     * tapped.
     */
    public class CertificateViewHolder extends RecyclerView.ViewHolder {
        private TextView typeText;
        private TextView ownerText;
        private ImageView icon;

        public CertificateViewHolder(View view) {
            super(view);
            typeText = (TextView) view.findViewById(R.id.certificates_type);
            ownerText = (TextView) view.findViewById(R.id.certificates_owner);
            icon = (ImageView) view.findViewById(R.id.icon);
        }

        /**
         * Type codes 0 to 13 are mapped. Several codes share a drawable: 4 and 5 reuse the one for
         * 0, and 6, 7, 8, 12 and 13 all use certificate_yingyezhizhao. Codes 12 and 13 also
         * produce the same label.
         */
        public void fillData(final CredentialEntity entity) {
            // Icon and label by certificate type
            switch (entity.type) {
                case 0:
                    icon.setImageResource(R.drawable.certificate_shenfenzheng);
                    typeText.setText("身份证");
                    break;
                case 1:
                    icon.setImageResource(R.drawable.certificate_xingshizheng);
                    typeText.setText("行驶证");
                    break;
                case 2:
                    icon.setImageResource(R.drawable.certificate_jiashizheng);
                    typeText.setText("驾驶证");
                    break;
                case 3:
                    icon.setImageResource(R.drawable.certificate_shebaoka);
                    typeText.setText("社保卡");
                    break;
                case 4:
                    icon.setImageResource(R.drawable.certificate_shenfenzheng);
                    typeText.setText("护照");
                    break;
                case 5:
                    icon.setImageResource(R.drawable.certificate_shenfenzheng);
                    typeText.setText("港澳通行证");
                    break;
                case 6:
                    icon.setImageResource(R.drawable.certificate_yingyezhizhao);
                    typeText.setText("房产证");
                    break;
                case 7:
                    icon.setImageResource(R.drawable.certificate_yingyezhizhao);
                    typeText.setText("不动产证");
                    break;
                case 8:
                    icon.setImageResource(R.drawable.certificate_yingyezhizhao);
                    typeText.setText("营业执照");
                    break;
                case 9:
                    icon.setImageResource(R.drawable.certificate_kaihuhang);
                    typeText.setText("开户行许可证");
                    break;
                case 10:
                    icon.setImageResource(R.drawable.certificate_shoukuanxinxi);
                    typeText.setText("收款信息");
                    break;
                case 11:
                    icon.setImageResource(R.drawable.certificate_kaipiaoziliao);
                    typeText.setText("开票资料");
                    break;
                case 12:
                    icon.setImageResource(R.drawable.certificate_yingyezhizhao);
                    typeText.setText("自定义");
                    break;
                case 13:
                    icon.setImageResource(R.drawable.certificate_yingyezhizhao);
                    typeText.setText("自定义");
                    break;
                // Any other code leaves the icon and label untouched. A recycled holder then keeps
                // what its previous row set, while the name below is still updated.
                default:
                    break;
            }
            ownerText.setText(entity.name);
            // The listener is replaced on every bind and captures this final entity. A recycled
            // row therefore opens the entity it currently shows, not one it showed earlier.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.openFunction(null, entity);
                }
            });
        }
    }
}
