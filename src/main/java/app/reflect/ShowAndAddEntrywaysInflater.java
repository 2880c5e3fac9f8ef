/*
 * Inflates the show-and-add-entryways layout by reflectively calling the binding class's
 * inflate(LayoutInflater, ViewGroup, boolean) and returns the resulting binding. The Method is
 * resolved once and kept in a static field, with the class object stored alongside it and used as
 * the invoke receiver. Exceptions thrown inside inflate are unwrapped to their cause and passed on
 * through the declared throws Throwable.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentShowAndAddEntrywaysBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class ShowAndAddEntrywaysInflater {
  private static Class targetClass;
  private static Method targetMethod;

  public static FragmentShowAndAddEntrywaysBinding inflateShowAndAddEntryways(Object layoutInflater, Object viewGroup, boolean z) throws Throwable {
    Class cachedClass = ShowAndAddEntrywaysInflater.targetClass;
    Method cachedMethod = ShowAndAddEntrywaysInflater.targetMethod;
    // Looks up and caches the method on first use.
    if (cachedMethod == null) {
      Class clazz;
      Method method;
      try {
        // The third parameter type is the primitive boolean.class, so the lookup targets a boolean
        // parameter rather than a Boolean one.
        Class[] parameterTypes = new Class[]{FunctionDelegateComparator.classForName("android.view.LayoutInflater"), FunctionDelegateComparator.classForName("android.view.ViewGroup"), boolean.class};
        Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentShowAndAddEntrywaysBinding");
        clazz = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentShowAndAddEntrywaysBinding");
        ShowAndAddEntrywaysInflater.targetClass = clazz;
        method = ReflectUtil.findMethod(clazz, "inflate", parameterTypes, returnType);
        method.setAccessible(true);
        ShowAndAddEntrywaysInflater.targetMethod = method;
        cachedMethod = method;
      } catch (ClassNotFoundException exception) {
        throw new NoClassDefFoundError(exception.getMessage());
      }
    }
    FragmentShowAndAddEntrywaysBinding fragmentShowAndAddEntrywaysBinding = null;
    try {
      // z is autoboxed to Boolean in the argument array, and invoke unboxes it for the primitive
      // parameter.
      fragmentShowAndAddEntrywaysBinding = (FragmentShowAndAddEntrywaysBinding) cachedMethod.invoke(ShowAndAddEntrywaysInflater.targetClass, new Object[]{layoutInflater, viewGroup, z});
    } catch (InvocationTargetException invocationTargetException) {
      throw invocationTargetException.getCause();
    } catch (IllegalAccessException illegalAccessException) {
      throw illegalAccessException.getCause();
    }
    return fragmentShowAndAddEntrywaysBinding;
  }
}
