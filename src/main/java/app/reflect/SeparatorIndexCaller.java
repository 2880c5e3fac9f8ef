/*
 * Calls the static getSeparatorIndexOf(String, int) of logback-classic's LoggerNameUtil
 * reflectively and returns its int result. The Method and its class are cached after the first
 * lookup.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class SeparatorIndexCaller {

  private static Class targetClass;
  private static Method targetMethod;

  public static int getSeparatorIndexOf(Object arg0, int arg1) {
    try {
      Class tc = targetClass;
      Method tm = targetMethod;
      if (tm == null) {
        try {
          final Class argType0 = FunctionDelegateComparator.classForName("java.lang.String");
          final Class argType1 = int.class;
          // The method's result is a primitive int, named by int.class.
          final Class returnType = int.class;
          tc = targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.classic.util.LoggerNameUtil");
          tm = ReflectUtil.findMethod(tc, "getSeparatorIndexOf", new Class[]{argType0, argType1}, returnType);
          tm.setAccessible(true);
          targetMethod = tm;
        } catch (ClassNotFoundException e) {
          // A failed lookup caches nothing, so later calls retry.
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      try {
        // The method is static, so tc serves only as an ignored receiver. arg1 is boxed for
        // invoke, and the Integer result is unboxed by the (int) cast.
        return (int) tm.invoke(tc, arg0, arg1);
      } catch (InvocationTargetException e) {
        throw e.getCause();
      } catch (IllegalAccessException e) {
        throw e.getCause();
      }
    } catch (Throwable t) {
      // Exceptions from the lookup or the call reach the caller unchecked.
      throw rethrow(t);
    }
  }

  // Throws the given throwable unchecked, so callers need not declare it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
  
}
