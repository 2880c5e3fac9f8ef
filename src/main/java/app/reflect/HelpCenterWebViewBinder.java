/*
 * Wraps an existing view in a help-center web-view binding by calling the binding class's
 * bind(View) through reflection. The class and Method are resolved by name on the first call and
 * cached in static fields. Later calls reuse the cached Method, and exceptions from bind propagate
 * unwrapped.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentHelpCenterWebViewBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class HelpCenterWebViewBinder {
  private static Class bindingClass;

  private static Method bindMethod;

  public static FragmentHelpCenterWebViewBinding bind(Object arg0) throws Throwable {
    final Class clazz = bindingClass;
    Method method = bindMethod;
    // If a previous lookup failed, bindMethod is still null, so this call retries the full lookup.
    if(method == null) {
      try {
        Class[] paramTypes = new Class[] {
          FunctionDelegateComparator.classForName("android.view.View")
        };
        Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentHelpCenterWebViewBinding");
        Class currentClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentHelpCenterWebViewBinding");
        bindingClass = currentClass;
        method = ReflectUtil.findMethod(currentClass, "bind", paramTypes, returnType);
        method.setAccessible(true);
        bindMethod = method;
      } catch (ClassNotFoundException ex) {
        // A ClassNotFoundException from the lookups becomes NoClassDefFoundError with the same
        // message.
        throw new NoClassDefFoundError(ex.getMessage());
      }
    }
    try {
      return (FragmentHelpCenterWebViewBinding)method.invoke(bindingClass, new Object[] {arg0});
    } catch (InvocationTargetException ex) {
      // getCause yields the exception thrown inside bind, so callers see it directly.
      throw ex.getCause();
    } catch (IllegalAccessException ex) {
      throw ex.getCause();
    }
  }
}
