/*
 * Creates FragmentTransition objects through reflection, using the declared constructor that takes
 * two Transition parameters. The constructor is resolved on the first call and cached in a static
 * field. Unlike the helpers that wrap their work in rethrow, this method declares throws
 * Throwable. Callers must therefore catch or declare Throwable, including the unwrapped exception
 * from the constructor.
 */
package app.reflect;

import com.telmetia.leopard.ui.fragments.manager.FragmentTransition;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class FragmentTransitionConstructor {
  /**
   * Cached constructor handle. It stays null after a failed lookup, so the next call tries again.
   */
  private static Constructor targetConstructor;

  private static Class targetClass;

  /**
   * The two arguments fill the two Transition parameters in order, first object and then object1.
   */
  public static FragmentTransition newFragmentTransition(Object object, Object object1) throws Throwable {
    Constructor targetConstructor = FragmentTransitionConstructor.targetConstructor;
    if (targetConstructor == null) {
      try {
        String str = "com.telmetia.leopard.ui.fragments.manager.FragmentTransition";
        Class clazz = targetClass = FunctionDelegateComparator.classForName(str);
        str = "android.transition.Transition";
        Class[] args = new Class[2];
        args[0] = FunctionDelegateComparator.classForName(str);
        // Both parameter types are the same Transition class. This second lookup resolves the same
        // name as the first.
        args[1] = FunctionDelegateComparator.classForName("android.transition.Transition");
        Constructor<?> declaredConstructor = clazz.getDeclaredConstructor(args);
        declaredConstructor.setAccessible(true);
        FragmentTransitionConstructor.targetConstructor = targetConstructor = declaredConstructor;
      } catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }
    try {
      Object[] args = new Object[2];
      args[0] = object;
      args[1] = object1;
      return (FragmentTransition)targetConstructor.newInstance(args);
    } catch (InvocationTargetException invocationTargetException) {
      // getCause returns the exception raised inside the constructor. It is thrown as is and
      // allowed by the throws Throwable clause.
      throw invocationTargetException.getCause();
    } catch (IllegalAccessException illegalAccessException) {
      throw illegalAccessException.getCause();
    }
  }
}
