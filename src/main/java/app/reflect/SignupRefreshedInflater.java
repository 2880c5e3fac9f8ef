/*
 * Inflates the refreshed sign-up layout through a reflective call to inflate(LayoutInflater,
 * ViewGroup, boolean) on its binding class. The class and Method are resolved once and held in
 * static fields for later calls. Failures are unwrapped: a missing class becomes
 * NoClassDefFoundError, an InvocationTargetException is replaced by its cause, and the result is
 * thrown through rethrow without a throws clause.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentSignupRefreshedBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class SignupRefreshedInflater {
  private static Class targetClass;
  private static Method targetMethod;

  public static FragmentSignupRefreshedBinding inflateSignupRefreshed(Object layoutInflater, Object viewGroup, boolean z) {
    try {
      Class cachedClass = SignupRefreshedInflater.targetClass;
      Method cachedMethod = SignupRefreshedInflater.targetMethod;
      // Looks up and caches the method on first use.
      if (cachedMethod == null) {
        Class clazz;
        Method method;
        try {
          // The flag's type is given as boolean.class, so it matches a primitive boolean
          // parameter.
          Class[] parameterTypes = new Class[]{FunctionDelegateComparator.classForName("android.view.LayoutInflater"), FunctionDelegateComparator.classForName("android.view.ViewGroup"), boolean.class};
          Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentSignupRefreshedBinding");
          clazz = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentSignupRefreshedBinding");
          SignupRefreshedInflater.targetClass = clazz;
          method = ReflectUtil.findMethod(clazz, "inflate", parameterTypes, returnType);
          method.setAccessible(true);
          SignupRefreshedInflater.targetMethod = method;
          cachedMethod = method;
        } catch (ClassNotFoundException exception) {
          throw new NoClassDefFoundError(exception.getMessage());
        }
      }
      FragmentSignupRefreshedBinding fragmentSignupRefreshedBinding = null;
      try {
        // The class object stands in as the receiver, which invoke ignores for a static target. A
        // non-static inflate would instead reject it with IllegalArgumentException.
        fragmentSignupRefreshedBinding = (FragmentSignupRefreshedBinding) cachedMethod.invoke(SignupRefreshedInflater.targetClass, new Object[]{layoutInflater, viewGroup, z});
      } catch (InvocationTargetException invocationTargetException) {
        throw invocationTargetException.getCause();
      } catch (IllegalAccessException illegalAccessException) {
        throw illegalAccessException.getCause();
      }
      return fragmentSignupRefreshedBinding;
    } catch (Throwable undeclared) {
      // Everything caught here, including the unwrapped cause, is rethrown as is rather than
      // wrapped.
      throw rethrow(undeclared);
    }
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
