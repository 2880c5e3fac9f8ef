/*
 * Calls the bind(View) method found on LayoutEntryPointToggleStaticBinding through reflection,
 * taking the view as a plain Object. The first call looks up the class and method and caches both
 * in static fields, and later calls reuse the cached Method. An exception thrown inside bind
 * reaches the caller unwrapped.
 */
package app.reflect;

import com.telmetia.leopard.databinding.LayoutEntryPointToggleStaticBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class EntryPointToggleStaticBinder {
  private static Class targetClass;

  /**
   * Acts as the "already resolved" flag. It is written only after the lookup and setAccessible
   * succeed, so a failed first call leaves it null and the next call retries the whole lookup.
   */
  private static Method targetMethod;

  public static LayoutEntryPointToggleStaticBinding bind(Object view) throws Throwable {
    Class thisClass = targetClass;
    Method thisMethod = targetMethod;
    if (thisMethod == null) {
      try {
        Class[] paramTypes = new Class[1];
        paramTypes[0] = FunctionDelegateComparator.classForName("android.view.View");
        Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.LayoutEntryPointToggleStaticBinding");
        targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.LayoutEntryPointToggleStaticBinding");
        thisMethod = ReflectUtil.findMethod(targetClass, "bind", paramTypes, returnType);
        thisMethod.setAccessible(true);
        targetMethod = thisMethod;
      } catch (ClassNotFoundException ex) {
        throw new NoClassDefFoundError(ex.getMessage());
      }
    }
    try {
      Object[] args = new Object[1];
      args[0] = view;
      // The Class object is passed as the receiver. Method.invoke ignores the receiver when the
      // target method is static.
      Object result = thisMethod.invoke(targetClass, args);
      return (LayoutEntryPointToggleStaticBinding) result;
    } catch (InvocationTargetException eo) {
      // Unwraps the reflection wrapper so callers see the exception that bind itself threw.
      throw eo.getCause();
    } catch (IllegalAccessException ea) {
      throw ea.getCause();
    }
  }
}
