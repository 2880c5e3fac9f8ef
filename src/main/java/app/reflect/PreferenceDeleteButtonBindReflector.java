/*
 * Obtains a LayoutPreferenceDeleteButtonBinding by calling its bind(View) through reflection. The
 * first call resolves the binding class and the Method, makes the Method accessible and saves it.
 * Each later call reuses the saved Method.
 */
package app.reflect;

import com.telmetia.leopard.databinding.LayoutPreferenceDeleteButtonBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class PreferenceDeleteButtonBindReflector {
  private static Class bindingClass;

  private static Method cachedMethod;

  public static LayoutPreferenceDeleteButtonBinding bindView(Object view) throws Throwable {
    // Cached fields
    Class declaredClass = bindingClass;
    // Only cachedMethod decides whether resolution runs. Whenever it is non-null, bindingClass has
    // already been assigned, because that assignment happens before findMethod is called.
    Method method = cachedMethod;
    // Resolve
    if (method == null) {
      try {
        // Resolve class
        final Class<?>[] parameterTypes = new Class[] {
            FunctionDelegateComparator.classForName("android.view.View")
        };
        final Class cls = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.LayoutPreferenceDeleteButtonBinding");
        method = ReflectUtil.findMethod(bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.LayoutPreferenceDeleteButtonBinding"), "bind", parameterTypes, cls);
        method.setAccessible(true);
        cachedMethod = method;
      }
      catch (ClassNotFoundException cnfe) {
        // A ClassNotFoundException from any of the name lookups becomes a NoClassDefFoundError
        // carrying the same message.
        throw new NoClassDefFoundError(cnfe.getMessage());
      }
    }
    // Handle
    try {
      final Object[] args = new Object[] {
          view
      };
      return (LayoutPreferenceDeleteButtonBinding) method.invoke(bindingClass, args);
    }
    catch (InvocationTargetException ite) {
      throw ite.getCause();
    }
    catch (IllegalAccessException iae) {
      throw iae.getCause();
    }
  }
}
