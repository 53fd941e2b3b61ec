/*
 * Routes each request to the use case registered for its exact runtime class and runs it through a
 * UseCaseExecutor, either scheduled or on the calling thread. Two maps are kept in step, one keyed
 * by request class for dispatch and one keyed by use case class for cancel. Misses fall through a
 * chain of fallback hubs, and registration can either name the request class or let reflection
 * find a nested request type.
 */
package com.calnerio.ekaikai.app.usecase;

import com.calnerio.ekaikai.util.Logger;

import java.util.Arrays;
import java.util.HashMap;

public class UseCaseHub {
    private static final String TAG = "d";

    /**
     * Lookup uses getClass(), so a subclass of a registered request type misses.
     */
    private final HashMap<Class, UseCase> useCasesByRequest = new HashMap<>();
    private final HashMap<Class, UseCase> useCasesByType = new HashMap<>();

    private final UseCaseExecutor executor;
    private UseCaseHub fallbackHub;

    /**
     * Set only while execute hands off a use case; the executor schedules it and returns, so this
     * is null again right after.
     */
    private UseCase currentUseCase = null;

    public UseCaseHub(UseCaseExecutor executor) {
        this.executor = executor;
    }

    public void setFallBackHub(UseCaseHub hub) {
        this.fallbackHub = hub;
    }

    @SuppressWarnings("unchecked")
    public void execute(UseCase.RequestValues request, UseCase.UseCaseCallback callback) {
        UseCase useCase = findUseCase(request.getClass());
        // This is the same monitor the executor's task takes while setting values and running, so
        // hand-offs and runs do not interleave.
        synchronized (useCase) {
            currentUseCase = useCase;
            executor.execute(useCase, request, callback);
            currentUseCase = null;
        }
    }

    @SuppressWarnings("unchecked")
    public void syncExecute(UseCase.RequestValues request, UseCase.UseCaseCallback callback) {
        UseCase useCase = findUseCase(request.getClass());
        // The lock is held for the whole synchronous run, so a scheduled run of the same use case
        // waits.
        synchronized (useCase) {
            executor.syncExecute(useCase, request, callback);
        }
    }

    /**
     * A null type first tries the use case being handed off; otherwise the null key usually misses
     * and is logged.
     */
    public void cancel(Class<UseCase> useCaseType) {
        if (useCaseType == null) {
            UseCase current = currentUseCase;
            if (current != null) {
                current.cancel();
                return;
            }
        }
        UseCase useCase = findUseCaseByType(useCaseType);
        if (useCase == null) {
            Logger.e(TAG, "No found UseCase by \n" + useCaseType);
        } else {
            useCase.cancel();
        }
    }

    private UseCase findUseCase(Class<? extends UseCase.RequestValues> type) {
        UseCase useCase = useCasesByRequest.get(type);
        if (useCase == null && fallbackHub != null) {
            useCase = fallbackHub.findUseCase(type);
        }
        if (useCase == null) {
            throw new IllegalArgumentException("Not found UseCase for \n" + type);
        }
        return useCase;
    }

    /**
     * A miss returns null rather than throwing, so cancel can log it.
     */
    private UseCase findUseCaseByType(Class<UseCase> useCaseType) {
        UseCase useCase = useCasesByType.get(useCaseType);
        if (useCase == null && fallbackHub != null) {
            useCase = fallbackHub.findUseCaseByType(useCaseType);
        }
        return useCase;
    }

    /**
     * A repeated request type replaces its use case; the type map is keyed by runtime class, so
     * the latest instance of a class wins there.
     */
    public void registerUseCase(Class<UseCase.RequestValues> requestType, UseCase useCase) {
        useCasesByRequest.put(requestType, useCase);
        useCasesByType.put(useCase.getClass(), useCase);
    }

    @SuppressWarnings("unchecked")
    public void registerUseCase(UseCase useCase) {
        // Example: a use case with a nested class Request that implements RequestValues yields
        // Request.class as the routing key; if no such type exists, nothing is registered.
        Class<UseCase.RequestValues> arg = (Class<UseCase.RequestValues>) findNestedType(useCase.getClass(), UseCase.RequestValues.class);
        if (arg == null) {
            Logger.e(TAG, "No found " + UseCase.RequestValues.class + " by \n" + useCase.getClass());
            return;
        }
        registerUseCase(arg, useCase);
    }

    public void unregisterUseCase(Class<UseCase.RequestValues> requestType) {
        UseCase useCase = useCasesByRequest.get(requestType);
        if (useCase == null) {
            return;
        }
        useCasesByType.remove(useCase.getClass());
        useCasesByRequest.remove(requestType);
    }

    public void clear() {
        useCasesByRequest.clear();
        useCasesByType.clear();
    }


    /**
     * Returns the first member class, or direct interface when the target is an interface, that is
     * a supertype of the target, directly implements one, or has a superclass that matches
     * recursively; failing that, it returns clazz when its non-Object superclass is a supertype of
     * the target.
     */
    private static Class findNestedType(Class clazz, Class targetInterface) {
        if (clazz == null || targetInterface == null) {
            return null;
        }

        Class[] clazzList = clazz.getDeclaredClasses();

        if (targetInterface.isInterface()) {
            clazzList = concatArrays(clazzList, clazz.getInterfaces());
        }

        for (Class aClass : clazzList) {
            if (aClass.isAssignableFrom(targetInterface)) {
                return aClass;
            }
            Class[] nestedClazzList;
            if (targetInterface.isInterface()) {
                nestedClazzList = aClass.getInterfaces();
            } else {
                nestedClazzList = aClass.getClasses();
            }
            for (Class aNestedClass : nestedClazzList) {
                if (aNestedClass.isAssignableFrom(targetInterface)) {
                    return aClass;
                }
            }
            if (findNestedType(aClass.getSuperclass(), targetInterface) != null) {
                return aClass;
            }
        }
        Class parent = clazz.getSuperclass();
        if (parent != null && parent != Object.class && parent.isAssignableFrom(targetInterface)) {
            return clazz;
        }
        return null;
    }

    private static <T> T[] concatArrays(T[] array1, T[] array2) {
        // Lengths 2 and 1 give a copy of length 3, with the second array written from index 2.
        T[] result = Arrays.copyOf(array1, array1.length + array2.length);
        System.arraycopy(array2, 0, result, array1.length, array2.length);
        return result;
    }


}
