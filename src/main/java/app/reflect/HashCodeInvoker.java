/*
 * Returns the int produced by calling hashCode through reflection on the given instance. The
 * Method is looked up once on a class resolved by name and cached in a static field. Failures
 * leave the method undeclared through sneakyThrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class HashCodeInvoker {
  private static Class targetClass;

  private static Method targetMethod;

  public static int hashCodeOf(Object instance) {
    try {
      Class cachedClass = targetClass;
      Method method = targetMethod;
      if (method == null) {
        try {
          // The parameter list is empty because the lookup targets the no-argument hashCode.
          Class<?>[] _parameterTypes = new Class<?>[] {
          };
          Class<?> _returnType =
              int.class;
          Class<?> _targetClass = FunctionDelegateComparator.classForName("kPdqT3.oeptl9.gaIQN3.bCWUM2.d8onI3");
          targetClass = _targetClass;
          method = ReflectUtil.findMethod(_targetClass, "hashCode",
              _parameterTypes, _returnType);
          method.setAccessible(true);
          targetMethod = method;
        } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      try {
        // invoke is called without an argument array, which its varargs signature treats as zero
        // arguments. The Integer result is unboxed.
        return ((int)method.invoke(instance));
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
