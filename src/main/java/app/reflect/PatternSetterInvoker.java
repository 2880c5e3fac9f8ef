/*
 * Calls setPattern(String) on a logback PatternLayoutEncoder through reflection, so callers need
 * no compile-time link to that class. The first call resolves the class, finds the method, makes
 * it accessible and stores it in static fields, and later calls reuse the stored Method. Any
 * failure, checked or not, reaches the caller unchanged through rethrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class PatternSetterInvoker {
  private static Class targetClass;
  private static Method targetMethod;

  public static void setPattern(Object obj, Object pattern) {
    try {
      Class cachedClass = PatternSetterInvoker.targetClass;
      Method cachedMethod = PatternSetterInvoker.targetMethod;
      // Looks up and caches the method on first use.
      if (cachedMethod == null) {
        Class clazz;
        Method method;
        try {
          Class[] parameterTypes = new Class[]{FunctionDelegateComparator.classForName("java.lang.String")};
          Class<Void> returnType = void.class;
          clazz = FunctionDelegateComparator.classForName("ch.qos.logback.classic.encoder.PatternLayoutEncoder");
          PatternSetterInvoker.targetClass = clazz;
          method = ReflectUtil.findMethod(clazz, "setPattern", parameterTypes, returnType);
          method.setAccessible(true);
          PatternSetterInvoker.targetMethod = method;
          cachedMethod = method;
        } catch (ClassNotFoundException exception) {
          throw new NoClassDefFoundError(exception.getMessage());
        }
      }
      try {
        // The pattern is passed as Object, so anything that is not a String makes invoke fail with
        // IllegalArgumentException, which the outer catch rethrows as is.
        cachedMethod.invoke(obj, pattern);
      } catch (InvocationTargetException invocationTargetException) {
        throw invocationTargetException.getCause();
      } catch (IllegalAccessException illegalAccessException) {
        throw illegalAccessException.getCause();
      }
    } catch (Throwable undeclared) {
      // Writing throw before the call ends this path for the compiler, since rethrow itself never
      // returns normally.
      throw rethrow(undeclared);
    }
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // T is inferred as RuntimeException at the call site, and the cast is erased, so the original
    // throwable leaves unchanged.
    throw (T) thrown;
  }
}
