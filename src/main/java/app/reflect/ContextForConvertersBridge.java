/*
 * Forwards a context and a converter to the static setContextForConverters of logback's
 * ConverterUtil, resolving the two-parameter Method on first use and caching it. Both parameter
 * types are loaded by name and handed to the lookup in declaration order, and any failure is
 * rethrown unchecked.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Calls the static setContextForConverters(context, converter) through reflection; the method is looked up once and cached.
 */
public class ContextForConvertersBridge {

    private static Class targetClass;
    private static Method cachedMethod;


    public static void setContextForConverters(Object context, Object converter) {

        try {
            Class targetClass = ContextForConvertersBridge.targetClass;
            Method cachedMethod = ContextForConvertersBridge.cachedMethod;
            if (cachedMethod == null) {
                try {
                    // Two slots for the Context and Converter parameters, in that order; they go
                    // to findMethod together with a void return type.
                    Class[] param_classes = new Class[2];
                    param_classes[0] = FunctionDelegateComparator.classForName("ch.qos.logback.core.Context");
                    param_classes[1] = FunctionDelegateComparator.classForName("ch.qos.logback.core.pattern.Converter");


                    Class return_classes;
                    return_classes = void.class;

                    ContextForConvertersBridge.targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.pattern.ConverterUtil");
                    cachedMethod = ReflectUtil.findMethod(ContextForConvertersBridge.targetClass, "setContextForConverters", param_classes, return_classes);
                    cachedMethod.setAccessible(true);
                    ContextForConvertersBridge.cachedMethod = cachedMethod;
                } catch (ClassNotFoundException ex) {
                    // A missing class surfaces as an Error rather than a checked exception, and
                    // because the cache stays null the lookup is attempted again on the next call.
                    throw new NoClassDefFoundError(ex.getMessage());
                }
            }
            try {
                Object[] appo_;
                appo_ = new Object[2];
                appo_[0] = context;
                appo_[1] = converter;
                // The target is static, so invoke ignores the receiver passed here; only the
                // argument array matters, and its order must match the parameter types resolved
                // above.
                cachedMethod.invoke(ContextForConvertersBridge.targetClass, appo_);
                return;

            } catch (InvocationTargetException ex) {
                throw ex.getCause();
            } catch (IllegalAccessException ex) {
                throw ex.getCause();
            }
        } catch (Throwable ex) {
            throw rethrowUnchecked(ex);
        }
    }

    // Rethrows any throwable without having to declare it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable ex) throws T {
        // Erasure makes the cast to T unchecked, so any throwable escapes without being wrapped or
        // declared.
        throw (T) ex;
    }
}
