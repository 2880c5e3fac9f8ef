/*
 * Calls a boolean evaluate method on an evaluator object supplied by the caller and returns its
 * result. The method is found once, by name, one parameter type and a boolean return type, on a
 * class resolved by name. It is then made accessible and cached in a static field. Any throwable,
 * checked or not, including those thrown by evaluate itself, leaves through sneakyThrow, so the
 * method declares no exceptions.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class EvaluatorInvoker {
  private static Class targetClass;

  private static Method targetMethod;

  /**
   * The evaluator must be an instance of the class that declares the found method, and the
   * argument must match its parameter type; otherwise invoke throws IllegalArgumentException.
   */
  public static boolean evaluate(Object evaluator, Object argument) {
    try {
      Class cachedClass = targetClass;
      Method method = targetMethod;
      if (method == null) {
        try {
          Class<?> _param0Type = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.nN17D9.qLFRo7.lEgh21");
          Class<?>[] _parameterTypes = new Class<?>[] {
              _param0Type
          };
          Class<?> _returnType =
              boolean.class;
          Class<?> _targetClass = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.nN17D9.tYJeY8.tmxyG4");
          targetClass = _targetClass;
          method = ReflectUtil.findMethod(_targetClass, "evaluate",
              _parameterTypes, _returnType);
          method.setAccessible(true);
          targetMethod = method;
        } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      Object[] _targetArgs = new Object[] {
          argument
      };
      try {
        return ((boolean)method.invoke(evaluator, _targetArgs));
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
