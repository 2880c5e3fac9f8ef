/*
 * Validates the email field of a TextInputLayout by calling the rules validator's
 * validateEmail(Context, TextInputLayout) through reflection and returning its boolean. The Method
 * is resolved on the first call and reused from static fields, and the returned Boolean is
 * unboxed. Exceptions from the validator or from class resolution reach the caller as themselves.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Invoker: CognitoRulesValidator.validateEmail
 */
public class EmailValidationInvoker {

  /**
   * Holds the accessible validateEmail Method once it is found. It stays null while lookups fail,
   * so a failed lookup is retried on the next call.
   */
  private static Method cachedMethod = null;

  private static Class cachedClass = null;

  public static boolean isEmailValid(Object param0, Object param1) {
    try {
      Class xpClass = cachedClass;
      Method xpMethod = cachedMethod;
      if (xpMethod == null) {
        try {
          xpClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.CognitoRulesValidator");
          xpMethod = ReflectUtil.findMethod(xpClass, "validateEmail", new Class[]{FunctionDelegateComparator.classForName("android.content.Context"), FunctionDelegateComparator.classForName("com.google.android.material.textfield.TextInputLayout")}, boolean.class);
          xpMethod.setAccessible(true);
          cachedMethod = xpMethod;
          cachedClass = xpClass;
        } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      try {
        // param0 is the Context and param1 the TextInputLayout. The first argument is the Class
        // object, which Method.invoke ignores for a static target.
        return (Boolean) xpMethod.invoke(xpClass, param0, param1);
      } catch (InvocationTargetException e) {
        throw sneakyThrow(e.getCause());
      } catch (IllegalAccessException e) {
        throw sneakyThrow(e.getCause());
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  // Throws the given throwable without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
    throw (T) t;
  }
}
