/*
 * Renders plain strings as text rows, each followed by the suffix given at construction, and
 * reports taps to the ItemClickListener passed to setOnItemClickListener.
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

public class StringListBinder extends ItemViewBinder<Object, RecyclerView.ViewHolder> {

  /**
   * Appended to every row's text; with suffix "x", the item "12" shows as "12x".
   */
  private String suffix;

  public StringListBinder(String suffix) {
    this.suffix = suffix;
  }

  //绑定数据
  @Override protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
    bindViewHolder((StringListBinder.ViewHolder) holder, (String) item);
  }

  //创建ViewHolder
  @NonNull @Override protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    return createViewHolder(inflater, parent);
  }

  @NonNull protected StringListBinder.ViewHolder createViewHolder(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    View view = inflater.inflate(R.layout.item_loan_text, parent, false);
    return new StringListBinder.ViewHolder(view);
  }

  protected void bindViewHolder(@NonNull StringListBinder.ViewHolder holder, @NonNull String item) {
    holder.fillData(item);
  }

  public class ViewHolder extends RecyclerView.ViewHolder {

    private TextView textView;

    public ViewHolder(View itemView) {
      super(itemView);
      textView = (TextView) itemView.findViewById(R.id.text);
    }

    public void fillData(String str) {
      textView.setText(str + suffix);
      // The click passes the raw string without the suffix, so the listener gets back exactly the
      // item from the list.
      itemView.setOnClickListener(v -> handleClick(str, v));
    }

    private void handleClick(String str, View v) {
      // The listener is read at click time, so it must be set by then; setting it later still
      // takes effect for rows already bound.
      listener.onItemClick(str);
    }
  }

  public interface ItemClickListener {
    void onItemClick(String item);
  }

  private ItemClickListener listener;

  public void setOnItemClickListener(ItemClickListener listener) {
    this.listener = listener;
  }
}
