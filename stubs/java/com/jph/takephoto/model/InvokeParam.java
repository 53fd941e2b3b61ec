/* Stand-in for TakePhoto's InvokeParam (library not served): one call on the TakePhoto proxy
 * (target, method, arguments), kept so it can be replayed once permissions are granted. */
package com.jph.takephoto.model;

import java.lang.reflect.Method;

public class InvokeParam {
    private final Object target;
    private final Method method;
    private final Object[] args;

    public InvokeParam(Object target, Method method, Object[] args) {
        this.target = target;
        this.method = method;
        this.args = args;
    }

    public Object getTarget() {
        return target;
    }

    public Method getMethod() {
        return method;
    }

    public Object[] getArgs() {
        return args;
    }
}
