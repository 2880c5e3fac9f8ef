/*
 * Shows the soft keyboard by reflectively calling showSoftKeyboard on KeyboardUtility with an
 * EditText and a Context. The first call resolves the utility class and both parameter types by
 * name, and the Method is cached in a static field. The call supplies no KeyboardUtility instance,
 * only the class object in the receiver slot. Exceptions surface unwrapped and undeclared.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class SoftKeyboardShower {

  private static Class<?> targetClass;
  private static Method targetMethod;

  public static void showSoftKeyboard(Object editText, Object context) {
    try {
      Class<?> targetClass = SoftKeyboardShower.targetClass;
      Method targetMethod = SoftKeyboardShower.targetMethod;
      if (targetMethod == null) {
        try {
          Class<?>[] targetParamType2 = new Class<?>[]{FunctionDelegateComparator.classForName("android.widget.EditText"), FunctionDelegateComparator.classForName("android.content.Context")};
          Class<?> targetReturnType = void.class;
          targetMethod = ReflectUtil.findMethod(SoftKeyboardShower.targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.KeyboardUtility"), "showSoftKeyboard", targetParamType2, targetReturnType);
          targetMethod.setAccessible(true);
          SoftKeyboardShower.targetMethod = targetMethod;
        } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      try {
        // Method.invoke ignores this receiver when the target method is static. The field is set
        // during the lookup above, before the Method is cached.
        Object targetArg1 = SoftKeyboardShower.targetClass;
        Object targetArg2 = editText;
        Object targetArg3 = context;
        targetMethod.invoke(targetArg1, targetArg2, targetArg3);
      } catch (InvocationTargetException e) {
        throw e.getCause();
      } catch (IllegalAccessException e) {
        throw e.getCause();
      }
    } catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
    throw (T) throwable;
  }
}
