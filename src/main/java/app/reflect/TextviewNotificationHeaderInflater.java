/*
 * Inflates a notification header layout by reflectively calling the static inflate method of its
 * binding class with an inflater, a parent group and an attach flag. The method is resolved on
 * first use and cached in static fields, so later calls only invoke it and return the binding.
 */
package app.reflect;

import com.telmetia.leopard.databinding.TextviewNotificationHeaderBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class TextviewNotificationHeaderInflater {
  private static Class cachedClass;
  private static Method cachedMethod;

  public static TextviewNotificationHeaderBinding inflate(Object inflater, Object parent,
      boolean attachToParent) throws Throwable {
    if (cachedMethod == null) {
      try {
        Class[] paramTypes = new Class[3];
        paramTypes[0] = FunctionDelegateComparator.classForName("android.view.LayoutInflater");
        paramTypes[1] = FunctionDelegateComparator.classForName("android.view.ViewGroup");
        paramTypes[2] = boolean.class;
        Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.TextviewNotificationHeaderBinding");
        cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.TextviewNotificationHeaderBinding");

        // The match uses the name inflate, these three parameter types in order, and the binding
        // type as return type.
        Method method = ReflectUtil.findMethod(cachedClass, "inflate", paramTypes, returnType);
        method.setAccessible(true);
        cachedMethod = method;
      } catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }

    try {
      // attachToParent is boxed for invoke and unboxed for the primitive parameter.
      return (TextviewNotificationHeaderBinding)cachedMethod.invoke(cachedClass, inflater, parent, attachToParent);
    } catch (InvocationTargetException e) {
      throw e.getCause();
    } catch (IllegalAccessException e) {
      throw e.getCause();
    }
  }
}
