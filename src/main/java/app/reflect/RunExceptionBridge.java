/*
 * Passes a wire message and an exception to handleRunException on a CommsSender receiver through
 * reflection. On the first call three classes are loaded by name, and the method is looked up by
 * name, the (MqttWireMessage, Exception) parameter list and a void return, then made accessible
 * and cached in static fields. Anything handleRunException throws is unwrapped and rethrown
 * unchecked.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls handleRunException(MqttWireMessage, Exception) on an CommsSender receiver. arg1 is the receiver, arg2
 * the message and arg3 the exception.
 */
public class RunExceptionBridge {
   private static Class targetClass;
   private static Method targetMethod;

   public static void invokeHandleRunException(Object arg1, Object arg2, Object arg3) {
      try {
         Class declaringClass = targetClass;
         Method resolved = targetMethod;
         if(resolved == null) {
            try {
               Class messageClass = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.wire.MqttWireMessage");
               // The parameter type is java.lang.Exception, so arg3 must be an Exception or null;
               // an Error makes invoke throw IllegalArgumentException.
               Class exceptionClass = FunctionDelegateComparator.classForName("java.lang.Exception");
               Class[] parameterTypes = new Class[]{messageClass, exceptionClass};
               Class returnType = Void.TYPE;
               targetClass = declaringClass = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.CommsSender");
               resolved = ReflectUtil.findMethod(declaringClass, "handleRunException", parameterTypes, returnType);
               resolved.setAccessible(true);
               targetMethod = resolved;
            } catch (ClassNotFoundException e) {
               throw new NoClassDefFoundError(e.getMessage());
            }
         }

         try {
            resolved.invoke(arg1, new Object[]{arg2, arg3});
         } catch (InvocationTargetException e) {
            throw e.getCause();
         } catch (IllegalAccessException e) {
            throw e.getCause();
         }
      } catch (Throwable undeclared) {
         // Exceptions from handleRunException arrive here already unwrapped, and rethrow sends
         // them on without declaring them.
         throw rethrow(undeclared);
      }
   }

   // Throws the given throwable unchecked, so callers need not declare it.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
