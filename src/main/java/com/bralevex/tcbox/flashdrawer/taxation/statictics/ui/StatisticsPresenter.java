/*
 * Drives a statistics screen: it turns a query (a time string and two int modes) into a
 * StatisticsQueryRequest, runs it on the UseCaseHub and passes the outcome to the view. On
 * success, buildSummary reshapes the response's SummaryModel in place into display rows (a leading
 * totals row, then one row per tax rate) and shows it. On error, the message is shown instead.
 * Both callbacks do nothing once the view reports it is inactive. The presenter hands itself to
 * the view through setPresenter while it is being constructed.
 */
package com.bralevex.tcbox.flashdrawer.taxation.statictics.ui;

import com.google.common.base.Preconditions;
import com.bralevex.tcbox.data.DataUtils;
import com.bralevex.tcbox.flashdrawer.core.UseCase;
import com.bralevex.tcbox.flashdrawer.core.UseCaseHub;
import com.bralevex.tcbox.flashdrawer.taxation.statictics.domain.usecase.StatisticsQueryTask;
import com.bralevex.tcbox.taxation.model.InvoiceItem;
import com.bralevex.tcbox.taxation.model.SummaryModel;

import java.util.List;

public class StatisticsPresenter implements StatisticsView.StatisticsPresenterContract {

    private StatisticsView.StatisticsViewContract view;
    private UseCaseHub taskRunner;

    /**
     * A null view fails at once with a NullPointerException carrying the given message, before
     * setPresenter is called; runner is stored without a check.
     */
    public StatisticsPresenter(UseCaseHub runner, StatisticsView.StatisticsViewContract view) {
        taskRunner = runner;
        this.view = Preconditions.checkNotNull(view, "view cannot be null!");
        this.view.setPresenter(this);
    }

    @Override
    public void doQueryFpHzXx(String strTime, int nCxfs, int nType) {
        StatisticsQueryTask.StatisticsQueryRequest request = new StatisticsQueryTask.StatisticsQueryRequest(strTime, nCxfs, nType);
        // The hub runs the request and reports back through the callback; results are delivered
        // only to a view that is still active.
        taskRunner.execute(request, new UseCase.UseCaseCallback<StatisticsQueryTask.StatisticsQueryResponse>() {
            @Override
            public void onSuccess(StatisticsQueryTask.StatisticsQueryResponse response) {
                // A view that has gone inactive meanwhile is skipped, so late results never touch
                // a dismissed screen.
                if (view.isActive()) {
                    // buildSummary mutates and returns the same SummaryModel object from the
                    // response rather than a new one.
                    SummaryModel data = buildSummary(response.fpHzXx);
                    view.showStatisticsInfo(data);
                }
            }

            @Override
            public void onError(int errCode, String errMsg) {
                if (!view.isActive())
                    return;
                view.showQueryInfoError(errMsg);
            }
        });
    }

    @Override
    public void cancelQueryFpHzXx() {
        // Cancellation is keyed by the task class, not by this particular request.
        taskRunner.cancel(StatisticsQueryTask.class);
    }

