/*
 * Stand-in for libbps, the native search library that bps.search.BpsCoreSearch loads; the real
 * one and the file-sharing servers it asks can't be had here. It reads the asset "server.list"
 * (lines "host port"), asks each server over TCP for the keyword (one line out, answer lines
 * "md4<TAB>name<TAB>size<TAB>sources" back until the server closes) and calls searchResult on the
 * object given to create for each answer.
 */
#include <jni.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <unistd.h>
#include <netdb.h>
#include <sys/socket.h>

#define MAX_SERVERS 16

static jobject g_obj = NULL;
static char g_hosts[MAX_SERVERS][256];
static char g_ports[MAX_SERVERS][16];
static int g_count = 0;

JNIEXPORT jlong JNICALL Java_bps_search_BpsCoreSearch_create(JNIEnv *env, jobject thiz, jobject obj)
{
	g_obj = (*env)->NewGlobalRef(env, obj);
	return (jlong)(intptr_t)g_obj;
}

JNIEXPORT void JNICALL Java_bps_search_BpsCoreSearch_destory(JNIEnv *env, jobject thiz, jlong handle)
{
	jobject obj = (jobject)(intptr_t)handle;
	if (obj == NULL)
		return;
	if (obj == g_obj)
		g_obj = NULL;
	(*env)->DeleteGlobalRef(env, obj);
}

/* Reads the whole asset through AssetManager.open and InputStream.read(byte[]). */
JNIEXPORT void JNICALL Java_bps_search_BpsCoreSearch_initServerList(JNIEnv *env, jobject thiz, jobject am)
{
	jmethodID open = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, am), "open",
			"(Ljava/lang/String;)Ljava/io/InputStream;");
	jobject in = (*env)->CallObjectMethod(env, am, open, (*env)->NewStringUTF(env, "server.list"));
	if ((*env)->ExceptionCheck(env) || in == NULL) {
		(*env)->ExceptionClear(env);
		return;
	}
	jclass inClass = (*env)->GetObjectClass(env, in);
	jmethodID read = (*env)->GetMethodID(env, inClass, "read", "([B)I");
	jmethodID close = (*env)->GetMethodID(env, inClass, "close", "()V");
	jbyteArray buf = (*env)->NewByteArray(env, 1024);
	char text[8192];
	size_t len = 0;
	jint n;
	while ((n = (*env)->CallIntMethod(env, in, read, buf)) > 0 && len + n < sizeof(text)) {
		(*env)->GetByteArrayRegion(env, buf, 0, n, (jbyte *)text + len);
		len += n;
	}
	(*env)->CallVoidMethod(env, in, close);
	(*env)->ExceptionClear(env);
	text[len] = 0;

	g_count = 0;
	char *save = NULL;
	for (char *line = strtok_r(text, "\r\n", &save); line && g_count < MAX_SERVERS;
			line = strtok_r(NULL, "\r\n", &save)) {
		if (sscanf(line, "%255s %15s", g_hosts[g_count], g_ports[g_count]) == 2)
			g_count++;
	}
}

static int connect_to(const char *host, const char *port)
{
	struct addrinfo hints, *res, *p;
	memset(&hints, 0, sizeof(hints));
	hints.ai_socktype = SOCK_STREAM;
	if (getaddrinfo(host, port, &hints, &res) != 0)
		return -1;
	int fd = -1;
	for (p = res; p; p = p->ai_next) {
		fd = socket(p->ai_family, p->ai_socktype, p->ai_protocol);
		if (fd >= 0 && connect(fd, p->ai_addr, p->ai_addrlen) == 0)
			break;
		if (fd >= 0)
			close(fd);
		fd = -1;
	}
	freeaddrinfo(res);
	return fd;
}

/* One answer line: md4, name, size, sources, separated by tabs. */
static void report(JNIEnv *env, jmethodID cb, char *line)
{
	char *save = NULL;
	char *md4 = strtok_r(line, "\t", &save);
	char *name = strtok_r(NULL, "\t", &save);
	char *size = strtok_r(NULL, "\t", &save);
	char *res = strtok_r(NULL, "\t", &save);
	if (!md4 || !name || !size || !res)
		return;
	size_t urlLen = strlen(name) + strlen(size) + strlen(md4) + 32;
	char *url = malloc(urlLen);
	snprintf(url, urlLen, "ed2k://|file|%s|%s|%s|/", name, size, md4);
	jstring jMd4 = (*env)->NewStringUTF(env, md4);
	jstring jName = (*env)->NewStringUTF(env, name);
	jstring jSize = (*env)->NewStringUTF(env, size);
	jstring jUrl = (*env)->NewStringUTF(env, url);
	(*env)->CallVoidMethod(env, g_obj, cb, jMd4, jName, jSize, (jint)atoi(res), jUrl);
	(*env)->DeleteLocalRef(env, jMd4);
	(*env)->DeleteLocalRef(env, jName);
	(*env)->DeleteLocalRef(env, jSize);
	(*env)->DeleteLocalRef(env, jUrl);
	free(url);
}

JNIEXPORT void JNICALL Java_bps_search_BpsCoreSearch_startSearch(JNIEnv *env, jobject thiz, jstring keyword, jint type)
{
	if (g_obj == NULL)
		return;
	jmethodID cb = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, g_obj), "searchResult",
			"(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;ILjava/lang/String;)V");
	const char *kw = (*env)->GetStringUTFChars(env, keyword, NULL);
	for (int i = 0; i < g_count; i++) {
		int fd = connect_to(g_hosts[i], g_ports[i]);
		if (fd < 0)
			continue;
		if (write(fd, kw, strlen(kw)) < 0 || write(fd, "\n", 1) < 0) {
			close(fd);
			continue;
		}
		shutdown(fd, SHUT_WR);
		FILE *f = fdopen(fd, "r");
		char line[4096];
		while (fgets(line, sizeof(line), f)) {
			line[strcspn(line, "\r\n")] = 0;
			report(env, cb, line);
			if ((*env)->ExceptionCheck(env)) {
				(*env)->ExceptionDescribe(env);
				(*env)->ExceptionClear(env);
			}
		}
		fclose(f);
	}
	(*env)->ReleaseStringUTFChars(env, keyword, kw);
}
