/*
 * Reflectively invokes bind(View) on the integration lock list binding class and returns the
 * binding it produces. The class and Method are looked up once and then reused from static fields.
 * The declared Throwable lets the original exception from bind pass through unwrapped.
 */
package app.reflect;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class SelectIntegrationLockListBinder {
  private static java.lang.Class bindingClass;

  private static java.lang.reflect.Method cachedMethod;

  public static com.telmetia.leopard.databinding.FragmentSelectIntegrationLockListBinding bindSelectIntegrationLockList(
      java.lang.Object view) throws java.lang.Throwable {
    java.lang.Class bindingClass = SelectIntegrationLockListBinder.bindingClass;
    java.lang.reflect.Method method = SelectIntegrationLockListBinder.cachedMethod;
    if (method == null) {
      try {
        Class[] params_bind = {FunctionDelegateComparator.classForName("android.view.View")};
        java.lang.Class returnType =
          FunctionDelegateComparator.classForName(
            "com.telmetia.leopard.databinding.FragmentSelectIntegrationLockListBinding");
        // Assigned to both the static cache and the local in one step, so the invoke below uses
        // the freshly resolved class.
        bindingClass = SelectIntegrationLockListBinder.bindingClass =
          FunctionDelegateComparator.classForName(
            "com.telmetia.leopard.databinding.FragmentSelectIntegrationLockListBinding");
        method = ReflectUtil.findMethod(bindingClass, "bind", params_bind, returnType);
        method.setAccessible(true);
        SelectIntegrationLockListBinder.cachedMethod = method;
      } catch (java.lang.ClassNotFoundException ex) {
        throw new java.lang.NoClassDefFoundError(ex.getMessage());
      }
    }
    try {
      // One-element argument array matching the single View parameter type used in the lookup.
      Object[] args =
        {
          view
        };
      // If bind returns an object of another type, this cast throws ClassCastException.
      return (com.telmetia.leopard.databinding.FragmentSelectIntegrationLockListBinding)
        method.invoke(bindingClass, args);
    } catch (java.lang.reflect.InvocationTargetException ex) {
      throw ex.getCause();
    } catch (java.lang.IllegalAccessException ex) {
      throw ex.getCause();
    }
  }
}
