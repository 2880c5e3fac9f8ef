/*
 * Gets an Iterator from a Logback TurboFilterList by reflectively calling its no-argument iterator
 * method on the given instance. The class and Method are resolved on the first call and kept in
 * static fields for later calls.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Calls iterator on a TurboFilterList instance reflectively. It declares Throwable instead of rethrowing
 * silently.
 */
public class TurboFilterListIteratorBridge {
  private static Class targetClass;
  private static Method targetMethod;

  public static Iterator invokeIterator(Object instance) throws Throwable {
    Class<?> targetClass = TurboFilterListIteratorBridge.targetClass;
    Method method = TurboFilterListIteratorBridge.targetMethod;
    // A failed lookup leaves targetMethod null, so the next call retries it.
    if (method == null) {
      try {
        Class[] types = new Class[0];
        Class returnType = FunctionDelegateComparator.classForName("java.util.Iterator");
        targetClass =
            TurboFilterListIteratorBridge.targetClass =
            FunctionDelegateComparator.classForName(
                "ch.qos.logback.classic.spi.TurboFilterList");
        method =
            ReflectUtil.findMethod(targetClass, "iterator", types, returnType);
        method.setAccessible(true);
        TurboFilterListIteratorBridge.targetMethod = method;
      } catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }
    try {
      Iterator result =
          (Iterator) method.invoke(instance, new Object[0]);
      return result;
    } catch (InvocationTargetException e) {
      throw e.getCause();
    } catch (IllegalAccessException e) {
      throw e.getCause();
    }
  }
}
