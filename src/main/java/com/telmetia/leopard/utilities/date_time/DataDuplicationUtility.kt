package com.telmetia.leopard.utilities.date_time

import app.logging.core.Logger
import java.lang.reflect.InvocationTargetException
import kotlin.jvm.JvmStatic

/**
 * Utility for duplicating data
 */
object DataDuplicationUtility {
    /**
     * Gets a data generic copy of a given set of data by calling each element's clone method
     * @param original The original data to copy from
     * @param <T> A clonable data type
     * @return An arraylist copy of the given data
    </T> */
    @JvmStatic
    fun <T : Cloneable> getDataCopy(original: List<Any>): List<T> {
        // Elements whose clone cannot be called are skipped, so the result can be shorter than the
        // input and indexes may not line up.
        val clonedData: MutableList<T> = ArrayList()
        for (data in original) {
            try {
                // getMethod finds only a public clone, so a class relying on the protected
                // Object.clone raises NoSuchMethodException here. The cast to T is unchecked.
                clonedData.add(data.javaClass.getMethod("clone").invoke(data) as T)
            } catch (e: NoSuchMethodException) {
                Logger.d("NoSuchMethodException%s", e.localizedMessage)
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                Logger.d("IllegalAccessException%s", e.localizedMessage)
                e.printStackTrace()
            } catch (e: InvocationTargetException) {
                Logger.d("InvocationTargetException%s", e.localizedMessage)
                e.printStackTrace()
            }
        }
        return clonedData
    }
}
