/*
 * Inflates a page layout through the static inflate method of its binding class, called by
 * reflection with an inflater, a parent and an attach flag. The first call resolves and caches the
 * method; each later call reuses it and returns the new binding, with failures inside inflate
 * rethrown as their original exception.
 */
package app.reflect;

import com.telmetia.leopard.databinding.QuicktourPageViewBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class QuicktourPageViewInflater {
  private static Class cachedClass;
  private static Method cachedMethod;

  public static QuicktourPageViewBinding inflate(Object inflater, Object parent,
      boolean attachToParent) throws Throwable {
    if (cachedMethod == null) {
      try {
        Class[] paramTypes = new Class[3];
        paramTypes[0] = FunctionDelegateComparator.classForName("android.view.LayoutInflater");
        paramTypes[1] = FunctionDelegateComparator.classForName("android.view.ViewGroup");
        paramTypes[2] = boolean.class;
        Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.QuicktourPageViewBinding");
        cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.QuicktourPageViewBinding");

        // The lookup requires exactly these three parameter types in this order and a return of
        // the binding type.
        Method method = ReflectUtil.findMethod(cachedClass, "inflate", paramTypes, returnType);
        method.setAccessible(true);
        cachedMethod = method;
      } catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }

    try {
      return (QuicktourPageViewBinding)cachedMethod.invoke(cachedClass, inflater, parent, attachToParent);
    } catch (InvocationTargetException e) {
      throw e.getCause();
    } catch (IllegalAccessException e) {
      throw e.getCause();
    }
  }
}
