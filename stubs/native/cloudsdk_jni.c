/* Plain stand-in for libCloudSDK_jni, the native media library of com.garrora.mediasdk (its renderer
   and device layer), which is not rebuilt here: only the natives that the live-video player path
   calls. A player reaches the stream's host itself over TCP (http, https, rtmp) or, for http when
   the JVM names an HTTP proxy (http.proxyHost/http.proxyPort, read when play starts; loopback hosts
   go direct), through that proxy with the absolute URL, as HTTP proxies expect. It reads what the
   server sends (the HTTP body, the RTMP handshake), walks FLV tags to count audio/video bytes and
   frames and to find the picture size, and reports through UIPlayer.IPlayerCallback. Nothing is
   decoded or drawn; a TLS stream cannot be read, so an https line counts as playing once its host
   accepts the connection.
   The RTC half (UIPublisher, a UIPlayer pulling by stream id, RtcSdkCommon) has no relay server to
   reach: the library itself is the relay of this process. A publisher that starts publishing puts its
   stream id there; a player pulling that id reports the stream ready with the publisher's encoder
   size and counts its frames and bytes at the publisher's rate, until the publisher stops. This host
   has no camera or microphone, so the capture opens the devices it is given without frames and the
   volume levels are 0. */
#include <jni.h>
#include <errno.h>
#include <fcntl.h>
#include <netdb.h>
#include <poll.h>
#include <pthread.h>
#include <stdarg.h>
#include <stddef.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <strings.h>
#include <sys/socket.h>
#include <sys/time.h>
#include <time.h>
#include <unistd.h>

#define CLOUDSDK_VERSION "CloudSDK_jni stand-in 1.0"
#define CONNECT_MS 5000
#define HEADER_MS 10000
#define STALL_MS 2000
#define MAX_REDIRECTS 5

/* results of a pull besides the player error codes (1 bad stream, 2 connect failed) */
#define R_END 0
#define R_STOPPED (-1)
#define R_REDIRECT (-2)
#define ERR_BAD_STREAM 1
#define ERR_CONNECT 2

/* StatusChangeNotification's event types in both directions */
#define EVT_STREAM_VOLUME_CONTROL 1
#define EVT_UPDATE_SPEAKER 2
#define STATUS_APPLICATION 0
#define STATUS_NETWORK 1
#define STATUS_HEADSET 2
#define STREAM_MUSIC 3

enum { KIND_HTTP, KIND_HTTPS, KIND_RTMP };
enum { CB_TS_START, CB_START_BUFFER, CB_STOP_BUFFER, CB_TS_STOP, CB_END, CB_NET, CB_FIRST, CB_SIZE,
       CB_ERROR, CB_NOT_READY, CB_COUNT };
static const char *const CB_NAME[CB_COUNT] = { "onTsStart", "onStartBuffer", "onStopBuffer",
    "onTsStop", "onEndOfSource", "onNetworkConnected", "onFirstPacket", "onVideoSize", "onError",
    "onStreamNotReady" };
static const char *const CB_SIG[CB_COUNT] = { "()V", "()V", "()V", "()V", "()V", "()V", "()V",
    "(II)V", "(I)V", "()V" };

static JavaVM *g_vm;
static pthread_mutex_t g_lock = PTHREAD_MUTEX_INITIALIZER;     /* players */
static pthread_mutex_t g_log_lock = PTHREAD_MUTEX_INITIALIZER;
static pthread_mutex_t g_evt_lock = PTHREAD_MUTEX_INITIALIZER; /* event listener */

/* ---- log file in the directory given by setLogDirectory ---- */
static char g_log_dir[1024];
static FILE *g_log;
static int g_inited;

static void log_line(const char *fmt, ...)
{
    pthread_mutex_lock(&g_log_lock);
    if (!g_log && g_log_dir[0]) {
        char path[1100];
        snprintf(path, sizeof path, "%s/CloudSDK_jni.log", g_log_dir);
        g_log = fopen(path, "a");
    }
    if (g_log) {
        struct timeval tv;
        struct tm tm;
        char stamp[32];
        va_list ap;
        gettimeofday(&tv, NULL);
        localtime_r(&tv.tv_sec, &tm);
        strftime(stamp, sizeof stamp, "%Y-%m-%d %H:%M:%S", &tm);
        fprintf(g_log, "%s.%03ld ", stamp, (long) (tv.tv_usec / 1000));
        va_start(ap, fmt);
        vfprintf(g_log, fmt, ap);
        va_end(ap);
        fputc('\n', g_log);
        fflush(g_log);
    }
    pthread_mutex_unlock(&g_log_lock);
}

static long long now_ms(void)
{
    struct timespec t;
    clock_gettime(CLOCK_MONOTONIC, &t);
    return t.tv_sec * 1000LL + t.tv_nsec / 1000000;
}

static void clear_exception(JNIEnv *env)
{
    if ((*env)->ExceptionCheck(env)) {
        (*env)->ExceptionDescribe(env);
        (*env)->ExceptionClear(env);
    }
}

/* ---- native events to StatusChangeNotification.onNativeEvent(JniMessage) ---- */
static jobject g_notifier;
static jmethodID g_on_event;
static jclass g_msg_class;
static jmethodID g_msg_ctor;
static int g_msg_boxed;   /* constructor takes (int, Integer/Object) rather than (int, int) */
static jclass g_integer_class;
static jmethodID g_integer_of;

static void post_event(JNIEnv *env, int type, int content)
{
    pthread_mutex_lock(&g_evt_lock);
    if (g_notifier) {
        jobject msg;
        if (g_msg_boxed) {
            jobject boxed = (*env)->CallStaticObjectMethod(env, g_integer_class, g_integer_of, content);
            clear_exception(env);
            msg = boxed ? (*env)->NewObject(env, g_msg_class, g_msg_ctor, type, boxed) : NULL;
            if (boxed) (*env)->DeleteLocalRef(env, boxed);
        } else {
            msg = (*env)->NewObject(env, g_msg_class, g_msg_ctor, type, content);
        }
        if (msg) {
            (*env)->CallVoidMethod(env, g_notifier, g_on_event, msg);
            (*env)->DeleteLocalRef(env, msg);
        }
        clear_exception(env);
    }
    pthread_mutex_unlock(&g_evt_lock);
}

/* ---- players ---- */
typedef struct session {
    pthread_mutex_t lock;
    int refs;          /* the player's and the worker's */
    volatile int stopped;
    int playing;
    jobject callback;  /* the worker's global ref */
    jmethodID cb[CB_COUNT];
    char url[2048];
    char relay[96];
    char proxy[256];   /* http.proxyHost when play started, "" for none */
    int proxy_port;
    int rtc;           /* pulls url's stream id from a publisher of this process */
    long long first_ms, end_ms;
    double audio_bytes, video_bytes, audio_frames, video_frames;
    int width, height, samplerate, channels;
} session;

/* The stand-in neither buffers for presentation nor draws, so the cache times, the surface and the
   clear-on-stop flag are only kept. */
typedef struct player {
    jobject callback;
    jmethodID cb[CB_COUNT];
    jobject surface;
    char *url;
    char *stream;      /* RTC: set by setPullStreamId, used when no url is set */
    int min_cache, max_cache, volume, clear_when_stop, audio_only;
    session *cur;
} player;

static void call_back(JNIEnv *env, jobject callback, const jmethodID *cb, int which, int a, int b)
{
    if (which == CB_SIZE) (*env)->CallVoidMethod(env, callback, cb[which], a, b);
    else if (which == CB_ERROR) (*env)->CallVoidMethod(env, callback, cb[which], a);
    else (*env)->CallVoidMethod(env, callback, cb[which]);
    clear_exception(env);
}

/* Reports unless stop() came first; stop() takes the same lock, so nothing follows its onTsStop. */
static void emit(JNIEnv *env, session *s, int which, int a, int b)
{
    pthread_mutex_lock(&s->lock);
    if (!s->stopped) {
        if (which == CB_TS_START) s->playing = 1;
        else if (which == CB_END || which == CB_ERROR) s->playing = 0;
        call_back(env, s->callback, s->cb, which, a, b);
    }
    pthread_mutex_unlock(&s->lock);
}

static void session_release(session *s)
{
    int left;
    pthread_mutex_lock(&s->lock);
    left = --s->refs;
    pthread_mutex_unlock(&s->lock);
    if (left == 0) {
        pthread_mutex_destroy(&s->lock);
        free(s);
    }
}

