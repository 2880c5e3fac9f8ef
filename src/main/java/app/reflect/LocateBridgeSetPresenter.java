/*
 * Calls setPresenter on a LocateBridgeFragment through reflection, passing arg1 as its
 * BasePresenter argument. The class and Method are resolved on first use and cached in static
 * fields. No sneakyThrow is used: the method declares throws Throwable, so callers must handle
 * whatever the target throws.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class LocateBridgeSetPresenter {

  private static Class<?> targetClass;

  private static Method targetMethod;

  public static void setPresenter(Object arg0, Object arg1) throws Throwable {
    Class<?> cls = targetClass;
    Method method = targetMethod;
    if (method == null) {
      try {
        // Dynamically bootstrap reflection.
        Class<?> cls2 = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.wfa.LocateBridgeFragment");
        // The lookup names a single BasePresenter parameter and a void result.
        Method method2 = ReflectUtil.findMethod(cls2, "setPresenter", new Class<?>[] { FunctionDelegateComparator.classForName("com.telmetia.leopard.view_presenters.generic.presenter.BasePresenter") }, void.class);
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
      // arg0 is the fragment receiver, and arg1 must be a BasePresenter or a subtype of it.
      // Otherwise invoke throws IllegalArgumentException.
      method.invoke(arg0, arg1);
    } catch (InvocationTargetException ex2) {
      // Unwraps the exception thrown by setPresenter so it reaches the caller with its own type.
      throw ex2.getCause();
    } catch (IllegalAccessException ex3) {
      throw ex3.getCause();
    }
  }
}
