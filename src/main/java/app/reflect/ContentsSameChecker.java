/*
 * Asks an instance of kPdqT3.bFqKV9.uise99.zhfaS8.sPThq9.mAgXO9 whether two items have the same
 * contents by reflectively calling its areContentsTheSame method. The Method is resolved once and
 * cached, and all failures, including checked ones, leave unchecked through rethrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ContentsSameChecker {
  private static Class targetClass;

  private static Method targetMethod;

  public static boolean areContentsTheSame(Object target, Object oldItem, Object newItem) {
    try {
      Class clazz = targetClass;
      Method method = targetMethod;
      if (method == null) {
        try {
          // The lookup asks for two parameters of type kPdqT3.bFqKV9.uise99.sbDyw0 and a boolean
          // return, so both items passed in must be of that type.
          Class[] parameterTypes = {FunctionDelegateComparator.classForName("kPdqT3.bFqKV9.uise99.sbDyw0"), FunctionDelegateComparator.classForName("kPdqT3.bFqKV9.uise99.sbDyw0")};
          Class returnType = boolean.class;
          clazz = targetClass = FunctionDelegateComparator.classForName("kPdqT3.bFqKV9.uise99.zhfaS8.sPThq9.mAgXO9");
          method = ReflectUtil.findMethod(clazz,"areContentsTheSame",parameterTypes,returnType);
          method.setAccessible(true);
          targetMethod = method;
        }catch(ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      try {
        // The boolean cast unboxes the Boolean that invoke returns; a null result would throw
        // NullPointerException here.
        return (boolean)method.invoke(target,oldItem,newItem);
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