/* ---- reading a stream ---- */
typedef struct feed {
    int kind, fd;
    int first, started, buffering, size_sent, audio_open;
    int mode;                 /* 0 not known yet, 1 FLV, 2 raw bytes */
    int stage, have;          /* FLV: 0 file header, 1 previous tag size, 2 tag header, 3 tag body */
    unsigned char hdr[11];
    int tag, codec, packet;
    unsigned len, got;
    unsigned char meta[4096];
    unsigned metalen;
    int hs;                   /* RTMP handshake bytes read */
    unsigned char s1[1536];
} feed;

static void begin_playing(JNIEnv *env, session *s, feed *st, int report_unknown_size)
{
    if (st->started) return;
    st->started = 1;
    emit(env, s, CB_STOP_BUFFER, 0, 0);
    emit(env, s, CB_TS_START, 0, 0);
    log_line("player %p playing %s", (void *) s, s->url);
    if (report_unknown_size && !st->size_sent) {
        st->size_sent = 1;   /* the container is not read, so the picture size is not known */
        emit(env, s, CB_SIZE, 0, 0);
    }
}

static int amf_number(const unsigned char *m, unsigned n, const char *key, double *out)
{
    size_t k = strlen(key), i;
    for (i = 0; i + 2 + k + 9 <= n; i++) {
        if (m[i] == 0 && m[i + 1] == k && !memcmp(m + i + 2, key, k) && m[i + 2 + k] == 0) {
            uint64_t v = 0;
            int j;
            for (j = 0; j < 8; j++) v = (v << 8) | m[i + 3 + k + j];
            memcpy(out, &v, sizeof v);
            return 1;
        }
    }
    return 0;
}

static void add_raw(session *s, size_t n)
{
    pthread_mutex_lock(&s->lock);
    s->video_bytes += n;
    pthread_mutex_unlock(&s->lock);
}

static void flv_tag_end(JNIEnv *env, session *s, feed *st)
{
    static const int rates[4] = { 5512, 11025, 22050, 44100 };
    int size_changed = 0;
    st->stage = 1;
    st->have = 0;
    pthread_mutex_lock(&s->lock);
    if (st->tag == 8) {
        s->audio_bytes += st->len;
        s->audio_frames++;
        if (st->len > 0) {
            s->samplerate = rates[(st->codec >> 2) & 3];
            s->channels = (st->codec & 1) ? 2 : 1;
        }
    } else if (st->tag == 9) {
        s->video_bytes += st->len;
        if (!((st->codec & 0x0f) == 7 && st->packet == 0)) s->video_frames++; /* not an AVC header */
    } else if (st->tag == 18) {
        double w, h;
        if (amf_number(st->meta, st->metalen, "width", &w) && amf_number(st->meta, st->metalen, "height", &h)
                && ((int) w != s->width || (int) h != s->height)) {
            s->width = (int) w;
            s->height = (int) h;
            size_changed = 1;
        }
    }
    pthread_mutex_unlock(&s->lock);
    if (st->tag == 8 || st->tag == 9) begin_playing(env, s, st, 0);
    if (st->tag == 8 && !st->audio_open) {
        /* the audio output opens: ask the Java side to route music-stream playback */
        st->audio_open = 1;
        post_event(env, EVT_STREAM_VOLUME_CONTROL, STREAM_MUSIC);
        post_event(env, EVT_UPDATE_SPEAKER, 0);
    }
    if ((st->tag == 9 && !st->size_sent) || (size_changed && st->size_sent)) {
        st->size_sent = 1;
        emit(env, s, CB_SIZE, s->width, s->height);
    }
}

/* Returns 0, or an error code for a stream that cannot go on. */
static int consume(JNIEnv *env, session *s, feed *st, const unsigned char *buf, size_t n)
{
    size_t i;
    if (!st->first) {
        st->first = 1;
        pthread_mutex_lock(&s->lock);
        s->first_ms = now_ms();
        pthread_mutex_unlock(&s->lock);
        emit(env, s, CB_FIRST, 0, 0);
    }
    if (st->kind == KIND_RTMP && st->hs < 3073) {
        /* S0 (version 3), S1 (echoed back as C2), S2 */
        for (i = 0; i < n && st->hs < 3073; i++, st->hs++) {
            if (st->hs == 0 && buf[i] != 3) return ERR_BAD_STREAM;
            if (st->hs >= 1 && st->hs <= 1536) st->s1[st->hs - 1] = buf[i];
            if (st->hs == 1536 && send(st->fd, st->s1, sizeof st->s1, MSG_NOSIGNAL) != sizeof st->s1)
                return ERR_CONNECT;
        }
        add_raw(s, n);
        if (st->hs == 3073) begin_playing(env, s, st, 1);
        return 0;
    }
    if (st->kind != KIND_HTTP || st->mode == 2) {
        add_raw(s, n);
        return 0;
    }
    for (i = 0; i < n; i++) {
        unsigned char c = buf[i];
        switch (st->stage) {
        case 0:
            st->hdr[st->have++] = c;
            if (st->have == 9) {
                st->have = 0;
                if (memcmp(st->hdr, "FLV", 3)) {
                    st->mode = 2;
                    add_raw(s, 9 + (n - i - 1));
                    begin_playing(env, s, st, 1);
                    return 0;
                }
                st->mode = 1;
                st->stage = 1;
            }
            break;
        case 1:
            if (++st->have == 4) {
                st->have = 0;
                st->stage = 2;
            }
            break;
        case 2:
            st->hdr[st->have++] = c;
            if (st->have == 11) {
                st->tag = st->hdr[0] & 0x1f;
                st->len = ((unsigned) st->hdr[1] << 16) | ((unsigned) st->hdr[2] << 8) | st->hdr[3];
                st->got = 0;
                st->metalen = 0;
                st->codec = st->packet = 0;
                st->have = 0;
                st->stage = 3;
                if (st->len == 0) flv_tag_end(env, s, st);
            }
            break;
        default:
            if (st->got == 0) st->codec = c;
            else if (st->got == 1) st->packet = c;
            if (st->tag == 18 && st->metalen < sizeof st->meta) st->meta[st->metalen++] = c;
            if (++st->got == st->len) flv_tag_end(env, s, st);
            break;
        }
    }
    return 0;
}

/* >0 readable, 0 timed out, -1 stopped */
static int wait_read(session *s, int fd, int timeout_ms)
{
    long long end = now_ms() + timeout_ms;
    for (;;) {
        struct pollfd p = { fd, POLLIN, 0 };
        long long left = end - now_ms();
        int r;
        if (s->stopped) return -1;
        if (left <= 0) return 0;
        r = poll(&p, 1, left < 100 ? (int) left : 100);
        if (r > 0) return 1;
        if (r < 0 && errno != EINTR) return 1; /* let recv report it */
    }
}

static int dial(session *s, const char *host, int port)
{
    struct addrinfo hints, *res = NULL, *ai;
    char service[16];
    int fd = -1;
    memset(&hints, 0, sizeof hints);
    hints.ai_family = AF_UNSPEC;
    hints.ai_socktype = SOCK_STREAM;
    snprintf(service, sizeof service, "%d", port);
    if (getaddrinfo(host, service, &hints, &res) != 0) {
        log_line("player %p cannot resolve %s", (void *) s, host);
        return -1;
    }
    for (ai = res; ai && fd < 0 && !s->stopped; ai = ai->ai_next) {
        long long end = now_ms() + CONNECT_MS;
        int err = 0, flags;
        socklen_t len = sizeof err;
        fd = socket(ai->ai_family, ai->ai_socktype, ai->ai_protocol);
        if (fd < 0) continue;
        flags = fcntl(fd, F_GETFL, 0);
        fcntl(fd, F_SETFL, flags | O_NONBLOCK);
        if (connect(fd, ai->ai_addr, ai->ai_addrlen) != 0) {
            err = errno;
            while (err == EINPROGRESS && !s->stopped && now_ms() < end) {
                struct pollfd p = { fd, POLLOUT, 0 };
                if (poll(&p, 1, 100) > 0) {
                    getsockopt(fd, SOL_SOCKET, SO_ERROR, &err, &len);
                    break;
                }
            }
        }
        if (err != 0 || s->stopped) {
            close(fd);
            fd = -1;
            continue;
        }
        fcntl(fd, F_SETFL, flags);
        {
            char addr[64];
            if (getnameinfo(ai->ai_addr, ai->ai_addrlen, addr, sizeof addr, NULL, 0, NI_NUMERICHOST) == 0) {
                pthread_mutex_lock(&s->lock);
                snprintf(s->relay, sizeof s->relay, "%s:%d", addr, port);
                pthread_mutex_unlock(&s->lock);
            }
        }
    }
    freeaddrinfo(res);
    if (fd < 0) log_line("player %p cannot connect to %s:%d", (void *) s, host, port);
    return fd;
}

