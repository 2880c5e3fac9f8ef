package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class GrantedQosBridge {
  private static Class targetClass;
  private static Method targetMethod;

  /**
   * Reads getGrantedQos() from target through a Method resolved once and reused on later calls.
   */
  public static int[] getGrantedQos(Object target) {
    try {
      Class ownerClass;
      Method method;
      ownerClass = targetClass;
      method = targetMethod;
      if (method == null) {
        try {
          Class[] paramTypes = new Class[] {};
          // "[I" is the JVM binary name of int[].
          Class returnType = FunctionDelegateComparator.classForName("[I");
          ownerClass = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.wire.MqttSuback");
          targetClass = ownerClass;
          method = ReflectUtil.findMethod(ownerClass, "getGrantedQos", paramTypes, returnType);
          method.setAccessible(true);
          targetMethod = method;
        } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }

      try {
        // The array comes straight from the target; a null from it is returned as null.
        return (int[])method.invoke(target);
      } catch (InvocationTargetException e) {
        throw e.getCause();
      } catch (IllegalAccessException e) {
        throw e.getCause();
      }
    } catch (Throwable error) {
      // Checked exceptions escape here undeclared, since getGrantedQos has no throws clause.
      throw rethrow$(error);
    }
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
