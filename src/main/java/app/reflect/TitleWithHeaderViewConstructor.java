/*
 * Creates a title-with-header binding straight from its declared constructor, which takes a linear
 * layout and two text views, located once by reflection and cached in static fields. Each call
 * passes the three arguments through in that order.
 */
package app.reflect;

import com.telmetia.leopard.databinding.TitleWithHeaderViewBinding;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class TitleWithHeaderViewConstructor {
  private static Class cachedClass;
  private static Constructor cachedConstructor;

  public static TitleWithHeaderViewBinding create(Object param1, Object param2, Object param3) throws Throwable {
    // Null until the first lookup succeeds.
    if (cachedConstructor == null) {
      try {
        cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.TitleWithHeaderViewBinding");
        Constructor constructor = cachedClass.getDeclaredConstructor(FunctionDelegateComparator.classForName("android.widget.LinearLayout"),
            FunctionDelegateComparator.classForName("android.widget.TextView"),
            FunctionDelegateComparator.classForName("android.widget.TextView"));
        // Allows a non-public constructor to be called.
        constructor.setAccessible(true);
        cachedConstructor = constructor;
      } catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }

    try {
      return (TitleWithHeaderViewBinding)cachedConstructor.newInstance(param1, param2, param3);
    } catch (InvocationTargetException e) {
      // Exceptions thrown by the constructor body are rethrown unwrapped.
      throw e.getCause();
    } catch (IllegalAccessException e) {
      throw e.getCause();
    }
  }
}
