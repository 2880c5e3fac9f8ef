/*
 * Creates a LocateBridgeFragment by calling its four-parameter newInstance method through
 * reflection. On the first call the class is loaded and the method is looked up, with parameter
 * types FragmentHandler, WifiCommand, WebBridge and String and result type LocateBridgeFragment.
 * Both are cached in static fields for every later call. Lookup errors and errors thrown by
 * newInstance reach the caller undeclared through sneakyThrow.
 */
package app.reflect;

import com.telmetia.leopard.ui.fragments.wfa.LocateBridgeFragment;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class LocateBridgeFragmentNewInstanceFactory {

  /**
   * Also passed to invoke as the receiver. When the resolved method is static, Method.invoke
   * ignores that receiver.
   */
  private static Class<?> targetClass;

  private static Method targetMethod;

  public static LocateBridgeFragment createLocateBridgeFragment(Object arg0, Object arg1, Object arg2, Object arg3) {
    try {
      Class<?> cls = targetClass;
      Method method = targetMethod;
      if (method == null) {
        try {
          // Dynamically bootstrap reflection.
          Class<?> cls2 = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.wfa.LocateBridgeFragment");
          Method method2 = ReflectUtil.findMethod(cls2, "newInstance", new Class<?>[] { FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.manager.FragmentHandler"), FunctionDelegateComparator.classForName("com.telmetia.leopard.enums.WifiCommand"), FunctionDelegateComparator.classForName("com.telmetia.leopard.model.lock.data.WebBridge"), FunctionDelegateComparator.classForName("java.lang.String") }, FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.wfa.LocateBridgeFragment"));
          // Removes the access check, so invoke works even when newInstance is not public.
          method2.setAccessible(true);
          targetClass = cls2;
          targetMethod = method2;
          method = method2;
          cls = targetClass;
        } catch (ClassNotFoundException ex) {
          // A missing class is turned into NoClassDefFoundError, an Error, so callers see the same
          // failure they would get from a class missing at link time.
          throw new NoClassDefFoundError(ex.getMessage());
        }
      }
      try {
        // Arguments are passed in order: arg0 must fit FragmentHandler, arg1 WifiCommand, arg2
        // WebBridge and arg3 String. A mismatch raises IllegalArgumentException. The cast matches
        // the result type requested in the lookup.
        return (LocateBridgeFragment) method.invoke(cls, arg0, arg1, arg2, arg3);
      } catch (InvocationTargetException ex2) {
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
    // The erased cast to T lets any Throwable leave unchanged without a throws clause.
    throw (T) thrown;
  }
}
