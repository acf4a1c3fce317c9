/*
 * The app's JNI library: SA_3506 reads the package data's assets folder, charset and the JSON
 * array keys of service types 1 Call, 2 SMS, 3 Internet, 4 Other and 5 Offers from here.
 */
#include <jni.h>

/* '_' in the class name SA_3506 is written '_1' in a JNI name. */
#define SA_3506_STRING(method, value) \
    JNIEXPORT jstring JNICALL Java_com_elbebex_allmobilenetworkpackages_SA_13506_##method( \
            JNIEnv *env, jobject thiz) { \
        return (*env)->NewStringUTF(env, value); \
    }

SA_3506_STRING(stringFromJNI1, "packages")
SA_3506_STRING(FMT, "UTF-8")
SA_3506_STRING(A1, "call")
SA_3506_STRING(A2, "sms")
SA_3506_STRING(A3, "internet")
SA_3506_STRING(A4, "other")
SA_3506_STRING(A5, "offers")
