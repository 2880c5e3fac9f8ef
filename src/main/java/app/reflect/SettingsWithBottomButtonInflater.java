/*
 * Reflectively invokes inflate(LayoutInflater, ViewGroup, boolean) on the
 * settings-with-bottom-button binding class and returns the binding. The first call resolves the
 * class and Method and stores them in static fields; later calls reuse them. Because the method
 * declares Throwable, the original exception from inflate reaches the caller without wrapping.
 */
package app.reflect;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class SettingsWithBottomButtonInflater {
  private static java.lang.Class bindingClass;

  private static java.lang.reflect.Method cachedMethod;

  public static com.telmetia.leopard.databinding.FragmentSettingsWithBottomButtonBinding inflateSettingsWithBottomButton(
      java.lang.Object inflater, java.lang.Object parent, boolean attachToParent) throws java.lang.Throwable {
    java.lang.Class bindingClass = SettingsWithBottomButtonInflater.bindingClass;
    java.lang.reflect.Method method = SettingsWithBottomButtonInflater.cachedMethod;
    if (method == null) {
      try {
        Class[] params_inflate =
          {
            FunctionDelegateComparator.classForName("android.view.LayoutInflater"),
            FunctionDelegateComparator.classForName("android.view.ViewGroup"),
            boolean.class
          };
        java.lang.Class returnType =
          FunctionDelegateComparator.classForName(
            "com.telmetia.leopard.databinding.FragmentSettingsWithBottomButtonBinding");
        // The class field is filled before the Method field, keeping the order that the cached
        // path relies on.
        bindingClass = SettingsWithBottomButtonInflater.bindingClass =
          FunctionDelegateComparator.classForName(
            "com.telmetia.leopard.databinding.FragmentSettingsWithBottomButtonBinding");
        method = ReflectUtil.findMethod(bindingClass, "inflate", params_inflate, returnType);
        method.setAccessible(true);
        SettingsWithBottomButtonInflater.cachedMethod = method;
      } catch (java.lang.ClassNotFoundException ex) {
        // A missing class surfaces as NoClassDefFoundError carrying the original message.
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
      return (com.telmetia.leopard.databinding.FragmentSettingsWithBottomButtonBinding)
        method.invoke(bindingClass, args);
    } catch (java.lang.reflect.InvocationTargetException ex) {
      // Replaces InvocationTargetException with the exception inflate actually threw.
      throw ex.getCause();
    } catch (java.lang.IllegalAccessException ex) {
      throw ex.getCause();
    }
  }
}
