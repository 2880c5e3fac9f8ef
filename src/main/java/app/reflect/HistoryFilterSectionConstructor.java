/*
 * Constructs a HistoryFilterSectionBinding directly from four existing views by calling its
 * declared constructor through reflection. The Constructor is resolved on first use, made
 * accessible and cached, so repeated calls cost only newInstance.
 */
package app.reflect;

import com.telmetia.leopard.databinding.HistoryFilterSectionBinding;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class HistoryFilterSectionConstructor {
	private static Class targetClass;
	private static Constructor constructor;
	
	public static HistoryFilterSectionBinding create(Object rootView, Object imageView, Object textView, Object constraintLayout) throws Throwable {
		Constructor constructor = HistoryFilterSectionConstructor.constructor;
		if (constructor == null) {
			try {
				HistoryFilterSectionConstructor.targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.HistoryFilterSectionBinding");
				// Declared order is ConstraintLayout, ShapeableImageView, AppCompatTextView,
				// ConstraintLayout, matching the parameters of create; rootView and
				// constraintLayout have the same type, so newInstance cannot tell them apart if
				// swapped. A missing constructor throws NoSuchMethodException, which is not
				// converted and reaches the caller as is.
				constructor = HistoryFilterSectionConstructor.targetClass.getDeclaredConstructor(FunctionDelegateComparator.classForName("androidx.constraintlayout.widget.ConstraintLayout"), FunctionDelegateComparator.classForName("com.google.android.material.imageview.ShapeableImageView"), FunctionDelegateComparator.classForName("androidx.appcompat.widget.AppCompatTextView"), FunctionDelegateComparator.classForName("androidx.constraintlayout.widget.ConstraintLayout"));
				constructor.setAccessible(true);
				HistoryFilterSectionConstructor.constructor = constructor;
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
		}
		try {
			return (HistoryFilterSectionBinding)constructor.newInstance(new Object[] { rootView, imageView, textView, constraintLayout });
		} catch (InvocationTargetException e) {
			throw e.getCause();
		} catch (IllegalAccessException e) {
			throw e.getCause();
		}
	}
}
