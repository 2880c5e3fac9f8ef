/*
 * Reads the enter transition of a FragmentTransition object by invoking its no-argument
 * enterTransition method through reflection. The method is found once, by name, by an empty
 * parameter list and by a Transition return type. It is then cached in a static field for later
 * calls. Exceptions from the method reach the caller unwrapped, and checked ones pass through
 * rethrow undeclared.
 */
package app.reflect;

import android.transition.Transition;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class FragmentEnterTransitionReader {
  /**
   * Null until the first call resolves enterTransition. After that, every call reuses this handle.
   */
  private static Method targetMethod;

  private static Class targetClass;

  public static Transition getEnterTransition(Object object) {
    try {
      Class targetClass = FragmentEnterTransitionReader.targetClass;
      Method targetMethod = FragmentEnterTransitionReader.targetMethod;
      if (targetMethod == null) {
        try {
          Class[] args = new Class[0];
          // The return type is resolved by name like the target class, so a missing Transition
          // class also ends in NoClassDefFoundError.
          Class returnType = FunctionDelegateComparator.classForName("android.transition.Transition");
          FragmentEnterTransitionReader.targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.manager.FragmentTransition");
          Method enterTransition = ReflectUtil.findMethod(FragmentEnterTransitionReader.targetClass, "enterTransition", args, returnType);
          enterTransition.setAccessible(true);
          FragmentEnterTransitionReader.targetMethod = targetMethod = enterTransition;
        } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      try {
        // object is the receiver. A null receiver makes invoke throw NullPointerException, and a
        // receiver that is not a FragmentTransition makes it throw IllegalArgumentException.
        // Neither is wrapped, so both go straight to the outer catch.
        return (Transition)targetMethod.invoke(object, new Object[0]);
      } catch (InvocationTargetException invocationTargetException) {
        throw invocationTargetException.getCause();
      } catch (IllegalAccessException illegalAccessException) {
        throw illegalAccessException.getCause();
      }
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // Because T is erased, this cast does nothing at run time. The original throwable is thrown
    // with its own type.
    throw (T) thrown;
  }
}
