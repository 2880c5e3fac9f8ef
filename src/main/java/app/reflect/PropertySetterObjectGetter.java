package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class PropertySetterObjectGetter {
    private static Class cachedClass;
    private static Method cachedMethod;

    /**
     * Calls the no-argument getObj on arg0 and returns its result unchanged. arg0 must be a
     * PropertySetter, or invoke throws IllegalArgumentException.
     */
    public static java.lang.Object getObj(Object arg0) {
        try {
            Class localCls = cachedClass;
            Method localMethod = cachedMethod;
            if(localMethod == null) {
                try {
                    Class[] classes = new Class[0];
                    Class retType = FunctionDelegateComparator.classForName("java.lang.Object");
                    Class cls = (cachedClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.util.PropertySetter"));
                    Method method = ReflectUtil.findMethod(cls, "getObj", classes, retType);
                    method.setAccessible(true);
                    // Stored last, so a lookup that throws leaves the cache null and the next call
                    // retries.
                    localMethod = (cachedMethod = method);
                } catch(ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                return localMethod.invoke(arg0);
            } catch(InvocationTargetException e) {
                // Unwrapped so getObj's own exception reaches the caller.
                throw e.getCause();
            } catch(IllegalAccessException e) {
                throw e.getCause();
            }
        } catch(Throwable undeclared) {
            // Checked exceptions escape although none are declared.
            throw rethrow(undeclared);
        }
    }

    // Throws any throwable without it having to be declared.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
