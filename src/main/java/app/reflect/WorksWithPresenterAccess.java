package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls {@code WorksWithFragment.setPresenter(BasePresenter)} reflectively.
 */
public class WorksWithPresenterAccess {
  private static Class targetClass;
  private static Method cachedMethod; // Cache a reflected method instance

  /**
   * arg0 is the WorksWithFragment receiver and arg1 the BasePresenter. A null arg0 makes invoke
   * throw NullPointerException.
   */
  public static void assignPresenter(Object arg0, Object arg1) throws Throwable {
    Method method = cachedMethod;
    // If not found in cache, look up and cache
    if (method == null) {
      try {
        Class[] paramTypes = new Class[1];
        paramTypes[0] = FunctionDelegateComparator.classForName("com.telmetia.leopard.view_presenters.generic.presenter.BasePresenter");
        Class returnType = void.class;
        targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.works_with.WorksWithFragment");
        // Matched against one BasePresenter parameter and a void return.
        method = ReflectUtil.findMethod(targetClass, "setPresenter", paramTypes, returnType);
        method.setAccessible(true);
        cachedMethod = method;
      } catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }

    try {
      // The void result comes back as null and is ignored.
      method.invoke(arg0, arg1);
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
