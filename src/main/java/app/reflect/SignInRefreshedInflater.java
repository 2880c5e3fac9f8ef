/*
 * Inflates the refreshed sign-in layout by calling the binding class's inflate(LayoutInflater,
 * ViewGroup, boolean) through reflection and returns the binding it creates. The first call
 * resolves the class and method and caches them statically, so later calls only invoke. This
 * method declares no exceptions: the outer catch sends every throwable through rethrow, so callers
 * compile without handling checked exceptions yet may still receive them.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentSignInRefreshedBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class SignInRefreshedInflater {
  private static Class targetClass;
  private static Method targetMethod;

  public static FragmentSignInRefreshedBinding inflateSignInRefreshed(Object layoutInflater, Object viewGroup, boolean z) {
    try {
      Class cachedClass = SignInRefreshedInflater.targetClass;
      Method cachedMethod = SignInRefreshedInflater.targetMethod;
      // Looks up and caches the method on first use.
      if (cachedMethod == null) {
        Class clazz;
        Method method;
        try {
          Class[] parameterTypes = new Class[]{FunctionDelegateComparator.classForName("android.view.LayoutInflater"), FunctionDelegateComparator.classForName("android.view.ViewGroup"), boolean.class};
          Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentSignInRefreshedBinding");
          clazz = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentSignInRefreshedBinding");
          SignInRefreshedInflater.targetClass = clazz;
          method = ReflectUtil.findMethod(clazz, "inflate", parameterTypes, returnType);
          method.setAccessible(true);
          SignInRefreshedInflater.targetMethod = method;
          // The Method is stored before it is invoked, so a failing inflate call does not cause a
          // second lookup.
          cachedMethod = method;
        } catch (ClassNotFoundException exception) {
          throw new NoClassDefFoundError(exception.getMessage());
        }
      }
      FragmentSignInRefreshedBinding fragmentSignInRefreshedBinding = null;
      try {
        // The three arguments are passed in the declared order, and z is boxed here and unboxed by
        // invoke.
        fragmentSignInRefreshedBinding = (FragmentSignInRefreshedBinding) cachedMethod.invoke(SignInRefreshedInflater.targetClass, new Object[]{layoutInflater, viewGroup, z});
      } catch (InvocationTargetException invocationTargetException) {
        throw invocationTargetException.getCause();
      } catch (IllegalAccessException illegalAccessException) {
        throw illegalAccessException.getCause();
      }
      return fragmentSignInRefreshedBinding;
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
