/*
 * Returns the root RelativeLayout of a PreferenceSeekbarBinding instance by reflectively calling
 * its no-argument getRootLayout, which is cached after the first lookup. getRoot declares no
 * checked exceptions, so every failure is rethrown unchecked.
 */
package app.reflect;

import android.widget.RelativeLayout;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class PreferenceSeekbarRootGetter {
  private static Class bindingClass;

  /**
   * Null until the getter has been found and made accessible. A failed lookup leaves it null for
   * the next call.
   */
  private static Method rootGetter;

  public static RelativeLayout getRoot(Object object) {
    try {
      Class cls = bindingClass;
      Method method = rootGetter;
      if (method == null) {
        try {
          Class[] parameterTypes = new Class[0];
          Class returnType = FunctionDelegateComparator.classForName("android.widget.RelativeLayout");
          // An empty parameter array selects the no-argument getRootLayout, and its result must be
          // a RelativeLayout.
          method = ReflectUtil.findMethod(bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.PreferenceSeekbarBinding"), "getRootLayout", parameterTypes, returnType);
          method.setAccessible(true);
          rootGetter = method;
        } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      try {
        // The passed binding object is the receiver of this instance call.
        return (RelativeLayout) method.invoke(object);
      } catch (InvocationTargetException e) {
        throw e.getCause();
      } catch (IllegalAccessException e) {
        throw e.getCause();
      }
    } catch (Throwable undeclared) {
      // All failures leave here with their original type. For example, an exception thrown by
      // getRootLayout is already unwrapped above and is rethrown unchanged.
      throw rethrowUnchecked(undeclared);
    }
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
    // T is inferred as RuntimeException at the call site, and the cast is erased. A checked
    // throwable therefore passes the compiler and is thrown as it is.
    throw (T) thrown;
  }
}
