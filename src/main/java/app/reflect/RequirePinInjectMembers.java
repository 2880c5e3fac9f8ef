/*
 * Calls injectMembers on a RequirePinFragment_MembersInjector instance through reflection, with
 * arg0 as the receiver and arg1 as the fragment to inject. The class and Method are looked up on
 * the first call and cached in static fields, and later calls skip the lookup. Errors from the
 * lookup or from injectMembers reach the caller unwrapped and undeclared through sneakyThrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class RequirePinInjectMembers {

  private static Class<?> targetClass;

  /**
   * Null until the first call resolves the method. A failed lookup leaves it null, so the next
   * call retries.
   */
  private static Method targetMethod;

  public static void injectMembers(Object arg0, Object arg1) {
    try {
      Class<?> cls = targetClass;
      Method method = targetMethod;
      if (method == null) {
        try {
          // Dynamically bootstrap reflection.
          Class<?> cls2 = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.works_with.RequirePinFragment_MembersInjector");
          Method method2 = ReflectUtil.findMethod(cls2, "injectMembers", new Class<?>[] { FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.works_with.RequirePinFragment") }, void.class);
          // Lets invoke reach injectMembers even when it is not public.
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
        // arg0 must be an injector and arg1 a RequirePinFragment. Otherwise invoke throws
        // IllegalArgumentException, which passes through unchanged.
        method.invoke(arg0, arg1);
      } catch (InvocationTargetException ex2) {
        // An exception thrown during injection is unwrapped and reaches the caller with its own
        // type.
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
    // The erased cast rethrows the original throwable without a throws clause.
    throw (T) thrown;
  }
}
