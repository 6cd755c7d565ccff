/*
 * Stand-in for the native cocos2d engine (libcocos2d) that Cocos2dRenderer calls. The engine is not
 * rebuilt here: each function writes one line naming its call and arguments, and does nothing else.
 */
#include <stdio.h>
#include <string.h>
#include "say.h"

#define RENDERER(name) Java_com_zenvatra_cocos2d_Cocos2dRenderer_##name

/* Writes "cocos2d: <call> x y", each float with its trailing zeros cut as Java prints it (10.0). */
static void sayXY(JNIEnv *env, const char *call, jfloat x, jfloat y)
{
	char xs[32], ys[32], line[128];
	char *s[] = { xs, ys };
	snprintf(xs, sizeof xs, "%.6f", x);
	snprintf(ys, sizeof ys, "%.6f", y);
	for (int i = 0; i < 2; i++) {
		char *end = s[i] + strlen(s[i]) - 1;
		while (end[0] == '0' && end[-1] != '.')
			*end-- = '\0';
	}
	snprintf(line, sizeof line, "cocos2d: %s %s %s", call, xs, ys);
	say(env, line);
}

JNIEXPORT void JNICALL RENDERER(nativeSetSdkVer)(JNIEnv *env, jobject renderer, jint sdkVer)
{
	char line[64];
	snprintf(line, sizeof line, "cocos2d: nativeSetSdkVer %d", (int) sdkVer);
	say(env, line);
}

JNIEXPORT void JNICALL RENDERER(nativeInit)(JNIEnv *env, jclass cls, jint w, jint h)
{
	char line[64];
	snprintf(line, sizeof line, "cocos2d: nativeInit %d %d", (int) w, (int) h);
	say(env, line);
}

JNIEXPORT void JNICALL RENDERER(nativeRender)(JNIEnv *env, jclass cls)
{
	say(env, "cocos2d: nativeRender");
}

JNIEXPORT void JNICALL RENDERER(nativeTouchesBegin)(JNIEnv *env, jclass cls, jfloat x, jfloat y)
{
	sayXY(env, "nativeTouchesBegin", x, y);
}

JNIEXPORT void JNICALL RENDERER(nativeTouchesEnd)(JNIEnv *env, jclass cls, jfloat x, jfloat y)
{
	sayXY(env, "nativeTouchesEnd", x, y);
}

JNIEXPORT void JNICALL RENDERER(nativeTouchesMove)(JNIEnv *env, jclass cls, jfloat x, jfloat y)
{
	sayXY(env, "nativeTouchesMove", x, y);
}

JNIEXPORT void JNICALL RENDERER(nativeTouchesCancel)(JNIEnv *env, jclass cls, jfloat x, jfloat y)
{
	sayXY(env, "nativeTouchesCancel", x, y);
}

JNIEXPORT void JNICALL RENDERER(nativeBackKeyDown)(JNIEnv *env, jclass cls)
{
	say(env, "cocos2d: nativeBackKeyDown");
}

JNIEXPORT void JNICALL RENDERER(nativeBackKeyUp)(JNIEnv *env, jclass cls)
{
	say(env, "cocos2d: nativeBackKeyUp");
}
