/*
 * Calls inflate(LayoutInflater, ViewGroup, boolean) on LayoutPreferenceSwitchViewBinding through
 * reflection and returns the new binding. The Method is located through ReflectUtil.findMethod the
 * first time and cached in a static field. bindingClass keeps the resolved class for use as the
 * invoke receiver.
 */
package app.reflect;

import com.telmetia.leopard.databinding.LayoutPreferenceSwitchViewBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class PreferenceSwitchViewInflateReflector {
  private static Class bindingClass;

  private static Method cachedMethod;

  public static LayoutPreferenceSwitchViewBinding inflate(Object inflater, Object parent,
      boolean attachToParent) throws Throwable {
    // Cached fields
    Class declaredClass = bindingClass;
    Method method = cachedMethod;
    // Resolve
    if (method == null) {
      try {
        // Resolve class
        final Class<?>[] parameterTypes = new Class[] {
            FunctionDelegateComparator.classForName("android.view.LayoutInflater"),
            FunctionDelegateComparator.classForName("android.view.ViewGroup"), boolean.class
        };
        final Class cls = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.LayoutPreferenceSwitchViewBinding");
        // bindingClass is written inside this expression before findMethod runs, so whenever
        // cachedMethod is non-null it has already been set.
        method = ReflectUtil.findMethod(bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.LayoutPreferenceSwitchViewBinding"), "inflate", parameterTypes, cls);
        method.setAccessible(true);
        cachedMethod = method;
      }
      catch (ClassNotFoundException cnfe) {
        throw new NoClassDefFoundError(cnfe.getMessage());
      }
    }
    // Handle
    try {
      // attachToParent goes into this array boxed as a Boolean.
      final Object[] parameters = new Object[] {
          inflater, parent, attachToParent
      };
      // Exceptions from the inflate call are delivered as InvocationTargetException and unwrapped
      // below to their cause.
      return (LayoutPreferenceSwitchViewBinding) method.invoke(bindingClass, parameters);
    }
    catch (InvocationTargetException ite) {
      throw ite.getCause();
    }
    catch (IllegalAccessException iae) {
      throw iae.getCause();
    }
  }
}
