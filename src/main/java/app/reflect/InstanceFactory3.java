/*
 * Creates a DiffCallbackImpl by reflectively calling the no-argument constructor of
 * kPdqT3.bFqKV9.uise99.zhfaS8.sPThq9.mAgXO9. The Constructor is looked up once, made accessible,
 * and cached statically.
 */
package app.reflect;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import com.mikepenz.fastadapter.commons.utils.DiffCallbackImpl;

import app.loader.FunctionDelegateComparator;

public class InstanceFactory3 {
  private static Class targetClass;

  private static Constructor targetConstructor;

  public static DiffCallbackImpl createInstance() throws Throwable {
    Class clazz = targetClass;
    Constructor constructor = targetConstructor;
    if (constructor == null) {
      try {
        clazz = targetClass = FunctionDelegateComparator.classForName("kPdqT3.bFqKV9.uise99.zhfaS8.sPThq9.mAgXO9");
        // getDeclaredConstructor finds the constructor whatever its visibility; a
        // NoSuchMethodException is not caught and passes through throws Throwable.
        constructor = clazz.getDeclaredConstructor();
        constructor.setAccessible(true);
        targetConstructor = constructor;
      }catch(ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }
    try {
      // The cast requires the created object to be a DiffCallbackImpl, otherwise
      // ClassCastException is thrown.
      return (DiffCallbackImpl)constructor.newInstance();
    }catch(InvocationTargetException e) {
      throw e.getCause();
    }catch(IllegalAccessException e) {
      throw e.getCause();
    }
  }
}
