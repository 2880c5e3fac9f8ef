/*
 * Invokes the no-argument, void initializeComponentContext method of the generated Hilt base class
 * for the entryway-choosing fragment on a passed object. The class load and the method lookup
 * happen once, then are reused from static fields.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class ChooseEntrywayFragmentContextInitializer {
  private static Class cachedClass;
  private static Method cachedMethod;

  public static void initializeChooseEntrywayContext(Object instance) {
    try {
      Class clazz = cachedClass;
      Method method = cachedMethod;
      // Only a null cachedMethod triggers the lookup; cachedClass alone is never checked.
      if (method == null) {
        try {
          clazz = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.home.Hilt_ChooseEntrywayFragment");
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
        // The target's own exception replaces InvocationTargetException. sneakyThrow lets a
        // checked one pass without a throws clause.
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
