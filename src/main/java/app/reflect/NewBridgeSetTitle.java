/*
 * Calls setTitleWithNoMutation on a NewBridgePlugInBridgeFragment instance through reflection,
 * passing arg1 as its single String argument. The class and Method are looked up on the first
 * call, cached in static fields and reused. Exceptions from the lookup or the target reach the
 * caller undeclared through sneakyThrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class NewBridgeSetTitle {

  private static Class<?> targetClass;

  /**
   * Stays null until a lookup succeeds. A failed lookup leaves it null, so the next call tries
   * again.
   */
  private static Method targetMethod;

  public static void setTitleWithNoMutation(Object arg0, Object arg1) {
    try {
      Class<?> cls = targetClass;
      Method method = targetMethod;
      if (method == null) {
        try {
          // Dynamically bootstrap reflection.
          Class<?> cls2 = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.wfa.NewBridgePlugInBridgeFragment");
          // The lookup asks for one String parameter and a void result.
          Method method2 = ReflectUtil.findMethod(cls2, "setTitleWithNoMutation", new Class<?>[] { FunctionDelegateComparator.classForName("java.lang.String") }, void.class);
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
        // arg0 is the receiver, and arg1 must be a String or null. A null arg1 is passed to the
        // method as a null argument. A non-String arg1 raises IllegalArgumentException.
        method.invoke(arg0, arg1);
      } catch (InvocationTargetException ex2) {
        // Gives the caller the exception thrown by setTitleWithNoMutation itself, not the
        // reflective wrapper.
        throw ex2.getCause();
      } catch (IllegalAccessException ex3) {
        throw ex3.getCause();
      }
    } catch (Throwable th) {
      // Every Throwable, checked or not, is rethrown as it is through sneakyThrow.
      throw sneakyThrow(th);
    }
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast is erased, so the original throwable leaves unchanged.
    throw (T) thrown;
  }
}
