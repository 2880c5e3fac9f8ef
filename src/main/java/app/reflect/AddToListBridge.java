/*
 * Invokes a static addingTo(List, Object[]) on a Lists class by reflection, resolving the class
 * and method by name on first use and caching both in static fields for later calls. A missing
 * class becomes NoClassDefFoundError, and exceptions thrown by addingTo reach the caller unwrapped
 * through rethrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

// Calls the static Lists.addingTo(List, Object[]) through reflection.
public class AddToListBridge {

  private static Class targetClass;
  private static Method targetMethod;

  public static List addToList(java.lang.Object target, java.lang.Object objectArray) throws NoSuchMethodException {
      try {
        Class<?> clz = targetClass;
        Method meth = targetMethod;

        // targetClass is written before findMethod runs, so a failed lookup leaves the class
        // cached but the method null, and the next call resolves again.
        if (meth == null) {
            try {
                Class[] paramTypes = {FunctionDelegateComparator.classForName("java.util.List"),
                        FunctionDelegateComparator.classForName("[Ljava.lang.Object;")};
                Class returnType = FunctionDelegateComparator.classForName("java.util.List");
                clz = targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.Lists");
                meth = ReflectUtil.findMethod(clz, "addingTo", paramTypes, returnType);
                meth.setAccessible(true);
                targetMethod = meth;
            } catch (ClassNotFoundException ex) {
                throw new NoClassDefFoundError(ex.getMessage());
            }
        }

        // objectArray sits as one element here, so invoke passes it as the Object[] parameter
        // instead of spreading its items into extra arguments.
        final Object[] args = new Object[]{target, objectArray};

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
