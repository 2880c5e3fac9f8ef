/*
 * Invokes getChangePayload by reflection on a target instance of
 * kPdqT3.bFqKV9.uise99.zhfaS8.sPThq9.mAgXO9, passing an old item and position and a new item and
 * position, and returns the payload object. The Method is resolved and cached on first use. Any
 * Throwable, checked or not, is rethrown unchecked through rethrow, so the public method declares
 * no exceptions.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ChangePayloadGetter {
  private static Class targetClass;

  private static Method targetMethod;

  public static Object getChangePayload(Object target, Object oldItem, int oldPosition, Object newItem, int newPosition) {
    try {
      Class clazz = targetClass;
      Method method = targetMethod;
      if(method == null) {
        try {
          // Both item parameters have the same type, kPdqT3.bFqKV9.uise99.sbDyw0, so oldItem and
          // newItem must be instances of it or invoke throws IllegalArgumentException.
          Class[] parameterTypes = {FunctionDelegateComparator.classForName("kPdqT3.bFqKV9.uise99.sbDyw0"), int.class, FunctionDelegateComparator.classForName("kPdqT3.bFqKV9.uise99.sbDyw0"), int.class};
          Class returnType = FunctionDelegateComparator.classForName("java.lang.Object");
          clazz = targetClass = FunctionDelegateComparator.classForName("kPdqT3.bFqKV9.uise99.zhfaS8.sPThq9.mAgXO9");
          method = ReflectUtil.findMethod(clazz,"getChangePayload",parameterTypes,returnType);
          method.setAccessible(true);
          targetMethod = method;
        }catch(ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      try {
        return method.invoke(target,oldItem,oldPosition,newItem,newPosition);
      }catch(InvocationTargetException e) {
        throw e.getCause();
      }catch(IllegalAccessException e) {
        throw e.getCause();
      }
    }catch(Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  // Rethrows any throwable unchecked, without wrapping it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
