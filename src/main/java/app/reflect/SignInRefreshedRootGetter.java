/*
 * Returns the ScrollView root of a refreshed sign-in binding by reflectively calling the binding's
 * no-argument getTypedRoot. The Method is looked up on first use, with a ScrollView return type,
 * and cached in a static field. Every throwable, including checked ones from the call, leaves
 * through rethrow, so the method needs no throws clause.
 */
package app.reflect;

import android.widget.ScrollView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class SignInRefreshedRootGetter {
  private static Class targetClass;
  private static Method targetMethod;

  public static ScrollView getSignInRefreshedRoot(Object fragmentSignInRefreshedBinding$InstanceParameter) {
    try {
      Class cachedClass = SignInRefreshedRootGetter.targetClass;
      Method cachedMethod = SignInRefreshedRootGetter.targetMethod;
      // Looks up and caches the method on first use.
      if (cachedMethod == null) {
        Class clazz;
        Method method;
        try {
          // With no parameter types, only a no-argument getTypedRoot qualifies.
          Class[] parameterTypes = new Class[]{};
          Class returnType = FunctionDelegateComparator.classForName("android.widget.ScrollView");
          clazz = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentSignInRefreshedBinding");
          SignInRefreshedRootGetter.targetClass = clazz;
          method = ReflectUtil.findMethod(clazz, "getTypedRoot", parameterTypes, returnType);
          method.setAccessible(true);
          SignInRefreshedRootGetter.targetMethod = method;
          cachedMethod = method;
        } catch (ClassNotFoundException exception) {
          throw new NoClassDefFoundError(exception.getMessage());
        }
      }
      ScrollView scrollView = null;
      try {
        // The binding instance is the receiver. The result is cast to ScrollView, so a root of
        // another type fails with ClassCastException, and a null result is returned as null.
        scrollView = (ScrollView) cachedMethod.invoke(fragmentSignInRefreshedBinding$InstanceParameter);
      } catch (InvocationTargetException invocationTargetException) {
        throw invocationTargetException.getCause();
      } catch (IllegalAccessException illegalAccessException) {
        throw illegalAccessException.getCause();
      }
      return scrollView;
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
