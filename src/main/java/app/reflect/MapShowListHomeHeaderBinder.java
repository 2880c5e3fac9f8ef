/*
 * Invokes MapShowListHomeHeaderBinding.bind(View) through reflection, finding the method on the
 * first call and caching it for reuse.
 */
package app.reflect;

import com.telmetia.leopard.databinding.MapShowListHomeHeaderBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class MapShowListHomeHeaderBinder {
  private static Class bindingClass;

  /**
   * Set only once the lookup and setAccessible both succeed. Until then it is null, and each call
   * repeats the lookup.
   */
  private static Method bindMethod;

  public static MapShowListHomeHeaderBinding bind(Object view) throws Throwable {
    Class cls = bindingClass;
    Method method = bindMethod;
    if (method == null) {
      try {
        Class[] parameterTypes = {FunctionDelegateComparator.classForName("android.view.View")};
        Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.MapShowListHomeHeaderBinding");
        // bindingClass is written as a side effect of this call's argument, before findMethod
        // executes, so it is set even if the lookup fails.
        method = ReflectUtil.findMethod(bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.MapShowListHomeHeaderBinding"), "bind", parameterTypes, returnType);
        method.setAccessible(true);
        bindMethod = method;
      } catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }
    try {
      // If bind is static, the bindingClass receiver is ignored by invoke.
      return (MapShowListHomeHeaderBinding) method.invoke(bindingClass, new Object[] {view});
    } catch (InvocationTargetException e) {
      // Passes on the exception that bind raised, without the reflective wrapper.
      throw e.getCause();
    } catch (IllegalAccessException e) {
      throw e.getCause();
    }
  }
}
