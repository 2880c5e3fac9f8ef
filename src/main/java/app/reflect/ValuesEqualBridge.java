/*
 * Compares a FileNamePattern with another object by reflectively calling equals(Object) and
 * returning the boolean result. The Method is found once with an Object parameter and a boolean
 * return, made accessible, and cached in static fields.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ValuesEqualBridge {
  
  private static Class cachedClass;
  private static Method cachedMethod;
  
  /**
   * Reflectively calls {@code equals(Object)} on the given instance.
   */
  public static boolean valuesEqual(Object instance, Object arg1) throws Throwable {
    Class cls = cachedClass;
    Method meth = cachedMethod;
    if (meth == null) {
      try {
        // The parameter type is Object, matching the equals(Object) signature, so arg1 may be of
        // any type or null.
        Class[] paramTypes = new Class[] {
          FunctionDelegateComparator.classForName("java.lang.Object"),
        };
        Class returnType = boolean.class;
        cachedClass = cls = FunctionDelegateComparator.classForName("ch.qos.logback.core.rolling.helper.FileNamePattern");
        meth = ReflectUtil.findMethod(
          cls,
          "equals",
          paramTypes,
          returnType);
        meth.setAccessible(true);
        cachedMethod = meth;
      } catch (ClassNotFoundException ex) {
        throw new NoClassDefFoundError(ex.getMessage());
      }
    }
    try {
      // invoke boxes the result, and the Boolean cast plus unboxing give back the primitive.
      return (Boolean)meth.invoke(instance, arg1);
    } catch (InvocationTargetException ex) {
      throw ex.getCause();
    } catch (IllegalAccessException ex) {
      throw ex.getCause();
    }
  }
}
