/*
 * Calls SeekBarPreference.notifyChanged, which takes no arguments and returns void, on a given
 * preference object through reflection. The Method is found on the first call, made accessible so
 * that a non-public method can be invoked, and cached for later calls.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class SeekBarPreferenceNotifier {
  private static Class targetClass;

  private static Method targetMethod;

  /**
   * This method declares throws Throwable and rethrows the target's exceptions directly, instead
   * of going through sneakyThrow.
   */
  public static void notifySeekBarPreference(Object preference) throws Throwable {
    Class cachedClass = targetClass;
    Method method = targetMethod;
    if (method == null) {
      try {
        Class<?> _targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.custom_views.SeekBarPreference");
        targetClass = _targetClass;
        Class<?>[] _parameterTypes = new Class<?>[] {
        };
        Class<?> _returnType =
            void.class;
        method = ReflectUtil.findMethod(_targetClass, "notifyChanged",
            _parameterTypes, _returnType);
        method.setAccessible(true);
        targetMethod = method;
      } catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }
    try {
      method.invoke(preference);
      return;
    } catch (InvocationTargetException e) {
      throw e.getCause();
    } catch (IllegalAccessException e) {
      throw e.getCause();
    }
  }
}
