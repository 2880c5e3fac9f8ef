/*
 * Forwards a bottom menu click to onBottomMenuItemClicked on a BottomBarViewModel receiver using
 * reflection, passing the item id and a FragmentHandler. The first call resolves the method by
 * name, by an int plus FragmentHandler parameter list and by a void return, then caches it
 * statically. Exceptions from the view model reach the caller unchanged, and checked ones are
 * rethrown undeclared.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class BottomMenuClickDispatcher {

  private static Class<?> targetClass;
  private static Method targetMethod;

  public static void onBottomMenuItemClicked(Object receiver, int itemId, Object fragmentHandler) {
    try {
      Class<?> targetClass = BottomMenuClickDispatcher.targetClass;
      Method targetMethod = BottomMenuClickDispatcher.targetMethod;
      if (targetMethod == null) {
        try {
          // The order here, int then FragmentHandler, must match the order of the arguments passed
          // to invoke below.
          Class<?>[] targetParamType2 = new Class<?>[]{int.class, FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.manager.FragmentHandler")};
          Class<?> targetReturnType = void.class;
          targetMethod = ReflectUtil.findMethod(BottomMenuClickDispatcher.targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.view_model.bottom_navigation_bar.BottomBarViewModel"), "onBottomMenuItemClicked", targetParamType2, targetReturnType);
          targetMethod.setAccessible(true);
          BottomMenuClickDispatcher.targetMethod = targetMethod;
        } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      try {
        Object targetArg1 = receiver;
        // Boxed to Integer for the Object slot, so item id 7 becomes Integer 7, which invoke
        // unboxes for the int parameter.
        Object targetArg2 = itemId;
        Object targetArg3 = fragmentHandler;
        targetMethod.invoke(targetArg1, targetArg2, targetArg3);
      } catch (InvocationTargetException e) {
        throw e.getCause();
      } catch (IllegalAccessException e) {
        throw e.getCause();
      }
    } catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
    throw (T) throwable;
  }
}
