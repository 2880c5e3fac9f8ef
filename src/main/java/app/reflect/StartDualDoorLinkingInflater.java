/*
 * Inflates the start-dual-door-linking layout and returns its binding by invoking the binding
 * class's inflate(LayoutInflater, ViewGroup, boolean) through reflection. The first call resolves
 * the class and method by name, makes the method accessible and stores both in static fields.
 * Later calls reuse the cached Method without further lookup. The method declares no exceptions,
 * so every failure is rethrown unchanged through rethrow, whether it is a missing class turned
 * into NoClassDefFoundError or the unwrapped cause of a failed inflate.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentStartDualDoorLinkingBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class StartDualDoorLinkingInflater {
  private static Class targetClass;
  private static Method targetMethod;

  public static FragmentStartDualDoorLinkingBinding inflateStartDualDoorLinking(Object layoutInflater, Object viewGroup, boolean z) {
    try {
      Class cachedClass = StartDualDoorLinkingInflater.targetClass;
      Method cachedMethod = StartDualDoorLinkingInflater.targetMethod;
      // Looks up and caches the method on first use.
      if (cachedMethod == null) {
        Class clazz;
        Method method;
        try {
          Class[] parameterTypes = new Class[]{FunctionDelegateComparator.classForName("android.view.LayoutInflater"), FunctionDelegateComparator.classForName("android.view.ViewGroup"), boolean.class};
          Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentStartDualDoorLinkingBinding");
          clazz = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentStartDualDoorLinkingBinding");
          StartDualDoorLinkingInflater.targetClass = clazz;
          method = ReflectUtil.findMethod(clazz, "inflate", parameterTypes, returnType);
          method.setAccessible(true);
          StartDualDoorLinkingInflater.targetMethod = method;
          // The local copy lets the invoke below use the Method just found without reading the
          // static field again.
          cachedMethod = method;
        } catch (ClassNotFoundException exception) {
          throw new NoClassDefFoundError(exception.getMessage());
        }
      }
      FragmentStartDualDoorLinkingBinding fragmentStartDualDoorLinkingBinding = null;
      try {
        fragmentStartDualDoorLinkingBinding = (FragmentStartDualDoorLinkingBinding) cachedMethod.invoke(StartDualDoorLinkingInflater.targetClass, new Object[]{layoutInflater, viewGroup, z});
      } catch (InvocationTargetException invocationTargetException) {
        throw invocationTargetException.getCause();
      } catch (IllegalAccessException illegalAccessException) {
        throw illegalAccessException.getCause();
      }
      return fragmentStartDualDoorLinkingBinding;
    } catch (Throwable undeclared) {
      // Writing throw before the call ends this path for the compiler, since rethrow itself never
      // returns normally.
      throw rethrow(undeclared);
    }
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
