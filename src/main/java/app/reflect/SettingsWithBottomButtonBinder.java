/*
 * Calls bind(View) on the settings-with-bottom-button binding class by reflection and returns the
 * binding. The class and Method are looked up on the first call and kept in static fields. No
 * checked exceptions are declared: any throwable is caught at the outer level and rethrown
 * unchanged through rethrow. A second public method, bind, simply forwards to the reflective call.
 */
package app.reflect;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class SettingsWithBottomButtonBinder {
  private static java.lang.Class bindingClass;

  private static java.lang.reflect.Method cachedMethod;

  public static com.telmetia.leopard.databinding.FragmentSettingsWithBottomButtonBinding bindSettingsWithBottomButton(
      java.lang.Object view) {
    try {
      java.lang.Class bindingClass = SettingsWithBottomButtonBinder.bindingClass;
      java.lang.reflect.Method method = SettingsWithBottomButtonBinder.cachedMethod;
      // Only a completed lookup fills the cache; a throw during the lookup leaves it empty for a
      // retry.
      if (method == null) {
        try {
          Class[] params_bind = {FunctionDelegateComparator.classForName("android.view.View")};
          java.lang.Class returnType =
            FunctionDelegateComparator.classForName(
              "com.telmetia.leopard.databinding.FragmentSettingsWithBottomButtonBinding");
          bindingClass = SettingsWithBottomButtonBinder.bindingClass =
            FunctionDelegateComparator.classForName(
              "com.telmetia.leopard.databinding.FragmentSettingsWithBottomButtonBinding");
          method = ReflectUtil.findMethod(bindingClass, "bind", params_bind, returnType);
          method.setAccessible(true);
          SettingsWithBottomButtonBinder.cachedMethod = method;
        } catch (java.lang.ClassNotFoundException ex) {
          throw new java.lang.NoClassDefFoundError(ex.getMessage());
        }
      }
      try {
        Object[] args =
          {
            view
          };
        return (com.telmetia.leopard.databinding.FragmentSettingsWithBottomButtonBinding)
          method.invoke(bindingClass, args);
      } catch (java.lang.reflect.InvocationTargetException ex) {
        throw ex.getCause();
      } catch (java.lang.IllegalAccessException ex) {
        throw ex.getCause();
      }
    } catch (java.lang.Throwable undeclared) {
      // Catches everything from the lookup and the reflective call, including Errors, and passes
      // it on without wrapping.
      throw rethrow(undeclared);
    }
  }

  // Rethrows any throwable without declaring it.
  private static <T extends java.lang.Throwable> java.lang.RuntimeException rethrow(java.lang.Throwable thrown) throws T {
    throw (T) thrown;
  }

    /**
     * Shorter entry point with identical behaviour, including the unchecked rethrow of failures.
     */
    public static com.telmetia.leopard.databinding.FragmentSettingsWithBottomButtonBinding bind(java.lang.Object view) {
        return bindSettingsWithBottomButton(view);
    }
}
