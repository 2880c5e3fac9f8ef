/*
 * Reads the rejected-commission flag from an MDNSBridge instance by reflectively calling its
 * no-argument isRejectedCommission. The method is resolved on first use, matched against a
 * primitive boolean return type, and cached in static fields.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

// Calls MDNSBridge.isRejectedCommission() on the given instance through reflection.
public class RejectedCommissionBridge {

  private static Class targetClass;
  private static Method targetMethod;

  public static boolean isRejectedCommission(java.lang.Object target) throws NoSuchMethodException {
      try {
        Class<?> clz = targetClass;
        Method meth = targetMethod;

        if (meth == null) {
            try {
                Class[] paramTypes = new Class[0];
                // boolean.class is the primitive type; Boolean.class would describe a different
                // return type.
                Class<Boolean> returnType = boolean.class;
                clz = targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.model.bridge.MDNSBridge");
                meth = ReflectUtil.findMethod(clz, "isRejectedCommission", paramTypes, returnType);
                meth.setAccessible(true);
                targetMethod = meth;
            } catch (ClassNotFoundException ex) {
                throw new NoClassDefFoundError(ex.getMessage());
            }
        }

        try {
            // No argument array is built because the method takes none; target alone is the
            // receiver.
            Object result = meth.invoke(target);
            // Unboxing the Boolean from invoke yields the primitive flag.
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
