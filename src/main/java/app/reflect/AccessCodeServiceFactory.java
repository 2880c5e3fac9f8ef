/*
 * Creates an AccessCodeCommandApiService through its declared no-argument constructor by
 * reflection. The first call resolves the class by name, fetches that constructor and makes it
 * accessible so that a non-public one also works. The constructor is cached, and each call then
 * builds a new instance. Exceptions from the constructor are rethrown as they were thrown, without
 * being declared.
 */
package app.reflect;

import com.telmetia.leopard.api.lock.service.AccessCodeCommandApiService;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

/**
 * 通过构造函数创建 AccessCodeCommandApiService 实例。
 */
public class AccessCodeServiceFactory {

    private static Class clazz;
    /**
     * Null until the first successful lookup; each call still creates a fresh instance.
     */
    private static Constructor constructor;

    public static AccessCodeCommandApiService create() {
        try {
            Constructor constructor2 = constructor;
            if (constructor2 == null) {
                try {
                    constructor2 = (clazz = FunctionDelegateComparator.classForName("com.telmetia.leopard.api.lock.service.AccessCodeCommandApiService"))
                            .getDeclaredConstructor(new Class[0]);
                    constructor2.setAccessible(true);
                    constructor = constructor2;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                return (AccessCodeCommandApiService) constructor2.newInstance(new Object[0]);
            } catch (InvocationTargetException e2) {
                // Hands the caller the exception thrown by the constructor itself.
                throw e2.getCause();
            } catch (IllegalAccessException e3) {
                throw e3.getCause();
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // 不声明受检异常，原样抛出任意异常
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
