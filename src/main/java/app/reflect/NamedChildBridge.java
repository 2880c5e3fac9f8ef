/*
 * Creates a child object from a receiver and a name by reflectively calling
 * createChildByName(String). The same concatenated string is resolved for both the owning class
 * and the return type. The result is cast to the logback classic Logger. The Method is cached
 * after the first successful lookup, and target exceptions propagate unwrapped through throws
 * Throwable.
 */
package app.reflect;

import ch.qos.logback.classic.Logger;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls Logger.createChildByName(String) on a receiver and returns the new Logger. The owner and
 * the return type are the same class.
 */
public class NamedChildBridge {
    private static Class cachedClass;
    private static Method cachedMethod;

    public static Logger createChild(Object receiver, Object arg1) throws Throwable {
        Method mth = null;
        Class cls = cachedClass;
        mth = cachedMethod;
        if (mth == null) {
            try {
                Class[] parameterTypes = new Class[] {FunctionDelegateComparator.classForName("java.lang.String")};
                Class returnType = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.nN17D9.".concat("xY7DO2"));
                cachedClass = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.nN17D9.".concat("xY7DO2"));
                Method mth2 = ReflectUtil.findMethod(cachedClass, "createChildByName", parameterTypes, returnType);
                mth2.setAccessible(true);
                cachedMethod = mth2;
                mth = mth2;
            } catch (ClassNotFoundException exc) {
                // Converting to NoClassDefFoundError turns a missing class into an Error and
                // leaves the cache empty, so a later call retries.
                throw new NoClassDefFoundError(exc.getMessage());
            }
        }
        try {
            // arg1 must be a String or null. A wrong type makes invoke throw
            // IllegalArgumentException before the target runs.
            Object ret = mth.invoke(receiver, arg1);
            // A returned object that is not a Logger fails this cast with ClassCastException.
            return (Logger) ret;
        } catch (InvocationTargetException wrapper) {
            Throwable targetException = wrapper.getCause();
            throw targetException;
        } catch (IllegalAccessException wrapper) {
            Throwable targetException = wrapper.getCause();
            throw targetException;
        }
    }
}
