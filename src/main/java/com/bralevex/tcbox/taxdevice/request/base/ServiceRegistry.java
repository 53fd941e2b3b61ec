/*
 * Keeps one process-wide map from params class to request service. Its static block creates the
 * registrar classes, whose own static blocks call registerService. Any getService call therefore
 * first triggers registration of every listed service. A service is keyed by the RequestArgs class
 * found among its nested classes or interfaces, searched recursively through superclasses.
 * getService then looks a service up by that params class.
 */
package com.bralevex.tcbox.taxdevice.request.base;

import com.calnerio.ekaikai.util.Logger;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * 服务的注册表。服务类在声明时使用，客户端通过Class映射得到Service对象。
 */
public final class ServiceRegistry {
    private final static String LOG_TAG = "ServiceRegistry";
    /**
     * Declared before the static block so the map exists when the registrars, initialized from
     * that block, start adding to it.
     */
    private final static Map<Class, TaxRequest> services = new HashMap<>();

    static {
        // 注册Service对象
        new com.bralevex.tcbox.taxdevice.request.ServiceRegistrar();
        new com.bralevex.tcbox.taxdevice.service.invoice.TaxServiceRegistrar();
        new com.bralevex.tcbox.taxdevice.invoicequery.ServiceRegistrar();
        new com.bralevex.tcbox.taxdevice.goodstax.request.GoodsRequestRegistry();
    }

    /**
     * 直接注册服务对象。
     * @param paramStubClass 服务对象的调用参数对象的类。用来识别服务对象。
     * @param service 服务对象。
     */
    @SuppressWarnings("unchecked")
    public static void registerService(Class paramStubClass, TaxRequest service) {
        // HashMap put, so registering a second service under the same params class replaces the
        // first.
        services.put(paramStubClass, service);
    }

    /**
     * 基于节点的方式注册服务对象。
     * <p>
     * 要求每个服务对象的参数对象集"XxxParams"都要存在于服务对象的节点内。
     */
    public static void registerService(TaxRequest service) {
        // For DeviceIdRequest this finds DeviceIdParams, whose superclass DeviceParams implements
        // RequestArgs.
        final Class stubClass = findArgsClass(service);
        if (stubClass == null) {
            Logger.e(LOG_TAG, "No found "
                    + TaxRequest.RequestArgs.class + " by \n"
                    + service.getClass());
            return;
        }
        registerService(stubClass, service);
    }

    /**
     * The params class nested in the service object, found as registerService(TaxRequest) finds
     * it; null if there is none.
     */
    public static Class findArgsClass(TaxRequest service) {
        return findServiceClass(service.getClass(), TaxRequest.RequestArgs.class);
    }

    /**
     * Returns null for a params class that no service was registered under.
     */
    public static TaxRequest getService(Class paramStubClass) {
        return services.get(paramStubClass);
    }

    // 从某一个节点中提取服务对象
    @SuppressWarnings("unchecked")
    private static Class findServiceClass(Class enclosingServiceClass, Class stubClass) {
        if (enclosingServiceClass == null || stubClass == null) {
            return null;
        }
        // Nested classes of the service, plus the service's directly implemented interfaces when
        // the target is an interface, form the candidates.
        Class members[] = enclosingServiceClass.getDeclaredClasses();
        if (stubClass.isInterface()) {
            // 类 或接口的所有接口
            members = concat(members, enclosingServiceClass.getInterfaces());
        }
        for (Class serviceMember : members) {
            // True only when the candidate is the target type itself or a supertype of it, such as
            // RequestArgs.
            if (serviceMember.isAssignableFrom(stubClass)) {
                return serviceMember;
            }

            // getInterfaces lists only interfaces declared directly on the candidate, so inherited
            // ones are reached by the superclass recursion below.
            Class childMembers[] = stubClass.isInterface()
                    ? serviceMember.getInterfaces() : serviceMember.getClasses();

            for (Class childClass : childMembers) {
                if (childClass.isAssignableFrom(stubClass)) {
                    return serviceMember;
                }
            }

            // 在父类中继续找
            if (findServiceClass(serviceMember.getSuperclass(), stubClass) != null) {
                // Trace for DeviceIdParams: it is not a supertype of RequestArgs and declares no
                // interfaces, but its superclass DeviceParams lists RequestArgs among its
                // interfaces, so the recursion returns non-null and DeviceIdParams is the answer.
                return serviceMember;
            }
        } // end for members

        // With no matching nested class, the enclosing class itself is returned if its superclass
        // is the target or a supertype of it; this check never uses Object.
        final Class superClass = enclosingServiceClass.getSuperclass();
        if (superClass != null && superClass != Object.class) {
            if (superClass.isAssignableFrom(stubClass)) {
                return enclosingServiceClass;
            }
        }
        return null;
    }


    /**
     * Copies both arrays into a new array of length first.length + second.length, first's elements
     * first.
     */
    private static <T> T[] concat(T[] first, T[] second) {
        T[] result = Arrays.copyOf(first, first.length + second.length);
        System.arraycopy(second, 0, result, first.length, second.length);
        return result;
    }
}
