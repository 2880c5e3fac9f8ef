package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class NestedPropertyGetter {
    private static Class cachedClass;
    private static Method cachedMethod;

    /**
     * Calls the no-argument getNestedComplexProperty on arg0, a IADataForComplexProperty, and returns its result
     * unchanged, including null.
     */
    public static Object getNestedComplexProperty(Object arg0) {
        try {
            Class localCls = cachedClass;
            Method localMethod = cachedMethod;
            // While cachedMethod is null, the class is loaded and the method looked up on every
            // call, so a failed lookup is retried rather than remembered.
            if(localMethod == null) {
                try {
                    // An empty parameter array selects the overload that takes no arguments.
                    Class[] classes = new Class[0];
                    Class retType = FunctionDelegateComparator.classForName("java.lang.Object");
                    Class cls = (cachedClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.action.IADataForComplexProperty"));
                    Method method = ReflectUtil.findMethod(cls, "getNestedComplexProperty", classes, retType);
                    method.setAccessible(true);
                    localMethod = (cachedMethod = method);
                } catch(ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // invoke already returns Object, so the result needs no cast.
                return localMethod.invoke(arg0);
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
