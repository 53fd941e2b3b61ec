/*
 * Routes requests to registered use cases. Each use case is indexed both by its request class and
 * by its own runtime class. The execute variants look it up by the request's runtime class and run
 * it, while cancel finds it by use-case class. Registering without an explicit request class finds
 * the request type by reflection over the use case's nested classes and interfaces.
 */
package com.bralevex.tcbox.flashdrawer.core;

import com.calnerio.ekaikai.util.Logger;

import java.util.Arrays;
import java.util.HashMap;

public class UseCaseHub<Q extends UseCase.RequestValues, U extends UseCase> {

    /**
     * Maps request class to use case. A second registration for the same request class replaces
     * the first.
     */
    private final HashMap<Class, UseCase> useCasesByRequest = new HashMap<>();
    private final HashMap<Class, UseCase> useCasesByClass = new HashMap<>();
    private final UseCaseHandler handler;
    private UseCase currentUseCase = null;

    public UseCaseHub(UseCaseHandler handler) {
        this.handler = handler;
    }

    /**
     * Dispatches asynchronously through the handler, under the use case's lock. currentUseCase is
     * set only for the length of the dispatch call.
     */
    public void execute(Q request, UseCase.UseCaseCallback callback) {
        UseCase useCase = getUseCase(request.getClass());
        synchronized (useCase) {
            currentUseCase = useCase;
            handler.execute(useCase, request, callback);
            currentUseCase = null;
        }
    }

    /**
     * Dispatches, then polls every 100 ms until the executing flag drops, holding the lock the
     * whole time. It always sleeps at least once, and an interrupt is printed while polling
     * continues.
     */
    public void executeAndBlock(Q request, UseCase.UseCaseCallback callback) {
        UseCase useCase = getUseCase(request.getClass());
        synchronized (useCase) {
            handler.execute(useCase, request, callback);
            do {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } while (useCase.isExecuting());
        }
    }

    /**
     * Runs on the calling thread with the raw callback, so results skip the handler's dispatcher
     * and the idling counter.
     */
    public void syncExecute(Q request, UseCase.UseCaseCallback callback) {
        UseCase useCase = getUseCase(request.getClass());
        synchronized (useCase) {
            useCase.setRequestValues(request);
            useCase.setUseCaseCallback(callback);
            useCase.run();
        }
    }

    /**
     * A null class cancels currentUseCase when one is set. A null class with no current use case
     * falls through to the lookup, finds nothing and is logged, as is any class the hub does not
     * know.
     */
    public void cancel(Class<U> useCaseClass) {
        if (useCaseClass == null && currentUseCase != null) {
            currentUseCase.cancel();
        } else {
            UseCase useCase = getUseCaseByClass(useCaseClass);
            if (useCase == null) {
                Logger.e(TAG, "No found UseCase by " + "\n" + useCaseClass);
            } else {
                useCase.cancel();
            }
        }
    }

    /**
     * An unknown request class throws IllegalArgumentException, so every execute variant fails on
     * an unregistered request before anything runs.
     */
    private UseCase getUseCase(Class requestClass) {
        UseCase useCase = useCasesByRequest.get(requestClass);
        if (useCase == null) {
            throw new IllegalArgumentException("Not found UseCase for " + "\n" + requestClass);
        }
        return useCase;
    }

    private UseCase getUseCaseByClass(Class<U> useCaseClass) {
        return useCasesByClass.get(useCaseClass);
    }


    /**
     * Indexes by runtime class. If two instances of one use-case class are registered for
     * different requests, cancel can reach only the later one.
     */
    public void registerUseCase(Class<Q> request, UseCase useCase) {
        useCasesByRequest.put(request, useCase);
        useCasesByClass.put(useCase.getClass(), useCase);
    }

    public void registerUseCase(UseCase useCase) {
        // If no request type is found, the use case is logged and not registered.
        Class nestedClass = findNestedUseCaseClass(useCase.getClass(), UseCase.RequestValues.class);
        if (nestedClass == null) {
            Logger.e(TAG, "No found " + UseCase.RequestValues.class + " by " + "\n" + useCase.getClass());
        } else {
            registerUseCase(nestedClass, useCase);
        }
    }

    /**
     * Removes both index entries. A request class that was never registered is a no-op.
     */
    public void unregisterUseCase(Class<Q> request) {
        UseCase useCase = useCasesByRequest.get(request);
        if (useCase == null) return;

        useCasesByClass.remove(useCase.getClass());
        useCasesByRequest.remove(request);
    }

    public void clear() {
        useCasesByRequest.clear();
        useCasesByClass.clear();
    }

    // 在类的内部类、接口及父类中查找实现了指定类型的类
    private static Class findNestedUseCaseClass(Class cls, Class impl) {
        if (cls == null || impl == null) {
            return null;
        }

        Class[] nestedClasses = cls.getDeclaredClasses();
        if (impl.isInterface()) {
            nestedClasses = concatArrays(nestedClasses, cls.getInterfaces());
        }

        for (Class nestedClass : nestedClasses) {
            if (nestedClass.isAssignableFrom(impl)) {
                return nestedClass;
            }

            Class[] nestedNestedClasses;
            if (impl.isInterface()) {
                nestedNestedClasses = nestedClass.getInterfaces();
            } else {
                nestedNestedClasses = nestedClass.getClasses();
            }
            for (Class nestedNestedClass : nestedNestedClasses) {
                if (nestedNestedClass.isAssignableFrom(impl)) {
                    return nestedClass;
                }
            }

            if (findNestedUseCaseClass(nestedClass.getSuperclass(), impl) != null) {
                return nestedClass;
            }
        }

        Class superCls = cls.getSuperclass();
        if (superCls != null && superCls != Object.class && superCls.isAssignableFrom(impl)) {
            return cls;
        }

        return null;
    }


    /**
     * The result keeps a's array type, with b's elements placed after a's.
     */
    private static <T> T[] concatArrays(T[] a, T[] b) {
        T[] dest = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, dest, a.length, b.length);
        return dest;
    }


    private static final String TAG = "UseCaseHub";
}