typedef struct target {
    int kind, port;
    char host[256];
    char path[2048];
} target;

static int parse_url(const char *url, target *t)
{
    const char *p, *end, *colon;
    size_t hl;
    if (!strncasecmp(url, "http://", 7)) { t->kind = KIND_HTTP; t->port = 80; p = url + 7; }
    else if (!strncasecmp(url, "https://", 8)) { t->kind = KIND_HTTPS; t->port = 443; p = url + 8; }
    else if (!strncasecmp(url, "rtmp://", 7)) { t->kind = KIND_RTMP; t->port = 1935; p = url + 7; }
    else return -1;
    end = p + strcspn(p, "/?#");
    snprintf(t->path, sizeof t->path, "%s%s", *end == '/' ? "" : "/", end);
    if (memchr(p, '@', end - p)) p = (const char *) memchr(p, '@', end - p) + 1;
    if (*p == '[') {
        const char *close_bracket = memchr(p, ']', end - p);
        if (!close_bracket) return -1;
        hl = close_bracket - p - 1;
        colon = close_bracket + 1 < end && close_bracket[1] == ':' ? close_bracket + 1 : NULL;
        p++;
    } else {
        colon = memchr(p, ':', end - p);
        hl = (colon ? colon : end) - p;
    }
    if (hl == 0 || hl >= sizeof t->host) return -1;
    memcpy(t->host, p, hl);
    t->host[hl] = 0;
    if (colon) {
        t->port = atoi(colon + 1);
        if (t->port <= 0 || t->port > 65535) return -1;
    }
    return 0;
}

/* Sends the request and reads the reply head. Leaves the body bytes read with it in body/body_len,
   or the next URL in url on a redirect. */
static int http_head(JNIEnv *env, session *s, int fd, const target *t, int proxied, char *url, size_t url_size,
                     unsigned char *body, size_t *body_len)
{
    char req[2900], head[16384], authority[280];
    size_t have = 0;
    long long end = now_ms() + HEADER_MS;
    char *stop, *line;
    int status, n;
    if (t->port == 80) snprintf(authority, sizeof authority, "%s", t->host);
    else snprintf(authority, sizeof authority, "%s:%d", t->host, t->port);
    n = snprintf(req, sizeof req, "GET %s%s%s HTTP/1.0\r\nHost: %s\r\n", proxied ? "http://" : "",
                 proxied ? authority : "", t->path, authority);
    n += snprintf(req + n, sizeof req - n, "User-Agent: CloudSDK\r\nAccept: */*\r\nConnection: close\r\n\r\n");
    if (send(fd, req, n, MSG_NOSIGNAL) != n) return ERR_CONNECT;
    for (;;) {
        int r = wait_read(s, fd, (int) (end - now_ms()));
        ssize_t got;
        if (r < 0) return R_STOPPED;
        if (r == 0) return ERR_CONNECT;
        got = recv(fd, head + have, sizeof head - 1 - have, 0);
        if (got < 0 && errno == EINTR) continue;
        if (got <= 0) return ERR_CONNECT;
        have += got;
        head[have] = 0;
        if ((stop = strstr(head, "\r\n\r\n")) != NULL) break;
        if (have == sizeof head - 1) return ERR_BAD_STREAM;
    }
    *body_len = have - (stop + 4 - head);
    memcpy(body, stop + 4, *body_len);
    *stop = 0;
    if (sscanf(head, "HTTP/%*d.%*d %d", &status) != 1) return ERR_BAD_STREAM;
    if (status >= 200 && status < 300) return R_END;
    log_line("player %p HTTP %d for %s", (void *) s, status, url);
    if (status >= 300 && status < 400) {
        for (line = strstr(head, "\r\n"); line; line = strstr(line + 2, "\r\n")) {
            if (!strncasecmp(line + 2, "Location:", 9)) {
                char *v = line + 11, *e;
                while (*v == ' ' || *v == '\t') v++;
                e = v + strcspn(v, "\r\n");
                *e = 0;
                if (*v == '/') {
                    const char *scheme = t->kind == KIND_HTTPS ? "https" : "http";
                    snprintf(url, url_size, "%s://%s:%d%s", scheme, t->host, t->port, v);
                } else {
                    snprintf(url, url_size, "%s", v);
                }
                return R_REDIRECT;
            }
        }
    }
    if (status == 404) emit(env, s, CB_NOT_READY, 0, 0);
    return ERR_CONNECT;
}

static int read_stream(JNIEnv *env, session *s, feed *st)
{
    unsigned char buf[16384];
    long long last = now_ms();
    for (;;) {
        int r = wait_read(s, st->fd, 100), err;
        ssize_t n;
        if (r < 0) return R_STOPPED;
        if (r == 0) {
            /* an http stream that stops sending while playing is buffering */
            if (st->kind == KIND_HTTP && st->started && !st->buffering && now_ms() - last > STALL_MS) {
                st->buffering = 1;
                emit(env, s, CB_START_BUFFER, 0, 0);
            }
            continue;
        }
        n = recv(st->fd, buf, sizeof buf, 0);
        if (n < 0 && (errno == EINTR || errno == EAGAIN)) continue;
        if (n < 0) return ERR_BAD_STREAM;
        if (n == 0) return st->kind == KIND_RTMP && st->hs < 3073 ? ERR_CONNECT : R_END;
        last = now_ms();
        if (st->buffering) {
            st->buffering = 0;
            emit(env, s, CB_STOP_BUFFER, 0, 0);
        }
        if ((err = consume(env, s, st, buf, n)) != 0) return err;
    }
}

/* the JVM's default http.nonProxyHosts: localhost, 127.* and [::1] are reached directly */
static int loopback(const char *host)
{
    return !strcasecmp(host, "localhost") || !strncmp(host, "127.", 4) || !strcmp(host, "::1");
}

static int pull(JNIEnv *env, session *s, feed *st)
{
    char url[2048];
    int hop;
    snprintf(url, sizeof url, "%s", s->url);
    for (hop = 0; hop <= MAX_REDIRECTS; hop++) {
        target t;
        int r, proxied;
        if (parse_url(url, &t) != 0) {
            log_line("player %p cannot play %s", (void *) s, url);
            return ERR_CONNECT;
        }
        proxied = t.kind == KIND_HTTP && s->proxy[0] && !loopback(t.host);
        st->fd = proxied ? dial(s, s->proxy, s->proxy_port) : dial(s, t.host, t.port);
        if (st->fd < 0) return s->stopped ? R_STOPPED : ERR_CONNECT;
        st->kind = t.kind;
        if (hop == 0) emit(env, s, CB_NET, 0, 0);
        log_line("player %p connected to %s (%s)", (void *) s, url, s->relay);
        if (t.kind == KIND_HTTPS) {
            consume(env, s, st, NULL, 0);
            begin_playing(env, s, st, 1);
        } else if (t.kind == KIND_RTMP) {
            unsigned char c0c1[1537];
            uint32_t stamp = (uint32_t) now_ms();
            size_t i;
            c0c1[0] = 3;
            c0c1[1] = stamp >> 24; c0c1[2] = stamp >> 16; c0c1[3] = stamp >> 8; c0c1[4] = stamp;
            memset(c0c1 + 5, 0, 4);
            for (i = 9; i < sizeof c0c1; i++) c0c1[i] = (unsigned char) rand();
            if (send(st->fd, c0c1, sizeof c0c1, MSG_NOSIGNAL) != sizeof c0c1) return ERR_CONNECT;
        } else {
            unsigned char body[16384];
            size_t body_len = 0;
            r = http_head(env, s, st->fd, &t, proxied, url, sizeof url, body, &body_len);
            if (r == R_REDIRECT) {
                close(st->fd);
                st->fd = -1;
                continue;
            }
            if (r != R_END) return r;
            if (body_len > 0 && (r = consume(env, s, st, body, body_len)) != 0) return r;
        }
        return read_stream(env, s, st);
    }
    return ERR_CONNECT;
}

/* ---- RTC: the publishers of this process, by stream id (g_lock) ---- */
typedef struct publisher {
    jobject callback;
    jmethodID notify;
    char stream[256];
    char video_device[16], audio_device[16];
    int previewing, publishing, audio_only, silence;
    int enc_w, enc_h, enc_fps, enc_bitrate, cap_w, cap_h;
    struct publisher *next;
} publisher;
static publisher *g_publishers;

