/*
 * Reads the next converter from a logback Converter by calling getNext reflectively. The first
 * call resolves the class and method into static fields, and later calls reuse them. Unlike its
 * sibling bridges it declares throws Throwable instead of hiding checked exceptions, so callers
 * must catch or declare them.
 */
package app.reflect;

import ch.qos.logback.core.pattern.Converter;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class NextAccessor {
  private static Class cachedClass;
  private static Method cachedMethod;

  public static Converter invokeGetNext(Object target)
    throws Throwable
  {
    Class cachedClass_ = cachedClass;
    Method cachedMethod_ = cachedMethod;
    if (cachedMethod_ == null) {
      try {
        Class<?>[] paramTypes = new Class<?>[0];
        // The declaring class and the required return type are both Converter, so findMethod
        // matches only a getNext that returns Converter.
        Class<?> returnType = FunctionDelegateComparator.classForName("ch.qos.logback.core.pattern.Converter");
        cachedClass_ = FunctionDelegateComparator.classForName("ch.qos.logback.core.pattern.Converter");
        cachedClass = cachedClass_;
        cachedMethod_ = ReflectUtil.findMethod(cachedClass_, "getNext", paramTypes, returnType);
        cachedMethod_.setAccessible(true);
        cachedMethod = cachedMethod_;
      } catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }
    try {
      // A null result from getNext passes through the cast unchanged, so the caller may get null.
      return (Converter) cachedMethod_.invoke(target);

    } catch (InvocationTargetException e) {
      // Unwrapping rethrows getNext's own exception, which the throws Throwable clause lets
      // through.
      throw e.getCause();
    } catch (IllegalAccessException e) {
      throw e.getCause();
    }
  }

}
