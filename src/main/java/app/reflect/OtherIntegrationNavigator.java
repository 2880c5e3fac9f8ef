/*
 * Calls navigateToSelectIntegrationFragment on an OtherIntegrationListViewModel instance through
 * reflection, with a FragmentHandler and an int. The class and Method are looked up on the first
 * call, cached in static fields and reused. Every failure is rethrown unchanged through
 * sneakyThrow, so the wrapper needs no throws clause.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class OtherIntegrationNavigator {

  private static Class<?> targetClass;

  /**
   * Null until the first lookup succeeds. From then on it holds the resolved method.
   */
  private static Method targetMethod;

  public static void navigateToSelectIntegrationFragment(Object arg0, Object arg1, int i) {
    try {
      Class<?> cls = targetClass;
      Method method = targetMethod;
      if (method == null) {
        try {
          // Dynamically bootstrap reflection.
          Class<?> cls2 = FunctionDelegateComparator.classForName("com.telmetia.leopard.view_model.works_with.OtherIntegrationListViewModel");
          // Integer.TYPE makes the second parameter primitive int, so the lookup does not match an
          // overload that takes Integer.
          Method method2 = ReflectUtil.findMethod(cls2, "navigateToSelectIntegrationFragment", new Class<?>[] { FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.manager.FragmentHandler"), Integer.TYPE }, void.class);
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
        // arg0 is the view model receiver and arg1 the FragmentHandler. i is boxed for invoke and
        // unboxed for the call, so i = 2 arrives as the int 2.
        method.invoke(arg0, arg1, i);
      } catch (InvocationTargetException ex2) {
        // Rethrows the exception thrown inside the navigation method itself, not the
        // InvocationTargetException wrapper.
        throw ex2.getCause();
      } catch (IllegalAccessException ex3) {
        throw ex3.getCause();
      }
    } catch (Throwable th) {
      // Lookup errors, argument mismatches and the unwrapped cause all leave through sneakyThrow.
      throw sneakyThrow(th);
    }
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The erased cast to T lets a checked Throwable escape undeclared.
    throw (T) thrown;
  }
}
