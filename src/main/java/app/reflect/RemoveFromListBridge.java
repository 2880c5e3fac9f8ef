/*
 * Invokes a static removingFrom(List, Object[]) on a Lists class through reflection and returns
 * its result under the caller's element type T. The class and method are resolved by name on the
 * first call and cached, and exceptions from removingFrom reach the caller unwrapped through
 * rethrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

// Calls the static Lists.removingFrom(List, Object[]) through reflection.
public class RemoveFromListBridge {

  private static Class targetClass;
  private static Method targetMethod;

  public static <T> List<T> removeFromList(List<T> target, T[] objectArray) throws NoSuchMethodException {
      try {
        Class<?> clz = targetClass;
        Method meth = targetMethod;

        if (meth == null) {
            try {
                Class[] paramTypes = {FunctionDelegateComparator.classForName("java.util.List"),
                        FunctionDelegateComparator.classForName("[Ljava.lang.Object;")};
                Class returnType = FunctionDelegateComparator.classForName("java.util.List");
                clz = targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.Lists");
                meth = ReflectUtil.findMethod(clz, "removingFrom", paramTypes, returnType);
                meth.setAccessible(true);
                targetMethod = meth;
            } catch (ClassNotFoundException ex) {
                throw new NoClassDefFoundError(ex.getMessage());
            }
        }

        // Placing the T[] as one element keeps it a single argument, so removingFrom receives the
        // array itself.
        final Object[] args = new Object[]{target, objectArray};

        try {
            Object result = meth.invoke(clz, args);
            // The cast to List<T> is unchecked; the elements are not verified here.
            return (List<T>) result;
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
