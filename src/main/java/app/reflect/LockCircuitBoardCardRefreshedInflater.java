/*
 * Calls inflate(LayoutInflater, ViewGroup, boolean) on LayoutLockCircuitBoardCardRefreshedBinding
 * through reflection, so callers need not reference the parameter types directly. The class and
 * Method are resolved on the first call and cached in static fields, and targetMethod is stored
 * last so a failed setup is retried. Each call then invokes with inflater, parent and
 * attachToParent in that order, and exceptions from inflate are rethrown unwrapped.
 */
package app.reflect;

import com.telmetia.leopard.databinding.LayoutLockCircuitBoardCardRefreshedBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class LockCircuitBoardCardRefreshedInflater {
  private static Class targetClass;

  private static Method targetMethod;

  public static LayoutLockCircuitBoardCardRefreshedBinding inflate(Object inflater, Object parent,
      boolean attachToParent) throws Throwable {
    Class thisClass = targetClass;
    Method thisMethod = targetMethod;
    if (thisMethod == null) {
      try {
        Class[] paramTypes = new Class[3];
        paramTypes[0] = FunctionDelegateComparator.classForName("android.view.LayoutInflater");
        paramTypes[1] = FunctionDelegateComparator.classForName("android.view.ViewGroup");
        // Must be the primitive boolean.class, which is a separate Class object from
        // Boolean.class.
        paramTypes[2] = boolean.class;
        Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.LayoutLockCircuitBoardCardRefreshedBinding");
        // targetClass is written before findMethod runs, so after a lookup failure it can be set
        // while targetMethod is still null.
        targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.LayoutLockCircuitBoardCardRefreshedBinding");
        thisMethod = ReflectUtil.findMethod(targetClass, "inflate", paramTypes, returnType);
        thisMethod.setAccessible(true);
        targetMethod = thisMethod;
      } catch (ClassNotFoundException ex) {
        throw new NoClassDefFoundError(ex.getMessage());
      }
    }
    try {
      Object[] args = new Object[3];
      args[0] = inflater;
      args[1] = parent;
      // Autoboxed here and unboxed by invoke. A count other than three would make invoke throw
      // IllegalArgumentException.
      args[2] = attachToParent;
      Object result = thisMethod.invoke(targetClass, args);
      return (LayoutLockCircuitBoardCardRefreshedBinding) result;
    } catch (InvocationTargetException eo) {
      throw eo.getCause();
    } catch (IllegalAccessException ea) {
      throw ea.getCause();
    }
  }
}
