/*
 * Builds a notification header binding directly through its constructor, found by reflection, from
 * a linear layout and a text view. The constructor is looked up once and cached; later calls only
 * create instances.
 */
package app.reflect;

import com.telmetia.leopard.databinding.TextviewNotificationHeaderBinding;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class TextviewNotificationHeaderConstructor {
  private static Class cachedClass;
  private static Constructor cachedConstructor;

  public static TextviewNotificationHeaderBinding create(Object param1, Object param2) throws Throwable {
    if (cachedConstructor == null) {
      try {
        cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.TextviewNotificationHeaderBinding");
        // The declared constructor is searched, so a non-public one is found; the argument order
        // must be layout then text view.
        Constructor constructor = cachedClass.getDeclaredConstructor(FunctionDelegateComparator.classForName("android.widget.LinearLayout"),
            FunctionDelegateComparator.classForName("android.widget.TextView"));
        constructor.setAccessible(true);
        cachedConstructor = constructor;
      } catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }

    try {
      // Arguments of the wrong type make newInstance throw IllegalArgumentException.
      return (TextviewNotificationHeaderBinding)cachedConstructor.newInstance(param1, param2);
    } catch (InvocationTargetException e) {
      throw e.getCause();
    } catch (IllegalAccessException e) {
      throw e.getCause();
    }
  }
}
