/*
 * Returns the root scroll view of an existing page binding by calling its no-argument getter
 * through reflection. The getter is found once and cached; every throwable from lookup or call is
 * rethrown unchanged through rethrow, so getRoot declares no checked exceptions.
 */
package app.reflect;

import android.widget.ScrollView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class QuicktourPageViewRootGetter {
  private static Class cachedClass;
  private static Method cachedMethod;

  public static ScrollView getRoot(Object instance) {
    try {
      if (cachedMethod == null) {
        try {
          Class[] paramTypes = new Class[0];
          Class returnType = FunctionDelegateComparator.classForName("android.widget.ScrollView");
          cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.QuicktourPageViewBinding");

          Method method = ReflectUtil.findMethod(cachedClass, "getRootScrollView", paramTypes, returnType);
          method.setAccessible(true);
          cachedMethod = method;
        } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }

      try {
        // The getter is an instance method, so the binding itself is the receiver and no arguments
        // follow.
        return (ScrollView)cachedMethod.invoke(instance);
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
    // The cast is erased, so the original throwable propagates unchanged; the return type only
    // lets callers write throw.
    throw (T) thrown;
  }
}
