/*
 * Calls addError(String) on target with err, using a Method looked up once on its own named class
 * and cached in static fields. It mirrors ErrorCollectorBridge but keeps separate caches, so each
 * class resolves its own Method. Nothing is returned, and failures leave through sneakyThrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class OtherErrorCollectorBridge {
    private static Class cachedClass;
    private static Method cachedMethod;
    public static void addError(Object target, Object err) {
        try {
            Class clazz = cachedClass;
            Method method = cachedMethod;
            // Until a lookup succeeds and stores cachedMethod, each call repeats it.
            if (method == null) {
                try {
                    // The single String parameter is resolved by name through the loader helper.
                    Class[] paramTypes = new Class[]{
                        FunctionDelegateComparator.classForName("java.lang.String")
                    };
                    // void.class matches only an addError declared to return void.
                    Class<Void> returnType = void.class;
                    clazz = cachedClass = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.lHl4P8.h5e7Q3");
                    method = ReflectUtil.findMethod(clazz, "addError", paramTypes, returnType);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // err must be a String or null, otherwise invoke throws IllegalArgumentException.
                // target must be an instance of the looked-up class.
                method.invoke(target, err);
                // The null that invoke returns for a void method is discarded.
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
