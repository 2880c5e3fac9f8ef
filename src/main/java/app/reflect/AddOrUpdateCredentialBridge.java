/*
 * Invokes addOrUpdateCredential on a CBOR command factory class by reflection and returns its byte
 * array. The first call resolves the class and a method taking a Credential and a boolean, and
 * caches both in static fields. Later calls reuse them.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class AddOrUpdateCredentialBridge {
  private static Class targetClass;
  private static Method targetMethod;

  public static byte[] invokeAddOrUpdateCredential(Object credential, boolean flag)
      throws Throwable {
    Class<?> targetClass = AddOrUpdateCredentialBridge.targetClass;
    Method method = AddOrUpdateCredentialBridge.targetMethod;
    // targetMethod is stored last. If resolution fails, it stays null and the next call retries
    // the whole lookup.
    if (method == null) {
      try {
        Class[] types = new Class[2];
        types[0] = FunctionDelegateComparator
            .classForName("com.telmetia.leopard.model.Credential");
        types[1] = boolean.class;
        Class returnType = FunctionDelegateComparator.classForName("[B");
        targetClass =
            AddOrUpdateCredentialBridge.targetClass =
            FunctionDelegateComparator.classForName(
                "com.telmetia.leopard.cbor_commands.CredentialCborCommandFactory");
        method =
            ReflectUtil.findMethod(targetClass, "addOrUpdateCredential", types,
                returnType);
        method.setAccessible(true);
        AddOrUpdateCredentialBridge.targetMethod = method;
      } catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }
    try {
      byte[] result =
          (byte[]) method.invoke(targetClass, new Object[] {
              credential,
              flag
          });
      return result;
    } catch (InvocationTargetException e) {
      throw e.getCause();
    } catch (IllegalAccessException e) {
      throw e.getCause();
    }
  }
}
