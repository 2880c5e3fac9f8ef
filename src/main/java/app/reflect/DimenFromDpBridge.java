/*
 * Builds a dimension holder from a dp value by calling a static factory through reflection, with
 * the Method cached after the first lookup. This method declares Throwable, so resolution errors
 * and exceptions thrown by the factory reach callers as checked throwables that they must catch or
 * declare.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import com.mikepenz.materialdrawer.holder.DimenHolder;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Calls DimenHolder.fromDp(int) through reflection and keeps the resolved Method for later calls.
 */
public class DimenFromDpBridge {
  private static Method targetMethod;

  private static Class targetClass;

  public static DimenHolder dimenFromDp(int dp) throws Throwable {
    Class _targetClass = targetClass;
    Method _targetMethod = targetMethod;
    if (_targetMethod == null) {
      try {
        Class[] params = {int.class};
        Class returnType = FunctionDelegateComparator.classForName("com.mikepenz.materialdrawer.holder.DimenHolder");
        targetClass = FunctionDelegateComparator.classForName("com.mikepenz.materialdrawer.holder.DimenHolder");
        _targetMethod = ReflectUtil.findMethod(targetClass,"fromDp",params,returnType);
        _targetMethod.setAccessible(true);
        targetMethod = _targetMethod;
      } catch(ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }
    try {
      // dp is boxed to Integer here and unboxed by invoke to match the int parameter, so
      // dimenFromDp(16) passes 16 to fromDp.
      Object[] params = {dp};
      // Method.invoke ignores the receiver argument when the target method is static.
      return (DimenHolder) _targetMethod.invoke(targetClass, params);
    } catch(InvocationTargetException e) {
      throw e.getCause();
    } catch(IllegalAccessException e) {
      throw e.getCause();
    }
  }
}
