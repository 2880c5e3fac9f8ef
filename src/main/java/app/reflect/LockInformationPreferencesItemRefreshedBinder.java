/*
 * Calls the static bind(View) of LockInformationPreferencesItemRefreshedBinding through
 * reflection, looking it up on the first call and reusing the cached Method afterwards.
 */
package app.reflect;

import com.telmetia.leopard.databinding.LockInformationPreferencesItemRefreshedBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class LockInformationPreferencesItemRefreshedBinder {
  private static Class bindingClass;

  /**
   * Null until a lookup succeeds. It is stored only after setAccessible, so a lookup that throws
   * leaves it null and the next call tries again.
   */
  private static Method bindMethod;

  public static LockInformationPreferencesItemRefreshedBinding bind(Object view) throws Throwable {
    Class cls = bindingClass;
    Method method = bindMethod;
    if (method == null) {
      try {
        Class[] parameterTypes = {FunctionDelegateComparator.classForName("android.view.View")};
        Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.LockInformationPreferencesItemRefreshedBinding");
        // bindingClass is assigned inside this expression before findMethod runs, so it stays set
        // even when the lookup then fails.
        method = ReflectUtil.findMethod(bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.LockInformationPreferencesItemRefreshedBinding"), "bind", parameterTypes, returnType);
        method.setAccessible(true);
        bindMethod = method;
      } catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }
    try {
      return (LockInformationPreferencesItemRefreshedBinding) method.invoke(bindingClass, new Object[] {view});
    } catch (InvocationTargetException e) {
      // Unwraps the reflective wrapper so callers see the exception that bind itself raised.
      throw e.getCause();
    } catch (IllegalAccessException e) {
      throw e.getCause();
    }
  }
}
