/*
 * Returns the newly created home id by reflectively calling getNewlyCreatedHomeId on a
 * global-state object. The class and the Method are resolved once and then reused.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class GlobalStateHomeIdReader {
  private static Class cachedClass;
  private static Method cachedMethod;

  public static String getNewlyCreatedHomeId(Object instance) {
    try {
      Class clazz = cachedClass;
      Method method = cachedMethod;
      if (method == null) {
        try {
          clazz = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.GlobalState");
          cachedClass = clazz;
          // The String return type is loaded by name like the other types and passed to findMethod
          // along with the name and the empty parameter list.
          method = ReflectUtil.findMethod(clazz, "getNewlyCreatedHomeId", new Class[0], FunctionDelegateComparator.classForName("java.lang.String"));
          method.setAccessible(true);
          cachedMethod = method;
        } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      try {
        // A null returned by the target passes through the cast unchanged.
        return (String) method.invoke(instance, new Object[0]);
      } catch (InvocationTargetException e) {
        throw e.getCause();
      } catch (IllegalAccessException e) {
        throw e.getCause();
      }
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  // Rethrows any throwable, checked or not, without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
    throw (T) t;
  }
}
