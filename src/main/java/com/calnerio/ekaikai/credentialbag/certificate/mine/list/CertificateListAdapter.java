/*
 * Binds credential entities to rows of a multitype RecyclerView list. onCreateViewHolder inflates
 * the certificate row layout and wraps it in a CertificateViewHolder, and onBindViewHolder casts
 * the item to a CredentialEntity and passes it to the holder's fillData. The holder picks an icon
 * and type label from the entity's numeric type, shows the entity's name, and makes a tap on the
 * row pass the entity to the FunctionHub given to the constructor. The holder is an inner,
 * non-static class so that its click handler can reach that listener.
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

import com.calnerio.ekaikai.credentialbag.AppResources;
import com.calnerio.ekaikai.credentialbag.CredentialBagModule;
import com.calnerio.ekaikai.credentialbag.certificate.db.CredentialEntity;
import com.calnerio.ekaikai.launcher.FunctionHub;

import me.drakeet.multitype.ItemViewBinder;

public class CertificateListAdapter extends ItemViewBinder {

  /**
   * The casts assume this binder is registered only for CredentialEntity items and that every
   * holder comes from onCreateViewHolder; any other item or holder type throws ClassCastException.
   */
  @Override protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
    bindItem((CertificateViewHolder) holder, (CredentialEntity) item);
  }

  @NonNull @Override protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    return createViewHolder(inflater, parent);
  }

  /**
   * Receives every row tap; it is set once, in the constructor.
   */
  private FunctionHub listener;

  private final Context context;

  public CertificateListAdapter(FunctionHub listener) {
    this.listener = listener;
    // Read from the module singleton at construction, so the module must be set up before this
    // binder is created.
    context = CredentialBagModule.getInstance().getContext();
  }

  @NonNull protected CertificateViewHolder createViewHolder(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // attachToRoot is false because RecyclerView attaches the row itself, while the parent still
    // supplies the layout params.
    View view = inflater.inflate(
        AppResources.Layout.item_certificate, parent, false);
    return new CertificateViewHolder(view);
  }

  protected void bindItem(@NonNull CertificateViewHolder holder, @NonNull CredentialEntity item) {
    holder.fillData(item);
  }

  public class CertificateViewHolder extends RecyclerView.ViewHolder {
    private TextView typeText;
    private TextView ownerText;
    private ImageView iconView;

    public CertificateViewHolder(View itemView) {
      super(itemView);
      // The views are looked up once per holder, not on every bind. The row layout must contain
      // all three ids, or the later setText and setImageResource calls throw NullPointerException.
      typeText = itemView.findViewById(AppResources.Id.certificates_type);
      ownerText = itemView.findViewById(AppResources.Id.certificates_owner);
      iconView = itemView.findViewById(AppResources.Id.icon);
    }

    public void fillData(CredentialEntity entity) {

      // Maps type codes 0 to 13 to an icon and a label, and several codes share an icon. A code
      // outside that range matches no case and sets neither the icon nor the label.
      switch (entity.type) {
        case 0:
          iconView.setImageResource(AppResources.DrawableResources.certificate_shenfenzheng);
          typeText.setText("身份证");
          break;
        case 1:
          iconView.setImageResource(AppResources.DrawableResources.certificate_xingshizheng);
          typeText.setText("行驶证");
          break;
        case 2:
          iconView.setImageResource(AppResources.DrawableResources.certificate_jiashizheng);
          typeText.setText("驾驶证");
          break;
        case 3:
          iconView.setImageResource(AppResources.DrawableResources.certificate_shebaoka);
          typeText.setText("社保卡");
          break;
        case 4:
          iconView.setImageResource(AppResources.DrawableResources.certificate_shenfenzheng);
          typeText.setText("护照");
          break;
        case 5:
          iconView.setImageResource(AppResources.DrawableResources.certificate_shenfenzheng);
          typeText.setText("港澳通行证");
          break;
        case 6:
          iconView.setImageResource(AppResources.DrawableResources.certificate_yingyezhizhao);
          typeText.setText("房产证");
          break;
        case 7:
          iconView.setImageResource(AppResources.DrawableResources.certificate_yingyezhizhao);
          typeText.setText("不动产证");
          break;
        case 8:
          iconView.setImageResource(AppResources.DrawableResources.certificate_yingyezhizhao);
          typeText.setText("营业执照");
          break;
        case 9:
          iconView.setImageResource(AppResources.DrawableResources.certificate_kaihuhang);
          typeText.setText("开户行许可证");
          break;
        case 10:
          iconView.setImageResource(AppResources.DrawableResources.certificate_shoukuanxinxi);
          typeText.setText("收款信息");
          break;
        case 11:
          iconView.setImageResource(AppResources.DrawableResources.certificate_kaipiaoziliao);
          typeText.setText("开票资料");
          break;
        case 12:
          iconView.setImageResource(AppResources.DrawableResources.certificate_yingyezhizhao);
          typeText.setText("自定义");
          break;
        case 13:
          iconView.setImageResource(AppResources.DrawableResources.certificate_yingyezhizhao);
          typeText.setText("自定义");
          break;
      }
      // The name is set for every type, including codes that the switch does not match.
      ownerText.setText(entity.name);
      // A new listener replaces the old one on each bind, so a recycled row reports the entity it
      // currently shows; openFunction always gets null as its first argument.
      itemView.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          listener.openFunction(null, entity);
        }
      });
    }
  }
}
