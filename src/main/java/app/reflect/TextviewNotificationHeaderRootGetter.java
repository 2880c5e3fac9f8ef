/*
 * Returns the root linear layout of a notification header binding by calling its no-argument
 * getter through reflection. The lookup is done once and cached; all throwables from lookup or
 * call go through rethrow so they escape unchanged although getRoot declares none.
 */
package app.reflect;

import android.widget.LinearLayout;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class TextviewNotificationHeaderRootGetter {
  private static Class cachedClass;
  private static Method cachedMethod;

  public static LinearLayout getRoot(Object instance) {
    try {
      if (cachedMethod == null) {
        try {
          Class[] paramTypes = new Class[0];
          Class returnType = FunctionDelegateComparator.classForName("android.widget.LinearLayout");
          cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.TextviewNotificationHeaderBinding");

          Method method = ReflectUtil.findMethod(cachedClass, "getRootLinearLayout", paramTypes, returnType);
          method.setAccessible(true);
          cachedMethod = method;
        } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }

      try {
        // instance must be a binding of that class; otherwise invoke throws
        // IllegalArgumentException, which is rethrown too.
        return (LinearLayout)cachedMethod.invoke(instance);
      } catch (InvocationTargetException e) {
        throw e.getCause();
      } catch (IllegalAccessException e) {
        throw e.getCause();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  // Rethrows any throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // Erasure removes the cast, so any throwable type passes through.
    throw (T) thrown;
  }
}
