/*
 * Builds an exception object from one int by calling, through reflection, the int constructor of a
 * class loaded by name, and casts the result to MqttSecurityException. The constructor is looked
 * up on the first call, made accessible and cached in a static field.
 */
package app.reflect;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

import org.eclipse.paho.client.mqttv3.MqttSecurityException;

/**
 * Creates MqttSecurityException instances through its declared int constructor. Unlike the other bridges,
 * failures propagate through the declared Throwable rather than rethrow.
 */
public class BufferFactory {
   private static Class targetClass;
   private static Constructor targetConstructor;

   public static MqttSecurityException newBuffer(int arg1) throws Throwable {
      Constructor resolved = targetConstructor;
      if(resolved == null) {
         try {
            Class declaringClass = FunctionDelegateComparator.classForName("lth2S9.ni7HP6.hpZdl3.gJ3Hp8.dagOt2.hBC1C6");
            targetClass = declaringClass;
            // Integer.TYPE selects a constructor taking primitive int; one taking Integer would
            // not match, and getDeclaredConstructor would throw NoSuchMethodException.
            resolved = declaringClass.getDeclaredConstructor(new Class[]{Integer.TYPE});
            resolved.setAccessible(true);
            targetConstructor = resolved;
         } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
         }
      }

      try {
         // The int is boxed here, and newInstance unboxes it again for the primitive parameter.
         return (MqttSecurityException)resolved.newInstance(new Object[]{Integer.valueOf(arg1)});
      } catch (InvocationTargetException e) {
         throw e.getCause();
      } catch (IllegalAccessException e) {
         throw e.getCause();
      }
   }
}
