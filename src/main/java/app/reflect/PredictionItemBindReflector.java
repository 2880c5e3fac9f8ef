/*
 * Reflectively invokes bind(View) on LayoutPredictionItemBinding, resolving the class and Method
 * on first use and caching both in static fields. A missing class surfaces as
 * NoClassDefFoundError, and exceptions thrown by bind itself reach the caller unwrapped.
 */
package app.reflect;

import com.telmetia.leopard.databinding.LayoutPredictionItemBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class PredictionItemBindReflector {
  private static Class bindingClass;

  private static Method cachedMethod;

  public static LayoutPredictionItemBinding bindView(Object view) throws Throwable {
    // Cached fields
    Class declaredClass = bindingClass;
    Method method = cachedMethod;
    // Resolve
    if (method == null) {
      try {
        // Resolve class
        final Class<?>[] parameterTypes = new Class[] {
            FunctionDelegateComparator.classForName("android.view.View")
        };
        final Class cls = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.LayoutPredictionItemBinding");
        // The last argument, cls, is the binding class itself, passed to findMethod together with
        // the name bind and the single View parameter type.
        method = ReflectUtil.findMethod(bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.LayoutPredictionItemBinding"), "bind", parameterTypes, cls);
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
      // The view travels in a one-element array, and bindingClass, set during resolution, is given
      // to invoke as the receiver argument.
      return (LayoutPredictionItemBinding) method.invoke(bindingClass, args);
    }
    catch (InvocationTargetException ite) {
      throw ite.getCause();
    }
    catch (IllegalAccessException iae) {
      throw iae.getCause();
    }
  }
}
