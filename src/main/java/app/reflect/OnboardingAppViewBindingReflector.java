/*
 * Calls bind(View) on LayoutOnboardingAppViewLayoutBinding through reflection and returns the
 * binding it produces. The Method is looked up once and then held in static fields for every later
 * call. Types are resolved by FunctionDelegateComparator.classForName, and the lookup itself is
 * done by ReflectUtil.findMethod.
 */
package app.reflect;

import com.telmetia.leopard.databinding.LayoutOnboardingAppViewLayoutBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class OnboardingAppViewBindingReflector {
  private static Class bindingClass;

  private static Method cachedMethod;

  public static LayoutOnboardingAppViewLayoutBinding bindView(Object view) throws Throwable {
    // Cached fields
    Class declaredClass = bindingClass;
    Method method = cachedMethod;
    // Resolve
    if (method == null) {
      try {
        // Resolve class
        final Class<?>[] parameterTypes = new Class[] {
            FunctionDelegateComparator.classForName("android.view.View")
        };
        final Class cls = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.LayoutOnboardingAppViewLayoutBinding");
        // bindingClass is assigned inside the argument list, before the lookup runs, and is passed
        // to invoke below as its receiver argument.
        method = ReflectUtil.findMethod(bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.LayoutOnboardingAppViewLayoutBinding"), "bind", parameterTypes, cls);
        method.setAccessible(true);
        // Stored only after setAccessible returns, so a failed lookup leaves the cache null and
        // the next call retries.
        cachedMethod = method;
      }
      catch (ClassNotFoundException cnfe) {
        throw new NoClassDefFoundError(cnfe.getMessage());
      }
    }
    // Handle
    try {
      final Object[] args = new Object[] {
          view
      };
      return (LayoutOnboardingAppViewLayoutBinding) method.invoke(bindingClass, args);
    }
    catch (InvocationTargetException ite) {
      throw ite.getCause();
    }
    catch (IllegalAccessException iae) {
      throw iae.getCause();
    }
  }
}
