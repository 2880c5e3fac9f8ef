/*
 * Creates an object through the no-argument declared constructor of the class named in the lookup
 * and returns it as an MqttDisconnect. The constructor is resolved once and cached with access
 * checks turned off, and later calls reuse it. Failures inside the constructor reach the caller
 * unwrapped, and no throws clause is declared.
 */
package app.reflect;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

import org.eclipse.paho.client.mqttv3.internal.wire.MqttDisconnect;

public class NoArgInstanceFactory5 {
  private static Class cachedClass;
  private static Constructor cachedConstructor;

  public static MqttDisconnect createInstance(){
    try {
      Constructor cachedConstructor_ = cachedConstructor;
      if (cachedConstructor_ == null) {
        try {
          Class clazz = FunctionDelegateComparator.classForName("lth2S9.ni7HP6.hpZdl3.gJ3Hp8.dagOt2.gdNQf4.mWpae9.bXEGN5");
          cachedClass = clazz;
          // getDeclaredConstructor with no parameter types selects the zero-argument constructor
          // whatever its visibility, and setAccessible then lets it be called.
          cachedConstructor_ = clazz.getDeclaredConstructor();
          cachedConstructor_.setAccessible(true);
          cachedConstructor = cachedConstructor_;
        } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        } 

      } 
      try {
        // If the new object is not an MqttDisconnect the cast throws ClassCastException, which
        // leaves through rethrow like any other failure.
        return (MqttDisconnect) cachedConstructor_.newInstance();

      } catch (InvocationTargetException e) {
        throw e.getCause();
      } catch (IllegalAccessException e) {
        throw e.getCause();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  // Rethrows any throwable without declaring it
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

}
