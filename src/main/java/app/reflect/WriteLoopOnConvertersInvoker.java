/*
 * Invokes writeLoopOnConverters(Object), which returns a String, on a Logback PatternLayout
 * instance through reflection. The target class and method are resolved on the first call and
 * cached, and exceptions thrown by the method itself are rethrown unwrapped.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class WriteLoopOnConvertersInvoker {
  private static Class targetClass;

  private static Method writeLoopMethod;

  public static String writeLoop(Object instance, Object parser) throws Throwable {
    Class currentClass = targetClass;
    Method currentMethod = writeLoopMethod;
    if (currentMethod == null) {
      try {
        // The method takes a single parameter of type java.lang.Object, resolved by name like the
        // other types here.
        Class<?>[] parameterTypes = new Class<?>[1];
        parameterTypes[0] = FunctionDelegateComparator.classForName("java.lang.Object");
        Class<?> returnType = FunctionDelegateComparator.classForName("java.lang.String");
        currentClass = targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.classic.PatternLayout");
        currentMethod = ReflectUtil.findMethod(targetClass, "writeLoopOnConverters", parameterTypes, returnType);
        currentMethod.setAccessible(true);
        writeLoopMethod = currentMethod;
      } catch(ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }
    try {
      // instance is the receiver, so it must be a PatternLayout. parser is passed as the only
      // Object argument, and the value returned is cast to String.
      return (String)currentMethod.invoke(instance, parser);
    } catch(InvocationTargetException e) {
      throw e.getCause();
    } catch(IllegalAccessException e) {
      throw e.getCause();
    }
  }
}
