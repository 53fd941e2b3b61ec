package com.bralevex.tcbox.cloud.service;

import com.bralevex.tcbox.account.api.GpInfoRequest;
import com.bralevex.tcbox.account.api.SqInfoApplyRequest;
import com.bralevex.tcbox.taxdevice.request.base.TaxRequest;
import com.calnerio.ekaikai.util.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * The requests the cloud (云票) serves, found by the class of their arguments.
 */
public final class ServiceRegistry {
    private static final Map<Class, TaxRequest> services = new HashMap<>();

    static {
        registerService(new OpenNozzleApi());
        registerService(new GpInfoRequest());
        registerService(new SqInfoApplyRequest());
        new com.bralevex.tcbox.goodsupload.GoodsServiceRegistry();
    }

    public static void registerService(Class argsClass, TaxRequest service) {
        services.put(argsClass, service);
    }

    /**
     * Registers the service under the nested class of its arguments, as the device registry does.
     */
    public static void registerService(TaxRequest service) {
        Class argsClass = com.bralevex.tcbox.taxdevice.request.base.ServiceRegistry.findArgsClass(service);
        if (argsClass == null) {
            Logger.e("ServiceRegistry", "No arguments class in " + service.getClass());
            return;
        }
        registerService(argsClass, service);
    }

    public static TaxRequest getService(Class argsClass) {
        return services.get(argsClass);
    }
}
