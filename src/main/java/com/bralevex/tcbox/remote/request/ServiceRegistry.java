/*
 * Maps each request-parameter class to one shared request object, so a caller holding params can
 * find the request that builds and parses them. The static block fills the map when the class
 * loads, and getService then answers lookups.
 */
package com.bralevex.tcbox.remote.request;

import com.bralevex.tcbox.taxdevice.request.base.TaxRequest;

import java.util.HashMap;
import java.util.Map;

public final class ServiceRegistry {

    /**
     * Keys are matched exactly through HashMap, so a subclass of a registered params class finds
     * nothing.
     */
    private static final Map<Class, TaxRequest> services = new HashMap<>();

    static {
        registerService(LoginService.LoginParams.class, new LoginService());
        registerService(LogoutService.LogoutParams.class, new LogoutService<>());
        registerService(RoleRequests.RoleQuery.class, new RoleRequests());
        registerService(MerchantSearchService.MerchantSearchParams.class, new MerchantSearchService());
        registerService(StoreRequests.StoreQuery.class, new StoreRequests());
        registerService(PasswordUpdateRequest.PasswordUpdateParams.class, new PasswordUpdateRequest<>());
        registerService(BusinessStatusRequest.BusinessStatusParams.class, new BusinessStatusRequest<>());
        registerService(RegisterService.RegisterParams.class, new RegisterService<>());
        registerService(CaptchaService.CaptchaParams.class, new CaptchaService());
        registerService(FindPasswordService.FindPasswordParams.class, new FindPasswordService<>());
        registerService(TerminalManageRequest.TerminalManageParams.class, new TerminalManageRequest());
        registerService(ResetPasswordService.ResetPasswordParams.class, new ResetPasswordService<>());
        registerService(StaffRequests.StaffParams.class, new StaffRequests());
    }

    /**
     * A second call with the same key replaces the earlier service.
     */
    public static void registerService(Class serviceClass, TaxRequest service) {
        services.put(serviceClass, service);
    }

    /**
     * Returns null for a class that was never registered.
     */
    public static TaxRequest getService(Class serviceClass) {
        return services.get(serviceClass);
    }
}
