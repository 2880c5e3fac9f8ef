/*
 * Returns the int produced by FastAdapterUIUtils.getSelectableBackground(Context), called
 * reflectively with the given context. The Method is resolved on first use, made accessible and
 * cached, and later calls reuse it.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class SelectableBackgroundGetter {
  private static Class targetClass;

  private static Method targetMethod;

  public static int getSelectableBackground(Object context) throws Throwable {
    Class clazz = targetClass;
    Method method = targetMethod;
    if (method == null) {
      try {
        // The single Context parameter and int return type pick this overload, not the
        // three-argument one that returns StateListDrawable.
        Class[] parameterTypes = {FunctionDelegateComparator.classForName("android.content.Context")};
        Class returnType = int.class;
        clazz = targetClass = FunctionDelegateComparator.classForName("com.mikepenz.fastadapter.commons.utils.FastAdapterUIUtils");
        method = ReflectUtil.findMethod(clazz,"getSelectableBackground",parameterTypes,returnType);
        method.setAccessible(true);
        targetMethod = method;
      }catch(ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }
    try {
      Object[] arguments = {context};
      // The Class object serves as the receiver, which invoke ignores for a static method; the
      // cast unboxes the Integer result.
      return (int)method.invoke(targetClass,arguments);
    }catch(InvocationTargetException e) {
      throw e.getCause();
    }catch(IllegalAccessException e) {
      throw e.getCause();
    }
  }
}
