/*
 * Reads the root linear layout from a seekbar refresh binding by invoking its no-argument getter
 * through reflection. The getter is resolved once into static fields; any throwable from lookup or
 * invocation is passed to rethrow, which lets getRoot throw it unchanged without a throws clause.
 */
package app.reflect;

import android.widget.LinearLayout;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class SeekbarRefreshRootGetter {
  private static Class cachedClass;
  private static Method cachedMethod;

  public static LinearLayout getRoot(Object instance) {
    try {
      if (cachedMethod == null) {
        try {
          // An empty parameter array selects the overload taking no arguments.
          Class[] paramTypes = new Class[0];
          Class returnType = FunctionDelegateComparator.classForName("android.widget.LinearLayout");
          cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.SeekbarRefreshBinding");

          Method method = ReflectUtil.findMethod(cachedClass, "getRootLinearLayout", paramTypes, returnType);
          method.setAccessible(true);
          cachedMethod = method;
        } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }

      try {
        return (LinearLayout)cachedMethod.invoke(instance);
      } catch (InvocationTargetException e) {
        throw e.getCause();
      } catch (IllegalAccessException e) {
        throw e.getCause();
      }
    } catch (Throwable thrown) {
      // rethrow never returns; the throw here only satisfies the compiler.
      throw rethrow(thrown);
    }
  }

  // Rethrows any throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
