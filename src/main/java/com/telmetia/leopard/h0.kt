/*
 * Loads a native library once, when the class is first initialized, and then exposes many native
 * functions that each take one String argument and return a String. All of their bodies live in
 * that library. Callers create an instance and call a method, and the call only works if the
 * library loaded and holds a matching implementation. The package and class name are part of how
 * the runtime finds each native implementation, so moving or renaming this class changes those
 * lookups.
 */
package com.telmetia.leopard

import com.telmetia.logging.AlLog

/** JNI bridge for native string retrieval operations */
class h0 {

    /**
     * Companion init blocks run as part of class initialization, like a Java static initializer.
     * Loading therefore happens once per class loader, before any instance method can be called.
     */
    companion object {
        init {
            // A load failure must not escape class initialization. If it did, the first reference
            // would fail with an initializer error and every later reference would fail with
            // NoClassDefFoundError.
            try {
                // The runtime maps this name to a platform file name, libh0.so on Android, and
                // searches the app's native library directories for it.
                System.loadLibrary("h0")
            } catch (e: UnsatisfiedLinkError) {
                // The error is only logged, so the class still initializes. A later call to any
                // external method then throws UnsatisfiedLinkError at the call site, which is
                // where callers see the failure.
                AlLog.e(e)
                // Handle library loading failure gracefully
            }
        }
    }

    /**
     * External methods have no body here. The runtime links each one on first call by its fully
     * qualified class name, method name and, if overloaded, signature, unless the library
     * registers it explicitly. Renaming a method breaks that link.
     */
    external fun a1(packageName: String): String

    external fun b1(packageName: String): String

    external fun c1(packageName: String): String

    external fun d1(packageName: String): String

    external fun e2(packageName: String): String

    external fun f2(packageName: String): String

    external fun g8(packageName: String): String

    external fun h5(packageName: String): String

    external fun i1(packageName: String): String

    external fun k7(packageName: String): String

    external fun l1(packageName: String): String

    external fun m2(packageName: String): String

    external fun n7(packageName: String): String

    external fun o9(packageName: String): String

    external fun p8(packageName: String): String

    external fun q6(packageName: String): String

    external fun r2(packageName: String): String

    external fun s8(packageName: String): String

    external fun t4(packageName: String): String

    external fun u8(packageName: String): String

    external fun v1(packageName: String): String

    external fun w1(packageName: String): String

    external fun x4(packageName: String): String

    external fun y7(packageName: String): String

    external fun z2(packageName: String): String

    external fun a5(packageName: String): String

    external fun a9(packageName: String): String

    external fun c8(packageName: String): String

    external fun b0(packageName: String): String

    external fun z5(packageName: String): String

    external fun i8(packageName: String): String

    external fun c5(packageName: String): String

    external fun i9(packageName: String): String

    external fun u2(packageName: String): String

    external fun l2(packageName: String): String

    external fun c3(packageName: String): String

    external fun u3(packageName: String): String

    external fun x9(packageName: String): String

    external fun q7(packageName: String): String

    external fun q2(packageName: String): String

    external fun c0(packageName: String): String

    external fun q8(packageName: String): String

    external fun z6(packageName: String): String

    external fun f6(packageName: String): String

    external fun a8(packageName: String): String

    external fun u9(packageName: String): String

    external fun z7(packageName: String): String

    external fun l5(packageName: String): String

    external fun x2(packageName: String): String

    external fun s6(packageName: String): String

    external fun a7(packageName: String): String

    external fun v3(packageName: String): String

    external fun t6(packageName: String): String

    external fun y4(packageName: String): String

    external fun x3(packageName: String): String

    external fun x8(packageName: String): String

    external fun m1(packageName: String): String

    external fun f7(packageName: String): String

    external fun d2(packageName: String): String

    external fun p4(packageName: String): String

    external fun s1(packageName: String): String

    external fun d6(packageName: String): String

    external fun k9(packageName: String): String

    external fun t5(packageName: String): String

    external fun x6(packageName: String): String

    external fun o1(packageName: String): String

    external fun b2(packageName: String): String

    external fun y5(packageName: String): String

    external fun m4(packageName: String): String

    external fun h6(packageName: String): String

    external fun s5(packageName: String): String

    external fun e6(packageName: String): String

    external fun b5(packageName: String): String

    external fun c9(packageName: String): String

    external fun d3(packageName: String): String

    external fun h9(packageName: String): String

    external fun i2(packageName: String): String

    external fun k1(packageName: String): String

    external fun k4(packageName: String): String

    external fun k5(packageName: String): String

    external fun k6(packageName: String): String

    external fun l0(packageName: String): String

    external fun p0(packageName: String): String

    external fun p3(packageName: String): String

    external fun p5(packageName: String): String

    external fun p6(packageName: String): String

    external fun p7(packageName: String): String

    external fun q0(packageName: String): String

    external fun u1(packageName: String): String

    external fun u4(packageName: String): String

    external fun v2(packageName: String): String

    external fun v5(packageName: String): String

    external fun v6(packageName: String): String

    external fun w2(packageName: String): String

    external fun z4(packageName: String): String

    external fun z8(packageName: String): String

    /**
     * Declaration order plays no part in linking, so reordering these methods does not change
     * which native code runs.
     */
    external fun z9(packageName: String): String

}