/* copy of the publisher of a stream id that is publishing; g_lock held */
static int published(const char *stream, publisher *copy)
{
    publisher *q;
    for (q = g_publishers; q; q = q->next) {
        if (q->publishing && strcmp(q->stream, stream) == 0) {
            *copy = *q;
            return 1;
        }
    }
    return 0;
}

/* Waits for the stream id (url after "rtc:") to be published, then plays it until its publisher
   stops (end of source) or the player is stopped. */
static int pull_rtc(JNIEnv *env, session *s)
{
    const char *stream = s->url + 4;
    int announced = 0, started = 0;
    long long last = 0;
    while (!s->stopped) {
        publisher pub;
        int have;
        pthread_mutex_lock(&g_lock);
        have = published(stream, &pub);
        pthread_mutex_unlock(&g_lock);
        if (!have) {
            if (started) return R_END;
            if (!announced) {
                announced = 1;
                emit(env, s, CB_NOT_READY, 0, 0);
            }
        } else {
            long long now = now_ms();
            if (!started) {
                started = 1;
                last = now;
                pthread_mutex_lock(&s->lock);
                s->first_ms = now;
                s->width = pub.audio_only ? 0 : pub.enc_w;
                s->height = pub.audio_only ? 0 : pub.enc_h;
                s->samplerate = 48000;
                s->channels = 1;
                snprintf(s->relay, sizeof s->relay, "local");
                pthread_mutex_unlock(&s->lock);
                log_line("player %p pulls %s", (void *) s, stream);
                emit(env, s, CB_NET, 0, 0);
                emit(env, s, CB_FIRST, 0, 0);
                emit(env, s, CB_STOP_BUFFER, 0, 0);
                emit(env, s, CB_TS_START, 0, 0);
                emit(env, s, CB_SIZE, s->width, s->height);
            } else {
                double secs = (now - last) / 1000.0;
                last = now;
                pthread_mutex_lock(&s->lock);
                if (!pub.audio_only && pub.video_device[0]) {
                    s->video_frames += pub.enc_fps * secs;
                    s->video_bytes += pub.enc_bitrate / 8.0 * secs;
                }
                if (pub.audio_device[0] && !pub.silence) {
                    s->audio_frames += 50 * secs;       /* 20 ms OPUS frames */
                    s->audio_bytes += 32000 / 8.0 * secs;
                }
                pthread_mutex_unlock(&s->lock);
            }
        }
        usleep(200 * 1000);
    }
    return R_STOPPED;
}

static void *worker(void *arg)
{
    session *s = arg;
    JNIEnv *env = NULL;
    feed *st = calloc(1, sizeof *st);
    int r;
    if (!st || (*g_vm)->AttachCurrentThreadAsDaemon(g_vm, (void **) &env, NULL) != JNI_OK) {
        free(st);
        session_release(s);
        return NULL;
    }
    st->fd = -1;
    emit(env, s, CB_START_BUFFER, 0, 0);
    r = s->rtc ? pull_rtc(env, s) : pull(env, s, st);
    if (st->fd >= 0) close(st->fd);
    pthread_mutex_lock(&s->lock);
    s->end_ms = now_ms();
    pthread_mutex_unlock(&s->lock);
    if (r == R_END) {
        log_line("player %p end of source %s", (void *) s, s->url);
        emit(env, s, CB_END, 0, 0);
    } else if (r > 0) {
        log_line("player %p error %d on %s", (void *) s, r, s->url);
        emit(env, s, CB_ERROR, r, 0);
    }
    free(st);
    (*env)->DeleteGlobalRef(env, s->callback);
    (*g_vm)->DetachCurrentThread(g_vm);
    session_release(s);
    return NULL;
}

/* System.getProperty(name) into out ("" when unset) */
static void system_property(JNIEnv *env, const char *name, char *out, size_t size)
{
    jclass sys = (*env)->FindClass(env, "java/lang/System");
    jmethodID get = sys ? (*env)->GetStaticMethodID(env, sys, "getProperty", "(Ljava/lang/String;)Ljava/lang/String;") : NULL;
    jstring key = get ? (*env)->NewStringUTF(env, name) : NULL;
    jstring value = key ? (jstring) (*env)->CallStaticObjectMethod(env, sys, get, key) : NULL;
    out[0] = 0;
    clear_exception(env);
    if (value) {
        const char *chars = (*env)->GetStringUTFChars(env, value, NULL);
        if (chars) {
            snprintf(out, size, "%s", chars);
            (*env)->ReleaseStringUTFChars(env, value, chars);
        }
        (*env)->DeleteLocalRef(env, value);
    }
    if (key) (*env)->DeleteLocalRef(env, key);
    if (sys) (*env)->DeleteLocalRef(env, sys);
}

static jfieldID instance_field(JNIEnv *env, jobject thiz)
{
    jclass c = (*env)->GetObjectClass(env, thiz);
    jfieldID f = (*env)->GetFieldID(env, c, "mInstance", "J");
    (*env)->DeleteLocalRef(env, c);
    return f;
}

/* call with g_lock held */
static player *get_player(JNIEnv *env, jobject thiz)
{
    jfieldID f = instance_field(env, thiz);
    return f ? (player *) (intptr_t) (*env)->GetLongField(env, thiz, f) : NULL;
}

/* Ends the current session; reports onTsStop if it had not been stopped yet. g_lock held. */
static void stop_session(JNIEnv *env, player *p)
{
    session *s = p->cur;
    int was;
    if (!s) return;
    pthread_mutex_lock(&s->lock);
    was = s->stopped;
    s->stopped = 1;
    s->playing = 0;
    pthread_mutex_unlock(&s->lock);
    if (!was) {
        log_line("player %p stopped", (void *) s);
        call_back(env, p->callback, p->cb, CB_TS_STOP, 0, 0);
    }
}

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved)
{
    (void) reserved;
    g_vm = vm;
    return JNI_VERSION_1_6;
}

/* ---- com.garrora.mediasdk.UIPlayer ---- */
JNIEXPORT jint JNICALL Java_com_garrora_mediasdk_UIPlayer_Create(JNIEnv *env, jobject thiz, jint reserve, jobject callback)
{
    player *p;
    jclass c;
    jfieldID f;
    int i;
    (void) reserve;
    if (!callback || !(f = instance_field(env, thiz))) return -1;
    p = calloc(1, sizeof *p);
    if (!p) return -1;
    c = (*env)->GetObjectClass(env, callback);
    for (i = 0; i < CB_COUNT; i++) {
        p->cb[i] = (*env)->GetMethodID(env, c, CB_NAME[i], CB_SIG[i]);
        if (!p->cb[i]) {
            (*env)->DeleteLocalRef(env, c);
            free(p);
            return -1;
        }
    }
    (*env)->DeleteLocalRef(env, c);
    p->callback = (*env)->NewGlobalRef(env, callback);
    p->volume = 100;
    p->clear_when_stop = 1;
    pthread_mutex_lock(&g_lock);
    (*env)->SetLongField(env, thiz, f, (jlong) (intptr_t) p);
    pthread_mutex_unlock(&g_lock);
    return 0;
}

JNIEXPORT jint JNICALL Java_com_garrora_mediasdk_UIPlayer_destory(JNIEnv *env, jobject thiz)
{
    player *p;
    pthread_mutex_lock(&g_lock);
    p = get_player(env, thiz);
    if (p) {
        (*env)->SetLongField(env, thiz, instance_field(env, thiz), 0);
        stop_session(env, p);
        if (p->cur) session_release(p->cur);
        (*env)->DeleteGlobalRef(env, p->callback);
        if (p->surface) (*env)->DeleteGlobalRef(env, p->surface);
        free(p->url);
        free(p->stream);
        free(p);
    }
    pthread_mutex_unlock(&g_lock);
    return p ? 0 : -1;
}

JNIEXPORT jint JNICALL Java_com_garrora_mediasdk_UIPlayer_setPreviewSurface(JNIEnv *env, jobject thiz, jobject view)
{
    player *p;
    pthread_mutex_lock(&g_lock);
    p = get_player(env, thiz);
    if (p) {
        if (p->surface) (*env)->DeleteGlobalRef(env, p->surface);
        p->surface = view ? (*env)->NewGlobalRef(env, view) : NULL;
    }
    pthread_mutex_unlock(&g_lock);
    return p ? 0 : -1;
}

