/*
 * Wraps the static bind method of a title-with-header binding class, found by reflection, so a
 * view can be bound into that binding. The first call looks the method up and caches it; each call
 * then invokes it and rethrows any exception it raised directly.
 */
package app.reflect;

import com.telmetia.leopard.databinding.TitleWithHeaderViewBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class TitleWithHeaderViewBinder {
  private static Class cachedClass;
  private static Method cachedMethod;

  public static TitleWithHeaderViewBinding bind(Object view) throws Throwable {
    if (cachedMethod == null) {
      try {
        Class[] paramTypes = new Class[1];
        paramTypes[0] = FunctionDelegateComparator.classForName("android.view.View");
        Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.TitleWithHeaderViewBinding");
        cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.TitleWithHeaderViewBinding");

        // The lookup wants a single View parameter and the binding as return type.
        Method method = ReflectUtil.findMethod(cachedClass, "bind", paramTypes, returnType);
        method.setAccessible(true);
        cachedMethod = method;
      } catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }

    try {
      return (TitleWithHeaderViewBinding)cachedMethod.invoke(cachedClass, view);
    } catch (InvocationTargetException e) {
      throw e.getCause();
    } catch (IllegalAccessException e) {
      throw e.getCause();
    }
  }
}
