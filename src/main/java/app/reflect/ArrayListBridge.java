/*
 * Invokes a static arrayListOf(List) on a Lists class through reflection and casts its result to
 * ArrayList. The class and method are found by name on the first call and kept in static fields,
 * so later calls go straight to Method.invoke. Failures from the target reach the caller as the
 * original exception.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

// Calls the static Lists.arrayListOf(List) through reflection.
public class ArrayListBridge {

  private static Class targetClass;
  private static Method targetMethod;

  public static ArrayList arrayListOf(java.lang.Object object) {
      try {
        Class<?> clz = targetClass;
        Method meth = targetMethod;

        if (meth == null) {
            try {
                Class[] paramTypes = {FunctionDelegateComparator.classForName("java.util.List")};
                Class returnType = FunctionDelegateComparator.classForName("java.util.ArrayList");
                clz = targetClass = FunctionDelegateComparator.classForName("com.telmetia" +
                        ".leopard.utilities.Lists");
                meth = ReflectUtil.findMethod(clz, "arrayListOf", paramTypes, returnType);
                meth.setAccessible(true);
                targetMethod = meth;
            } catch (ClassNotFoundException ex) {
                throw new NoClassDefFoundError(ex.getMessage());
            }
        }

        final Object[] args = new Object[]{object};

        try {
            // arrayListOf is static, so Method.invoke ignores the class object passed as receiver;
            // only the one-element args array matters.
            Object result = meth.invoke(clz, args);
            // A null result casts cleanly and is returned as null.
            return (ArrayList) result;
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
