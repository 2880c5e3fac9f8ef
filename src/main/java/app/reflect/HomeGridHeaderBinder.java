/*
 * Runs the bind(View) method of LayoutHomeGridHeaderBinding through reflection. The first call
 * resolves the class, finds bind with a View parameter and the binding return type, makes it
 * accessible and caches it. Every later call only wraps the view in a one-element array and
 * invokes the cached Method, unwrapping any exception bind throws.
 */
package app.reflect;

import com.telmetia.leopard.databinding.LayoutHomeGridHeaderBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class HomeGridHeaderBinder {
  private static Class targetClass;

  private static Method targetMethod;

  public static LayoutHomeGridHeaderBinding bind(Object view) throws Throwable {
    Class thisClass = targetClass;
    Method thisMethod = targetMethod;
    if (thisMethod == null) {
      try {
        Class[] paramTypes = new Class[1];
        paramTypes[0] = FunctionDelegateComparator.classForName("android.view.View");
        Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.LayoutHomeGridHeaderBinding");
        targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.LayoutHomeGridHeaderBinding");
        thisMethod = ReflectUtil.findMethod(targetClass, "bind", paramTypes, returnType);
        // Without this step, invoke could fail with IllegalAccessException when bind is not
        // accessible from this package.
        thisMethod.setAccessible(true);
        targetMethod = thisMethod;
      } catch (ClassNotFoundException ex) {
        // A class that cannot be resolved becomes an Error carrying the same message.
        throw new NoClassDefFoundError(ex.getMessage());
      }
    }
    try {
      Object[] args = new Object[1];
      args[0] = view;
      Object result = thisMethod.invoke(targetClass, args);
      return (LayoutHomeGridHeaderBinding) result;
    } catch (InvocationTargetException eo) {
      // Callers see the original exception from bind.
      throw eo.getCause();
    } catch (IllegalAccessException ea) {
      throw ea.getCause();
    }
  }
}
