/*
 * Inflates the seekbar refresh layout via the reflective inflate method of its binding class and
 * returns the resulting binding. Lookup happens once, keyed on the method name, the inflater,
 * group and boolean parameter types and the binding return type, and its result is kept for all
 * later calls.
 */
package app.reflect;

import com.telmetia.leopard.databinding.SeekbarRefreshBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class SeekbarRefreshInflater {
  private static Class cachedClass;
  private static Method cachedMethod;

  public static SeekbarRefreshBinding inflate(Object inflater, Object parent,
      boolean attachToParent) throws Throwable {
    if (cachedMethod == null) {
      try {
        Class[] paramTypes = new Class[3];
        paramTypes[0] = FunctionDelegateComparator.classForName("android.view.LayoutInflater");
        paramTypes[1] = FunctionDelegateComparator.classForName("android.view.ViewGroup");
        paramTypes[2] = boolean.class;
        Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.SeekbarRefreshBinding");
        cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.SeekbarRefreshBinding");

        Method method = ReflectUtil.findMethod(cachedClass, "inflate", paramTypes, returnType);
        method.setAccessible(true);
        // Assigned last, so the cache is set only after the lookup and setAccessible both succeed.
        cachedMethod = method;
      } catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }

    try {
      return (SeekbarRefreshBinding)cachedMethod.invoke(cachedClass, inflater, parent, attachToParent);
    } catch (InvocationTargetException e) {
      // The cause is the exception inflate itself threw.
      throw e.getCause();
    } catch (IllegalAccessException e) {
      throw e.getCause();
    }
  }
}
