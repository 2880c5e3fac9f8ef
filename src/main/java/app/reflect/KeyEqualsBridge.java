/*
 * Compares two CBOR data items by reflectively calling equals(Object) as found on the DataItem
 * type, with instance as the receiver and other as the argument. The lookup runs once and its
 * Method is cached in a static field. Any failure, checked or not, is rethrown through rethrow
 * without wrapping.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class KeyEqualsBridge {
  private static Class targetClass;
  private static Method targetMethod;

  public static boolean invokeKeyEquals(Object instance, Object other) {
    try {
      Class<?> targetClass = KeyEqualsBridge.targetClass;
      Method method = KeyEqualsBridge.targetMethod;
      if (method == null) {
        try {
          Class[] types = new Class[1];
          // The parameter type is Object, matching the equals(Object) signature, so other may be
          // any object, not only a data item.
          types[0] = FunctionDelegateComparator.classForName("java.lang.Object");
          Class returnType = boolean.class;
          targetClass =
              KeyEqualsBridge.targetClass =
              FunctionDelegateComparator.classForName(
                  "co.nstant.in.cbor.model.DataItem");
          method =
              ReflectUtil.findMethod(targetClass, "equals", types, returnType);
          method.setAccessible(true);
          KeyEqualsBridge.targetMethod = method;
        } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      try {
        Boolean result =
            (Boolean) method.invoke(instance, new Object[] {
                other
            });
        // equals returns a primitive boolean, so invoke yields a non-null Boolean here.
        return result.booleanValue();
      } catch (InvocationTargetException e) {
        throw e.getCause();
      } catch (IllegalAccessException e) {
        throw e.getCause();
      }
    } catch (Throwable $ex) {
      throw rethrow($ex);
    }
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown)
      throws T {
    throw (T) thrown;
  }
}
