/*
 * Calls the three-argument inflate method of a view-binding class through reflection, passing a
 * layout inflater, a parent group and an attach flag, and returns the binding it creates. The
 * method is resolved on the first call and kept in static fields; later calls skip straight to the
 * invoke.
 */
package app.reflect;

import com.telmetia.leopard.databinding.MapShowListHomeBodyBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class MapShowListHomeBodyInflater {
  private static Class cachedClass;
  private static Method cachedMethod;

  public static MapShowListHomeBodyBinding inflate(Object inflater, Object parent,
      boolean attachToParent) throws Throwable {
    if (cachedMethod == null) {
      try {
        Class[] paramTypes = new Class[3];
        paramTypes[0] = FunctionDelegateComparator.classForName("android.view.LayoutInflater");
        paramTypes[1] = FunctionDelegateComparator.classForName("android.view.ViewGroup");
        // The primitive type is used here, and the boolean argument is autoboxed by invoke and
        // unboxed for the call.
        paramTypes[2] = boolean.class;
        Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.MapShowListHomeBodyBinding");
        cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.MapShowListHomeBodyBinding");

        Method method = ReflectUtil.findMethod(cachedClass, "inflate", paramTypes, returnType);
        method.setAccessible(true);
        cachedMethod = method;
      } catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }

    try {
      return (MapShowListHomeBodyBinding)cachedMethod.invoke(cachedClass, inflater, parent, attachToParent);
    } catch (InvocationTargetException e) {
      // Unwraps the exception thrown inside inflate so callers see it directly.
      throw e.getCause();
    } catch (IllegalAccessException e) {
      throw e.getCause();
    }
  }
}
