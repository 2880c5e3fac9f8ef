/*
 * Calls the bind(View) method of the show-and-add-entryways binding class by reflection and
 * returns the binding object it produces. The first call resolves the class, finds bind with a
 * View parameter and a binding return type, and caches both in static fields, so later calls go
 * straight to invoke. The method declares throws Throwable, so the cause of a failed invocation
 * reaches the caller unwrapped and callers must handle or declare Throwable.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentShowAndAddEntrywaysBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class ShowAndAddEntrywaysBinder {
  private static Class targetClass;
  private static Method targetMethod;

  public static FragmentShowAndAddEntrywaysBinding bindShowAndAddEntryways(Object view) throws Throwable {
    Class cachedClass = ShowAndAddEntrywaysBinder.targetClass;
    Method cachedMethod = ShowAndAddEntrywaysBinder.targetMethod;
    // Looks up and caches the method on first use.
    if (cachedMethod == null) {
      Class clazz;
      Method method;
      // If two threads arrive before the field is set, each performs the lookup and writes the
      // field.
      try {
        Class[] parameterTypes = new Class[]{FunctionDelegateComparator.classForName("android.view.View")};
        Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentShowAndAddEntrywaysBinding");
        clazz = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentShowAndAddEntrywaysBinding");
        ShowAndAddEntrywaysBinder.targetClass = clazz;
        method = ReflectUtil.findMethod(clazz, "bind", parameterTypes, returnType);
        method.setAccessible(true);
        ShowAndAddEntrywaysBinder.targetMethod = method;
        cachedMethod = method;
      } catch (ClassNotFoundException exception) {
        throw new NoClassDefFoundError(exception.getMessage());
      }
    }
    FragmentShowAndAddEntrywaysBinding fragmentShowAndAddEntrywaysBinding = null;
    try {
      // The class object is passed as the receiver, which works only if bind is static, since
      // invoke ignores the receiver of static methods.
      fragmentShowAndAddEntrywaysBinding = (FragmentShowAndAddEntrywaysBinding) cachedMethod.invoke(ShowAndAddEntrywaysBinder.targetClass, new Object[]{view});
    } catch (InvocationTargetException invocationTargetException) {
      throw invocationTargetException.getCause();
    } catch (IllegalAccessException illegalAccessException) {
      throw illegalAccessException.getCause();
    }
    return fragmentShowAndAddEntrywaysBinding;
  }
}
