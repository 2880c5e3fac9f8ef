/*
 * Inflates the sort-locks layout by reflectively calling the binding class's
 * inflate(LayoutInflater, ViewGroup, boolean) and returns the binding. On the first call, the
 * binding class and method are resolved, made accessible and cached statically. This method
 * declares no exceptions: its outer catch routes every throwable through rethrow, so checked
 * exceptions from inflate can reach callers that never declared them.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentSortLocksBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class SortLocksInflater {
  private static Class targetClass;
  private static Method targetMethod;

  public static FragmentSortLocksBinding inflateSortLocks(Object layoutInflater, Object viewGroup, boolean z) {
    try {
      Class cachedClass = SortLocksInflater.targetClass;
      Method cachedMethod = SortLocksInflater.targetMethod;
      // Looks up and caches the method on first use.
      if (cachedMethod == null) {
        Class clazz;
        Method method;
        try {
          // boolean.class marks the third parameter as primitive, so it matches a boolean
          // parameter and not a Boolean one.
          Class[] parameterTypes = new Class[]{FunctionDelegateComparator.classForName("android.view.LayoutInflater"), FunctionDelegateComparator.classForName("android.view.ViewGroup"), boolean.class};
          Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentSortLocksBinding");
          clazz = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentSortLocksBinding");
          SortLocksInflater.targetClass = clazz;
          method = ReflectUtil.findMethod(clazz, "inflate", parameterTypes, returnType);
          method.setAccessible(true);
          SortLocksInflater.targetMethod = method;
          cachedMethod = method;
        } catch (ClassNotFoundException exception) {
          throw new NoClassDefFoundError(exception.getMessage());
        }
      }
      FragmentSortLocksBinding fragmentSortLocksBinding = null;
      try {
        // z is boxed into the argument array and unboxed by invoke. A null layoutInflater or
        // viewGroup is passed on unchanged, leaving its handling to inflate.
        fragmentSortLocksBinding = (FragmentSortLocksBinding) cachedMethod.invoke(SortLocksInflater.targetClass, new Object[]{layoutInflater, viewGroup, z});
      } catch (InvocationTargetException invocationTargetException) {
        throw invocationTargetException.getCause();
      } catch (IllegalAccessException illegalAccessException) {
        throw illegalAccessException.getCause();
      }
      return fragmentSortLocksBinding;
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // T is inferred as RuntimeException at the caller, so the erased cast checks nothing and the
    // original throwable leaves as is.
    throw (T) thrown;
  }
}
