/*
 * Stand-in for the native uinput library (libLightning) that UInputWriter loads: instead of making a
 * virtual input device through /dev/uinput, it records what it is asked to do as text lines:
 *   create <id> <name> <bus type> <vendor> <product> <version>
 *   <type> <code> <value>            (one line per injected event)
 *   destroy <id>
 * All numbers are decimal. Lines are appended to the file named by LIGHTNING_UINPUT_LOG (standard error
 * when it is unset) and flushed at once.
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>

static int next_device_id = 0;

static void record(const char *format, ...)
{
    const char *path = getenv("LIGHTNING_UINPUT_LOG");
    FILE *out = path != NULL ? fopen(path, "a") : stderr;
    va_list args;

    if (out == NULL)
        return;
    va_start(args, format);
    vfprintf(out, format, args);
    va_end(args);
    fflush(out);
    if (out != stderr)
        fclose(out);
}

static jint int_field(JNIEnv *env, jobject obj, jclass cls, const char *name)
{
    return (*env)->GetIntField(env, obj, (*env)->GetFieldID(env, cls, name, "I"));
}

JNIEXPORT jint JNICALL
Java_com_amazon_storm_lightning_input_linux_UInputWriter_createDevice(JNIEnv *env, jobject thiz, jobject device)
{
    jclass cls = (*env)->GetObjectClass(env, device);
    jstring jname = (jstring)(*env)->GetObjectField(env, device,
            (*env)->GetFieldID(env, cls, "DeviceName", "Ljava/lang/String;"));
    const char *name = jname != NULL ? (*env)->GetStringUTFChars(env, jname, NULL) : NULL;
    jint id = next_device_id++;

    record("create %d %s %d %d %d %d\n", id, name != NULL ? name : "",
            int_field(env, device, cls, "BusType"), int_field(env, device, cls, "BusVendorID"),
            int_field(env, device, cls, "BusProductID"), int_field(env, device, cls, "BusVersionNumber"));
    if (name != NULL)
        (*env)->ReleaseStringUTFChars(env, jname, name);
    return id;
}

JNIEXPORT jint JNICALL
Java_com_amazon_storm_lightning_input_linux_UInputWriter_injectInputToDevice(JNIEnv *env, jobject thiz,
        jint deviceFileId, jint type, jint eventCode, jint value)
{
    record("%d %d %d\n", type, eventCode, value);
    return 0;
}

JNIEXPORT void JNICALL
Java_com_amazon_storm_lightning_input_linux_UInputWriter_destroyDevice(JNIEnv *env, jobject thiz, jint deviceFid)
{
    record("destroy %d\n", deviceFid);
}
