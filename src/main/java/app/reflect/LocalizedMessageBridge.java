package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class LocalizedMessageBridge {
  private static Class targetClass;
  private static Method targetMethod;

  /**
   * Declares throws Throwable, so unlike the sibling bridges it needs no undeclared rethrow
   * helper.
   */
  public static String getLocalizedMessage(Object target, int argument) throws Throwable {
    Class ownerClass;
    Method method;
    ownerClass = targetClass;
    method = targetMethod;
    if (targetMethod == null) {
      try {
        Class[] paramTypes = new Class[] {Integer.TYPE};
        Class returnType = FunctionDelegateComparator.classForName("java.lang.String");
        ownerClass = FunctionDelegateComparator.classForName("lth2S9.ni7HP6.hpZdl3.gJ3Hp8.dagOt2.gdNQf4.cwaip9");
        targetClass = ownerClass;
        method = ReflectUtil.findMethod(ownerClass, "getLocalizedMessage", paramTypes, returnType);
        method.setAccessible(true);
        targetMethod = method;
      } catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }

    try {
      // The int is boxed for invoke, which unboxes it again to match the Integer.TYPE parameter.
      return (String)method.invoke(target, Integer.valueOf(argument));
    } catch (InvocationTargetException e) {
      // Rethrows the invoked method's own exception unwrapped.
      throw e.getCause();
    } catch (IllegalAccessException e) {
      throw e.getCause();
    }
  }
}
