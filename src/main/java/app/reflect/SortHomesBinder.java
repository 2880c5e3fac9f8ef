/*
 * Creates a sort-homes binding from a View by reflectively invoking bind(View) on the binding
 * class. The Method is found once, made accessible and cached in a static field, so later calls
 * skip name resolution and lookup. Checked and unchecked failures both propagate through the
 * declared throws Throwable, with invocation wrappers stripped to their cause.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentSortHomesBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class SortHomesBinder {
  private static Class targetClass;
  private static Method targetMethod;

  public static FragmentSortHomesBinding bindSortHomes(Object view) throws Throwable {
    Class cachedClass = SortHomesBinder.targetClass;
    Method cachedMethod = SortHomesBinder.targetMethod;
    // Looks up and caches the method on first use.
    if (cachedMethod == null) {
      Class clazz;
      Method method;
      try {
        Class[] parameterTypes = new Class[]{FunctionDelegateComparator.classForName("android.view.View")};
        Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentSortHomesBinding");
        clazz = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentSortHomesBinding");
        SortHomesBinder.targetClass = clazz;
        method = ReflectUtil.findMethod(clazz, "bind", parameterTypes, returnType);
        method.setAccessible(true);
        SortHomesBinder.targetMethod = method;
        cachedMethod = method;
      } catch (ClassNotFoundException exception) {
        throw new NoClassDefFoundError(exception.getMessage());
      }
    }
    FragmentSortHomesBinding fragmentSortHomesBinding = null;
    try {
      // The single View argument is wrapped in an Object array. invoke checks it against the View
      // parameter and throws IllegalArgumentException on a mismatch.
      fragmentSortHomesBinding = (FragmentSortHomesBinding) cachedMethod.invoke(SortHomesBinder.targetClass, new Object[]{view});
    } catch (InvocationTargetException invocationTargetException) {
      throw invocationTargetException.getCause();
    } catch (IllegalAccessException illegalAccessException) {
      throw illegalAccessException.getCause();
    }
    return fragmentSortHomesBinding;
  }
}
