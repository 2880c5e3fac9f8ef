/*
 * Turns an existing View into a refreshed sign-in binding by reflectively invoking the binding
 * class's bind(View). The class and the method are looked up only on the first call, after which
 * both sit in static fields shared by every later call. A ClassNotFoundException during lookup
 * becomes NoClassDefFoundError, and the cause of an InvocationTargetException is rethrown in its
 * place.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentSignInRefreshedBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class SignInRefreshedBinder {
  private static Class targetClass;
  private static Method targetMethod;

  public static FragmentSignInRefreshedBinding bindSignInRefreshed(Object view) throws Throwable {
    Class cachedClass = SignInRefreshedBinder.targetClass;
    Method cachedMethod = SignInRefreshedBinder.targetMethod;
    // Looks up and caches the method on first use.
    if (cachedMethod == null) {
      Class clazz;
      Method method;
      try {
        // Parameter and return types are also resolved by name. If any of these classes is
        // missing, the lookup fails before the cache is written, and the next call tries again.
        Class[] parameterTypes = new Class[]{FunctionDelegateComparator.classForName("android.view.View")};
        Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentSignInRefreshedBinding");
        clazz = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentSignInRefreshedBinding");
        SignInRefreshedBinder.targetClass = clazz;
        method = ReflectUtil.findMethod(clazz, "bind", parameterTypes, returnType);
        method.setAccessible(true);
        SignInRefreshedBinder.targetMethod = method;
        cachedMethod = method;
      } catch (ClassNotFoundException exception) {
        throw new NoClassDefFoundError(exception.getMessage());
      }
    }
    FragmentSignInRefreshedBinding fragmentSignInRefreshedBinding = null;
    try {
      fragmentSignInRefreshedBinding = (FragmentSignInRefreshedBinding) cachedMethod.invoke(SignInRefreshedBinder.targetClass, new Object[]{view});
    } catch (InvocationTargetException invocationTargetException) {
      throw invocationTargetException.getCause();
    } catch (IllegalAccessException illegalAccessException) {
      throw illegalAccessException.getCause();
    }
    return fragmentSignInRefreshedBinding;
  }
}