JNIEXPORT jboolean JNICALL Java_com_garrora_mediasdk_UIPlayer_IsPlaying(JNIEnv *env, jobject thiz)
{
    player *p;
    int playing = 0;
    pthread_mutex_lock(&g_lock);
    p = get_player(env, thiz);
    if (p && p->cur) {
        pthread_mutex_lock(&p->cur->lock);
        playing = p->cur->playing;
        pthread_mutex_unlock(&p->cur->lock);
    }
    pthread_mutex_unlock(&g_lock);
    return playing ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT jint JNICALL Java_com_garrora_mediasdk_UIPlayer_play(JNIEnv *env, jobject thiz)
{
    player *p;
    session *s = NULL;
    pthread_attr_t attr;
    pthread_t thread;
    int ok = 0;
    char proxy[256], port[16];
    system_property(env, "http.proxyHost", proxy, sizeof proxy);
    system_property(env, "http.proxyPort", port, sizeof port);
    pthread_mutex_lock(&g_lock);
    p = get_player(env, thiz);
    if (p && (p->url || p->stream)) {
        stop_session(env, p);
        if (p->cur) session_release(p->cur);
        p->cur = NULL;
        s = calloc(1, sizeof *s);
    }
    if (s) {
        pthread_mutex_init(&s->lock, NULL);
        s->refs = 2;
        s->callback = (*env)->NewGlobalRef(env, p->callback);
        memcpy(s->cb, p->cb, sizeof s->cb);
        if (p->url) snprintf(s->url, sizeof s->url, "%s", p->url);
        else snprintf(s->url, sizeof s->url, "rtc:%s", p->stream);
        s->rtc = !p->url;
        if (proxy[0]) {
            snprintf(s->proxy, sizeof s->proxy, "%s", proxy);
            s->proxy_port = atoi(port) > 0 ? atoi(port) : 80;
        }
        p->cur = s;
        log_line("player %p play %s", (void *) s, s->url);
        pthread_attr_init(&attr);
        pthread_attr_setdetachstate(&attr, PTHREAD_CREATE_DETACHED);
        ok = pthread_create(&thread, &attr, worker, s) == 0;
        pthread_attr_destroy(&attr);
        if (!ok) {
            s->stopped = 1;
            (*env)->DeleteGlobalRef(env, s->callback);
            session_release(s);
            call_back(env, p->callback, p->cb, CB_ERROR, 16, 0);
        }
    }
    pthread_mutex_unlock(&g_lock);
    return ok ? 0 : -1;
}

JNIEXPORT jint JNICALL Java_com_garrora_mediasdk_UIPlayer_stop(JNIEnv *env, jobject thiz)
{
    player *p;
    pthread_mutex_lock(&g_lock);
    p = get_player(env, thiz);
    if (p) stop_session(env, p);
    pthread_mutex_unlock(&g_lock);
    return p ? 0 : -1;
}

JNIEXPORT jint JNICALL Java_com_garrora_mediasdk_UIPlayer_setPullUrl(JNIEnv *env, jobject thiz, jstring url)
{
    player *p;
    const char *chars;
    if (!url || !(chars = (*env)->GetStringUTFChars(env, url, NULL))) return -1;
    pthread_mutex_lock(&g_lock);
    p = get_player(env, thiz);
    if (p) {
        free(p->url);
        p->url = strdup(chars);
    }
    pthread_mutex_unlock(&g_lock);
    (*env)->ReleaseStringUTFChars(env, url, chars);
    return p ? 0 : -1;
}

JNIEXPORT jint JNICALL Java_com_garrora_mediasdk_UIPlayer_setPullStreamId(JNIEnv *env, jobject thiz, jstring stream)
{
    player *p;
    const char *chars;
    if (!stream || !(chars = (*env)->GetStringUTFChars(env, stream, NULL))) return -1;
    pthread_mutex_lock(&g_lock);
    p = get_player(env, thiz);
    if (p) {
        free(p->stream);
        p->stream = strdup(chars);
    }
    pthread_mutex_unlock(&g_lock);
    (*env)->ReleaseStringUTFChars(env, stream, chars);
    return p ? 0 : -1;
}

/* No audio is decoded, so nothing is heard. */
JNIEXPORT jint JNICALL Java_com_garrora_mediasdk_UIPlayer_getRealTimeVolumeLevel(JNIEnv *env, jobject thiz)
{
    (void) env; (void) thiz;
    return 0;
}

static jint set_int(JNIEnv *env, jobject thiz, size_t offset, int value)
{
    player *p;
    pthread_mutex_lock(&g_lock);
    p = get_player(env, thiz);
    if (p) *(int *) ((char *) p + offset) = value;
    pthread_mutex_unlock(&g_lock);
    return p ? 0 : -1;
}

JNIEXPORT jint JNICALL Java_com_garrora_mediasdk_UIPlayer_setMinCacheTime(JNIEnv *env, jobject thiz, jint t)
{
    return set_int(env, thiz, offsetof(player, min_cache), t);
}

JNIEXPORT jint JNICALL Java_com_garrora_mediasdk_UIPlayer_setMaxCacheTime(JNIEnv *env, jobject thiz, jint t)
{
    return set_int(env, thiz, offsetof(player, max_cache), t);
}

JNIEXPORT jint JNICALL Java_com_garrora_mediasdk_UIPlayer_setVolume(JNIEnv *env, jobject thiz, jint volume)
{
    return set_int(env, thiz, offsetof(player, volume), volume);
}

JNIEXPORT void JNICALL Java_com_garrora_mediasdk_UIPlayer_SetClearWindowWhenStop(JNIEnv *env, jobject thiz, jboolean clear)
{
    set_int(env, thiz, offsetof(player, clear_when_stop), clear ? 1 : 0);
}

JNIEXPORT void JNICALL Java_com_garrora_mediasdk_UIPlayer_controlPullAudioOnly(JNIEnv *env, jobject thiz, jboolean audio_only)
{
    set_int(env, thiz, offsetof(player, audio_only), audio_only ? 1 : 0);
}

static void put_int(JNIEnv *env, jobject o, jclass c, const char *name, int v)
{
    jfieldID f = (*env)->GetFieldID(env, c, name, "I");
    if (f) (*env)->SetIntField(env, o, f, v);
    clear_exception(env);
}

static void put_float(JNIEnv *env, jobject o, jclass c, const char *name, double v)
{
    jfieldID f = (*env)->GetFieldID(env, c, name, "F");
    if (f) (*env)->SetFloatField(env, o, f, (jfloat) v);
    clear_exception(env);
}

/* Filled the way StatisticsSampler reads them: running totals since play, audio and video bytes in
   transBitRate and frames in renderFrameRate/codecFrameRate; codecBitRate is the mean kbit/s since
   the first packet. */
JNIEXPORT void JNICALL Java_com_garrora_mediasdk_UIPlayer_GetStatistics__Lcom_garrora_mediasdk_UIPlayer_00024TsStatistics_2Lcom_garrora_mediasdk_UIPlayer_00024TsStatistics_2(
        JNIEnv *env, jobject thiz, jobject video, jobject audio)
{
    session copy;
    char relay[96] = "";
    int volume = 0, have = 0;
    double secs;
    player *p;
    jclass c;
    jfieldID f;
    jstring relay_string;
    if (!video || !audio) return;
    pthread_mutex_lock(&g_lock);
    p = get_player(env, thiz);
    if (p) {
        volume = p->volume;
        if (p->cur) {
            pthread_mutex_lock(&p->cur->lock);
            memcpy(&copy, p->cur, sizeof copy);
            pthread_mutex_unlock(&p->cur->lock);
            memcpy(relay, copy.relay, sizeof relay);
            have = 1;
        }
    }
    pthread_mutex_unlock(&g_lock);
    if (!have) memset(&copy, 0, sizeof copy);
    secs = copy.first_ms ? ((copy.end_ms ? copy.end_ms : now_ms()) - copy.first_ms) / 1000.0 : 0;
    if (secs < 1) secs = 1;

    c = (*env)->GetObjectClass(env, video);
    put_int(env, video, c, "width", copy.width);
    put_int(env, video, c, "height", copy.height);
    put_float(env, video, c, "transBitRate", copy.video_bytes);
    put_float(env, video, c, "renderFrameRate", copy.video_frames);
    put_float(env, video, c, "codecFrameRate", copy.video_frames);
    put_float(env, video, c, "codecBitRate", copy.video_bytes * 8 / 1000 / secs);
    f = (*env)->GetFieldID(env, c, "relaySvr", "Ljava/lang/String;");
    relay_string = (*env)->NewStringUTF(env, relay);
    if (f && relay_string) (*env)->SetObjectField(env, video, f, relay_string);
    clear_exception(env);
    (*env)->DeleteLocalRef(env, c);

    c = (*env)->GetObjectClass(env, audio);
    put_int(env, audio, c, "samplerate", copy.samplerate);
    put_int(env, audio, c, "channel", copy.channels);
    put_int(env, audio, c, "volume", volume);
    put_int(env, audio, c, "realTimeVolume", 0); /* no audio is decoded */
    put_float(env, audio, c, "transBitRate", copy.audio_bytes);
    put_float(env, audio, c, "renderFrameRate", copy.audio_frames);
    put_float(env, audio, c, "codecFrameRate", copy.audio_frames);
    put_float(env, audio, c, "codecBitRate", copy.audio_bytes * 8 / 1000 / secs);
    (*env)->DeleteLocalRef(env, c);
}

/* ---- com.garrora.mediasdk.TALMediaFactory ---- */
JNIEXPORT void JNICALL Java_com_garrora_mediasdk_TALMediaFactory_initMedia__(JNIEnv *env, jclass cls)
{
    (void) env; (void) cls;
    pthread_mutex_lock(&g_log_lock);
    g_inited++;
    pthread_mutex_unlock(&g_log_lock);
    log_line("initMedia %s", CLOUDSDK_VERSION);
}

JNIEXPORT void JNICALL Java_com_garrora_mediasdk_TALMediaFactory_uninitMedia(JNIEnv *env, jclass cls)
{
    (void) env; (void) cls;
    log_line("uninitMedia");
    pthread_mutex_lock(&g_log_lock);
    if (g_inited > 0 && --g_inited == 0 && g_log) {
        fclose(g_log);
        g_log = NULL;
    }
    pthread_mutex_unlock(&g_log_lock);
}

JNIEXPORT jstring JNICALL Java_com_garrora_mediasdk_TALMediaFactory_getVersion(JNIEnv *env, jclass cls)
{
    (void) cls;
    return (*env)->NewStringUTF(env, CLOUDSDK_VERSION);
}

JNIEXPORT void JNICALL Java_com_garrora_mediasdk_TALMediaFactory_setLogDirectory(JNIEnv *env, jclass cls, jstring path)
{
    const char *chars;
    (void) cls;
    if (!path || !(chars = (*env)->GetStringUTFChars(env, path, NULL))) return;
    pthread_mutex_lock(&g_log_lock);
    if (strcmp(chars, g_log_dir) != 0) {
        snprintf(g_log_dir, sizeof g_log_dir, "%s", chars);
        if (g_log) fclose(g_log);
        g_log = NULL;
    }
    pthread_mutex_unlock(&g_log_lock);
    (*env)->ReleaseStringUTFChars(env, path, chars);
}

JNIEXPORT jstring JNICALL Java_com_garrora_mediasdk_TALMediaFactory_getLogDirectory(JNIEnv *env, jclass cls)
{
    char dir[sizeof g_log_dir];
    (void) cls;
    pthread_mutex_lock(&g_log_lock);
    memcpy(dir, g_log_dir, sizeof dir);
    pthread_mutex_unlock(&g_log_lock);
    return (*env)->NewStringUTF(env, dir);
}

/* ---- InitJni of the classes the device layer would create; the stand-in opens no capture or
   render device, so each only keeps its class loaded for the library's lifetime ---- */
static jclass g_device_classes[5];

static void keep_class(JNIEnv *env, jclass cls, int slot)
{
    if (!g_device_classes[slot]) g_device_classes[slot] = (*env)->NewGlobalRef(env, cls);
}

JNIEXPORT void JNICALL Java_com_garrora_mediasdk_UIMediaData_InitJni(JNIEnv *env, jclass cls) { keep_class(env, cls, 0); }
JNIEXPORT void JNICALL Java_com_garrora_mediasdk_JsAndroidHandler_InitJni(JNIEnv *env, jclass cls) { keep_class(env, cls, 1); }
JNIEXPORT void JNICALL Java_com_garrora_mediasdk_CloudAudioCapture_InitJni(JNIEnv *env, jclass cls) { keep_class(env, cls, 2); }
JNIEXPORT void JNICALL Java_com_garrora_mediasdk_CloudAudioRender_InitJni(JNIEnv *env, jclass cls) { keep_class(env, cls, 3); }
JNIEXPORT void JNICALL Java_com_garrora_mediasdk_CloudVideoCapture_InitJni(JNIEnv *env, jclass cls) { keep_class(env, cls, 4); }

/* ---- com.garrora.mediasdk.StatusChangeNotification ---- */
JNIEXPORT void JNICALL Java_com_garrora_mediasdk_StatusChangeNotification_registerNativeEventListener(
        JNIEnv *env, jobject thiz, jobject message)
{
    jclass notifier_class, msg_class, integer_class;
    jmethodID on_event, ctor;
    int boxed = 0;
    if (!message) return;
    notifier_class = (*env)->GetObjectClass(env, thiz);
    msg_class = (*env)->GetObjectClass(env, message);
    on_event = (*env)->GetMethodID(env, notifier_class, "onNativeEvent", "(Lcom/garrora/mediasdk/JniMessage;)V");
    (*env)->DeleteLocalRef(env, notifier_class);
    if (!on_event) return;
    ctor = (*env)->GetMethodID(env, msg_class, "<init>", "(II)V");
    if (!ctor) {
        (*env)->ExceptionClear(env);
        boxed = 1;
        ctor = (*env)->GetMethodID(env, msg_class, "<init>", "(ILjava/lang/Integer;)V");
        if (!ctor) {
            (*env)->ExceptionClear(env);
            ctor = (*env)->GetMethodID(env, msg_class, "<init>", "(ILjava/lang/Object;)V");
            if (!ctor) return;
        }
    }
    integer_class = (*env)->FindClass(env, "java/lang/Integer");
    if (!integer_class) return;
    pthread_mutex_lock(&g_evt_lock);
    if (g_notifier) (*env)->DeleteGlobalRef(env, g_notifier);
    if (g_msg_class) (*env)->DeleteGlobalRef(env, g_msg_class);
    if (!g_integer_class) {
        g_integer_class = (*env)->NewGlobalRef(env, integer_class);
        g_integer_of = (*env)->GetStaticMethodID(env, integer_class, "valueOf", "(I)Ljava/lang/Integer;");
    }
    g_notifier = (*env)->NewGlobalRef(env, thiz);
    g_msg_class = (*env)->NewGlobalRef(env, msg_class);
    g_on_event = on_event;
    g_msg_ctor = ctor;
    g_msg_boxed = boxed;
    pthread_mutex_unlock(&g_evt_lock);
    (*env)->DeleteLocalRef(env, integer_class);
    (*env)->DeleteLocalRef(env, msg_class);
}

JNIEXPORT void JNICALL Java_com_garrora_mediasdk_StatusChangeNotification_removeNativeEventListener(JNIEnv *env, jobject thiz)
{
    (void) thiz;
    pthread_mutex_lock(&g_evt_lock);
    if (g_notifier) (*env)->DeleteGlobalRef(env, g_notifier);
    if (g_msg_class) (*env)->DeleteGlobalRef(env, g_msg_class);
    g_notifier = NULL;
    g_msg_class = NULL;
    pthread_mutex_unlock(&g_evt_lock);
}

/* Logs the app, network and headset state; a headset change re-routes the audio output. */
JNIEXPORT void JNICALL Java_com_garrora_mediasdk_StatusChangeNotification_notifyStatusChangedParam(
        JNIEnv *env, jobject thiz, jint type, jint value)
{
    static const char *const names[3] = { "application", "network", "headset" };
    (void) thiz;
    if (type < STATUS_APPLICATION || type > STATUS_HEADSET) return;
    log_line("status %s = %d", names[type], value);
    if (type == STATUS_HEADSET) post_event(env, EVT_UPDATE_SPEAKER, value);
}

/* ---- com.garrora.mediasdk.RtcSdkCommon: who this client is; with no relay server to tell, it is
   only logged ---- */
static jboolean log_setting(JNIEnv *env, jstring value, const char *what)
{
    const char *chars;
    if (!value || !(chars = (*env)->GetStringUTFChars(env, value, NULL))) return JNI_FALSE;
    log_line("rtc %s = %s", what, chars);
    (*env)->ReleaseStringUTFChars(env, value, chars);
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_com_garrora_mediasdk_RtcSdkCommon_setAppId(JNIEnv *env, jclass c, jstring v)
{ (void) c; return log_setting(env, v, "app id"); }
JNIEXPORT jboolean JNICALL Java_com_garrora_mediasdk_RtcSdkCommon_setConfId(JNIEnv *env, jclass c, jstring v)
{ (void) c; return log_setting(env, v, "conference"); }
JNIEXPORT jboolean JNICALL Java_com_garrora_mediasdk_RtcSdkCommon_setUserId(JNIEnv *env, jclass c, jstring v)
{ (void) c; return log_setting(env, v, "user id"); }
JNIEXPORT jboolean JNICALL Java_com_garrora_mediasdk_RtcSdkCommon_setUserName(JNIEnv *env, jclass c, jstring v)
{ (void) c; return log_setting(env, v, "user name"); }
JNIEXPORT void JNICALL Java_com_garrora_mediasdk_RtcSdkCommon_setDeviceType(JNIEnv *env, jclass c, jstring v)
{ (void) c; log_setting(env, v, "device"); }
JNIEXPORT void JNICALL Java_com_garrora_mediasdk_RtcSdkCommon_setOsType(JNIEnv *env, jclass c, jstring v)
{ (void) c; log_setting(env, v, "os"); }
JNIEXPORT void JNICALL Java_com_garrora_mediasdk_RtcSdkCommon_setOsVersion(JNIEnv *env, jclass c, jstring v)
{ (void) c; log_setting(env, v, "os version"); }

/* ---- com.garrora.mediasdk.JsAndroidHandler: no overlay script is loaded, so events go nowhere ---- */
JNIEXPORT void JNICALL Java_com_garrora_mediasdk_JsAndroidHandler_onCaptureEvent(JNIEnv *env, jobject thiz, jint event, jint value, jint reserved)
{
    (void) env; (void) thiz; (void) reserved;
    log_line("capture event %d (%d)", event, value);
}

/* ---- com.garrora.mediasdk.UIPublisher ---- */
#define EV_PREVIEW_STARTED 1001
#define EV_PREVIEW_STOPPED 1002
#define EV_PUBLISH_STARTED 1003
#define EV_PUBLISH_STOPPED 1006
#define EV_CAMERA_OPEN 1009
#define EV_MICROPHONE_OPEN 1010

/* g_lock held */
static publisher *get_publisher(JNIEnv *env, jobject thiz)
{
    jfieldID f = instance_field(env, thiz);
    return f ? (publisher *) (intptr_t) (*env)->GetLongField(env, thiz, f) : NULL;
}

/* Calls onNotifyCallback outside g_lock, on the caller's thread. */
static void notify(JNIEnv *env, jobject callback, jmethodID method, int event, int error)
{
    if (!callback || !method) return;
    (*env)->CallVoidMethod(env, callback, method, event, error);
    clear_exception(env);
}

static int media_int(JNIEnv *env, jobject data, const char *name)
{
    jclass c = (*env)->GetObjectClass(env, data);
    jfieldID f = (*env)->GetFieldID(env, c, name, "I");
    int v = 0;
    if (f) v = (*env)->GetIntField(env, data, f);
    clear_exception(env);
    (*env)->DeleteLocalRef(env, c);
    return v;
}

JNIEXPORT jint JNICALL Java_com_garrora_mediasdk_UIPublisher_Create(JNIEnv *env, jobject thiz, jint type, jobject callback)
{
    publisher *q;
    jclass c;
    jfieldID f;
    (void) type;
    if (!callback || !(f = instance_field(env, thiz)) || !(q = calloc(1, sizeof *q))) return -1;
    c = (*env)->GetObjectClass(env, callback);
    q->notify = (*env)->GetMethodID(env, c, "onNotifyCallback", "(II)V");
    (*env)->DeleteLocalRef(env, c);
    if (!q->notify) {
        clear_exception(env);
        free(q);
        return -1;
    }
    q->callback = (*env)->NewGlobalRef(env, callback);
    q->enc_w = 640; q->enc_h = 360; q->enc_fps = 30; q->enc_bitrate = 200000;
    q->cap_w = 640; q->cap_h = 360;
    pthread_mutex_lock(&g_lock);
    q->next = g_publishers;
    g_publishers = q;
    (*env)->SetLongField(env, thiz, f, (jlong) (intptr_t) q);
    pthread_mutex_unlock(&g_lock);
    return 0;
}

JNIEXPORT jint JNICALL Java_com_garrora_mediasdk_UIPublisher_destory(JNIEnv *env, jobject thiz)
{
    publisher *q, **link;
    pthread_mutex_lock(&g_lock);
    q = get_publisher(env, thiz);
    if (q) {
        (*env)->SetLongField(env, thiz, instance_field(env, thiz), 0);
        for (link = &g_publishers; *link; link = &(*link)->next) {
            if (*link == q) {
                *link = q->next;
                break;
            }
        }
    }
    pthread_mutex_unlock(&g_lock);
    if (!q) return -1;
    (*env)->DeleteGlobalRef(env, q->callback);
    free(q);
    return 0;
}

static jint set_device(JNIEnv *env, jobject thiz, jstring name, size_t offset)
{
    publisher *q;
    const char *chars = name ? (*env)->GetStringUTFChars(env, name, NULL) : NULL;
    pthread_mutex_lock(&g_lock);
    q = get_publisher(env, thiz);
    if (q) snprintf((char *) q + offset, 16, "%s", chars ? chars : "");
    pthread_mutex_unlock(&g_lock);
    if (chars) (*env)->ReleaseStringUTFChars(env, name, chars);
    return q ? 0 : -1;
}

/* "" closes the device. */
JNIEXPORT jint JNICALL Java_com_garrora_mediasdk_UIPublisher_SetVideoDevice(JNIEnv *env, jobject thiz, jstring name)
{ return set_device(env, thiz, name, offsetof(publisher, video_device)); }
JNIEXPORT jint JNICALL Java_com_garrora_mediasdk_UIPublisher_SetAudioDevice(JNIEnv *env, jobject thiz, jstring name)
{ return set_device(env, thiz, name, offsetof(publisher, audio_device)); }

/* The camera layer: full size, opaque, not turned, full volume. */
JNIEXPORT jobject JNICALL Java_com_garrora_mediasdk_UIPublisher_getOverlayFile(JNIEnv *env, jobject thiz, jint index)
{
    static const char *const props[][2] = { { "matrix", "[1.000000,0,0,0; 0,1.000000,0,0; 0,0,1.000000,0; 0.000000,0.000000,0.000000,1]" },
        { "alpha", "1.0" }, { "euler", "0.000000,0.000000,0.000000" }, { "volume", "1.0" } };
    jclass c;
    jmethodID ctor, set;
    jobject data;
    size_t i;
    (void) thiz;
    if (index != 0) return NULL;
    c = (*env)->FindClass(env, "com/garrora/mediasdk/UIMediaData");
    if (!c) { clear_exception(env); return NULL; }
    ctor = (*env)->GetMethodID(env, c, "<init>", "(Ljava/lang/String;)V");
    set = (*env)->GetMethodID(env, c, "setProperty", "(Ljava/lang/String;Ljava/lang/String;)V");
    data = ctor && set ? (*env)->NewObject(env, c, ctor, (*env)->NewStringUTF(env, "device://")) : NULL;
    for (i = 0; data && i < sizeof props / sizeof props[0]; i++) {
        jstring k = (*env)->NewStringUTF(env, props[i][0]), v = (*env)->NewStringUTF(env, props[i][1]);
        (*env)->CallVoidMethod(env, data, set, k, v);
        (*env)->DeleteLocalRef(env, k);
        (*env)->DeleteLocalRef(env, v);
    }
    clear_exception(env);
    (*env)->DeleteLocalRef(env, c);
    return data;
}

JNIEXPORT jint JNICALL Java_com_garrora_mediasdk_UIPublisher_UpdateEncoderParam(JNIEnv *env, jobject thiz, jobject data)
{
    publisher *q;
    int w, h, fps, bitrate;
    if (!data) return -1;
    w = media_int(env, data, "mVideoWidth"); h = media_int(env, data, "mVideoHeight");
    fps = media_int(env, data, "mVideoFrameRate"); bitrate = media_int(env, data, "mVideoBitrate");
    pthread_mutex_lock(&g_lock);
    q = get_publisher(env, thiz);
    if (q && w > 0 && h > 0 && fps > 0 && bitrate > 0) {
        q->enc_w = w; q->enc_h = h; q->enc_fps = fps; q->enc_bitrate = bitrate;
    }
    pthread_mutex_unlock(&g_lock);
    return q ? 0 : -1;
}

/* The compression settings carry the encoder size too (TalRtcCapture.startPush). */
JNIEXPORT jint JNICALL Java_com_garrora_mediasdk_UIPublisher_SetVideoCompressAlgo(JNIEnv *env, jobject thiz, jobject data)
{ return Java_com_garrora_mediasdk_UIPublisher_UpdateEncoderParam(env, thiz, data); }

JNIEXPORT jint JNICALL Java_com_garrora_mediasdk_UIPublisher_SetAudioCompressAlgo(JNIEnv *env, jobject thiz, jobject data)
{
    publisher *q;
    (void) data;
    pthread_mutex_lock(&g_lock);
    q = get_publisher(env, thiz);
    pthread_mutex_unlock(&g_lock);
    return q ? 0 : -1;
}

JNIEXPORT jint JNICALL Java_com_garrora_mediasdk_UIPublisher_SetCameraParam(JNIEnv *env, jobject thiz, jobject data)
{
    publisher *q;
    int w, h;
    if (!data) return -1;
    w = media_int(env, data, "mVideoWidth"); h = media_int(env, data, "mVideoHeight");
    pthread_mutex_lock(&g_lock);
    q = get_publisher(env, thiz);
    if (q && w > 0 && h > 0) {
        q->cap_w = w; q->cap_h = h;
    }
    pthread_mutex_unlock(&g_lock);
    return q ? 0 : -1;
}

JNIEXPORT jint JNICALL Java_com_garrora_mediasdk_UIPublisher_SetPublishStreamId(JNIEnv *env, jobject thiz, jstring stream)
{
    publisher *q;
    const char *chars;
    if (!stream || !(chars = (*env)->GetStringUTFChars(env, stream, NULL))) return -1;
    pthread_mutex_lock(&g_lock);
    q = get_publisher(env, thiz);
    if (q) snprintf(q->stream, sizeof q->stream, "%s", chars);
    pthread_mutex_unlock(&g_lock);
    (*env)->ReleaseStringUTFChars(env, stream, chars);
    return q ? 0 : -1;
}

static jint set_flag(JNIEnv *env, jobject thiz, size_t offset, int value)
{
    publisher *q;
    pthread_mutex_lock(&g_lock);
    q = get_publisher(env, thiz);
    if (q) *(int *) ((char *) q + offset) = value;
    pthread_mutex_unlock(&g_lock);
    return q ? 0 : -1;
}

JNIEXPORT jint JNICALL Java_com_garrora_mediasdk_UIPublisher_ControlPushAudioOnly(JNIEnv *env, jobject thiz, jboolean on)
{ return set_flag(env, thiz, offsetof(publisher, audio_only), on ? 1 : 0); }
JNIEXPORT jint JNICALL Java_com_garrora_mediasdk_UIPublisher_SetAudioSilence(JNIEnv *env, jobject thiz, jboolean on)
{ return set_flag(env, thiz, offsetof(publisher, silence), on ? 1 : 0); }

/* Opens the devices set and reports them, then the preview. */
JNIEXPORT jint JNICALL Java_com_garrora_mediasdk_UIPublisher_StartPreview(JNIEnv *env, jobject thiz)
{
    publisher *q;
    jobject callback = NULL;
    jmethodID method = NULL;
    int camera = 0, mic = 0, was = 0;
    pthread_mutex_lock(&g_lock);
    q = get_publisher(env, thiz);
    if (q) {
        was = q->previewing;
        q->previewing = 1;
        camera = q->video_device[0] != 0;
        mic = q->audio_device[0] != 0;
        callback = (*env)->NewLocalRef(env, q->callback);
        method = q->notify;
    }
    pthread_mutex_unlock(&g_lock);
    if (!q) return -1;
    if (!was) {
        log_line("publisher %p preview (camera %d, microphone %d)", (void *) q, camera, mic);
        if (camera) notify(env, callback, method, EV_CAMERA_OPEN, 0);
        if (mic) notify(env, callback, method, EV_MICROPHONE_OPEN, 0);
        notify(env, callback, method, EV_PREVIEW_STARTED, 0);
    }
    (*env)->DeleteLocalRef(env, callback);
    return 0;
}

/* Sets the preview or publishing state and reports a change; publishing needs a stream id. */
static jint set_state(JNIEnv *env, jobject thiz, int publish, int on, int event)
{
    publisher *q;
    jobject callback = NULL;
    jmethodID method = NULL;
    int refused = 0;
    pthread_mutex_lock(&g_lock);
    q = get_publisher(env, thiz);
    if (q) {
        int *flag = publish ? &q->publishing : &q->previewing;
        if (publish && on && !q->stream[0]) {
            refused = 1;
        } else if (*flag != on) {
            *flag = on;
            callback = (*env)->NewLocalRef(env, q->callback);
            method = q->notify;
        }
    }
    pthread_mutex_unlock(&g_lock);
    if (!q || refused) return -1;
    if (callback) {
        log_line("publisher %p event %d", (void *) q, event);
        notify(env, callback, method, event, 0);
        (*env)->DeleteLocalRef(env, callback);
    }
    return 0;
}

JNIEXPORT jint JNICALL Java_com_garrora_mediasdk_UIPublisher_StopPreview(JNIEnv *env, jobject thiz)
{ return set_state(env, thiz, 0, 0, EV_PREVIEW_STOPPED); }
JNIEXPORT jint JNICALL Java_com_garrora_mediasdk_UIPublisher_StartPublish(JNIEnv *env, jobject thiz)
{ return set_state(env, thiz, 1, 1, EV_PUBLISH_STARTED); }
JNIEXPORT jint JNICALL Java_com_garrora_mediasdk_UIPublisher_StopPublish(JNIEnv *env, jobject thiz)
{ return set_state(env, thiz, 1, 0, EV_PUBLISH_STOPPED); }

/* No microphone on this host. */
JNIEXPORT jint JNICALL Java_com_garrora_mediasdk_UIPublisher_getRealTimeVolumeLevel(JNIEnv *env, jobject thiz)
{
    (void) env; (void) thiz;
    return 0;
}

/* A token for the preview surface; nothing is drawn into it. */
JNIEXPORT jlong JNICALL Java_com_garrora_mediasdk_UIPublisher_SetPreviewWindow(JNIEnv *env, jobject thiz, jobject surface)
{
    static jlong last_token;
    jlong token = 0;
    (void) env; (void) thiz;
    if (surface) {
        pthread_mutex_lock(&g_lock);
        token = ++last_token;
        pthread_mutex_unlock(&g_lock);
    }
    return token;
}

JNIEXPORT jint JNICALL Java_com_garrora_mediasdk_UIPublisher_InvalidWindow(JNIEnv *env, jobject thiz, jlong token)
{
    (void) env; (void) thiz;
    return token ? 0 : -1;
}

/* What is sent while publishing: the encoder's rate and size (no frames without a camera are
   captured, but the encoder keeps its pace). */
JNIEXPORT void JNICALL Java_com_garrora_mediasdk_UIPublisher_GetStatistics__Lcom_garrora_mediasdk_UIPublisher_00024TsStatistics_2Lcom_garrora_mediasdk_UIPublisher_00024TsStatistics_2(
        JNIEnv *env, jobject thiz, jobject video, jobject audio)
{
    publisher copy, *q;
    int have = 0, sending_video, sending_audio;
    jclass c;
    if (!video || !audio) return;
    pthread_mutex_lock(&g_lock);
    q = get_publisher(env, thiz);
    if (q) {
        copy = *q;
        have = 1;
    }
    pthread_mutex_unlock(&g_lock);
    if (!have) return;
    sending_video = copy.publishing && !copy.audio_only && copy.video_device[0];
    sending_audio = copy.publishing && copy.audio_device[0] && !copy.silence;
    c = (*env)->GetObjectClass(env, video);
    put_int(env, video, c, "width", copy.enc_w);
    put_int(env, video, c, "height", copy.enc_h);
    put_int(env, video, c, "captureWidth", copy.cap_w);
    put_int(env, video, c, "captureHeight", copy.cap_h);
    put_float(env, video, c, "capFrameRate", 0);
    put_float(env, video, c, "codecFrameRate", sending_video ? copy.enc_fps : 0);
    put_float(env, video, c, "codecBitRate", sending_video ? copy.enc_bitrate / 1000.0 : 0);
    put_float(env, video, c, "transBitRate", sending_video ? copy.enc_bitrate / 1000.0 : 0);
    (*env)->DeleteLocalRef(env, c);
    c = (*env)->GetObjectClass(env, audio);
    put_int(env, audio, c, "channel", 1);
    put_int(env, audio, c, "samplerate", 48000);
    put_float(env, audio, c, "codecFrameRate", sending_audio ? 50 : 0);
    put_float(env, audio, c, "codecBitRate", sending_audio ? 32 : 0);
    put_float(env, audio, c, "transBitRate", sending_audio ? 32 : 0);
    (*env)->DeleteLocalRef(env, c);
}
