/*
 * Registers one instance of each invoice-query request with ServiceRegistry. The static block runs
 * once, when the class is first initialized, so the registrations happen only after something
 * causes ServiceRegistrar to be initialized.
 */
package com.bralevex.tcbox.taxdevice.invoicequery;

import com.bralevex.tcbox.taxdevice.request.base.ServiceRegistry;

/**
 * 注册服务
 */
public final class ServiceRegistrar {

    static {
        ServiceRegistry.registerService(new InvoiceGroupQuery());
        ServiceRegistry.registerService(new TaxDataQuery());
        ServiceRegistry.registerService(new PartyInfoQuery());
        ServiceRegistry.registerService(new RecipientVoucherQuery());
        ServiceRegistry.registerService(new AcceptanceStatusQuery());
        ServiceRegistry.registerService(new AcceptanceSubmit());
        ServiceRegistry.registerService(new InvoiceCountQuery());

    }
}
