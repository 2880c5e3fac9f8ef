/*
 * Creates a schedule days container binding by reflectively calling its binding class's inflate
 * method with an inflater, a parent and an attach flag. The first call resolves the method into
 * static fields; failures inside inflate surface as their own exception, not wrapped.
 */
package app.reflect;

import com.telmetia.leopard.databinding.ScheduleDaysContainerBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class ScheduleDaysContainerInflater {
  private static Class cachedClass;
  private static Method cachedMethod;

  public static ScheduleDaysContainerBinding inflate(Object inflater, Object parent,
      boolean attachToParent) throws Throwable {
    // Only the method is checked; cachedClass is set alongside it and is used as the invoke
    // receiver.
    if (cachedMethod == null) {
      try {
        Class[] paramTypes = new Class[3];
        paramTypes[0] = FunctionDelegateComparator.classForName("android.view.LayoutInflater");
        paramTypes[1] = FunctionDelegateComparator.classForName("android.view.ViewGroup");
        paramTypes[2] = boolean.class;
        Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.ScheduleDaysContainerBinding");
        cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.ScheduleDaysContainerBinding");

        Method method = ReflectUtil.findMethod(cachedClass, "inflate", paramTypes, returnType);
        method.setAccessible(true);
        cachedMethod = method;
      } catch (ClassNotFoundException e) {
        // A missing class turns into NoClassDefFoundError with the same message, and the method is
        // not cached.
        throw new NoClassDefFoundError(e.getMessage());
      }
    }

    try {
      return (ScheduleDaysContainerBinding)cachedMethod.invoke(cachedClass, inflater, parent, attachToParent);
    } catch (InvocationTargetException e) {
      throw e.getCause();
    } catch (IllegalAccessException e) {
      throw e.getCause();
    }
  }
}
