package app.reflect;

import com.telmetia.leopard.ui.fragments.generic.BaseFragment;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls {@code WorksWithFragment.withFragmentHandler(FragmentHandler)} reflectively.
 */
public class WorksWithFragmentHandlerAccess {
  private static Class targetClass;
  private static Method cachedMethod; // Cache a reflected method instance

  /**
   * arg0 is the WorksWithFragment receiver and arg1 the FragmentHandler. The method's own
   * exceptions are rethrown unchanged.
   */
  public static BaseFragment attachFragmentHandler(Object arg0, Object arg1) throws Throwable {
    Method method = cachedMethod;
    // If not found in cache, look up and cache
    if (method == null) {
      try {
        Class[] paramTypes = new Class[1];
        paramTypes[0] = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.manager.FragmentHandler");
        Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.generic.BaseFragment");
        targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.works_with.WorksWithFragment");
        // Matched against one FragmentHandler parameter with a BaseFragment return, so the cast
        // below matches the declared type.
        method = ReflectUtil.findMethod(targetClass, "withFragmentHandler", paramTypes, returnType);
        method.setAccessible(true);
        cachedMethod = method;
      } catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }

    try {
      // Returns whatever withFragmentHandler returns, cast to BaseFragment.
      return (BaseFragment) method.invoke(arg0, arg1);
    } catch (InvocationTargetException e) {
      // Exception wraps an exception thrown by the reflected method itself.
      // Get that exception and throw it.
      throw e.getCause();
    } catch (IllegalAccessException e) {
      // Exception is thrown if the method is not accessible.
      throw e.getCause();
    }

  }

}
