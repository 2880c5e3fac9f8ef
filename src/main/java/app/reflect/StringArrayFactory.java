/*
 * Builds a Paho MqttUnsubscribe from a String array by invoking its declared constructor
 * reflectively. On the first call the class and constructor are resolved, made accessible and
 * stored in static fields, and every later call reuses the stored constructor. Exceptions from
 * construction propagate unwrapped, with no throws clause.
 */
package app.reflect;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

import org.eclipse.paho.client.mqttv3.internal.wire.MqttUnsubscribe;

public class StringArrayFactory {
  private static Class cachedClass;
  private static Constructor cachedConstructor;

  public static MqttUnsubscribe createInstance(Object arg) {
    try {
      Constructor cachedConstructor_ = cachedConstructor;
      Class cachedClass_ = cachedClass;
      if (cachedConstructor_ == null) {
        try {
          cachedClass_ = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.wire.MqttUnsubscribe");
          cachedClass = cachedClass_;
          // "[Ljava.lang.String;" names String[], so the constructor taking one String array is
          // the one selected.
          Class[] parameterTypes = new Class[] { FunctionDelegateComparator.classForName("[Ljava.lang.String;") };
          cachedConstructor_ = cachedClass_.getDeclaredConstructor(parameterTypes);
          cachedConstructor_.setAccessible(true);
          cachedConstructor = cachedConstructor_;
        } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        } 
      }
      try {
        // Wrapping arg in an Object[] keeps it a single argument; an arg that is not a String[]
        // makes newInstance throw IllegalArgumentException.
        return (MqttUnsubscribe) cachedConstructor_.newInstance(new Object[] { arg });

      } catch (InvocationTargetException e) {
        // Callers see the constructor's own failure.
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
