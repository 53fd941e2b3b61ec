package com.bralevex.tcbox.flashdrawer.goods.goodsmanager.domain.usecase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.bralevex.tcbox.device.DeviceSearcher;
import com.bralevex.tcbox.flashdrawer.core.AppController;
import com.bralevex.tcbox.flashdrawer.core.UseCase;
import com.bralevex.tcbox.flashdrawer.core.UseCaseHub;
import com.bralevex.tcbox.flashdrawer.data.settings.TaxSettingsStore;
import com.bralevex.tcbox.flashdrawer.device.printer.discovery.LoadTaxSettingsUseCase;
import com.bralevex.tcbox.flashdrawer.goods.goodsmanager.ui.model.GoodsEditItem;
import com.bralevex.tcbox.goods.model.GoodsSku;
import com.bralevex.tcbox.spbm.model.SpbmRecord;
import com.calnerio.ekaikai.context.tcbox.TcboxAppContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/**
 * Goods management's jobs on the connected device: a goods item added gets its code from the
 * device, is listed, edited and deleted.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GoodsUseCasesTest {
    private UseCaseHub hub;

    @Before
    public void connectAndLoad() {
        TcboxAppContext.getInstance().onCreate((Application) RuntimeEnvironment.getApplication());
        TaxSettingsStore.getInstance().setDeviceInfo(DeviceSearcher.parseDeviceInfo(System.getProperty("tcbox.discovery.host"),
                "DEVID:A10010000000001,SYSVERSION:v1.7.2,SYSTYPE:RELEASE"));
        AppController.getInstance().loadTaxDeviceInfo();
        AppController.getInstance().getTaxHost().connect();
        hub = AppController.getInstance().getUseCaseHub();
        run(new LoadTaxSettingsUseCase.LoadTaxSettingsRequest(""));
    }

    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs a use case through the hub; returns its last answer, or the error text. */
    private Object run(UseCase.RequestValues request) {
        AtomicReference<Object> answer = new AtomicReference<>();
        hub.execute(request, new UseCase.UseCaseCallback<Object>() {
            @Override
            public void onSuccess(Object response) {
                answer.set(response);
            }

            @Override
            public void onError(int code, String msg) {
                answer.set(msg);
            }
        });
        waitFor(() -> answer.get() != null);
        return answer.get();
    }

    private List<GoodsSku> listGoods() {
        Object result = run(new GetGoodListUseCase.GetGoodListRequest(GetGoodListUseCase.MODE_REFRESH, 0, 100));
        return ((GetGoodListUseCase.GetGoodListResult) result).getGoodsModelList();
    }

    private static GoodsSku find(List<GoodsSku> list, String taxSku) {
        for (GoodsSku sku : list) {
            if (sku.taxSku.equals(taxSku)) return sku;
        }
        return null;
    }

    @Test
    public void goodsAreAddedListedEditedAndDeleted() {
        GoodsSku sku = new GoodsSku();
        sku.pid = new SpbmRecord();
        sku.pid.SPBM = "1060201070000000000";
        sku.pid.SPBMJC = "纸制品";
        sku.name = "打印纸";
        sku.unit = "包";
        sku.price = 25;
        sku.taxRate = 0.13f;
        Object added = run(new AddGoodsUseCase.AddGoodsRequest(sku, 0));
        String code = ((AddGoodsUseCase.AddGoodsResult) added).getGoodsSku().taxSku;
        assertTrue(code, code.startsWith("1060201070000000000"));

        GoodsSku listed = find(listGoods(), code);
        assertNotNull(listed);
        assertEquals("打印纸", listed.name);
        assertEquals(25.0, listed.price, 0.001);

        GoodsSku edited = listed.copy();
        edited.name = "复印纸";
        edited.pid = sku.pid;
        assertTrue(run(new UpdateGoodsUseCase.UpdateGoodsRequest(edited, 0)) instanceof UpdateGoodsUseCase.UpdateGoodsResult);
        assertEquals("复印纸", find(listGoods(), code).name);

        GoodsEditItem item = new GoodsEditItem();
        item.taxSku = code;
        List<GoodsEditItem> deleted = new ArrayList<>(Collections.singletonList(item));
        assertTrue(run(new DeleteGoodsUseCase.DeleteGoodsRequest(deleted)) instanceof DeleteGoodsUseCase.DeleteGoodsResult);
        assertFalse(find(listGoods(), code) != null);
    }
}
