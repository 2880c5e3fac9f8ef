/*
 * Invokes initializeComponentContext, a no-argument void method of the generated Hilt base class
 * for the home-choosing fragment, on the object passed in. The Method is resolved by name on the
 * first call and cached in a static field.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class ChooseHomeFragmentContextInitializer {
  private static Class cachedClass;
  private static Method cachedMethod;

  public static void initializeChooseHomeContext(Object instance) {
    try {
      Class clazz = cachedClass;
      Method method = cachedMethod;
      // After one successful lookup, each later call skips the class load and findMethod.
      if (method == null) {
        try {
          clazz = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.home.Hilt_ChooseHomeFragment");
          cachedClass = clazz;
          method = ReflectUtil.findMethod(clazz, "initializeComponentContext", new Class[0], void.class);
          method.setAccessible(true);
          cachedMethod = method;
        } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      try {
        method.invoke(instance, new Object[0]);
      } catch (InvocationTargetException e) {
        // The wrapped cause is rethrown, so callers see the target's own failure.
        throw e.getCause();
      } catch (IllegalAccessException e) {
        throw e.getCause();
      }
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  // Rethrows any throwable, checked or not, without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
    throw (T) t;
  }
}
