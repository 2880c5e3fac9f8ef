/*
 * Builds a StateListDrawable through FastAdapterUIUtils.getSelectableBackground(Context, int,
 * boolean), called by reflection with a context, a color and a borderless flag. The context is
 * typed Object here and checked against android.content.Context only when invoke runs. The Method
 * is cached statically after the first lookup.
 */
package app.reflect;

import android.graphics.drawable.StateListDrawable;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class SelectableBackgroundDrawableGetter {
  private static Class targetClass;

  private static Method targetMethod;

  public static StateListDrawable getSelectableBackgroundDrawable(Object context, int color, boolean borderless) throws Throwable {
    Class clazz = targetClass;
    Method method = targetMethod;
    if (method == null) {
      try {
        Class[] parameterTypes = {FunctionDelegateComparator.classForName("android.content.Context"), int.class, boolean.class};
        Class returnType = FunctionDelegateComparator.classForName("android.graphics.drawable.StateListDrawable");
        clazz = targetClass = FunctionDelegateComparator.classForName("com.mikepenz.fastadapter.commons.utils.FastAdapterUIUtils");
        // SelectableBackgroundGetter uses the same method name; here the three parameter types and
        // the StateListDrawable return type pick the other overload.
        method = ReflectUtil.findMethod(clazz,"getSelectableBackground",parameterTypes,returnType);
        method.setAccessible(true);
        targetMethod = method;
      }catch(ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }
    try {
      // context must be an android.content.Context, or invoke throws IllegalArgumentException.
      Object[] arguments = {context,color,borderless};
      return (StateListDrawable)method.invoke(targetClass,arguments);
    }catch(InvocationTargetException e) {
      throw e.getCause();
    }catch(IllegalAccessException e) {
      throw e.getCause();
    }
  }
}
