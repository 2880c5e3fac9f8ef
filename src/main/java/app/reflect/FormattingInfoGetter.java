/*
 * Reads the FormatInfo of an IntegerTokenConverter instance by invoking its no-argument
 * getFormattingInfo through reflection. The Method is looked up on the first call and kept in a
 * static field. This wrapper declares throws Throwable, so after unwrapping, the target's
 * exceptions reach the caller as they are.
 */
package app.reflect;

import ch.qos.logback.core.pattern.FormatInfo;

import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class FormattingInfoGetter {
  /** Owner class and method of the reflective getFormattingInfo call, looked up once. */
  private static Class cachedClass = null;
  private static Method cachedMethod = null;
  public static FormatInfo getFormattingInfo(Object theObj)  throws Throwable {
    Class cls = cachedClass;
    java.lang.reflect.Method meth = cachedMethod;
    if (meth == null) {
      try {
        Class[] parameterTypes = new Class[0];
        Class returnType = FunctionDelegateComparator.classForName("ch.qos.logback.core.pattern.FormatInfo");
        cachedClass = cls = FunctionDelegateComparator.classForName("ch.qos.logback.core.rolling.helper.IntegerTokenConverter");
        meth = ReflectUtil.findMethod(cls, "getFormattingInfo", parameterTypes, returnType);
        meth.setAccessible(true);
        cachedMethod = meth;
      } catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }
    FormatInfo ret = null;
    try {
      // theObj is the receiver and must be an instance of the looked-up class. Otherwise invoke
      // throws IllegalArgumentException, or NullPointerException when theObj is null.
      ret = (FormatInfo)meth.invoke(theObj);
    } catch (java.lang.reflect.InvocationTargetException e) {
      // InvocationTargetException is unwrapped, so the getter's own exception is what propagates.
      throw e.getCause();
    } catch (IllegalAccessException e) {
      throw e.getCause();
    }
    return ret;
  }
}
