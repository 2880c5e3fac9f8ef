/*
 * Passes a String to addWarn(String) on a RollingFileAppender through reflection, resolving and
 * caching the Method on the first call. Every throwable, including the target's own exception
 * after unwrapping, is rethrown undeclared, so the method needs no throws clause.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class WarnAdderBridge {
  
  private static Class cachedClass;
  private static Method cachedMethod;
  
  /**
   * Reflectively calls {@code addWarn(String)} on the given instance.
   */
  public static void addWarn(Object instance, Object arg1) {
    try {
      Class cls = cachedClass;
      Method meth = cachedMethod;
      if (meth == null) {
        try {
          // The single String parameter type fixes which addWarn signature findMethod is asked
          // for.
          Class[] paramTypes = new Class[] {
            FunctionDelegateComparator.classForName("java.lang.String"),
          };
          Class returnType = void.class;
          cachedClass = cls = FunctionDelegateComparator.classForName("ch.qos.logback.core.rolling.RollingFileAppender");
          meth = ReflectUtil.findMethod(
            cls,
            "addWarn",
            paramTypes,
            returnType);
          meth.setAccessible(true);
          cachedMethod = meth;
        } catch (ClassNotFoundException ex) {
          throw new NoClassDefFoundError(ex.getMessage());
        }
      }
      try {
        meth.invoke(instance, arg1);
        return;
      } catch (InvocationTargetException ex) {
        throw ex.getCause();
      } catch (IllegalAccessException ex) {
        throw ex.getCause();
      }
    } catch (Throwable undeclared) {
      // The outer catch also covers lookup failures, so a missing class reaches the caller as the
      // NoClassDefFoundError built above.
      throw rethrow(undeclared);
    }
  }

  /**
   * Throws the given throwable without declaring it.
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // No cast happens at runtime because of erasure, so the original throwable object is what
    // propagates.
    throw (T) thrown;
  }
}
