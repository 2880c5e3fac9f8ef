/*
 * Forwards a base color and an alpha to FastAdapterUIUtils.adjustAlpha through reflection and
 * returns its int result. The Method is found once, made accessible, and cached in a static field
 * for reuse.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class AlphaAdjuster {
  private static Class targetClass;

  private static Method targetMethod;

  public static int adjustAlpha(int baseColor, int alpha) throws Throwable {
    Class clazz = targetClass;
    Method method = targetMethod;
    if(method == null) {
      try {
        Class[] parameterTypes = {int.class,int.class};
        Class returnType = int.class;
        clazz = targetClass = FunctionDelegateComparator.classForName("com.mikepenz.fastadapter.commons.utils.FastAdapterUIUtils");
        method = ReflectUtil.findMethod(clazz,"adjustAlpha",parameterTypes,returnType);
        method.setAccessible(true);
        targetMethod = method;
      } catch(ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }
    try {
      // The ints are boxed here, invoke unboxes them to match the int, int parameter types, and
      // the int cast below unboxes the Integer result.
      Object[] arguments = {baseColor,alpha};
      return (int)method.invoke(targetClass,arguments);
    }catch(InvocationTargetException e) {
      throw e.getCause();
    }catch(IllegalAccessException e) {
      throw e.getCause();
    }
  }
}
