/*
 * Shows a QuotaInfo as a header row: createViewHolder inflates the header layout and keeps its
 * quota TextView, and each bind writes the info's count string into it.
 */
package com.calnerio.ekaikai.finance.loan.model;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calnerio.ekaikai.finance.R;

import me.drakeet.multitype.ItemViewBinder;

/**
 * Takes no constructor arguments and holds no state, so one instance can serve every header row.
 */
public class QuotaBinder extends ItemViewBinder<Object, RecyclerView.ViewHolder> {

  //绑定数据
  @Override protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
    bindViewHolder((QuotaViewHolder) holder, (QuotaInfo) item);
  }

  //创建ViewHolder
  @NonNull @Override protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    return createViewHolder(inflater, parent);
  }

  @NonNull protected QuotaViewHolder createViewHolder(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    View view = inflater.inflate(R.layout.head_loan, parent, false);
    return new QuotaViewHolder(view);
  }

  protected void bindViewHolder(@NonNull QuotaViewHolder holder, @NonNull QuotaInfo quotaInfo) {
    holder.fillData(quotaInfo);
  }
  class QuotaViewHolder extends RecyclerView.ViewHolder {

    private TextView quotaText;
    public QuotaViewHolder(View itemView) {
      super(itemView);
      quotaText = (TextView) itemView.findViewById(R.id.tv_quota);
    }
    public void fillData(QuotaInfo quotaInfo) {
      // count is a String, so this overload sets the text directly rather than looking up a string
      // resource, as an int argument would.
      quotaText.setText(quotaInfo.count);
    }
  }

}
