/*
 * Renders one LoanProduct as a list card. The constructor stores the FunctionHandler, the view
 * holder looks up its views once, and fillData copies the name, quota, rate range, term, two
 * message fields and a logo into the card. There are two click paths, and both record a
 * look_product_detail analytics event and ask the handler to open TO_DETAIL_ACTIVITY with the
 * product. Only the whole-card path filters out quick repeated taps, using lastClickTime.
 */
package com.calnerio.ekaikai.finance.loan.model;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calnerio.ekaikai.finance.R;
import com.calnerio.ekaikai.finance.loan.ui.detail.LoanDetailViewModel;
import com.calnerio.ekaikai.finance.loan.util.LoanDisplayUtils;
import com.calnerio.ekaikai.launcher.FunctionHandler;
import com.umeng.analytics.MobclickAgent;

import me.drakeet.multitype.ItemViewBinder;

public class  LoanProductBinder extends ItemViewBinder<Object, RecyclerView.ViewHolder> {

  private Context context;

  private FunctionHandler navigator;

  public LoanProductBinder(Context context, FunctionHandler navigator) {
    this.context = context;
    this.navigator = navigator;
  }

  //绑定数据
  @Override protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
    bindViewHolder((LoanProductViewHolder) holder, (LoanProduct) item);
  }

  //创建ViewHolder
  @NonNull @Override protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    return createViewHolder(inflater, parent);
  }

  @NonNull protected LoanProductViewHolder createViewHolder(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    View view = inflater.inflate(R.layout.item_loan_new, parent, false);
    return new LoanProductViewHolder(view);
  }

  protected void bindViewHolder(@NonNull LoanProductViewHolder holder, @NonNull LoanProduct item) {
    holder.fillData(item);
  }

  class LoanProductViewHolder extends RecyclerView.ViewHolder {
    //标题
    private TextView titleText;

    //最大额度
    private TextView maxQuotaText, markText, costRateText, termLimitText, offerText, lookDetailButton;

    /**
     * 用作人logo
     */
    private ImageView logoImage;

    /**
     * Time of the last card tap in epoch milliseconds; it starts at 0, so the first tap is never
     * treated as a repeat.
     */
    private long lastClickTime;

    /**
     * Window in milliseconds within which a further card tap is ignored.
     */
    private int doubleClickInterval = 400;

    public LoanProductViewHolder(View itemView) {
      super(itemView);
      titleText = (TextView) itemView.findViewById(R.id.titleTv);

      maxQuotaText = (TextView) itemView.findViewById(R.id.maxQuotaTv);
      markText = (TextView) itemView.findViewById(R.id.markTv);
      costRateText = (TextView) itemView.findViewById(R.id.costRateTv);
      termLimitText = (TextView) itemView.findViewById(R.id.termLimitTv);
      offerText = (TextView) itemView.findViewById(R.id.offerTv);
      lookDetailButton = (TextView) itemView.findViewById(R.id.lookDetailBtn);
      logoImage = (ImageView) itemView.findViewById(R.id.logo);
    }

    public void fillData(LoanProduct product) {
      titleText.setText(product.name);

      // Shows the quota in units of ten thousand: the value is divided by 10000 before 万 is
      // appended.
      maxQuotaText.setText(product.maxQuota / 10000 + "万");
      markText.setText(product.message8);
      // Joins the minimum and maximum rate with a hyphen into one percent range string.
      costRateText.setText("月综合成本率：" + product.rateValue + '-' + product.maxRateValue + "%");
      termLimitText.setText("期限：" + LoanDisplayUtils.getProductListTerm(product));
      Log.i("limit",LoanDisplayUtils.getProductListTerm(product) + "");
      offerText.setText(product.message7);
      //当服务器没有返回logo url字段,采用保存在本地的网络图片
      if (!TextUtils.isEmpty(product.logo)) {
        // A non-empty logo is a path relative to LoanDetailViewModel.IMG_HOST, so the two are
        // joined before Glide loads the image.
        Glide.with(logoImage.getContext())
            .load(LoanDetailViewModel.IMG_HOST + product.logo)
            .into(logoImage);
      } else if (product.name.contains("浦发")) {
        logoImage.setImageResource(R.drawable.pufa);
      } else {
        logoImage.setImageResource(R.drawable.dashu);
      }
      // Both listeners are set on every bind, replacing the earlier ones, and each captures this
      // bind's product.
      itemView.setOnClickListener(v -> openDetailIfNotDoubleClick(product, v));
      // The detail button calls openDetail directly, without the repeat-tap check that the card
      // uses.
      lookDetailButton.setOnClickListener(v -> openDetail(product, v));
    }

    private void openDetailIfNotDoubleClick(LoanProduct product, View v) {
      if (!idDoubleClick()) {
        MobclickAgent.onEvent(itemView.getContext(), "look_product_detail");
        navigator.openFunction("TO_DETAIL_ACTIVITY", product);
      }
    }

    private void openDetail(LoanProduct product, View view) {
      MobclickAgent.onEvent(itemView.getContext(), "look_product_detail");
      navigator.openFunction("TO_DETAIL_ACTIVITY", product);
    }

    /**
     * Reports whether this tap came within doubleClickInterval of the previous one, and stores the
     * current time either way. Example: taps at 1000 ms and 1300 ms give 300 <= 400, so the second
     * tap is a repeat; a third tap at 1600 ms is again 300 after the stored 1300 and is also
     * suppressed.
     */
    public boolean idDoubleClick() {
      long currentTime = System.currentTimeMillis();
      boolean flag = (currentTime - lastClickTime) <= doubleClickInterval;
      lastClickTime = currentTime;
      return flag;
    }
  }
}
