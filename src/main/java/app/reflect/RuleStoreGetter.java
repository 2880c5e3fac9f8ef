package app.reflect;

import ch.qos.logback.core.joran.spi.RuleStore;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class RuleStoreGetter {
    private static Class cachedClass;
    private static Method cachedMethod;

    /**
     * Calls the no-argument getRuleStore on arg0, a Interpreter, and returns the RuleStore it yields. A
     * null result is returned as null.
     */
    public static RuleStore getRuleStore(Object arg0) throws NoSuchMethodException {
        try {
            Class localCls = cachedClass;
            Method localMethod = cachedMethod;
            if(localMethod == null) {
                try {
                    Class[] classes = new Class[0];
                    // The expected return type is loaded by name, like the owner class, so a
                    // missing RuleStore class also ends in NoClassDefFoundError.
                    Class retType = FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.spi.RuleStore");
                    Class cls = (cachedClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.spi.Interpreter"));
                    Method method = ReflectUtil.findMethod(cls, "getRuleStore", classes, retType);
                    method.setAccessible(true);
                    localMethod = (cachedMethod = method);
                } catch(ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // If arg0 is not an Interpreter, invoke throws IllegalArgumentException, which is
                // rethrown unchanged.
                return (RuleStore) localMethod.invoke(arg0);
            } catch(InvocationTargetException e) {
                throw e.getCause();
            } catch(IllegalAccessException e) {
                throw e.getCause();
            }
        } catch(Throwable undeclared) {
            // Every Throwable, including errors, goes through rethrow, so none is wrapped.
            throw rethrow(undeclared);
        }
    }

    // Throws any throwable without it having to be declared.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
