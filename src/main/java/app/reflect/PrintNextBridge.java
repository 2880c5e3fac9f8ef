/*
 * Calls the no-argument printNext method on target and returns its String. On first use the
 * declaring class and String return type are loaded by name, and the Method is found, opened and
 * cached in static fields. Later calls reuse it. Any exception is rethrown undeclared through
 * sneakyThrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Reflective caller for SimpleKeywordNode.printNext(), returning its String result.
 */
public class PrintNextBridge {
    private static Class cachedClass;
    private static Method cachedMethod;
    public static String printNext(Object target) {
        try {
            Class clazz = cachedClass;
            Method method = cachedMethod;
            // A null cachedMethod triggers the lookup. A lookup that fails leaves the field null,
            // so the next call tries again.
            if (method == null) {
                try {
                    Class[] paramTypes = new Class[]{
                    };
                    // The return type is loaded by name and passed to findMethod together with the
                    // name and the empty parameter list.
                    Class returnType = FunctionDelegateComparator.classForName("java.lang.String");
                    clazz = cachedClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.pattern.parser.SimpleKeywordNode");
                    method = ReflectUtil.findMethod(clazz, "printNext", paramTypes, returnType);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // target must be an instance of the looked-up class, or invoke throws
                // IllegalArgumentException. A null target gives NullPointerException.
                return (String)method.invoke(target);
            } catch (InvocationTargetException e) {
                // Unwraps the exception that printNext itself threw.
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable thrown) {
            // Checked exceptions pass here without being wrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
