/*
 * Runs processAESEAX of an EAX crypto class found by name at run time. It passes two byte arrays,
 * a boolean flag and a byte, and returns the byte array produced. The class and Method are cached
 * after the first lookup. Unlike the other wrappers here, it declares throws Throwable, so callers
 * must handle checked exceptions from the lookup or the call themselves.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class EaxProcessor {
  private static Class targetClass;
  private static Method cachedMethod;
  
  public static byte[] processEax(byte[] param0, byte[] param1, boolean param2, byte param3) throws Throwable {
    Class currentClass = targetClass;
    Method method = cachedMethod;
    if (method == null) {
      try {
        // The order of the parameter types must match the argument order used in invoke below:
        // byte[], byte[], boolean, byte.
        Class[] parameterTypes = {FunctionDelegateComparator.classForName("[B"), FunctionDelegateComparator.classForName("[B"), boolean.class, byte.class};
        Class returnType = FunctionDelegateComparator.classForName("[B");
        targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.crypto.EAX");
        method = ReflectUtil.findMethod(targetClass, "processAESEAX", parameterTypes, returnType);
        method.setAccessible(true);
        cachedMethod = method;
      } catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }
    try {
      // param2 and param3 are boxed for invoke, and reflection unboxes them to the primitive
      // boolean and byte parameters.
      return (byte[])method.invoke(targetClass, param0, param1, param2, param3);
    } catch (InvocationTargetException ex) {
      throw ex.getCause();
    } catch (IllegalAccessException ex) {
      throw ex.getCause();
    }
  }
}
