/*
 * Resolves the bind method of a page view-binding class once by reflection and then invokes it
 * with the given view, returning the binding. The method and class live in static fields shared by
 * every call.
 */
package app.reflect;

import com.telmetia.leopard.databinding.QuicktourPageViewBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class QuicktourPageViewBinder {
  private static Class cachedClass;
  private static Method cachedMethod;

  public static QuicktourPageViewBinding bind(Object view) throws Throwable {
    if (cachedMethod == null) {
      try {
        Class[] paramTypes = new Class[1];
        paramTypes[0] = FunctionDelegateComparator.classForName("android.view.View");
        Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.QuicktourPageViewBinding");
        cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.QuicktourPageViewBinding");

        Method method = ReflectUtil.findMethod(cachedClass, "bind", paramTypes, returnType);
        method.setAccessible(true);
        cachedMethod = method;
      } catch (ClassNotFoundException e) {
        // A missing class is reported as NoClassDefFoundError carrying the same message, so the
        // lookup fails like an unresolved class reference.
        throw new NoClassDefFoundError(e.getMessage());
      }
    }

    try {
      // The class object is passed as receiver; invoke ignores the receiver when the method is
      // static.
      return (QuicktourPageViewBinding)cachedMethod.invoke(cachedClass, view);
    } catch (InvocationTargetException e) {
      throw e.getCause();
    } catch (IllegalAccessException e) {
      throw e.getCause();
    }
  }
}
