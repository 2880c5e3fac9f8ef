/*
 * Inflates the sort-homes layout through a reflective call to the binding class's
 * inflate(LayoutInflater, ViewGroup, boolean). The first call resolves the class and method, makes
 * the method accessible and caches both statically, and later calls reuse them. A class lookup
 * failure becomes NoClassDefFoundError, and an exception thrown by inflate itself is unwrapped and
 * rethrown under the declared throws Throwable.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentSortHomesBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class SortHomesInflater {
  private static Class targetClass;
  private static Method targetMethod;

  public static FragmentSortHomesBinding inflateSortHomes(Object layoutInflater, Object viewGroup, boolean z) throws Throwable {
    Class cachedClass = SortHomesInflater.targetClass;
    Method cachedMethod = SortHomesInflater.targetMethod;
    // Looks up and caches the method on first use.
    if (cachedMethod == null) {
      Class clazz;
      Method method;
      try {
        Class[] parameterTypes = new Class[]{FunctionDelegateComparator.classForName("android.view.LayoutInflater"), FunctionDelegateComparator.classForName("android.view.ViewGroup"), boolean.class};
        Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentSortHomesBinding");
        clazz = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentSortHomesBinding");
        SortHomesInflater.targetClass = clazz;
        method = ReflectUtil.findMethod(clazz, "inflate", parameterTypes, returnType);
        method.setAccessible(true);
        SortHomesInflater.targetMethod = method;
        cachedMethod = method;
      } catch (ClassNotFoundException exception) {
        throw new NoClassDefFoundError(exception.getMessage());
      }
    }
    FragmentSortHomesBinding fragmentSortHomesBinding = null;
    try {
      fragmentSortHomesBinding = (FragmentSortHomesBinding) cachedMethod.invoke(SortHomesInflater.targetClass, new Object[]{layoutInflater, viewGroup, z});
    } catch (InvocationTargetException invocationTargetException) {
      throw invocationTargetException.getCause();
    } catch (IllegalAccessException illegalAccessException) {
      throw illegalAccessException.getCause();
    }
    return fragmentSortHomesBinding;
  }
}
