/*
 * Binds a LayoutPreferenceSwitchViewBinding to an existing view by calling bind(View) through
 * reflection, finding the Method once and keeping it in a static field for reuse.
 */
package app.reflect;

import com.telmetia.leopard.databinding.LayoutPreferenceSwitchViewBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class PreferenceSwitchViewBindReflector {
  private static Class bindingClass;

  private static Method cachedMethod;

  public static LayoutPreferenceSwitchViewBinding bindView(Object view) throws Throwable {
    // Cached fields
    Class declaredClass = bindingClass;
    // A null cache means no lookup has yet succeeded, either because this is the first call or
    // because an earlier attempt threw.
    Method method = cachedMethod;
    // Resolve
    if (method == null) {
      try {
        // Resolve class
        final Class<?>[] parameterTypes = new Class[] {
            FunctionDelegateComparator.classForName("android.view.View")
        };
        final Class cls = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.LayoutPreferenceSwitchViewBinding");
        method = ReflectUtil.findMethod(bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.LayoutPreferenceSwitchViewBinding"), "bind", parameterTypes, cls);
        // Opens the Method for invocation even if it is not public, and the next line publishes it
        // to the cache.
        method.setAccessible(true);
        cachedMethod = method;
      }
      catch (ClassNotFoundException cnfe) {
        // Converting to NoClassDefFoundError keeps the message naming the missing class.
        throw new NoClassDefFoundError(cnfe.getMessage());
      }
    }
    // Handle
    try {
      final Object[] args = new Object[] {
          view
      };
      return (LayoutPreferenceSwitchViewBinding) method.invoke(bindingClass, args);
    }
    catch (InvocationTargetException ite) {
      throw ite.getCause();
    }
    catch (IllegalAccessException iae) {
      throw iae.getCause();
    }
  }
}
