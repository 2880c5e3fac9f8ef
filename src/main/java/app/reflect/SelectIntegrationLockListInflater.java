/*
 * Creates an integration lock list binding by invoking inflate(LayoutInflater, ViewGroup, boolean)
 * on its class through reflection. The class and Method are resolved on first use and cached in
 * static fields. Callers get no checked exceptions: any throwable from the lookup or from inflate
 * is caught once at the outer level and rethrown unchecked through rethrow.
 */
package app.reflect;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class SelectIntegrationLockListInflater {
  private static java.lang.Class bindingClass;

  private static java.lang.reflect.Method cachedMethod;

  public static com.telmetia.leopard.databinding.FragmentSelectIntegrationLockListBinding inflateSelectIntegrationLockList(
      java.lang.Object inflater, java.lang.Object parent, boolean attachToParent) {
    try {
      java.lang.Class bindingClass = SelectIntegrationLockListInflater.bindingClass;
      java.lang.reflect.Method method = SelectIntegrationLockListInflater.cachedMethod;
      if (method == null) {
        try {
          // The first two parameter types are resolved by name. boolean.class is the primitive
          // type, not Boolean, so the lookup targets a primitive boolean parameter.
          Class[] params_inflate =
            {
              FunctionDelegateComparator.classForName("android.view.LayoutInflater"),
              FunctionDelegateComparator.classForName("android.view.ViewGroup"),
              boolean.class
            };
          java.lang.Class returnType =
            FunctionDelegateComparator.classForName(
              "com.telmetia.leopard.databinding.FragmentSelectIntegrationLockListBinding");
          bindingClass = SelectIntegrationLockListInflater.bindingClass =
            FunctionDelegateComparator.classForName(
              "com.telmetia.leopard.databinding.FragmentSelectIntegrationLockListBinding");
          method = ReflectUtil.findMethod(bindingClass, "inflate", params_inflate, returnType);
          // Without this, invoking a non-public inflate would fail with IllegalAccessException.
          method.setAccessible(true);
          SelectIntegrationLockListInflater.cachedMethod = method;
        } catch (java.lang.ClassNotFoundException ex) {
          throw new java.lang.NoClassDefFoundError(ex.getMessage());
        }
      }
      try {
        Object[] args =
          {
            inflater,
            parent,
            attachToParent
          };
        return (com.telmetia.leopard.databinding.FragmentSelectIntegrationLockListBinding)
          method.invoke(bindingClass, args);
      } catch (java.lang.reflect.InvocationTargetException ex) {
        // Passes the inflate failure itself to the outer catch rather than its reflective wrapper.
        throw ex.getCause();
      } catch (java.lang.IllegalAccessException ex) {
        throw ex.getCause();
      }
    } catch (java.lang.Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  // Rethrows any throwable without declaring it.
  private static <T extends java.lang.Throwable> java.lang.RuntimeException rethrow(java.lang.Throwable thrown) throws T {
    throw (T) thrown;
  }
}
