/*
 * Builds a sort-locks binding from a View by calling bind(View) on the binding class reflectively.
 * The class and the accessible Method are cached in static fields after the first successful
 * lookup, so later calls go straight to invoke. Callers must handle Throwable, since the unwrapped
 * cause of a failed invocation is thrown as is.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentSortLocksBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class SortLocksBinder {
  private static Class targetClass;
  private static Method targetMethod;

  public static FragmentSortLocksBinding bindSortLocks(Object view) throws Throwable {
    Class cachedClass = SortLocksBinder.targetClass;
    Method cachedMethod = SortLocksBinder.targetMethod;
    // Looks up and caches the method on first use.
    if (cachedMethod == null) {
      Class clazz;
      Method method;
      try {
        // The View parameter type must resolve as well, and if it fails the cache stays empty.
        Class[] parameterTypes = new Class[]{FunctionDelegateComparator.classForName("android.view.View")};
        Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentSortLocksBinding");
        clazz = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentSortLocksBinding");
        SortLocksBinder.targetClass = clazz;
        method = ReflectUtil.findMethod(clazz, "bind", parameterTypes, returnType);
        method.setAccessible(true);
        SortLocksBinder.targetMethod = method;
        cachedMethod = method;
      } catch (ClassNotFoundException exception) {
        throw new NoClassDefFoundError(exception.getMessage());
      }
    }
    FragmentSortLocksBinding fragmentSortLocksBinding = null;
    try {
      // Passing the class object as the receiver works only for a static bind, since invoke
      // ignores the receiver of static methods.
      fragmentSortLocksBinding = (FragmentSortLocksBinding) cachedMethod.invoke(SortLocksBinder.targetClass, new Object[]{view});
    } catch (InvocationTargetException invocationTargetException) {
      throw invocationTargetException.getCause();
    } catch (IllegalAccessException illegalAccessException) {
      throw illegalAccessException.getCause();
    }
    return fragmentSortLocksBinding;
  }
}
