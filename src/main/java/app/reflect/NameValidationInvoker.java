/*
 * Runs the rules validator's validateName(Context, TextInputLayout) by reflection and returns
 * whether it accepted the name. The target Method is resolved and made accessible on the first
 * call, then reused from static fields. The Boolean from invoke is unboxed on return, and any
 * thrown exception is passed on as the original throwable.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Invoker: CognitoRulesValidator.validateName
 */
public class NameValidationInvoker {

  private static Method cachedMethod = null;

  private static Class cachedClass = null;

  public static boolean isNameValid(Object param0, Object param1) {
    try {
      Class xpClass = cachedClass;
      Method xpMethod = cachedMethod;
      if (xpMethod == null) {
        try {
          xpClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.CognitoRulesValidator");
          // Matched on the exact parameter types Context and TextInputLayout and a primitive
          // boolean return.
          xpMethod = ReflectUtil.findMethod(xpClass, "validateName", new Class[]{FunctionDelegateComparator.classForName("android.content.Context"), FunctionDelegateComparator.classForName("com.google.android.material.textfield.TextInputLayout")}, boolean.class);
          xpMethod.setAccessible(true);
          cachedMethod = xpMethod;
          cachedClass = xpClass;
        } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      try {
        // xpClass occupies the receiver argument, which Method.invoke ignores when the target is
        // static. param0 and param1 are the Context and the layout.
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
