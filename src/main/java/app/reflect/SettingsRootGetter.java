/*
 * Returns the root ScrollView of a settings binding instance by reflectively calling its
 * no-argument getScrollViewRoot. The binding class and Method are resolved once and cached in
 * static fields. Every failure, including exceptions thrown by getScrollViewRoot, is rethrown
 * unchecked.
 */
package app.reflect;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class SettingsRootGetter {
  private static java.lang.Class bindingClass;

  private static java.lang.reflect.Method cachedMethod;

  public static android.widget.ScrollView getSettingsRoot(java.lang.Object binding) {
    try {
      java.lang.Class bindingClass = SettingsRootGetter.bindingClass;
      java.lang.reflect.Method method = SettingsRootGetter.cachedMethod;
      if (method == null) {
        try {
          Class[] parameterTypes = {};
          // The expected return type is ScrollView, matching the cast applied to the result below.
          Class returnType = FunctionDelegateComparator.classForName("android.widget.ScrollView");
          bindingClass = SettingsRootGetter.bindingClass =
            FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentSettingsBinding");
          method = ReflectUtil.findMethod(bindingClass, "getScrollViewRoot", parameterTypes, returnType);
          method.setAccessible(true);
          SettingsRootGetter.cachedMethod = method;
        } catch (java.lang.ClassNotFoundException ex) {
          throw new java.lang.NoClassDefFoundError(ex.getMessage());
        }
      }
      try {
        Object[] args = {};
        // binding is the receiver; for an instance method, a null binding makes invoke throw
        // NullPointerException, which leaves through rethrow.
        return (android.widget.ScrollView) method.invoke(binding, args);
      } catch (java.lang.reflect.InvocationTargetException ex) {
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
