/*
 * Wraps an Android resource id in a dimension holder by calling a static factory through
 * reflection. The Method is kept in a static field after the first successful lookup. Exceptions
 * are only unwrapped, not otherwise caught, and the method declares Throwable, so callers see the
 * raw failure.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import com.mikepenz.materialdrawer.holder.DimenHolder;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Calls DimenHolder.fromResource(int) through reflection, resolving the Method only on the first
 * successful call.
 */
public class DimenFromResourceBridge {
  private static Method targetMethod;

  private static Class targetClass;

  public static DimenHolder dimenFromResource(int resId) throws Throwable {
    Class _targetClass = targetClass;
    Method _targetMethod = targetMethod;
    if (_targetMethod == null) {
      try {
        Class[] params = {int.class};
        Class returnType = FunctionDelegateComparator.classForName("com.mikepenz.materialdrawer.holder.DimenHolder");
        // targetClass is assigned before findMethod runs. A failed lookup therefore leaves it set
        // while targetMethod stays null, which forces another lookup on the next call.
        targetClass = FunctionDelegateComparator.classForName("com.mikepenz.materialdrawer.holder.DimenHolder");
        _targetMethod = ReflectUtil.findMethod(targetClass,"fromResource",params,returnType);
        _targetMethod.setAccessible(true);
        targetMethod = _targetMethod;
      } catch(ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }
    try {
      Object[] params = {resId};
      return (DimenHolder) _targetMethod.invoke(targetClass, params);
    } catch(InvocationTargetException e) {
      throw e.getCause();
    } catch(IllegalAccessException e) {
      throw e.getCause();
    }
  }
}
