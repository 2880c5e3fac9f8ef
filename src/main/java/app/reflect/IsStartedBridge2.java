/*
 * Asks an instance whether it is started by reflectively calling its no-argument isStarted and
 * returning the primitive result. The method is resolved once and cached in static fields. There
 * is no outer catch: the method declares throws Throwable, so callers must handle it and receive
 * the target's own exception after unwrapping.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

// Calls isStarted() on the given instance through reflection, caching the resolved method.
public class IsStartedBridge2 {

  private static Class targetClass;
  private static Method targetMethod;

  public static boolean isStarted(java.lang.Object target) throws Throwable {

        Class<?> clz = targetClass;
        Method meth = targetMethod;

        if (meth == null) {
            try {
                Class[] paramTypes = new Class[0];
                Class<Boolean> returnType = boolean.class;
                clz = targetClass = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.nN17D9.yrXi07.cVitx5");
                meth = ReflectUtil.findMethod(clz, "isStarted", paramTypes, returnType);
                meth.setAccessible(true);
                targetMethod = meth;
            } catch (ClassNotFoundException ex) {
                throw new NoClassDefFoundError(ex.getMessage());
            }
        }

        try {
            Object result = meth.invoke(target);
            // The boxed Boolean from invoke is unboxed to the primitive result.
            return ((Boolean) result).booleanValue();
        } catch (final InvocationTargetException ex) {
            throw ex.getCause();
        } catch (final IllegalAccessException ex) {
            throw ex.getCause();
        }
    }
}
