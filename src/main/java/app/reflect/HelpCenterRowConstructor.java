/*
 * Creates a HelpCenterListRowRefreshedBinding through its declared four-argument constructor,
 * resolved reflectively on the first call and cached in a static field. Each later call only runs
 * newInstance with the supplied views.
 */
package app.reflect;

import com.telmetia.leopard.databinding.HelpCenterListRowRefreshedBinding;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class HelpCenterRowConstructor {
	private static Class targetClass;
	private static Constructor constructor;
	
	public static HelpCenterListRowRefreshedBinding create(Object rootView, Object imageView, Object constraintLayout, Object textView) throws Throwable {
		Constructor constructor = HelpCenterRowConstructor.constructor;
		if (constructor == null) {
			try {
				HelpCenterRowConstructor.targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.HelpCenterListRowRefreshedBinding");
				// Parameter order is ConstraintLayout, ImageView, ConstraintLayout, TextView;
				// rootView and constraintLayout share a type, so swapping them is not caught by
				// the argument type check in newInstance.
				constructor = HelpCenterRowConstructor.targetClass.getDeclaredConstructor(FunctionDelegateComparator.classForName("androidx.constraintlayout.widget.ConstraintLayout"), FunctionDelegateComparator.classForName("android.widget.ImageView"), FunctionDelegateComparator.classForName("androidx.constraintlayout.widget.ConstraintLayout"), FunctionDelegateComparator.classForName("android.widget.TextView"));
				constructor.setAccessible(true);
				HelpCenterRowConstructor.constructor = constructor;
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
		}
		try {
			// An exception from the constructor body arrives wrapped in InvocationTargetException
			// and is unwrapped below.
			return (HelpCenterListRowRefreshedBinding)constructor.newInstance(new Object[] { rootView, imageView, constraintLayout, textView });
		} catch (InvocationTargetException e) {
			throw e.getCause();
		} catch (IllegalAccessException e) {
			throw e.getCause();
		}
	}
}
