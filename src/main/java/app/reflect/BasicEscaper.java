/*
 * Calls logback's RegularEscapeUtil.basicEscape(String) through reflection and returns its String
 * result. The first call loads the class by name, finds the method with ReflectUtil.findMethod,
 * makes it accessible and stores the class and method in static fields. Later calls go straight to
 * invoke.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class BasicEscaper {
    private static Class cachedClass;
    private static Method cachedMethod;

    public static java.lang.String basicEscape(Object arg0) {
        try {
            Class localCls = cachedClass;
            Method localMethod = cachedMethod;
            // Only the cached Method is tested, so a lookup that fails after cachedClass is set is
            // simply tried again on the next call.
            if(localMethod == null) {
                try {
                    Class[] classes = new Class[]{FunctionDelegateComparator.classForName("java.lang.String")};
                    Class retType = FunctionDelegateComparator.classForName("java.lang.String");
                    Class cls = (cachedClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.pattern.util.RegularEscapeUtil"));
                    Method method = ReflectUtil.findMethod(cls, "basicEscape", classes, retType);
                    method.setAccessible(true);
                    localMethod = (cachedMethod = method);
                } catch(ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // The Class object is passed as the receiver, and Method.invoke ignores the
                // receiver when the target method is static.
                return (java.lang.String) localMethod.invoke(cachedClass, arg0);
            } catch(InvocationTargetException e) {
                throw e.getCause();
            } catch(IllegalAccessException e) {
                throw e.getCause();
            }
        } catch(Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Throws any throwable without it having to be declared.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
