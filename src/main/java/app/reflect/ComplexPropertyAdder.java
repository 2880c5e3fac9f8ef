package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ComplexPropertyAdder {
    private static Class cachedClass;
    private static Method cachedMethod;

    /**
     * Calls addComplexProperty(String, Object) on arg0, a PropertySetter, passing arg1 and arg2 in that
     * order.
     */
    public static void addComplexProperty(Object arg0, Object arg1, Object arg2) {
        try {
            Class localCls = cachedClass;
            Method localMethod = cachedMethod;
            if(localMethod == null) {
                try {
                    Class[] classes = new Class[]{FunctionDelegateComparator.classForName("java.lang.String"),
                                                  FunctionDelegateComparator.classForName("java.lang.Object")};
                    Class retType = void.class;
                    Class cls = (cachedClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.util.PropertySetter"));
                    Method method = ReflectUtil.findMethod(cls, "addComplexProperty", classes, retType);
                    method.setAccessible(true);
                    localMethod = (cachedMethod = method);
                } catch(ClassNotFoundException e) {
                    // Only the message of the ClassNotFoundException is carried over; the
                    // exception itself is not attached as the error's cause.
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // Method.invoke returns null for a void target, so there is nothing to return.
                localMethod.invoke(arg0, arg1, arg2);
            } catch(InvocationTargetException e) {
                // The target's own exception is unwrapped here, so the caller sees it directly
                // rather than an InvocationTargetException.
                throw e.getCause();
            } catch(IllegalAccessException e) {
                throw e.getCause();
            }
        } catch(Throwable undeclared) {
            // This catch also receives the NoClassDefFoundError built above and any
            // IllegalArgumentException from invoke, for example when arg0 is not a PropertySetter.
            // Each is passed on unchanged.
            throw rethrow(undeclared);
        }
    }

    // Throws any throwable without it having to be declared.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
