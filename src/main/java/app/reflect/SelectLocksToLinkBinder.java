/*
 * Calls bind(View) on the select-locks-to-link binding class by reflection and returns the result.
 * The class and Method are looked up only while the static Method cache is empty; after that, the
 * cache serves later calls. Exceptions from bind propagate unwrapped under the declared Throwable.
 */
package app.reflect;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class SelectLocksToLinkBinder {
  private static java.lang.Class bindingClass;

  private static java.lang.reflect.Method cachedMethod;

  public static com.telmetia.leopard.databinding.FragmentSelectLocksToLinkRefreshedBinding bindSelectLocksToLink(
      java.lang.Object view) throws java.lang.Throwable {
    java.lang.Class bindingClass = SelectLocksToLinkBinder.bindingClass;
    java.lang.reflect.Method method = SelectLocksToLinkBinder.cachedMethod;
    // A previous call that threw during lookup leaves this null, so the lookup is simply repeated.
    if (method == null) {
      try {
        Class[] params_bind = {FunctionDelegateComparator.classForName("android.view.View")};
        java.lang.Class returnType =
          FunctionDelegateComparator.classForName(
            "com.telmetia.leopard.databinding.FragmentSelectLocksToLinkRefreshedBinding");
        bindingClass = SelectLocksToLinkBinder.bindingClass =
          FunctionDelegateComparator.classForName(
            "com.telmetia.leopard.databinding.FragmentSelectLocksToLinkRefreshedBinding");
        method = ReflectUtil.findMethod(bindingClass, "bind", params_bind, returnType);
        method.setAccessible(true);
        SelectLocksToLinkBinder.cachedMethod = method;
      } catch (java.lang.ClassNotFoundException ex) {
        // Only the exception message survives; the ClassNotFoundException is not attached as a
        // cause.
        throw new java.lang.NoClassDefFoundError(ex.getMessage());
      }
    }
    try {
      // One argument, in the position of the single View parameter found above.
      Object[] args =
        {
          view
        };
      return (com.telmetia.leopard.databinding.FragmentSelectLocksToLinkRefreshedBinding)
        method.invoke(bindingClass, args);
    } catch (java.lang.reflect.InvocationTargetException ex) {
      throw ex.getCause();
    } catch (java.lang.IllegalAccessException ex) {
      throw ex.getCause();
    }
  }
}
