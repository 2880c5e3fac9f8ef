/*
 * Reads the done-commission flag of an MDNSBridge instance by reflectively calling its no-argument
 * isDoneCommission and unboxing the result. The method is found once by name, empty parameter list
 * and primitive boolean return type, then cached in static fields.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

// Calls MDNSBridge.isDoneCommission() on the given instance through reflection.
public class DoneCommissionBridge {

  private static Class targetClass;
  private static Method targetMethod;

  public static boolean isDoneCommission(java.lang.Object target) throws NoSuchMethodException {
      try {
        Class<?> clz = targetClass;
        Method meth = targetMethod;

        if (meth == null) {
            try {
                Class[] paramTypes = new Class[0];
                Class<Boolean> returnType = boolean.class;
                clz = targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.model.bridge.MDNSBridge");
                meth = ReflectUtil.findMethod(clz, "isDoneCommission", paramTypes, returnType);
                meth.setAccessible(true);
                targetMethod = meth;
            } catch (ClassNotFoundException ex) {
                throw new NoClassDefFoundError(ex.getMessage());
            }
        }

        try {
            // isDoneCommission is an instance method, so target is the receiver; a null target
            // makes invoke throw NullPointerException and an object of another class
            // IllegalArgumentException, both passed on through rethrow.
            Object result = meth.invoke(target);
            // invoke boxes the primitive boolean into a Boolean, which is unboxed here.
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
