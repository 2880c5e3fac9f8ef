/*
 * Runs FileNamePattern's escapeRightParantesis(String) on the given object through reflection and
 * returns the resulting String. The first call resolves and caches the Method, and later calls go
 * straight to invoke. The target's exceptions are unwrapped from InvocationTargetException and
 * rethrown under the declared throws Throwable.
 */
package app.reflect;

import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ParenthesisEscaper {
  /** Owner class and method of the reflective escapeRightParantesis call, looked up once. */
  private static Class cachedClass = null;
  private static Method cachedMethod = null;
  public static String escapeRightParantesis(Object theObj, Object p0)  throws Throwable {
    Class cls = cachedClass;
    java.lang.reflect.Method meth = cachedMethod;
    if (meth == null) {
      try {
        Class[] parameterTypes = new Class[1];
        parameterTypes[0] = FunctionDelegateComparator.classForName("java.lang.String");
        Class returnType = FunctionDelegateComparator.classForName("java.lang.String");
        cachedClass = cls = FunctionDelegateComparator.classForName("ch.qos.logback.core.rolling.helper.FileNamePattern");
        // The lookup needs the exact spelling escapeRightParantesis together with the String
        // parameter and String return type.
        meth = ReflectUtil.findMethod(cls, "escapeRightParantesis", parameterTypes, returnType);
        meth.setAccessible(true);
        cachedMethod = meth;
      } catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }
    String ret = null;
    try {
      // theObj is the receiver and p0 is the single argument. If p0 is not a String, invoke throws
      // IllegalArgumentException.
      ret = (String)meth.invoke(theObj, p0);
    } catch (java.lang.reflect.InvocationTargetException e) {
      throw e.getCause();
    } catch (IllegalAccessException e) {
      throw e.getCause();
    }
    return ret;
  }
}
