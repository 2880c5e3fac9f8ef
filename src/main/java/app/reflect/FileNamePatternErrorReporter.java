package app.reflect;

import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls addError(String, Throwable) on theObj reflectively. p0 and p1 must fit those types, or
 * invoke throws IllegalArgumentException.
 */
public class FileNamePatternErrorReporter {
  /** Owner class and method of the reflective addError call, looked up once. */
  private static Class cachedClass = null;
  private static Method cachedMethod = null;
  public static void addError(Object theObj, Object p0, Object p1)  throws Throwable {
    Class cls = cachedClass;
    java.lang.reflect.Method meth = cachedMethod;
    if (meth == null) {
      try {
        Class[] parameterTypes = new Class[2];
        parameterTypes[0] = FunctionDelegateComparator.classForName("java.lang.String");
        parameterTypes[1] = FunctionDelegateComparator.classForName("java.lang.Throwable");
        Class returnType = void.class;
        cachedClass = cls = FunctionDelegateComparator.classForName("ch.qos.logback.core.rolling.helper.FileNamePattern");
        meth = ReflectUtil.findMethod(cls, "addError", parameterTypes, returnType);
        meth.setAccessible(true);
        cachedMethod = meth;
      } catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }
    try {
      meth.invoke(theObj, p0, p1);
    } catch (java.lang.reflect.InvocationTargetException e) {
      // Unwraps the exception so callers see whatever addError threw itself.
      throw e.getCause();
    } catch (IllegalAccessException e) {
      throw e.getCause();
    }
  }
}
