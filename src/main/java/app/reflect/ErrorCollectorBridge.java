/*
 * Passes err to an addError(String) method on target. The Method is resolved from the named class
 * on the first call and reused from the static field afterwards. Nothing is returned, and
 * exceptions from the lookup or from addError leave through sneakyThrow undeclared.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ErrorCollectorBridge {
    private static Class cachedClass;
    private static Method cachedMethod;
    public static void addError(Object target, Object err) {
        try {
            Class clazz = cachedClass;
            Method method = cachedMethod;
            // cachedMethod is stored only after setAccessible, so a non-null value is always ready
            // to invoke.
            if (method == null) {
                try {
                    Class[] paramTypes = new Class[]{
                        FunctionDelegateComparator.classForName("java.lang.String")
                    };
                    // void.class makes the lookup match an addError declared to return void.
                    Class<Void> returnType = void.class;
                    // The class is set before the lookup, so it stays set even if findMethod then
                    // fails.
                    clazz = cachedClass = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.lHl4P8.zVGgo6");
                    method = ReflectUtil.findMethod(clazz, "addError", paramTypes, returnType);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // err is typed Object but the parameter is String, so a non-String err makes
                // invoke throw IllegalArgumentException. A null err is passed through as null.
                method.invoke(target, err);
                // invoke returns null for a void method, so its result is ignored.
                return;
            } catch (InvocationTargetException e) {
                // Surfaces the exception that addError itself threw.
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
