/*
 * Produces a slide-in-up transition by reflectively calling the no-argument slideInUp method on
 * the transition class, whose expected return type is that same class. The Method is resolved on
 * the first call and kept in a static field.
 */
package app.reflect;

import com.telmetia.leopard.ui.fragments.manager.FragmentTransition;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class SlideInUpFragmentTransitionFactory {
  private static Class cachedClass;
  private static Method cachedMethod;

  public static FragmentTransition createSlideInUpTransition() {
    try {
      Class clazz = cachedClass;
      Method method = cachedMethod;
      if (method == null) {
        try {
          clazz = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.manager.FragmentTransition");
          cachedClass = clazz;
          // The transition class is loaded a second time by name to serve as the expected return
          // type.
          method = ReflectUtil.findMethod(clazz, "slideInUp", new Class[0], FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.manager.FragmentTransition"));
          method.setAccessible(true);
          cachedMethod = method;
        } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      try {
        // The cached Class object is the receiver, so this call relies on slideInUp being static,
        // since Method.invoke ignores the receiver for static methods.
        return (FragmentTransition) method.invoke(cachedClass, new Object[0]);
      } catch (InvocationTargetException e) {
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
