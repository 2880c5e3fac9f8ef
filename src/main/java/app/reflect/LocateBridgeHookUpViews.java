/*
 * Runs hookUpViews, which takes no arguments, on a LocateBridgeFragment instance through
 * reflection. The Method is looked up once with an empty parameter list and a void result, cached
 * in static fields and reused. Exceptions are rethrown unwrapped and undeclared.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class LocateBridgeHookUpViews {

  private static Class<?> targetClass;

  /**
   * Null until the first call resolves the method, and the cached value is reused after that.
   */
  private static Method targetMethod;

  public static void hookUpViews(Object arg0) {
    try {
      Class<?> cls = targetClass;
      Method method = targetMethod;
      if (method == null) {
        try {
          // Dynamically bootstrap reflection.
          Class<?> cls2 = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.wfa.LocateBridgeFragment");
          Method method2 = ReflectUtil.findMethod(cls2, "hookUpViews", new Class<?>[0], void.class);
          method2.setAccessible(true);
          targetClass = cls2;
          targetMethod = method2;
          method = method2;
          cls = targetClass;
        } catch (ClassNotFoundException ex) {
          throw new NoClassDefFoundError(ex.getMessage());
        }
      }
      try {
        // arg0 is the receiver. A null arg0 makes invoke throw NullPointerException, and an object
        // of an unrelated class makes it throw IllegalArgumentException.
        method.invoke(arg0, new Object[0]);
      } catch (InvocationTargetException ex2) {
        // An exception thrown inside hookUpViews is unwrapped, so the caller sees the original
        // type instead of InvocationTargetException.
        throw ex2.getCause();
      } catch (IllegalAccessException ex3) {
        throw ex3.getCause();
      }
    } catch (Throwable th) {
      throw sneakyThrow(th);
    }
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // Lets any Throwable escape hookUpViews, whose signature declares no exceptions.
    throw (T) thrown;
  }
}
