package reflect

import app.reflect.H0Factory
import com.telmetia.leopard.h0

/** Hands CipherUtil the native string holder whose c0 gives the cipher algorithm's name. */
object AlgoFactory {
    @JvmStatic
    fun create(): h0 = H0Factory.createH0Instance()
}
