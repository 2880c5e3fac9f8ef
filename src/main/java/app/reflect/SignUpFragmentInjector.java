/*
 * Runs injectMembers on an injector object through reflection, handing it the fragment to fill. On
 * the first call the fragment class is resolved as the only parameter type. The void injectMembers
 * method is then found on SignUpFragment_MembersInjector, made accessible and cached in a static
 * field. Exceptions from injectMembers are unwrapped, and checked ones pass through rethrow
 * undeclared.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class SignUpFragmentInjector {
  /**
   * Null until the first lookup succeeds. It is shared by every later call.
   */
  private static Method targetMethod;

  private static Class targetClass;

  public static void injectSignUpFragmentMembers(Object object, Object object1) {
    try {
      Class targetClass = SignUpFragmentInjector.targetClass;
      Method targetMethod = SignUpFragmentInjector.targetMethod;
      if (targetMethod == null) {
        try {
          String str = "com.telmetia.leopard.ui.fragments.login_signup.SignUpFragment";
          Class clazz = FunctionDelegateComparator.classForName(str);
          Class[] args = new Class[1];
          // The parameter type is the fragment class itself, so findMethod only matches the
          // overload that takes a SignUpFragment.
          args[0] = clazz;
          Class returnType = Void.TYPE;
          SignUpFragmentInjector.targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.login_signup.SignUpFragment_MembersInjector");
          Method injectMembers = ReflectUtil.findMethod(SignUpFragmentInjector.targetClass, "injectMembers", args, returnType);
          injectMembers.setAccessible(true);
          SignUpFragmentInjector.targetMethod = targetMethod = injectMembers;
        } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      try {
        // object is the injector receiver and object1 is the fragment. Because object1 is typed
        // Object, the compiler wraps it in a one-element array, so even a null fragment is passed
        // as one argument.
        targetMethod.invoke(object, object1);
        return;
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
    // Lets checked exceptions escape this method even though its signature declares none.
    throw (T) thrown;
  }
}
