/*
 * Builds the binding object by calling, through reflection, the declared constructor of a class
 * resolved by name that takes a LinearLayoutCompat and an EditText. The Constructor is found and
 * made accessible on the first call, then cached in a static field; exceptions thrown inside the
 * constructor reach the caller unwrapped.
 */
package app.reflect;

import com.telmetia.leopard.databinding.LayoutDialogEditTextBinding;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class LayoutDialogEditTextConstructor {
  private static Class targetClass;

  private static Constructor constructor;

  public static LayoutDialogEditTextBinding newLayoutDialogEditText(Object linearLayoutCompat,
      Object editText) throws Throwable {
    Constructor constructor = LayoutDialogEditTextConstructor.constructor;
    if (constructor == null) {
      try {
        // getDeclaredConstructor can return a non-public constructor, which is why setAccessible
        // follows before it is cached and used.
        constructor = (targetClass = FunctionDelegateComparator.classForName(
                "com.telmetia.leopard.databinding.LayoutDialogEditTextBinding"))
            .getDeclaredConstructor(FunctionDelegateComparator.classForName(
                    "androidx.appcompat.widget.LinearLayoutCompat"),
                FunctionDelegateComparator.classForName("android.widget.EditText"));
        constructor.setAccessible(true);
        LayoutDialogEditTextConstructor.constructor = constructor;
      } catch (ClassNotFoundException e) {
        // A class missing at run time ends the call as this unchecked Error with the same message.
        throw new NoClassDefFoundError(e.getMessage());
      }
    }
    try {
      return (LayoutDialogEditTextBinding) constructor.newInstance(linearLayoutCompat, editText);
    } catch (InvocationTargetException e2) {
      // Unwraps so the caller sees the constructor's own exception.
      throw e2.getCause();
    } catch (IllegalAccessException e3) {
      throw e3.getCause();
    }
  }

    /**
     * Gives the same result as newLayoutDialogEditText under a second name and adds no behavior.
     */
    public static LayoutDialogEditTextBinding newLayoutDialogEditTextBinding(Object linearLayoutCompat, Object editText) throws Throwable {
        return newLayoutDialogEditText(linearLayoutCompat, editText);
    }
}
