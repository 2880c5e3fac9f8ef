/*
 * Fetches the RelativeLayout root of a settings-with-bottom-button binding object by calling its
 * no-argument getTypedRoot method reflectively. The Method is looked up once, on the first call,
 * and kept in a static field. The binding class is resolved by name, and the lookup also asks for
 * a RelativeLayout return type. Exceptions from the lookup or the call reach the caller unwrapped
 * and undeclared.
 */
package app.reflect;

import android.widget.RelativeLayout;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class SettingsBottomButtonRootGetter {
  private static Class targetClass;
  private static Method targetMethod;

  public static RelativeLayout getSettingsBottomButtonRoot(Object fragmentSettingsWithBottomButtonBinding$InstanceParameter) {
    try {
      Class cachedClass = SettingsBottomButtonRootGetter.targetClass;
      Method cachedMethod = SettingsBottomButtonRootGetter.targetMethod;
      // Looks up and caches the method on first use.
      if (cachedMethod == null) {
        Class clazz;
        Method method;
        try {
          // An empty parameter array selects only a getTypedRoot that takes no arguments.
          Class[] parameterTypes = new Class[]{};
          Class returnType = FunctionDelegateComparator.classForName("android.widget.RelativeLayout");
          clazz = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentSettingsWithBottomButtonBinding");
          SettingsBottomButtonRootGetter.targetClass = clazz;
          method = ReflectUtil.findMethod(clazz, "getTypedRoot", parameterTypes, returnType);
          method.setAccessible(true);
          SettingsBottomButtonRootGetter.targetMethod = method;
          cachedMethod = method;
        } catch (ClassNotFoundException exception) {
          throw new NoClassDefFoundError(exception.getMessage());
        }
      }
      RelativeLayout relativeLayout = null;
      try {
        // The argument is the receiver. A result of another type fails this cast with
        // ClassCastException, and a null result is returned as null.
        relativeLayout = (RelativeLayout) cachedMethod.invoke(fragmentSettingsWithBottomButtonBinding$InstanceParameter);
      } catch (InvocationTargetException invocationTargetException) {
        throw invocationTargetException.getCause();
      } catch (IllegalAccessException illegalAccessException) {
        throw illegalAccessException.getCause();
      }
      return relativeLayout;
    } catch (Throwable undeclared) {
      // rethrow lets checked throwables, such as the unwrapped cause from getTypedRoot, leave this
      // method without a throws clause.
      throw rethrow(undeclared);
    }
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
