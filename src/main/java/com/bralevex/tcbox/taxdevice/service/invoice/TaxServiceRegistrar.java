/*
 * Registers one instance of each of six invoice services with ServiceRegistry from a static
 * initializer, which runs once when the class is initialized.
 */
package com.bralevex.tcbox.taxdevice.service.invoice;

import com.bralevex.tcbox.taxdevice.request.base.ServiceRegistry;

public final class TaxServiceRegistrar {
    static {
        ServiceRegistry.registerService(new InvoiceVerifyService());
        ServiceRegistry.registerService(new InvoiceIssueService());
        ServiceRegistry.registerService(new InvoiceQueryService());
        ServiceRegistry.registerService(new SummaryQueryService());
        ServiceRegistry.registerService(new InvoiceDataService());
        ServiceRegistry.registerService(new InvoiceStatusService());
    }
}
