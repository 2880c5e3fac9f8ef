/*
 * Calls, through reflection, the bind method of a class resolved by name, passing an
 * android.view.View and returning the binding it builds. The class and the bind(View) Method are
 * resolved on the first call and reused from static fields afterwards.
 */
package app.reflect;

import com.telmetia.leopard.databinding.LayoutEntryPointToggleDynamicBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class LayoutEntryPointToggleDynamicBinder {
  private static Class targetClass;

  private static Method bindMethod;

  public static LayoutEntryPointToggleDynamicBinding bindLayoutEntryPointToggleDynamic(Object view) throws Throwable {
    Method method = bindMethod;
    Class<?> targetClass = LayoutEntryPointToggleDynamicBinder.targetClass;
    // A null cache means no lookup has finished; a lookup that throws leaves it null, so the next
    // call tries again.
    if (method == null) {
      try {
        Class[] parameterTypes = {FunctionDelegateComparator.classForName("android.view.View")};
        Class returnType = FunctionDelegateComparator.classForName(
            "com.telmetia.leopard.databinding.LayoutEntryPointToggleDynamicBinding");
        method = ReflectUtil.findMethod(
            LayoutEntryPointToggleDynamicBinder.targetClass = FunctionDelegateComparator.classForName(
                "com.telmetia.leopard.databinding.LayoutEntryPointToggleDynamicBinding"), "bind",
            parameterTypes, returnType);
        method.setAccessible(true);
        bindMethod = method;
      } catch (ClassNotFoundException e) {
        // A missing class ends the call as this unchecked Error carrying the lookup's message.
        throw new NoClassDefFoundError(e.getMessage());
      }
    }
    try {
      return (LayoutEntryPointToggleDynamicBinding) method.invoke(LayoutEntryPointToggleDynamicBinder.targetClass, new Object[] {view});
    } catch (InvocationTargetException e2) {
      // Unwraps so the caller gets the exception bind itself threw.
      throw e2.getCause();
    } catch (IllegalAccessException e3) {
      throw e3.getCause();
    }
  }
}
