/*
 * Stand-in for libh0, the native library of com.telmetia.leopard.h0, which is not part of this
 * project. Each of h0's external functions answers with the string it is given: it decodes
 * nothing, so the app's own code goes on where it catches the failures that follow. Built by
 * tools/android-prep.sh into target/native/libh0.so, which the tests and the start command load
 * from java.library.path.
 */
#include <jni.h>

#define F(name) JNIEXPORT jstring JNICALL Java_com_telmetia_leopard_h0_##name( \
        JNIEnv *env, jobject self, jstring packageName) { return packageName; }

F(a1) F(b1) F(c1) F(d1) F(e2) F(f2) F(g8) F(h5) F(i1) F(k7) F(l1) F(m2) F(n7) F(o9) F(p8) F(q6)
F(r2) F(s8) F(t4) F(u8) F(v1) F(w1) F(x4) F(y7) F(z2) F(a5) F(a9) F(c8) F(b0) F(z5) F(i8) F(c5)
F(i9) F(u2) F(l2) F(c3) F(u3) F(x9) F(q7) F(q2) F(c0) F(q8) F(z6) F(f6) F(a8) F(u9) F(z7) F(l5)
F(x2) F(s6) F(a7) F(v3) F(t6) F(y4) F(x3) F(x8) F(m1) F(f7) F(d2) F(p4) F(s1) F(d6) F(k9) F(t5)
F(x6) F(o1) F(b2) F(y5) F(m4) F(h6) F(s5) F(e6) F(b5) F(c9) F(d3) F(h9) F(i2) F(k1) F(k4) F(k5)
F(k6) F(l0) F(p0) F(p3) F(p5) F(p6) F(p7) F(q0) F(u1) F(u4) F(v2) F(v5) F(v6) F(w2) F(z4) F(z8)
F(z9)
