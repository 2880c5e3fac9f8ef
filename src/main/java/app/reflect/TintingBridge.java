/*
 * Calls a one-boolean method on a target object through reflection and returns its result typed as
 * Object. The Method is found on a class named by a string and cached after the first full lookup.
 * This method declares Throwable, so checked exceptions reach callers directly.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class TintingBridge {
  private static Method targetMethod;

  private static Class targetClass;

  public static Object applyIconTinting(Object target, boolean enabled) throws Throwable {
    Class _targetClass = targetClass;
    Method _targetMethod = targetMethod;
    if (_targetMethod == null) {
      try {
        Class[] params = {boolean.class};
        Class returnType = FunctionDelegateComparator.classForName("java.lang.Object");
        targetClass = FunctionDelegateComparator.classForName("kPdqT3.bFqKV9.ftgmD6.bFN3p6.lWWry1");
        _targetMethod = ReflectUtil.findMethod(targetClass,"withIconTintingEnabled",params,returnType);
        _targetMethod.setAccessible(true);
        targetMethod = _targetMethod;
      } catch(ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }
    try {
      // enabled is boxed to Boolean and unboxed by invoke, and target serves as the receiver.
      return _targetMethod.invoke(target, enabled);
    } catch(InvocationTargetException e) {
      throw e.getCause();
    } catch(IllegalAccessException e) {
      throw e.getCause();
    }
  }
}
