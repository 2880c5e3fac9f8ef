package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ClassNameResolver {
    private static Class cachedClass;
    private static Method cachedMethod;

    /**
     * Calls getClassNameViaImplicitRules on arg0, passing arg1, arg2 and arg3 as its String,
     * AggregationType and DefaultNestedComponentRegistry arguments, in that order.
     */
    public static java.lang.Class resolveClassName(Object arg0, Object arg1, Object arg2, Object arg3) throws NoSuchMethodException {
        try {
            Class localCls = cachedClass;
            Method localMethod = cachedMethod;
            if(localMethod == null) {
                try {
                    // The order of these types must follow the target's declared parameters,
                    // because arg1, arg2 and arg3 are passed to invoke in this same order.
                    Class[] classes = new Class[]{FunctionDelegateComparator.classForName("java.lang.String"),
                                                  FunctionDelegateComparator.classForName("ch.qos.logback.core.util.AggregationType"),
                                                  FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.spi.DefaultNestedComponentRegistry")};
                    Class retType = FunctionDelegateComparator.classForName("java.lang.Class");
                    Class cls = (cachedClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.util.PropertySetter"));
                    Method method = ReflectUtil.findMethod(cls, "getClassNameViaImplicitRules", classes, retType);
                    method.setAccessible(true);
                    // cachedMethod is written last, after setAccessible, so whenever it is
                    // non-null the stored Method is already accessible.
                    localMethod = (cachedMethod = method);
                } catch(ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                return (Class) localMethod.invoke(arg0, arg1, arg2, arg3);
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
        // The unchecked cast to T is erased, so the original object is thrown even when it is a
        // checked exception. The RuntimeException return type lets callers write throw
        // rethrow(...) so the compiler sees that branch end.
        throw (T) thrown;
    }
}
