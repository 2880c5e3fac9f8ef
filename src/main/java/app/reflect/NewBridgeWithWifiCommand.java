/*
 * Calls withWifiCommand on a NewBridgePlugInBridgeFragment instance through reflection, passing
 * arg1 as its WifiCommand argument, and returns the fragment it yields. Resolution happens on the
 * first call, and the class and Method are then reused from static fields. The method declares
 * throws Throwable, so the target's own exception propagates to the caller unwrapped.
 */
package app.reflect;

import com.telmetia.leopard.ui.fragments.wfa.NewBridgePlugInBridgeFragment;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class NewBridgeWithWifiCommand {

  private static Class<?> targetClass;

  private static Method targetMethod;

  public static NewBridgePlugInBridgeFragment withWifiCommand(Object arg0, Object arg1) throws Throwable {
    Class<?> cls = targetClass;
    Method method = targetMethod;
    if (method == null) {
      try {
        // Dynamically bootstrap reflection.
        Class<?> cls2 = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.wfa.NewBridgePlugInBridgeFragment");
        // The lookup asks for one WifiCommand parameter and a NewBridgePlugInBridgeFragment
        // result, which the cast below relies on.
        Method method2 = ReflectUtil.findMethod(cls2, "withWifiCommand", new Class<?>[] { FunctionDelegateComparator.classForName("com.telmetia.leopard.enums.WifiCommand") }, FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.wfa.NewBridgePlugInBridgeFragment"));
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
      // arg0 is the receiver and arg1 must be a WifiCommand or null. Anything else makes invoke
      // throw IllegalArgumentException.
      return (NewBridgePlugInBridgeFragment) method.invoke(arg0, arg1);
    } catch (InvocationTargetException ex2) {
      // Unwraps the exception raised inside withWifiCommand so it reaches the caller with its own
      // type.
      throw ex2.getCause();
    } catch (IllegalAccessException ex3) {
      throw ex3.getCause();
    }
  }
}
