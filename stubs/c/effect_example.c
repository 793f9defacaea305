/*
 * Stand-in for the native audio engine libEffectExample (the JNI side of EffectExampleWrapper).
 * The real engine drives the microphone and the headphones, a device that is not rebuilt here.
 * This one keeps the engine's state (listening, gain, voice filter, equalizer, recording) and, for
 * a recording, writes a valid WAV to the descriptor it gets: a 16-bit mono PCM header and the
 * elapsed time's silence at the listening sample rate.
 */
#include <jni.h>
#include <stdint.h>
#include <string.h>
#include <time.h>
#include <unistd.h>

#define FN(name) Java_com_obtanix_hearboost_service_EffectExampleWrapper_##name

static struct {
    int listening, foreground, voiceFilter, fxOn, recording, recordFd;
    int sampleRate, bufferSize;
    float gain;
    jboolean bandOn[6];
    float level[6], frequency[6], q[6];
    struct timespec recordStart;
} engine = { .sampleRate = 48000, .bufferSize = 256, .gain = 1.0f, .recordFd = -1 };

static void put32(uint8_t *p, uint32_t v) { p[0] = v; p[1] = v >> 8; p[2] = v >> 16; p[3] = v >> 24; }
static void put16(uint8_t *p, uint16_t v) { p[0] = v; p[1] = v >> 8; }

static int writeAll(int fd, const void *data, size_t size) {
    const uint8_t *p = data;
    while (size > 0) {
        ssize_t n = write(fd, p, size);
        if (n <= 0) return -1;
        p += n;
        size -= (size_t) n;
    }
    return 0;
}

/* The recording so far as a WAV: header, then silence for the time it ran. */
static void finishRecording(void) {
    struct timespec now;
    clock_gettime(CLOCK_MONOTONIC, &now);
    double seconds = (now.tv_sec - engine.recordStart.tv_sec) + (now.tv_nsec - engine.recordStart.tv_nsec) / 1e9;
    uint32_t dataSize = (uint32_t) (seconds * engine.sampleRate) * 2;
    uint8_t header[44];
    memcpy(header, "RIFF", 4);
    put32(header + 4, 36 + dataSize);
    memcpy(header + 8, "WAVEfmt ", 8);
    put32(header + 16, 16);
    put16(header + 20, 1);                      /* PCM */
    put16(header + 22, 1);                      /* mono */
    put32(header + 24, engine.sampleRate);
    put32(header + 28, engine.sampleRate * 2);  /* bytes per second */
    put16(header + 32, 2);                      /* block align */
    put16(header + 34, 16);                     /* bits per sample */
    memcpy(header + 36, "data", 4);
    put32(header + 40, dataSize);
    static const uint8_t silence[4096];
    int failed = writeAll(engine.recordFd, header, sizeof header);
    for (uint32_t left = dataSize; !failed && left > 0; left -= left < sizeof silence ? left : sizeof silence) {
        failed = writeAll(engine.recordFd, silence, left < sizeof silence ? left : sizeof silence);
    }
    close(engine.recordFd);
    engine.recordFd = -1;
    engine.recording = 0;
}

JNIEXPORT void JNICALL FN(startListening)(JNIEnv *env, jobject thiz, jint sampleRate, jint bufferSize) {
    engine.sampleRate = sampleRate;
    engine.bufferSize = bufferSize;
    engine.listening = 1;
}

JNIEXPORT void JNICALL FN(stopListening)(JNIEnv *env, jobject thiz) {
    if (engine.recording) finishRecording();
    engine.listening = 0;
}

JNIEXPORT jboolean JNICALL FN(isListening)(JNIEnv *env, jobject thiz) { return engine.listening; }

JNIEXPORT void JNICALL FN(onForeground)(JNIEnv *env, jobject thiz) { engine.foreground = 1; }

JNIEXPORT void JNICALL FN(onBackground)(JNIEnv *env, jobject thiz) { engine.foreground = 0; }

JNIEXPORT void JNICALL FN(setGain)(JNIEnv *env, jobject thiz, jfloat gain) { engine.gain = gain; }

JNIEXPORT jfloat JNICALL FN(gain)(JNIEnv *env, jobject thiz) { return engine.gain; }

JNIEXPORT void JNICALL FN(turnVoiceFilterOn)(JNIEnv *env, jobject thiz) { engine.voiceFilter = 1; }

JNIEXPORT void JNICALL FN(turnVoiceFilterOff)(JNIEnv *env, jobject thiz) { engine.voiceFilter = 0; }

JNIEXPORT jboolean JNICALL FN(isVoiceFilterOn)(JNIEnv *env, jobject thiz) { return engine.voiceFilter; }

JNIEXPORT void JNICALL FN(recordingOn)(JNIEnv *env, jobject thiz, jint destinationFd) {
    if (engine.recording) finishRecording();
    engine.recordFd = dup(destinationFd);
    if (engine.recordFd < 0) return;
    clock_gettime(CLOCK_MONOTONIC, &engine.recordStart);
    engine.recording = 1;
}

JNIEXPORT void JNICALL FN(recordingOff)(JNIEnv *env, jobject thiz) {
    if (engine.recording) finishRecording();
}

JNIEXPORT jboolean JNICALL FN(isRecording)(JNIEnv *env, jobject thiz) { return engine.recording; }

JNIEXPORT void JNICALL FN(setEqSettings)(JNIEnv *env, jobject thiz,
        jboolean on1, jboolean on2, jboolean on3, jboolean on4, jboolean on5, jboolean on6,
        jfloat level1, jfloat level2, jfloat level3, jfloat level4, jfloat level5, jfloat level6,
        jfloat freq1, jfloat freq2, jfloat freq3, jfloat freq4, jfloat freq5, jfloat freq6,
        jfloat q1, jfloat q2, jfloat q3, jfloat q4, jfloat q5, jfloat q6) {
    const jboolean on[6] = { on1, on2, on3, on4, on5, on6 };
    const float level[6] = { level1, level2, level3, level4, level5, level6 };
    const float frequency[6] = { freq1, freq2, freq3, freq4, freq5, freq6 };
    const float q[6] = { q1, q2, q3, q4, q5, q6 };
    memcpy(engine.bandOn, on, sizeof on);
    memcpy(engine.level, level, sizeof level);
    memcpy(engine.frequency, frequency, sizeof frequency);
    memcpy(engine.q, q, sizeof q);
    engine.fxOn = 1;
}

JNIEXPORT void JNICALL FN(onFxOff)(JNIEnv *env, jobject thiz) { engine.fxOn = 0; }
