/*
 * Reads the presentation header prefix from a PatternLayoutBase through a reflective
 * getPresentationHeaderPrefix call, with the Method resolved once and cached. Three bridges
 * resolve against PatternLayoutBase: this one, EffectiveConverterMapBridge and
 * PatternLayoutBaseContextBridge, and each keeps its own static cache.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Calls getPresentationHeaderPrefix() on the given object through reflection; the method is looked up once and cached.
 */
public class PresentationHeaderBridge {

    private static Class targetClass;
    private static Method cachedMethod;


    public static String getPresentationHeaderPrefix(Object target) {

        try {
            Class targetClass = PresentationHeaderBridge.targetClass;
            Method cachedMethod = PresentationHeaderBridge.cachedMethod;
            if (cachedMethod == null) {
                try {
                    Class[] param_classes = new Class[0];

                    Class return_classes;

                    return_classes = FunctionDelegateComparator.classForName("java.lang.String");


                    PresentationHeaderBridge.targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.pattern.PatternLayoutBase");
                    cachedMethod = ReflectUtil.findMethod(PresentationHeaderBridge.targetClass, "getPresentationHeaderPrefix", param_classes, return_classes);
                    // Lets invoke call the method even when it is protected or private.
                    cachedMethod.setAccessible(true);
                    PresentationHeaderBridge.cachedMethod = cachedMethod;
                } catch (ClassNotFoundException ex) {
                    throw new NoClassDefFoundError(ex.getMessage());
                }
            }
            try {
                // invoke dispatches on the runtime class of target, so a subclass override decides
                // the prefix; a null prefix passes through the cast unchanged.
                return (String) cachedMethod.invoke(target);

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
        // T is erased, so the throwable is rethrown exactly as caught.
        throw (T) ex;
    }
}
