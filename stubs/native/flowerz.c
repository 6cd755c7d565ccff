/*
 * Stand-in for the native flowerz game (libflowerz) that FlowerzJni calls. The game is not rebuilt
 * here: each function writes one line naming its call, and does nothing else.
 */
#include "say.h"

JNIEXPORT void JNICALL Java_com_zenvatra_free_flowerz_FlowerzJni_nativeHandleBackground(JNIEnv *env,
		jobject jni)
{
	say(env, "flowerz: nativeHandleBackground");
}

JNIEXPORT void JNICALL Java_com_zenvatra_free_flowerz_FlowerzJni_nativeHandleForeground(JNIEnv *env,
		jobject jni)
{
	say(env, "flowerz: nativeHandleForeground");
}
