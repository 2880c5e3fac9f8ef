/*
 * Returns the Locale that SystemUtility.currentLocale computes for an Android Context, calling it
 * through reflection. On the first call it resolves the Context class, the Locale class and the
 * declaring class, finds the Method, makes it accessible and caches it in a static field; later
 * calls go straight to invoke. Every throwable is rethrown through sneakyThrow, so the declared
 * NoSuchMethodException is only part of what callers may receive.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Locale;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class LocaleProvider {
  private static Class targetClass;

  private static Method targetMethod;

  public static Locale getCurrentLocale(Object context) throws NoSuchMethodException {
    try {
      Class cachedClass = targetClass;
      Method method = targetMethod;
      // This stays null if any step of the lookup throws, so the next call tries the whole lookup
      // again.
      if (method == null) {
        try {
          Class<?> _param0Type = FunctionDelegateComparator.classForName("android.content.Context");
          Class<?>[] _parameterTypes = new Class<?>[] {
              _param0Type
          };
          Class<?> _returnType =
              FunctionDelegateComparator.classForName("java.util.Locale");
          Class<?> _targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.SystemUtility");
          targetClass = _targetClass;
          method = ReflectUtil.findMethod(_targetClass, "currentLocale",
              _parameterTypes, _returnType);
          method.setAccessible(true);
          targetMethod = method;
        } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      try {
        Object[] _targetArgs = new Object[] {
            context
        };
        return (Locale)method.invoke(targetClass, _targetArgs);
      } catch (InvocationTargetException e) {
        throw e.getCause();
      } catch (IllegalAccessException e) {
        throw e.getCause();
      }
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
    throw (T)t;
  }
}
