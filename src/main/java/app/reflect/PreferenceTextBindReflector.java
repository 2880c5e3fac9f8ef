/*
 * Produces a LayoutPreferenceTextBinding for an existing view by reflectively calling its
 * bind(View). The class and Method are resolved on the first call and cached in static fields, and
 * later calls reuse them.
 */
package app.reflect;

import com.telmetia.leopard.databinding.LayoutPreferenceTextBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class PreferenceTextBindReflector {
  private static Class bindingClass;

  private static Method cachedMethod;

  public static LayoutPreferenceTextBinding bindView(Object view) throws Throwable {
    // Cached fields
    Class declaredClass = bindingClass;
    Method method = cachedMethod;
    // Resolve
    if (method == null) {
      // Each type used by the lookup is resolved by name through
      // FunctionDelegateComparator.classForName, so a class absent at runtime shows up here as
      // ClassNotFoundException.
      try {
        // Resolve class
        final Class<?>[] parameterTypes = new Class[] {
            FunctionDelegateComparator.classForName("android.view.View")
        };
        final Class cls = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.LayoutPreferenceTextBinding");
        method = ReflectUtil.findMethod(bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.LayoutPreferenceTextBinding"), "bind", parameterTypes, cls);
        method.setAccessible(true);
        cachedMethod = method;
      }
      catch (ClassNotFoundException cnfe) {
        throw new NoClassDefFoundError(cnfe.getMessage());
      }
    }
    // Handle
    try {
      final Object[] args = new Object[] {
          view
      };
      // The single view is the only argument, and the returned Object is cast to the binding type.
      return (LayoutPreferenceTextBinding) method.invoke(bindingClass, args);
    }
    catch (InvocationTargetException ite) {
      throw ite.getCause();
    }
    catch (IllegalAccessException iae) {
      throw iae.getCause();
    }
  }
}
