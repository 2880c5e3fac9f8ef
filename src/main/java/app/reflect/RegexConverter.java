/*
 * Gets the regular-expression text of a DateTokenConverter by calling its toRegex method through
 * reflection. The first call looks up and caches the Method. Every call then invokes it on theObj,
 * unwraps any exception the target throws, and hands the String back unchanged.
 */
package app.reflect;

import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class RegexConverter {
  /** Owner class and method of the reflective toRegex call, looked up once. */
  private static Class cachedClass = null;
  private static Method cachedMethod = null;
  public static String toRegex(Object theObj)  throws Throwable {
    Class cls = cachedClass;
    java.lang.reflect.Method meth = cachedMethod;
    if (meth == null) {
      try {
        Class[] parameterTypes = new Class[0];
        Class returnType = FunctionDelegateComparator.classForName("java.lang.String");
        cachedClass = cls = FunctionDelegateComparator.classForName("ch.qos.logback.core.rolling.helper.DateTokenConverter");
        // This is looked up independently of PrimaryChecker's cache, even though the owning class
        // is the same.
        meth = ReflectUtil.findMethod(cls, "toRegex", parameterTypes, returnType);
        meth.setAccessible(true);
        cachedMethod = meth;
      } catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }
    String ret = null;
    try {
      // theObj must be a DateTokenConverter instance, or invoke rejects it with
      // IllegalArgumentException.
      ret = (String)meth.invoke(theObj);
    } catch (java.lang.reflect.InvocationTargetException e) {
      throw e.getCause();
    } catch (IllegalAccessException e) {
      throw e.getCause();
    }
    return ret;
  }
}
