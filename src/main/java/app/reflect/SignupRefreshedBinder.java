/*
 * Wraps a View in a refreshed sign-up binding by invoking the binding class's bind(View) through
 * reflection. The binding class is both the lookup target and the declared return type. The found
 * Method is made accessible and cached statically on the first call. Because the method declares
 * throws Throwable, the unwrapped cause of a failed bind reaches callers with its original type.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentSignupRefreshedBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class SignupRefreshedBinder {
  private static Class targetClass;
  private static Method targetMethod;

  public static FragmentSignupRefreshedBinding bindSignupRefreshed(Object view) throws Throwable {
    Class cachedClass = SignupRefreshedBinder.targetClass;
    Method cachedMethod = SignupRefreshedBinder.targetMethod;
    // Looks up and caches the method on first use.
    if (cachedMethod == null) {
      Class clazz;
      Method method;
      try {
        Class[] parameterTypes = new Class[]{FunctionDelegateComparator.classForName("android.view.View")};
        Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentSignupRefreshedBinding");
        clazz = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentSignupRefreshedBinding");
        SignupRefreshedBinder.targetClass = clazz;
        method = ReflectUtil.findMethod(clazz, "bind", parameterTypes, returnType);
        // setAccessible(true) lets invoke proceed even when bind is not public.
        method.setAccessible(true);
        SignupRefreshedBinder.targetMethod = method;
        cachedMethod = method;
      } catch (ClassNotFoundException exception) {
        throw new NoClassDefFoundError(exception.getMessage());
      }
    }
    FragmentSignupRefreshedBinding fragmentSignupRefreshedBinding = null;
    try {
      // The result is cast to the binding type before it is returned, and a null return from bind
      // passes through as null.
      fragmentSignupRefreshedBinding = (FragmentSignupRefreshedBinding) cachedMethod.invoke(SignupRefreshedBinder.targetClass, new Object[]{view});
    } catch (InvocationTargetException invocationTargetException) {
      throw invocationTargetException.getCause();
    } catch (IllegalAccessException illegalAccessException) {
      throw illegalAccessException.getCause();
    }
    return fragmentSignupRefreshedBinding;
  }
}
