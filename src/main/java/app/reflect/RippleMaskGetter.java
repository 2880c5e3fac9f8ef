/*
 * Obtains a Drawable from FastAdapterUIUtils.getRippleMask(int, int) by reflection, passing a
 * color and a radius. The Method is found once by name, parameter types and Drawable return type,
 * then cached in static fields.
 */
package app.reflect;

import android.graphics.drawable.Drawable;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class RippleMaskGetter {
  private static Class targetClass;

  private static Method targetMethod;

  public static Drawable getRippleMask(int color, int radius) throws Throwable {
    Class clazz = targetClass;
    Method method = targetMethod;
    if (method == null) {
      try {
        Class[] parameterTypes = {int.class, int.class};
        Class returnType = FunctionDelegateComparator.classForName("android.graphics.drawable.Drawable");
        clazz = targetClass = FunctionDelegateComparator.classForName("com.mikepenz.fastadapter.commons.utils.FastAdapterUIUtils");
        method = ReflectUtil.findMethod(clazz,"getRippleMask",parameterTypes,returnType);
        method.setAccessible(true);
        targetMethod = method;
      }catch(ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }
    try {
      // color and radius are boxed here, and invoke unboxes them for the int, int parameters.
      Object[] arguments = {color,radius};
      // The Class object is passed as the receiver; invoke ignores the receiver for a static
      // method and otherwise rejects it with IllegalArgumentException.
      return (Drawable)method.invoke(targetClass,arguments);
    }catch(InvocationTargetException e) {
      throw e.getCause();
    }catch(IllegalAccessException e) {
      throw e.getCause();
    }
  }
}
