/*
 * Calls withFragmentHandler on a NewBridgePlugInBridgeFragment instance through reflection,
 * passing arg1 as its FragmentHandler, and returns the result typed as BaseFragment. The Method is
 * resolved on the first call and cached in static fields for later calls. No sneakyThrow is used:
 * the method declares throws Throwable.
 */
package app.reflect;

import com.telmetia.leopard.ui.fragments.generic.BaseFragment;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class NewBridgeWithFragmentHandler {

  private static Class<?> targetClass;

  private static Method targetMethod;

  public static BaseFragment withFragmentHandler(Object arg0, Object arg1) throws Throwable {
    Class<?> cls = targetClass;
    Method method = targetMethod;
    if (method == null) {
      try {
        // Dynamically bootstrap reflection.
        Class<?> cls2 = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.wfa.NewBridgePlugInBridgeFragment");
        // The result type requested here is BaseFragment, which is why the result below is cast to
        // BaseFragment and not to the concrete fragment type.
        Method method2 = ReflectUtil.findMethod(cls2, "withFragmentHandler", new Class<?>[] { FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.manager.FragmentHandler") }, FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.generic.BaseFragment"));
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
      // arg0 is the receiver and arg1 the FragmentHandler. A mismatch in either raises
      // IllegalArgumentException from invoke.
      return (BaseFragment) method.invoke(arg0, arg1);
    } catch (InvocationTargetException ex2) {
      // An exception raised inside withFragmentHandler is unwrapped and rethrown with its own
      // type.
      throw ex2.getCause();
    } catch (IllegalAccessException ex3) {
      throw ex3.getCause();
    }
  }
}
