/*
 * Obtains a FragmentTransition by reflectively calling the no-argument appear method declared on
 * FragmentTransition. The first use resolves the class and method by name, keeps the class in
 * targetClass and caches the Method in targetMethod. getAppearTransition is an alias for appear.
 * Exceptions from the target surface unwrapped through sneakyThrow.
 */
package app.reflect;

import com.telmetia.leopard.ui.fragments.manager.FragmentTransition;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class FragmentTransitionInvoker {

  private static Class<?> targetClass;
  private static Method targetMethod;

  public static FragmentTransition appear() {
    try {
      Class<?> targetClass = FragmentTransitionInvoker.targetClass;
      Method targetMethod = FragmentTransitionInvoker.targetMethod;
      if (targetMethod == null) {
        try {
          Class<?>[] targetParamType2 = new Class<?>[0];
          Class<?> targetReturnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.manager.FragmentTransition");
          // targetClass is assigned inside this argument, before findMethod runs, so it is always
          // set once a cached Method exists; the invoke below relies on that.
          targetMethod = ReflectUtil.findMethod(FragmentTransitionInvoker.targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.manager.FragmentTransition"), "appear", targetParamType2, targetReturnType);
          targetMethod.setAccessible(true);
          FragmentTransitionInvoker.targetMethod = targetMethod;
        } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      try {
        // The class object fills the receiver slot, and Method.invoke ignores the receiver when
        // the target method is static.
        Object targetArg1 = FragmentTransitionInvoker.targetClass;
        Object[] targetArg2 = new Object[0];
        return (FragmentTransition) targetMethod.invoke(targetArg1, targetArg2);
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

    public static FragmentTransition getAppearTransition() {
        return appear();
    }
}
