/*
 * Shows a SectionTitle as a header row: createViewHolder inflates the list title layout and caches
 * its title TextView, and each bind writes the value returned by getTitle. The binder keeps no
 * state and attaches no click handling.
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
 * Needs no constructor arguments, unlike the binders that route taps through a FunctionHandler.
 */
public class TitleItemBinder extends ItemViewBinder<Object, RecyclerView.ViewHolder> {

  //绑定数据
  @Override protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
    bindViewHolder((TitleItemViewHolder) holder, (SectionTitle) item);
  }

  //创建ViewHolder
  @NonNull @Override protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    return createViewHolder(inflater, parent);
  }

  @NonNull protected TitleItemViewHolder createViewHolder(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    View view = inflater.inflate(R.layout.item_list, parent, false);
    return new TitleItemViewHolder(view);
  }

  protected void bindViewHolder(@NonNull TitleItemViewHolder holder, @NonNull SectionTitle sectionTitle) {
    holder.fillData(sectionTitle);
  }

  class TitleItemViewHolder extends RecyclerView.ViewHolder {

    private TextView titleText;

    public TitleItemViewHolder(View itemView) {
      super(itemView);
      // Looked up once per holder, so rebinding a recycled row only changes the text.
      titleText = (TextView) itemView.findViewById(R.id.tv_title);
    }

    public void fillData(SectionTitle sectionTitle) {
      titleText.setText(sectionTitle.getTitle());
    }
  }
}
