/*
 * Reflectively calls inflate(LayoutInflater, ViewGroup, boolean) on LayoutPredictionItemBinding
 * and returns the resulting binding. The Method is found once via ReflectUtil.findMethod, made
 * accessible and cached in static fields, so later calls skip the lookup.
 */
package app.reflect;

import com.telmetia.leopard.databinding.LayoutPredictionItemBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class PredictionItemInflateReflector {
  private static Class bindingClass;

  private static Method cachedMethod;

  public static LayoutPredictionItemBinding inflate(Object inflater, Object parent,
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
        final Class cls = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.LayoutPredictionItemBinding");
        // The parameter array mixes classes resolved by name with boolean.class, which is the
        // primitive type rather than Boolean, naming the third parameter.
        method = ReflectUtil.findMethod(bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.LayoutPredictionItemBinding"), "inflate", parameterTypes, cls);
        method.setAccessible(true);
        cachedMethod = method;
      }
      catch (ClassNotFoundException cnfe) {
        throw new NoClassDefFoundError(cnfe.getMessage());
      }
    }
    // Handle
    try {
      // attachToParent is autoboxed to Boolean in this array, and Method.invoke unboxes it back to
      // the primitive parameter.
      final Object[] parameters = new Object[] {
          inflater, parent, attachToParent
      };
      return (LayoutPredictionItemBinding) method.invoke(bindingClass, parameters);
    }
    catch (InvocationTargetException ite) {
      // Exceptions thrown inside inflate arrive wrapped in InvocationTargetException and are
      // unwrapped here.
      throw ite.getCause();
    }
    catch (IllegalAccessException iae) {
      throw iae.getCause();
    }
  }
}
