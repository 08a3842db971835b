/*
 * Stand-in for the app's missing native library "main" (libmain.so), loaded by BaseApplication.
 * It answers Constant's six native methods: the three private-key methods and getRsaPublicKey
 * return the key pair made for the backend stand-in (stubs/keys, read by both), and the two
 * version methods return two distinct tokens. Built by gcc during the Maven build (build/android.sh).
 */
#include <jni.h>
#include <stdio.h>
#include <string.h>

#ifndef KEY_DIR
#error "KEY_DIR must name the folder of the key files"
#endif

static jstring read_key(JNIEnv *env, const char *name) {
    char path[4096];
    char key[4096];
    size_t n = 0;
    snprintf(path, sizeof path, "%s/%s", KEY_DIR, name);
    FILE *f = fopen(path, "r");
    if (f != NULL) {
        n = fread(key, 1, sizeof key - 1, f);
        fclose(f);
    }
    while (n > 0 && (key[n - 1] == '\n' || key[n - 1] == '\r' || key[n - 1] == ' ')) n--;
    key[n] = '\0';
    return (*env)->NewStringUTF(env, key);
}

JNIEXPORT jstring JNICALL Java_com_galbevio_app_base_Constant_getVersionConfirm(JNIEnv *env, jclass cls) {
    return (*env)->NewStringUTF(env, "stand-in-version-confirm");
}

JNIEXPORT jstring JNICALL Java_com_galbevio_app_base_Constant_getVersionCancel(JNIEnv *env, jclass cls) {
    return (*env)->NewStringUTF(env, "stand-in-version-cancel");
}

JNIEXPORT jstring JNICALL Java_com_galbevio_app_base_Constant_getRsaPrivateKey(JNIEnv *env, jclass cls) {
    return read_key(env, "private.txt");
}

JNIEXPORT jstring JNICALL Java_com_galbevio_app_base_Constant_getRsaPublicKey(JNIEnv *env, jclass cls) {
    return read_key(env, "public.txt");
}

JNIEXPORT jstring JNICALL Java_com_galbevio_app_base_Constant_getRsaParsingPrivateKey(JNIEnv *env, jclass cls) {
    return read_key(env, "private.txt");
}

JNIEXPORT jstring JNICALL Java_com_galbevio_app_base_Constant_getRsaDomainPrivateKey(JNIEnv *env, jclass cls) {
    return read_key(env, "private.txt");
}
