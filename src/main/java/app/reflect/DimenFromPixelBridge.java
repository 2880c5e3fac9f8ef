package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import com.mikepenz.materialdrawer.holder.DimenHolder;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Calls DimenHolder.fromPixel(int) through reflection and keeps the resolved Method in targetMethod.
 */
public class DimenFromPixelBridge {
  private static Method targetMethod;

  private static Class targetClass;

  public static DimenHolder dimenFromPixel(int pixels) throws Throwable {
    Class _targetClass = targetClass;
    Method _targetMethod = targetMethod;
    if (_targetMethod == null) {
      try {
        Class[] params = {int.class};
        Class returnType = FunctionDelegateComparator.classForName("com.mikepenz.materialdrawer.holder.DimenHolder");
        // The class and the expected return type are the same DimenHolder, so the lookup expects a
        // factory returning its own class.
        targetClass = FunctionDelegateComparator.classForName("com.mikepenz.materialdrawer.holder.DimenHolder");
        _targetMethod = ReflectUtil.findMethod(targetClass,"fromPixel",params,returnType);
        _targetMethod.setAccessible(true);
        targetMethod = _targetMethod;
      } catch(ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }
    try {
      // pixels is boxed to Integer and unboxed by invoke to fit the int parameter.
      Object[] params = {pixels};
      return (DimenHolder) _targetMethod.invoke(targetClass, params);
    } catch(InvocationTargetException e) {
      throw e.getCause();
    } catch(IllegalAccessException e) {
      throw e.getCause();
    }
  }
}
