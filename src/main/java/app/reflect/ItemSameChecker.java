/*
 * Asks an instance of kPdqT3.bFqKV9.uise99.zhfaS8.sPThq9.mAgXO9 whether two items are the same by
 * reflectively calling areItemsTheSame, which takes two kPdqT3.bFqKV9.uise99.sbDyw0 arguments and
 * returns boolean. The Method is resolved once and cached; every throwable is passed out unchecked
 * through rethrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ItemSameChecker {
  private static Class targetClass;

  private static Method targetMethod;

  public static boolean areItemsTheSame(Object target, Object oldItem, Object newItem) {
    try {
      Class clazz = targetClass;
      Method method = targetMethod;
      // targetClass is assigned before findMethod runs, so after a failed lookup it may be set
      // while targetMethod is still null; only the null check on the method decides whether to
      // look up again.
      if(method == null) {
        try {
          Class[] parameterTypes = {FunctionDelegateComparator.classForName("kPdqT3.bFqKV9.uise99.sbDyw0"), FunctionDelegateComparator.classForName("kPdqT3.bFqKV9.uise99.sbDyw0")};
          Class returnType = boolean.class;
          clazz = targetClass = FunctionDelegateComparator.classForName("kPdqT3.bFqKV9.uise99.zhfaS8.sPThq9.mAgXO9");
          method = ReflectUtil.findMethod(clazz,"areItemsTheSame",parameterTypes,returnType);
          method.setAccessible(true);
          targetMethod = method;
        }catch(ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      try {
        // invoke returns a boxed Boolean, which the cast unboxes.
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
