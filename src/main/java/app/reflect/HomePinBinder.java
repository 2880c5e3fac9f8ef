/*
 * Calls bind(View) on LayoutHomePinBinding through reflection. The first call resolves and caches
 * the class and Method, and later calls reuse them. An exception thrown by bind is passed to the
 * caller unwrapped.
 */
package app.reflect;

import com.telmetia.leopard.databinding.LayoutHomePinBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class HomePinBinder {
  private static Class targetClass;

  private static Method targetMethod;

  public static LayoutHomePinBinding bind(Object view) throws Throwable {
    Class thisClass = targetClass;
    Method thisMethod = targetMethod;
    // Lazy lookup keyed only on targetMethod. It is assigned last, so it is non-null only after a
    // fully successful setup.
    if (thisMethod == null) {
      try {
        Class[] paramTypes = new Class[1];
        paramTypes[0] = FunctionDelegateComparator.classForName("android.view.View");
        Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.LayoutHomePinBinding");
        targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.LayoutHomePinBinding");
        // Fails if no bind method with a View parameter returning LayoutHomePinBinding is found.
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
      // Method.invoke ignores the Class receiver when bind is static. The single argument fills
      // the View parameter.
      Object result = thisMethod.invoke(targetClass, args);
      return (LayoutHomePinBinding) result;
    } catch (InvocationTargetException eo) {
      // Callers get the exception bind threw, not InvocationTargetException.
      throw eo.getCause();
    } catch (IllegalAccessException ea) {
      throw ea.getCause();
    }
  }
}
