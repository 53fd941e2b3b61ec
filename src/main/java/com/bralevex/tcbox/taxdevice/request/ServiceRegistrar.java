/*
 * Registers the device request services with ServiceRegistry from a static initializer. The block
 * runs once, when the class is first initialized; ServiceRegistry triggers this from its own
 * static block by creating an instance. Each request is stored under the params class that
 * ServiceRegistry finds nested in it.
 */
package com.bralevex.tcbox.taxdevice.request;

import com.bralevex.tcbox.taxdevice.request.base.ServiceRegistry;

/**
 * 设备服务接口注册。
 */

public final class ServiceRegistrar {
	
	static {
        // A request with no params class found is logged and skipped, and a later registration
        // under the same params class replaces an earlier one, so order matters if two requests
        // share a params type.
        ServiceRegistry.registerService(new DeviceInfoRequest());
        ServiceRegistry.registerService(new DeviceIdRequest());
        ServiceRegistry.registerService(new TaxParamsSetRequest());
        ServiceRegistry.registerService(new TaxParamsQueryRequest());
        ServiceRegistry.registerService(new EnterpriseInfoSetRequest());
        ServiceRegistry.registerService(new EnterpriseInfoRequest());
        ServiceRegistry.registerService(new ApplicationSubmitRequest());
        ServiceRegistry.registerService(new ApplicationStatusRequest());
        ServiceRegistry.registerService(new KeyLogRequest());
        ServiceRegistry.registerService(new KeyUpdateRequest());
        ServiceRegistry.registerService(new ReportStatusRequest());
        ServiceRegistry.registerService(new DeviceStatusRequest());
        ServiceRegistry.registerService(new TaxDeviceZskRequest());
        ServiceRegistry.registerService(new NetworkInfoRequest());
	}
}
