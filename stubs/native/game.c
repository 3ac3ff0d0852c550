/*
 * Stand-in for the game engine's native library (the engine itself is not here): each callback
 * of com.dratara.sdk.SdkManager only logs its own name through android.util.Log, tag "game".
 */
#include <jni.h>

static void received(JNIEnv *env, const char *name) {
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID i = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
	(*env)->CallStaticIntMethod(env, log, i, (*env)->NewStringUTF(env, "game"), (*env)->NewStringUTF(env, name));
}

JNIEXPORT void JNICALL Java_com_dratara_sdk_SdkManager_ExitApp(JNIEnv *env, jclass cls) {
	received(env, "ExitApp");
}

JNIEXPORT void JNICALL Java_com_dratara_sdk_SdkManager_GetBuy(JNIEnv *env, jclass cls) {
	received(env, "GetBuy");
}

JNIEXPORT void JNICALL Java_com_dratara_sdk_SdkManager_GetFailure(JNIEnv *env, jclass cls) {
	received(env, "GetFailure");
}
