/*
 * Calls inflate(LayoutInflater, ViewGroup, boolean) on LayoutOnboardingAppViewLayoutBinding
 * through reflection, with the same one-time lookup cached in static fields. Unlike a method that
 * declares throws Throwable, this inflate declares no checked exceptions: every Throwable from the
 * lookup or the call is caught and rethrown through sneakyThrow. Callers therefore receive the
 * original exception type without having to handle Throwable.
 */
package app.reflect;

import com.telmetia.leopard.databinding.LayoutOnboardingAppViewLayoutBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class OnboardingAppViewLayoutInflater {
  private static Class targetClass;

  private static Method targetMethod;

  /**
   * No throws clause is declared, yet checked exceptions such as the one unwrapped from
   * InvocationTargetException can still escape through sneakyThrow.
   */
  public static LayoutOnboardingAppViewLayoutBinding inflate(Object inflater, Object parent, boolean attachToParent) {
    try {
      Class thisClass = targetClass;
      Method thisMethod = targetMethod;
      if (thisMethod == null) {
        try {
          Class[] paramTypes = new Class[3];
          paramTypes[0] = FunctionDelegateComparator.classForName("android.view.LayoutInflater");
          paramTypes[1] = FunctionDelegateComparator.classForName("android.view.ViewGroup");
          paramTypes[2] = boolean.class;
          Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.LayoutOnboardingAppViewLayoutBinding");
          targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.LayoutOnboardingAppViewLayoutBinding");
          thisMethod = ReflectUtil.findMethod(targetClass, "inflate", paramTypes, returnType);
          thisMethod.setAccessible(true);
          targetMethod = thisMethod;
        } catch (ClassNotFoundException ex) {
          throw new NoClassDefFoundError(ex.getMessage());
        }
      }
      // The inner try exists so exceptions raised by inflate are unwrapped before the outer catch
      // sees them.
      try {
        Object[] args = new Object[3];
        args[0] = inflater;
        args[1] = parent;
        args[2] = attachToParent;
        Object result = thisMethod.invoke(targetClass, args);
        return (LayoutOnboardingAppViewLayoutBinding) result;
      } catch (InvocationTargetException eo) {
        throw eo.getCause();
      } catch (IllegalAccessException ea) {
        throw ea.getCause();
      }
    } catch (Throwable throwable) {
      OnboardingAppViewLayoutInflater.sneakyThrow(throwable);
      // Never reached, because sneakyThrow always throws. The compiler still needs a return here.
      return null;
    }
  }

  // Rethrows any throwable without declaring it; always throws.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
    // Because of erasure, the cast to T performs no run-time check, so t is thrown exactly as it
    // is.
    throw (T) t;
  }
}
