/*
 * Reads the ScrollView root of a FragmentChangeBridgeNetworkRefreshedBinding by calling its
 * getRootView method reflectively; the method is found once and then cached. getRoot declares no
 * checked exceptions, yet anything thrown inside, including the target's own exceptions, reaches
 * the caller unchanged through rethrow.
 */
package app.reflect;

import android.widget.ScrollView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ChangeBridgeNetworkRootAccessor {
  private static Class bindingClass;

  private static Method method;

  public static ScrollView getRoot(Object binding) {
    try {
      Class currentClass = bindingClass;
      Method currentMethod = method;
      if (currentMethod == null) {
        try {
          // An empty parameter array selects the no-argument getRootView.
          Class<?>[] parameterTypes = new Class<?>[0];
          Class<?> returnType = FunctionDelegateComparator.classForName("android.widget.ScrollView");
          currentClass = bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentChangeBridgeNetworkRefreshedBinding");
          currentMethod = ReflectUtil.findMethod(bindingClass, "getRootView", parameterTypes, returnType);
          currentMethod.setAccessible(true);
          method = currentMethod;
        } catch(ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      try {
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
    // Erasure leaves the cast to T with no runtime check, so the original throwable is thrown as
    // it is. At the call site, T is inferred as RuntimeException, which spares getRoot a throws
    // clause.
    throw (T) thrown;
  }
}
