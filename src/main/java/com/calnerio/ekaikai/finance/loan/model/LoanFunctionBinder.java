/*
 * Shows a whole LoanFunctionList as one row that holds its own nested RecyclerView, laid out as a
 * four-column grid of function tiles. The outer binder inflates the row. On each bind,
 * FunctionGridViewHolder builds a fresh FunctionAdapter over the list. That adapter inflates one
 * tile per FunctionItem, fills in the icon, the title and an optional red badge, and turns a tap
 * into a FunctionHandler call chosen by the tile's position.
 */
package com.calnerio.ekaikai.finance.loan.model;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnerio.ekaikai.finance.R;
import com.calnerio.ekaikai.launcher.FunctionHandler;

import me.drakeet.multitype.ItemViewBinder;
import q.rorbin.badgeview.QBadgeView;

public class LoanFunctionBinder extends ItemViewBinder<Object, RecyclerView.ViewHolder> {

  private Context context;

  private FunctionHandler navigator;

  public LoanFunctionBinder(Context context, FunctionHandler navigator) {
    this.context = context;
    this.navigator = navigator;
  }

  //绑定数据
  @Override protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
    bindViewHolder((FunctionGridViewHolder) holder, (LoanFunctionList) item);
  }

  //创建ViewHolder
  @NonNull @Override protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    return createViewHolder(inflater, parent);
  }

  @NonNull protected FunctionGridViewHolder createViewHolder(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    View view = inflater.inflate(R.layout.item_list_func, parent, false);
    return new FunctionGridViewHolder(view);
  }

  protected void bindViewHolder(@NonNull FunctionGridViewHolder holder, @NonNull LoanFunctionList item) {
    holder.fillData(item);
  }

  class FunctionGridViewHolder extends RecyclerView.ViewHolder {

    private RecyclerView recyclerView;

    public FunctionGridViewHolder(View itemView) {
      super(itemView);
      recyclerView = (RecyclerView) itemView.findViewById(R.id.func_list);
    }

    /**
     * A new adapter and layout manager are created on every bind, so a recycled row never keeps
     * the previous list's adapter.
     */
    public void fillData(LoanFunctionList loanFunctionList) {
      FunctionAdapter adapter = new FunctionAdapter(loanFunctionList, context);
      recyclerView.setAdapter(adapter);
      // Span count is 4, so a list of 6 items fills one full row of 4 and a second row of 2.
      GridLayoutManager manager = new GridLayoutManager(itemView.getContext(), 4);
      recyclerView.setLayoutManager(manager);

      adapter.notifyDataSetChanged();
    }
  }

  class FunctionAdapter extends RecyclerView.Adapter<FunctionAdapter.FunctionViewHolder> {

    private LoanFunctionList functionList;

    private Context context;

    public FunctionAdapter(LoanFunctionList functionList, Context context) {
      this.functionList = functionList;
      this.context = context;
    }

    @NonNull @Override public FunctionAdapter.FunctionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loan_func, parent, false);
      return new FunctionAdapter.FunctionViewHolder(view);
    }

    @Override public void onBindViewHolder(@NonNull FunctionAdapter.FunctionViewHolder holder, final int position) {
      // position indexes loanFunctions directly, so getItemCount must keep returning that same
      // list's size.
      holder.fillData(functionList.loanFunctions.get(position));

      // The lambda captures the position at bind time, and that int, not the item, picks the
      // target in onFunctionClick.
      holder.rootView.setOnClickListener(v -> onFunctionClick(position, v));
    }

    /**
     * Routing depends only on the tile index: 0, 1, 2 and 3 each map to a fixed key, and indexes 1
     * and 3 share the same key, so reordering loanFunctions changes what each tile opens.
     */
    private void onFunctionClick(int position, View v) {
      switch (position) {
        case 0:
          navigator.openFunction("TO_FUNCTION_ACTIVITY", "");
          break;
        case 1:
          navigator.openFunction("not_finish", null);
          break;
        case 2:
          navigator.openFunction("TO_CERTIFICATION_ACTIVITY", null);
          break;
        case 3:
          navigator.openFunction("not_finish", null);
          break;
      }
      navigator.openFunction("","");
    }

    @Override public int getItemCount() {
      return functionList.loanFunctions.size();
    }

    class FunctionViewHolder extends RecyclerView.ViewHolder {

      /**
       * 整个Item的view
       */
      private View rootView;

      /**
       * 图标
       */
      private ImageView iconImage;

      /**
       * 标题
       */
      private TextView titleText;

      public FunctionViewHolder(View itemView) {
        super(itemView);
        rootView = itemView.findViewById(R.id.root_view);
        titleText = (TextView) itemView.findViewById(R.id.tv_title);
        iconImage = (ImageView) itemView.findViewById(R.id.img_func);
      }

      /**
       * The icon comes from imgId as a local drawable resource and imgUrl is not read, so a
       * FunctionItem needs an imgId to show an icon.
       */
      public void fillData(FunctionItem item) {

        iconImage.setImageResource(item.imgId);
        titleText.setText(item.title);
        // When isShowRedPoint is set, a new badge view is bound to the icon at its top end, with a
        // white outline and a red background.
        if (item.isShowRedPoint) {
          new QBadgeView(itemView.getContext()).bindTarget(iconImage)
              .setBadgeGravity(Gravity.END | Gravity.TOP)
              .stroke(itemView.getContext().getResources().getColor(R.color.white), 1, true)
              .setBadgeBackgroundColor(itemView.getContext().getResources().getColor(R.color.color_ekp_red))
              .setBadgeNumber(-1);
        }
      }
    }
  }
}