    // Builds one row per tax rate across all invoice categories, with a totals row first.
    private SummaryModel buildSummary(SummaryModel summary) {
        // The row list is cleared first, so rebuilding the same summary again does not duplicate
        // rows.
        List<InvoiceItem> xxqkModels = summary.xxqkModels;

        xxqkModels.clear();
        List<SummaryModel.SummaryItem> xxzf = summary.xxzf;
        List<SummaryModel.SummaryItem> xxzs = summary.xxzs;
        List<SummaryModel.SummaryItem> xxff = summary.xxff;
        List<SummaryModel.SummaryItem> xxfs = summary.xxfs;
        List<SummaryModel.SummaryItem> sjxs = summary.sjxs;

        // Each of the five category loops finds or creates the row for the item's rate and fills
        // only that category's amount and tax columns. Rows are created in order of first
        // appearance, so a rate seen first in xxzs and later in sjxs lands on one shared row. For
        // sl 0.13 the label is formatTaxRate(13.0) followed by "%".
        for (int i = 0; i < xxzf.size(); i++) {
            SummaryModel.SummaryItem summaryItem = xxzf.get(i);
            InvoiceItem invoiceItem = findRowByRate(summaryItem.sl, xxqkModels);
            if (invoiceItem == null) {
                invoiceItem = new InvoiceItem();
                invoiceItem.slName = DataUtils.getInstance().formatTaxRate(summaryItem.sl * 100) + "%";
                xxqkModels.add(invoiceItem);
            }
            invoiceItem.xxzfje = DataUtils.getInstance().formatAmount(summaryItem.hjje);
            invoiceItem.xxzfse = DataUtils.getInstance().formatAmount(summaryItem.hjse);
        }

        for (int i = 0; i < xxzs.size(); i++) {
            SummaryModel.SummaryItem summaryItem = xxzs.get(i);
            InvoiceItem invoiceItem = findRowByRate(summaryItem.sl, xxqkModels);
            if (invoiceItem == null) {
                invoiceItem = new InvoiceItem();
                invoiceItem.slName = DataUtils.getInstance().formatTaxRate(summaryItem.sl * 100) + "%";
                xxqkModels.add(invoiceItem);
            }
            invoiceItem.xxzsje = DataUtils.getInstance().formatAmount(summaryItem.hjje);
            invoiceItem.xxzsse = DataUtils.getInstance().formatAmount(summaryItem.hjse);
        }

        for (int i = 0; i < xxff.size(); i++) {
            SummaryModel.SummaryItem summaryItem = xxff.get(i);
            InvoiceItem invoiceItem = findRowByRate(summaryItem.sl, xxqkModels);
            if (invoiceItem == null) {
                invoiceItem = new InvoiceItem();
                invoiceItem.slName = DataUtils.getInstance().formatTaxRate(summaryItem.sl * 100) + "%";
                xxqkModels.add(invoiceItem);
            }
            invoiceItem.xxffje = DataUtils.getInstance().formatAmount(summaryItem.hjje);
            invoiceItem.xxffse = DataUtils.getInstance().formatAmount(summaryItem.hjse);
        }

        for (int i = 0; i < xxfs.size(); i++) {
            SummaryModel.SummaryItem summaryItem = xxfs.get(i);
            InvoiceItem invoiceItem = findRowByRate(summaryItem.sl, xxqkModels);
            if (invoiceItem == null) {
                invoiceItem = new InvoiceItem();
                invoiceItem.slName = DataUtils.getInstance().formatTaxRate(summaryItem.sl * 100) + "%";
                xxqkModels.add(invoiceItem);
            }
            invoiceItem.xxfsje = DataUtils.getInstance().formatAmount(summaryItem.hjje);
            invoiceItem.xxfsse = DataUtils.getInstance().formatAmount(summaryItem.hjse);
        }

        for (int i = 0; i < sjxs.size(); i++) {
            SummaryModel.SummaryItem summaryItem = sjxs.get(i);
            InvoiceItem invoiceItem = findRowByRate(summaryItem.sl, xxqkModels);
            if (invoiceItem == null) {
                invoiceItem = new InvoiceItem();
                invoiceItem.slName = DataUtils.getInstance().formatTaxRate(summaryItem.sl * 100) + "%";
                xxqkModels.add(invoiceItem);
            }
            invoiceItem.sjxsje = DataUtils.getInstance().formatAmount(summaryItem.hjje);
            invoiceItem.sjxxse = DataUtils.getInstance().formatAmount(summaryItem.hjse);
        }

        // The totals row is built from the summary-level aggregate fields rather than by adding up
        // the rate rows, and its label has no "%".
        InvoiceItem invoiceItem = new InvoiceItem();
        invoiceItem.sjxsje = DataUtils.getInstance().formatAmount(summary.sjxsje);
        invoiceItem.sjxxse = DataUtils.getInstance().formatAmount(summary.sjxsse);
        invoiceItem.xxfsje = DataUtils.getInstance().formatAmount(summary.fsfpljje);
        invoiceItem.xxfsse = DataUtils.getInstance().formatAmount(summary.fsfpljse);
        invoiceItem.xxffje = DataUtils.getInstance().formatAmount(summary.fffpljje);
        invoiceItem.xxffse = DataUtils.getInstance().formatAmount(summary.fffpljse);
        invoiceItem.xxzsje = DataUtils.getInstance().formatAmount(summary.zsfpljje);
        invoiceItem.xxzsse = DataUtils.getInstance().formatAmount(summary.zsfpljse);
        invoiceItem.xxzfje = DataUtils.getInstance().formatAmount(summary.zffpljje);
        invoiceItem.xxzfse = DataUtils.getInstance().formatAmount(summary.zffpljse);
        invoiceItem.slName = "合计";
        // Inserted at index 0 only after all rate lookups are done, so it is always the first row.
        xxqkModels.add(0, invoiceItem);
        summary.xxqkModels = xxqkModels;
        // The "(税率)" suffix is appended only after every lookup, because findRowByRate compares
        // exact labels; appending it earlier would stop matches and create duplicate rows. Rows
        // without "%", such as the totals row, keep their label.
        for (int i = 0; i < summary.xxqkModels.size(); i++) {
            InvoiceItem item = summary.xxqkModels.get(i);
            if (item.slName.contains("%")) {
                item.slName += "(税率)";
            }

        }
        return summary;
    }

    /**
     * Linear scan that compares each row's label with the label this rate would get, returning the
     * first match or null if none. Two rates that format to the same text share one row.
     */
    private InvoiceItem findRowByRate(double sl, List<InvoiceItem> invoiceItems) {
        for (int i = 0; i < invoiceItems.size(); i++) {
            String strSl = DataUtils.getInstance().formatTaxRate(sl * 100) + "%";
            if (invoiceItems.get(i).slName.equals(strSl)) {
                return invoiceItems.get(i);
            }
        }
        return null;
    }

    /**
     * Nothing is loaded on start; queries run only through doQueryFpHzXx.
     */
    @Override
    public void start() {

    }
}
