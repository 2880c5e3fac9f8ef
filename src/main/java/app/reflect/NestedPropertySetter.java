package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class NestedPropertySetter {
    private static Class cachedClass;
    private static Method cachedMethod;

    /**
     * Calls setNestedComplexProperty(Object) on arg0, a IADataForComplexProperty, with arg1. Any object or null is
     * accepted as arg1 because the parameter type is Object.
     */
    public static void setNestedComplexProperty(Object arg0, Object arg1) throws NoSuchMethodException {
        try {
            Class localCls = cachedClass;
            Method localMethod = cachedMethod;
            if(localMethod == null) {
                try {
                    Class[] classes = new Class[]{FunctionDelegateComparator.classForName("java.lang.Object")};
                    Class retType = void.class;
                    Class cls = (cachedClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.action.IADataForComplexProperty"));
                    Method method = ReflectUtil.findMethod(cls, "setNestedComplexProperty", classes, retType);
                    method.setAccessible(true);
                    localMethod = (cachedMethod = method);
                } catch(ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // arg0 is the receiver. If it is null, invoke throws NullPointerException; if it
                // is of another type, IllegalArgumentException. Both pass through rethrow
                // unchanged.
                localMethod.invoke(arg0, arg1);
            } catch(InvocationTargetException e) {
                throw e.getCause();
            } catch(IllegalAccessException e) {
                throw e.getCause();
            }
        } catch(Throwable undeclared) {
            // The outer catch takes every Throwable, including errors, so nothing reaches the
            // caller wrapped.
            throw rethrow(undeclared);
        }
    }

    // Throws any throwable without it having to be declared.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Because T is erased, the cast does nothing at run time and the throwable is thrown
        // exactly as received.
        throw (T) thrown;
    }
}
