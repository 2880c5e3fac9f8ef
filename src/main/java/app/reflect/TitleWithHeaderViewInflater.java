/*
 * Inflates the title-with-header layout by invoking, through reflection, the static inflate method
 * of its binding class with an inflater, a parent and an attach flag. The method is resolved on
 * first use and reused by every later call, which returns the binding it builds.
 */
package app.reflect;

import com.telmetia.leopard.databinding.TitleWithHeaderViewBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class TitleWithHeaderViewInflater {
  private static Class cachedClass;
  private static Method cachedMethod;

  public static TitleWithHeaderViewBinding inflate(Object inflater, Object parent,
      boolean attachToParent) throws Throwable {
    if (cachedMethod == null) {
      try {
        Class[] paramTypes = new Class[3];
        paramTypes[0] = FunctionDelegateComparator.classForName("android.view.LayoutInflater");
        paramTypes[1] = FunctionDelegateComparator.classForName("android.view.ViewGroup");
        // boolean.class is the primitive type; invoke unboxes the passed flag to match it.
        paramTypes[2] = boolean.class;
        Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.TitleWithHeaderViewBinding");
        cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.TitleWithHeaderViewBinding");

        Method method = ReflectUtil.findMethod(cachedClass, "inflate", paramTypes, returnType);
        method.setAccessible(true);
        cachedMethod = method;
      } catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }

    try {
      // cachedClass is passed as receiver, which invoke ignores for a static method.
      return (TitleWithHeaderViewBinding)cachedMethod.invoke(cachedClass, inflater, parent, attachToParent);
    } catch (InvocationTargetException e) {
      throw e.getCause();
    } catch (IllegalAccessException e) {
      throw e.getCause();
    }
  }
}
