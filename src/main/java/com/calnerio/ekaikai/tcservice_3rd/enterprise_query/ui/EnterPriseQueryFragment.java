/*
 * Search-as-you-type page for enterprises. Each change to text longer than two characters replaces
 * any pending query message in messageHandler. After 300 ms without a change, the text goes to
 * EnterPriseInfoViewModel.queryEnterPriseInfo, the spinner shows, and a 5-second message is
 * scheduled to clear isQuerying. Results come back through the query listener into a
 * MultiTypeAdapter list. Row taps reach the view model as a FunctionHandler and return through the
 * switch listener, which starts EnterPriseDetailActivity with the tapped CompanyInfo.
 * onViewInflated must run before any message or callback, since all of them use viewModel and
 * binding.
 */
package com.calnerio.ekaikai.tcservice_3rd.enterprise_query.ui;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.calnerio.ekaikai.app.baac.BasePageFragment;
import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.data.ReturnError;
import com.calnerio.ekaikai.tcservice_3rd.R;
import com.calnerio.ekaikai.tcservice_3rd.binding.EnterpriseQueryBinding;
import com.calnerio.ekaikai.tcservice_3rd.enterprise_query.EnterPriseDetailActivity;
import com.calnerio.ekaikai.tcservice_3rd.enterprise_query.model.CompanyInfoViewBinder;
import com.calnerio.ekaikai.tcservice_3rd.enterprise_query.model.EnterPriseInfo;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class EnterPriseQueryFragment extends BasePageFragment {
    /**
     * Message code 1 runs the query; code 2 clears a query flag that a request may have left set,
     * for example one that never answers.
     */
    public static int HANDLER_DELAYED_MASSAGE = 1;
    /**
     * Quiet time before a query: typing "abcd" quickly sends a single query, for "abcd", 300 ms
     * after the last keystroke.
     */
    public static int HANDLER_DELAYED_TIME = 300;     // 延迟执行的时间

    public static int HANDLER_RESET_QUERY_STATUS_MASSAGE = 2;
    /**
     * Time after a query is sent before isQuerying is forced back to false, in case no callback
     * ever arrives.
     */
    public static int HANDLER_RESET_QUERY_STATUS_TIME = 5000;

    private EnterPriseInfoViewModel viewModel;
    private EnterpriseQueryBinding binding;


    /**
     * Built without an explicit Looper, so it uses the Looper of the thread that constructs the
     * fragment; handleMessage updates views, so that thread must be the UI thread.
     */
    private Handler messageHandler = new Handler() {
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            // 这里释放上一次查询状态，避免网络等原因导致无响应

            if (msg.what == HANDLER_DELAYED_MASSAGE) {
                String string = (String) msg.obj;
                viewModel.queryEnterPriseInfo(string);
                binding.progress.setVisibility(View.VISIBLE);

                messageHandler.removeMessages(HANDLER_DELAYED_MASSAGE);

                // 发一个ack来复位查询状态
                Message ack = Message.obtain();
                ack.what = HANDLER_RESET_QUERY_STATUS_MASSAGE;
                // Each sent query schedules its own reset message.
                messageHandler.sendMessageDelayed(ack, HANDLER_RESET_QUERY_STATUS_TIME);

            } else if (msg.what == HANDLER_RESET_QUERY_STATUS_MASSAGE) {
                if (viewModel.isQuerying) {
                    viewModel.isQuerying = false;
                }
                // This drops every pending reset, so with queries sent at 0 s and 1 s, the reset
                // at 5 s clears the flag and cancels the one due at 6 s.
                messageHandler.removeMessages(HANDLER_RESET_QUERY_STATUS_MASSAGE);
            }
        }
    };


    @Override
    protected ViewModelHub createViewModelHub() {
        return createViewModelProvider();
    }

    protected EnterPriseQueryViewModelProvider createViewModelProvider() {
        return new EnterPriseQueryViewModelProvider();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.page_enterprise_query;
    }

    @Override
    protected void onViewInflated(View view) {
        super.onViewInflated(view);
        // The provider returns the activity-scoped view model and also links its selectEnterprise
        // into EnterPriseArgumentViewModel.
        viewModel = ((EnterPriseQueryViewModelProvider) getViewModelHub()).getEnterPriseInfoViewModel();
        binding = DataBindingUtil.bind(view);
        setupToolbar(view, R.id.toolbar, true);
        Items items = new Items();
        MultiTypeAdapter adapter = new MultiTypeAdapter(items);
        // The view model is the binder's FunctionHandler, so a row tap calls its openFunction.
        adapter.register(EnterPriseInfo.CompanyInfo.class, new CompanyInfoViewBinder(viewModel));
        binding.list.setAdapter(adapter);
        binding.list.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.edtQuery.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                // Threshold: "abc" (3 characters) schedules a query, while "ab" empties the list.
                if (s.length() > 2) {

                    // The flag is set at once, before the 300 ms delay has passed.
                    viewModel.isQuerying = true;

                    // 这里先延迟执行查询操作，避免频繁违反网络请求
                    Message message = Message.obtain();
                    message.what = HANDLER_DELAYED_MASSAGE;
                    message.obj = s.toString();
                    // Removing the pending message before posting means only the last text typed
                    // within 300 ms reaches the query.
                    messageHandler.removeMessages(HANDLER_DELAYED_MASSAGE);
                    messageHandler.sendMessageDelayed(message, HANDLER_DELAYED_TIME);

                } else {
                    items.clear();   // 查询结果数据暂时清空
                    adapter.notifyDataSetChanged();
                    binding.tvCount.setVisibility(View.GONE);

                    binding.progress.setVisibility(View.GONE);
                }
            }
        });
        viewModel.setOnNetWorkListener(new EnterPriseInfoViewModel.EnterPriseQueryListener() {
            @Override
            public void OnSuccess(List<EnterPriseInfo.CompanyInfo> list) {
                viewModel.isQuerying = false;
                binding.progress.setVisibility(View.GONE);
                // In both no-match cases the previous results stay on screen, because items is
                // cleared only when the new list has entries.
                if (list == null) {
                    showLongToast("未查询到相关企业");
                    return;
                }
                if (list.size() > 0) {
                    items.clear();
                    for (EnterPriseInfo.CompanyInfo info : list) {
                        items.add(info);
                        adapter.notifyDataSetChanged();
                        // The count shows list.size(), the number of entries in this response, not
                        // TOTALCOUNT; three companies give 共搜索到3家公司.
                        binding.tvCount.setText("共搜索到" + list.size() + "家公司");
                        binding.tvCount.setVisibility(View.VISIBLE);
                    }
                } else {
                    showLongToast("未查询到相关企业");
                }
            }

            @Override
            public void onError(ReturnError returnError) {
                // On error only the spinner and flag are reset and a toast is shown; the list
                // keeps its earlier contents.
                viewModel.isQuerying = false;
                binding.progress.setVisibility(View.GONE);
                showLongToast("查询出错");
            }
        });
        viewModel.setOnActivitySwitchListener(new EnterPriseInfoViewModel.EnterPriseSwitchListener() {
            @Override
            public void onSwitch(EnterPriseInfo.CompanyInfo companyInfo) {
                // The CompanyInfo travels as a Serializable under "companyInfo", the key
                // EnterPriseDetailFragment reads back from the activity intent.
                Intent intent = new Intent(getActivity(), EnterPriseDetailActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Bundle bundle = new Bundle();
                bundle.putSerializable("companyInfo", companyInfo);
                intent.putExtras(bundle);
                getActivity().startActivity(intent);
            }
        });
    }

    public void backToPrePage() {
        // Goes through the view model to EnterPriseQueryController.backToPreView.
        viewModel.backToPreView();
    }

    @Override
    protected PageRouter createPageRouter() {
        return new EnterPriseQueryController();
    }
}
