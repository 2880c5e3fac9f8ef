/*
 * Passes a List of homes and a SenseDevice to HomeListExtensionKt.updateLockInHome through
 * reflection and returns the List it produces. On the first call the Method is resolved by name,
 * parameter types and List return type, made accessible, and cached with its class in static
 * fields; later calls skip this step. Every throwable, including checked exceptions from the
 * target, is rethrown unchanged through sneakyThrow, so callers see no throws clause.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class HomeListUpdater {
  private static Class targetClass;

  private static Method targetMethod;

  public static List updateLockInHome(Object homes, Object device) {
    try {
      Class cachedClass = targetClass;
      Method method = targetMethod;
      if (method == null) {
        try {
          Class<?> _param0Type = FunctionDelegateComparator.classForName("java.util.List");
          Class<?> _param1Type = FunctionDelegateComparator.classForName("com.telmetia.leopard.model.lock.data.SenseDevice");
          Class<?>[] _parameterTypes = new Class<?>[] {
              _param0Type,
              _param1Type
          };
          Class<?> _returnType =
              FunctionDelegateComparator.classForName("java.util.List");
          // Kotlin compiles top-level functions into static methods of a class with this Kt
          // suffix. For such a static method, the Class object passed to invoke below is ignored
          // as the receiver.
          Class<?> _targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.extension.HomeListExtensionKt");
          targetClass = _targetClass;
          method = ReflectUtil.findMethod(_targetClass, "updateLockInHome",
              _parameterTypes, _returnType);
          method.setAccessible(true);
          targetMethod = method;
        } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      try {
        Object[] _targetArgs = new Object[] {
            homes,
            device
        };
        return (List)method.invoke(targetClass, _targetArgs);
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
