/*
 * Calls bind(View) on LayoutLockCircuitBoardCardRefreshedBinding through reflection and returns
 * the result cast to that type. The first call finds the method by name, parameter and return
 * type, and caches it with the class in static fields. Later calls invoke the cached Method
 * directly, rethrowing any exception that bind raises.
 */
package app.reflect;

import com.telmetia.leopard.databinding.LayoutLockCircuitBoardCardRefreshedBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class LockCircuitBoardCardRefreshedBinder {
  private static Class targetClass;

  private static Method targetMethod;

  public static LayoutLockCircuitBoardCardRefreshedBinding bind(Object view) throws Throwable {
    Class thisClass = targetClass;
    Method thisMethod = targetMethod;
    // The fields are unsynchronized. Two threads calling before the cache is set may both run the
    // lookup, and each writes targetClass and targetMethod.
    if (thisMethod == null) {
      try {
        Class[] paramTypes = new Class[1];
        paramTypes[0] = FunctionDelegateComparator.classForName("android.view.View");
        Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.LayoutLockCircuitBoardCardRefreshedBinding");
        targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.LayoutLockCircuitBoardCardRefreshedBinding");
        thisMethod = ReflectUtil.findMethod(targetClass, "bind", paramTypes, returnType);
        // Lifts Java access checks so the later invoke does not fail on a non-public bind.
        thisMethod.setAccessible(true);
        targetMethod = thisMethod;
      } catch (ClassNotFoundException ex) {
        throw new NoClassDefFoundError(ex.getMessage());
      }
    }
    try {
      Object[] args = new Object[1];
      args[0] = view;
      // Passing the Class as receiver is accepted for a static method, whose receiver is ignored.
      Object result = thisMethod.invoke(targetClass, args);
      return (LayoutLockCircuitBoardCardRefreshedBinding) result;
    } catch (InvocationTargetException eo) {
      // Exposes the exception bind itself threw.
      throw eo.getCause();
    } catch (IllegalAccessException ea) {
      throw ea.getCause();
    }
  }
}
