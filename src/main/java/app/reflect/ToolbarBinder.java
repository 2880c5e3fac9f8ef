/*
 * Binds a toolbar view by calling the static bind method of its binding class through reflection
 * and returns the binding. The method is found on the first call and cached in static fields;
 * exceptions from inside bind are unwrapped and rethrown.
 */
package app.reflect;

import com.telmetia.leopard.databinding.ToolbarBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class ToolbarBinder {
  private static Class cachedClass;
  private static Method cachedMethod;

  public static ToolbarBinding bind(Object view) throws Throwable {
    if (cachedMethod == null) {
      try {
        Class[] paramTypes = new Class[1];
        paramTypes[0] = FunctionDelegateComparator.classForName("android.view.View");
        Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.ToolbarBinding");
        cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.ToolbarBinding");

        Method method = ReflectUtil.findMethod(cachedClass, "bind", paramTypes, returnType);
        method.setAccessible(true);
        cachedMethod = method;
      } catch (ClassNotFoundException e) {
        // A missing class is reported as NoClassDefFoundError with the same message, leaving the
        // method uncached for a retry.
        throw new NoClassDefFoundError(e.getMessage());
      }
    }

    try {
      return (ToolbarBinding)cachedMethod.invoke(cachedClass, view);
    } catch (InvocationTargetException e) {
      throw e.getCause();
    } catch (IllegalAccessException e) {
      throw e.getCause();
    }
  }
}
