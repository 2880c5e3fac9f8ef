/*
 * Invokes a static insertingTo(List, int, Object) on a Lists class through reflection and returns
 * the List it yields. The class and method are resolved by name on first use and cached for later
 * calls, and exceptions from insertingTo reach the caller unwrapped.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

// Calls the static Lists.insertingTo(List, int, Object) through reflection.
public class InsertIntoListBridge {

  private static Class targetClass;
  private static Method targetMethod;

  public static List insertIntoList(java.lang.Object target, int index, java.lang.Object object) throws NoSuchMethodException {
      try {
        Class<?> clz = targetClass;
        Method meth = targetMethod;

        if (meth == null) {
            try {
                // The primitive int.class is needed here, since a parameter of type Integer would
                // make a different method signature.
                Class[] paramTypes = {FunctionDelegateComparator.classForName("java.util.List"), int.class,
                        FunctionDelegateComparator.classForName("java.lang.Object")};
                Class returnType = FunctionDelegateComparator.classForName("java.util.List");
                clz = targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.Lists");
                meth = ReflectUtil.findMethod(clz, "insertingTo", paramTypes, returnType);
                meth.setAccessible(true);
                targetMethod = meth;
            } catch (ClassNotFoundException ex) {
                throw new NoClassDefFoundError(ex.getMessage());
            }
        }

        // index is autoboxed into the array and invoke unboxes it back to int; for example 2
        // becomes Integer 2 and arrives as int 2.
        final Object[] args = new Object[]{target, index, object};

        try {
            Object result = meth.invoke(clz, args);
            return (List) result;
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
