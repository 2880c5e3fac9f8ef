/*
 * Returns the serial number string of an MDNSBridge instance by reflectively calling its
 * getSerialNumber. The first call loads the class by name, resolves the method, makes it
 * accessible and caches it; later calls reuse it, and errors from the getter surface unwrapped.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

// Calls MDNSBridge.getSerialNumber() on the given instance through reflection.
public class MdnsSerialNumberBridge {

  private static Class targetClass;
  private static Method targetMethod;

  public static java.lang.String serialNumber(java.lang.Object target) {
      try {
        Class<?> clz = targetClass;
        Method meth = targetMethod;

        // A failed lookup leaves targetMethod null, so the next call repeats the whole resolution
        // rather than failing fast.
        if (meth == null) {
            try {
                Class[] paramTypes = new Class[0];
                Class returnType = FunctionDelegateComparator.classForName("java.lang.String");
                clz = targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.model.bridge.MDNSBridge");
                meth = ReflectUtil.findMethod(clz, "getSerialNumber", paramTypes, returnType);
                meth.setAccessible(true);
                targetMethod = meth;
            } catch (ClassNotFoundException ex) {
                throw new NoClassDefFoundError(ex.getMessage());
            }
        }

        try {
            // target is the receiver; it must be an MDNSBridge, otherwise invoke rejects it with
            // an exception that rethrow passes on.
            Object result = meth.invoke(target);
            return (java.lang.String) result;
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
