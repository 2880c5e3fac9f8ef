/*
 * Creates an object through the (String[], int[]) declared constructor of the class named in the
 * lookup and returns it as a MultiByteArrayInputStream. The constructor is resolved once, made
 * accessible and cached in a static field, and later calls reuse it. Construction failures are
 * unwrapped and rethrown unchanged.
 */
package app.reflect;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

import org.eclipse.paho.client.mqttv3.internal.wire.MultiByteArrayInputStream;

public class StringArrayIntArrayFactory {
  private static Class cachedClass;
  private static Constructor cachedConstructor;

  public static MultiByteArrayInputStream createInstance(Object param, int[] param2)
  {
    try {
      Constructor cachedConstructor_ = cachedConstructor;
      if(cachedConstructor_ == null)
      {
        try {
          Class clazz = FunctionDelegateComparator.classForName("lth2S9.ni7HP6.hpZdl3.gJ3Hp8.dagOt2.gdNQf4.mWpae9.el8xn1");
          cachedClass = clazz;
          // "[Ljava.lang.String;" and "[I" are the binary names of String[] and int[], in the
          // order the constructor declares them.
          Class[] arrayOfClass = { FunctionDelegateComparator.classForName("[Ljava.lang.String;"), FunctionDelegateComparator.classForName("[I") };
          cachedConstructor_ = clazz.getDeclaredConstructor(arrayOfClass);
          cachedConstructor_.setAccessible(true);
          cachedConstructor = cachedConstructor_;
        } catch(ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      try {
        // Arguments follow the same order as the parameter types; a first argument that is not a
        // String[] causes IllegalArgumentException.
        return (MultiByteArrayInputStream) cachedConstructor_.newInstance(new Object[] { param, param2 });

      } catch(InvocationTargetException e) {
        throw e.getCause();

      } catch(IllegalAccessException e) {
        throw e.getCause();
      }
    } catch(Throwable thrown) {
      // A failed cast or construction leaves through rethrow unchanged.
      throw rethrow(thrown);
    }
  }

  // Rethrows any throwable without declaring it
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
