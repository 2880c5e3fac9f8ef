/*
 * Checks whether a ScannedDevices instance matches a given MAC address by reflectively calling its
 * hasMatchingMacAddress(String) on that instance. The method is resolved once by name, String
 * parameter and boolean return type, and cached in static fields for later calls. Failures from
 * the target reach the caller unwrapped.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

// Calls ScannedDevices.hasMatchingMacAddress(String) on the given instance through reflection.
public class MacAddressMatchBridge {

  private static Class targetClass;
  private static Method targetMethod;

  public static boolean hasMatchingMacAddress(java.lang.Object target, java.lang.Object deviceMac) throws NoSuchMethodException {
      try {
        Class<?> clz = targetClass;
        Method meth = targetMethod;

        if (meth == null) {
            try {
                Class[] paramTypes = {FunctionDelegateComparator.classForName("java.lang.String")};
                Class<Boolean> returnType = boolean.class;
                clz = targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.model.bridge.ScannedDevices");
                meth = ReflectUtil.findMethod(clz, "hasMatchingMacAddress", paramTypes, returnType);
                meth.setAccessible(true);
                targetMethod = meth;
            } catch (ClassNotFoundException ex) {
                throw new NoClassDefFoundError(ex.getMessage());
            }
        }

        try {
            // deviceMac is declared Object, not Object[], so invoke wraps it as the single
            // argument; a String or null fits the parameter, another type raises
            // IllegalArgumentException.
            Object result = meth.invoke(target, deviceMac);
            // The primitive boolean comes back boxed and is unboxed here.
            return ((Boolean) result).booleanValue();
        } catch (final InvocationTargetException ex) {
            throw ex.getCause();
        } catch (final IllegalAccessException ex) {
            throw ex.getCause();
        }
      } catch (Throwable undeclared) {
          throw rethrow(undeclared);
      }
    }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
  }

}
