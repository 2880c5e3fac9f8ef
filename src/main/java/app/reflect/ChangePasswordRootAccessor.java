/*
 * Returns the ScrollView root of a FragmentChangePasswordRefreshedBinding by calling getRootView
 * on it through a method that is found reflectively and then cached. All exceptions, checked ones
 * included, are funnelled through rethrow, so getRoot needs no throws clause.
 */
package app.reflect;

import android.widget.ScrollView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ChangePasswordRootAccessor {
  private static Class bindingClass;

  private static Method method;

  public static ScrollView getRoot(Object binding) {
    try {
      Class currentClass = bindingClass;
      Method currentMethod = method;
      if (currentMethod == null) {
        try {
          // Zero parameter types select the no-argument getRootView.
          Class<?>[] parameterTypes = new Class<?>[0];
          Class<?> returnType = FunctionDelegateComparator.classForName("android.widget.ScrollView");
          currentClass = bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentChangePasswordRefreshedBinding");
          currentMethod = ReflectUtil.findMethod(bindingClass, "getRootView", parameterTypes, returnType);
          currentMethod.setAccessible(true);
          method = currentMethod;
        } catch(ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      try {
        // binding is the receiver of getRootView, so it must be a non-null instance of the binding
        // class; otherwise invoke throws and the exception escapes through rethrow.
        return (ScrollView)currentMethod.invoke(binding);
      } catch(InvocationTargetException e) {
        throw e.getCause();
      } catch(IllegalAccessException e) {
        throw e.getCause();
      }
    } catch(Throwable e) {
      throw rethrow(e);
    }
  }

  // Rethrows any throwable without declaring it as checked.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
