/*
 * Reads the root Button from a LayoutPreferenceDeleteButtonBinding instance by calling its
 * no-argument getRootButton method reflectively. The Method is resolved and cached on first use.
 * Every throwable is rethrown through rethrow$, so getRoot declares no checked exceptions.
 */
package app.reflect;

import android.widget.Button;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class PreferenceDeleteButtonRootReflector {
  private static Class bindingClass;

  private static Method cachedMethod;

  public static Button getRoot(Object binding) {
    try {
      // Cached fields
      Class declaredClass = bindingClass;
      Method method = cachedMethod;
      // Resolve
      if (method == null) {
        try {
          // Resolve class
          final Class<?>[] parameterTypes = new Class[] {
          };
          final Class cls = FunctionDelegateComparator.classForName("android.widget.Button");
          // Here cls is Button rather than the binding class, passed with an empty parameter-type
          // array.
          method = ReflectUtil.findMethod(bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.LayoutPreferenceDeleteButtonBinding"), "getRootButton", parameterTypes, cls);
          method.setAccessible(true);
          cachedMethod = method;
        }
        catch (ClassNotFoundException cnfe) {
          throw new NoClassDefFoundError(cnfe.getMessage());
        }
      }
      // Handle
      try {
        // binding is the instance the method runs on, and no arguments follow it.
        return (Button) method.invoke(binding);
      }
      catch (InvocationTargetException ite) {
        throw ite.getCause();
      }
      catch (IllegalAccessException iae) {
        throw iae.getCause();
      }
    }
    catch (Throwable undeclared) {
      // rethrow$ infers T as RuntimeException here, so checked causes pass the compiler. It never
      // returns, and the throw keyword only tells the compiler this path ends.
      throw rethrow$(undeclared);
    }
  }

  // Rethrows a checked throwable without declaring it
  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
    // The cast to T is erased at runtime, so the original throwable propagates unchanged.
    throw (T) thrown;
  }
}
