/* Stand-in for the game's native library "game" (the engine side of the game), which is not
 * rebuilt here: each native that the Java side calls only says on System.out that it was
 * called, with its arguments. */
#include <jni.h>
#include <stdio.h>
#include <string.h>

/* Prints the UTF-8 text with System.out.println, so that it goes where Java's output goes. */
static void say(JNIEnv *env, const char *text) {
	jsize length = strlen(text);
	jclass system = (*env)->FindClass(env, "java/lang/System");
	jobject out = (*env)->GetStaticObjectField(env, system,
			(*env)->GetStaticFieldID(env, system, "out", "Ljava/io/PrintStream;"));
	jclass string = (*env)->FindClass(env, "java/lang/String");
	jbyteArray bytes = (*env)->NewByteArray(env, length);
	(*env)->SetByteArrayRegion(env, bytes, 0, length, (const jbyte *) text);
	jobject line = (*env)->NewObject(env, string,
			(*env)->GetMethodID(env, string, "<init>", "([BLjava/lang/String;)V"),
			bytes, (*env)->NewStringUTF(env, "UTF-8"));
	(*env)->CallVoidMethod(env, out, (*env)->GetMethodID(env, (*env)->GetObjectClass(env, out),
			"println", "(Ljava/lang/String;)V"), line);
}

JNIEXPORT void JNICALL Java_hero_zoman_cocos_ExitDialog_exitGame(JNIEnv *env, jclass cls) {
	say(env, "ExitDialog.exitGame()");
}

JNIEXPORT void JNICALL Java_hero_zoman_jni_JniCallback_nativeLogoutCallback(JNIEnv *env, jclass cls) {
	say(env, "JniCallback.nativeLogoutCallback()");
}

JNIEXPORT void JNICALL Java_hero_zoman_jni_JniCallback_nativeJumpToLoginScene(JNIEnv *env, jclass cls) {
	say(env, "JniCallback.nativeJumpToLoginScene()");
}

JNIEXPORT void JNICALL Java_hero_zoman_cocos_HeroAndroid_sendLoginInfo(JNIEnv *env, jclass cls,
		jint state, jbyteArray sid) {
	char text[1024];
	jsize length = (*env)->GetArrayLength(env, sid);
	int start = snprintf(text, sizeof(text), "HeroAndroid.sendLoginInfo(%d, ", (int) state);
	if (length > (jsize) sizeof(text) - start - 2) {
		length = sizeof(text) - start - 2;
	}
	(*env)->GetByteArrayRegion(env, sid, 0, length, (jbyte *) text + start);
	strcpy(text + start + length, ")");
	say(env, text);
}
