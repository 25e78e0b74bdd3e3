/*
 * Owns one EGL display, context, pbuffer surface, shader program and external texture, all created
 * by setupInput on the calling thread and made current again by processe and destory. The expected
 * order is the constructor, then setupInput, then any number of setRotate, setVideoFilter and
 * processe calls, and destory once. processe does nothing before setupInput or after destory,
 * because mProgram is 0 at both points. setRotate and setVideoFilter only store values, the
 * texture matrix and the smoothing flag, which the next processe uploads as uniforms.
 */
package com.garrora.mediasdk;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.Matrix;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * GPU step of the texture capture mode: camera frames arrive in an external (OES) texture made by
 * setupInput, and each processe() draws the newest one, rotated and optionally smoothed (video
 * filter), into an off-screen surface of the output size, where the native library takes it from
 * the current EGL context. All calls must come from the thread that created the processor.
 */
public class CameraProcessor {
    /**
     * Passes the position through and transforms each texture coordinate by uTexMatrix, which
     * carries the rotation set by setRotate.
     */
    private static final String VERTEX_SHADER =
            "attribute vec4 aPosition;\n"
            + "attribute vec4 aTexCoord;\n"
            + "uniform mat4 uTexMatrix;\n"
            + "varying vec2 vTexCoord;\n"
            + "void main() {\n"
            + "  gl_Position = aPosition;\n"
            + "  vTexCoord = (uTexMatrix * aTexCoord).xy;\n"
            + "}\n";
    /**
     * Blends the centre texel with the average of its four neighbours one uStep away: uSmooth 0
     * keeps the camera pixel, and 0.5 takes half of each.
     */
    private static final String FRAGMENT_SHADER =
            "#extension GL_OES_EGL_image_external : require\n"
            + "precision mediump float;\n"
            + "varying vec2 vTexCoord;\n"
            + "uniform samplerExternalOES uTexture;\n"
            + "uniform vec2 uStep;\n"
            + "uniform float uSmooth;\n"
            + "void main() {\n"
            + "  vec4 c = texture2D(uTexture, vTexCoord);\n"
            + "  vec4 n = texture2D(uTexture, vTexCoord + vec2(uStep.x, 0.0)) + texture2D(uTexture, vTexCoord - vec2(uStep.x, 0.0))\n"
            + "      + texture2D(uTexture, vTexCoord + vec2(0.0, uStep.y)) + texture2D(uTexture, vTexCoord - vec2(0.0, uStep.y));\n"
            + "  gl_FragColor = mix(c, n * 0.25, uSmooth);\n"
            + "}\n";
    /**
     * Four triangle-strip vertices covering the whole viewport, each stored as x, y, then u, v; so
     * the stride is 16 bytes and texture coordinates begin at float 2.
     */
    private static final float[] QUAD = {-1f, -1f, 0f, 0f, 1f, -1f, 1f, 0f, -1f, 1f, 0f, 1f, 1f, 1f, 1f, 1f};

    private final int mOutputWidth;
    private final int mOutputHeight;
    private final FloatBuffer mQuad;
    private final float[] mTexMatrix = new float[16];
    private EGLDisplay mDisplay = EGL14.EGL_NO_DISPLAY;
    private EGLContext mContext = EGL14.EGL_NO_CONTEXT;
    private EGLSurface mSurface = EGL14.EGL_NO_SURFACE;
    private int mProgram;
    private int mTexture;
    /**
     * Start at 1 so the reciprocals for uStep never divide by zero.
     */
    private int mInputWidth = 1;
    private int mInputHeight = 1;
    private int mRotate;
    private int mFilter;

    public CameraProcessor(int outputWidth, int outputHeight) {
        mOutputWidth = outputWidth;
        mOutputHeight = outputHeight;
        // glVertexAttribPointer reads client memory directly, so the data lives in a direct buffer
        // in native byte order.
        mQuad = ByteBuffer.allocateDirect(QUAD.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        mQuad.put(QUAD).position(0);
        // Identity until setRotate is called, so an unrotated picture is drawn by default.
        Matrix.setIdentityM(mTexMatrix, 0);
    }

    /**
     * Creates the GL context, the program and the camera texture; returns the texture name for a
     * SurfaceTexture.
     */
    public int setupInput(int inputWidth, int inputHeight) {
        mInputWidth = Math.max(1, inputWidth);
        mInputHeight = Math.max(1, inputHeight);
        mDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        int[] version = new int[2];
        // Writes the EGL major and minor version into version[0] and version[1].
        EGL14.eglInitialize(mDisplay, version, 0, version, 1);
        // Asks for 8-bit RGBA, OpenGL ES 2 and pbuffer support, matching the RGBA bytes that
        // processe reads back.
        int[] attribs = {EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8, EGL14.EGL_ALPHA_SIZE, 8,
                EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, EGL14.EGL_SURFACE_TYPE, EGL14.EGL_PBUFFER_BIT, EGL14.EGL_NONE};
        EGLConfig[] configs = new EGLConfig[1];
        int[] count = new int[1];
        if (!EGL14.eglChooseConfig(mDisplay, attribs, 0, configs, 0, 1, count, 0) || count[0] == 0) {
            throw new IllegalStateException("no EGL config");
        }
        mContext = EGL14.eglCreateContext(mDisplay, configs[0], EGL14.EGL_NO_CONTEXT,
                new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE}, 0);
        // An off-screen surface of the output size; nothing is shown in a window.
        mSurface = EGL14.eglCreatePbufferSurface(mDisplay, configs[0],
                new int[]{EGL14.EGL_WIDTH, mOutputWidth, EGL14.EGL_HEIGHT, mOutputHeight, EGL14.EGL_NONE}, 0);
        // The context must be current before the program and texture below can be created in it.
        EGL14.eglMakeCurrent(mDisplay, mSurface, mSurface, mContext);
        mProgram = GLES20.glCreateProgram();
        GLES20.glAttachShader(mProgram, compile(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER));
        GLES20.glAttachShader(mProgram, compile(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER));
        GLES20.glLinkProgram(mProgram);
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        mTexture = textures[0];
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, mTexture);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        // Clamping makes the neighbour samples at the picture edge repeat the border instead of
        // wrapping to the opposite side.
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        return mTexture;
    }

    /**
     * Clockwise rotation of the picture in degrees (0, 90, 180, 270).
     */
    public void setRotate(int rotate) {
        mRotate = rotate;
        // Rebuilt from identity on each call, so rotations do not add up. The matrix turns texture
        // coordinates about the centre (0.5, 0.5): for rotate 90 the corner (0, 0) maps to (0, 1),
        // and (1, 0) maps to (0, 0).
        Matrix.setIdentityM(mTexMatrix, 0);
        Matrix.translateM(mTexMatrix, 0, 0.5f, 0.5f, 0f);
        Matrix.rotateM(mTexMatrix, 0, -rotate, 0f, 0f, 1f);
        Matrix.translateM(mTexMatrix, 0, -0.5f, -0.5f, 0f);
    }

    /**
     * 0 turns the filter off; any other value smooths the picture (beauty filter).
     */
    public void setVideoFilter(int filter) {
        mFilter = filter;
    }

    /**
     * Draws the newest camera frame; when output is given (RGBA, width*height*4 bytes) the result is
     * also copied into it.
     */
    public void processe(ByteBuffer output) {
        if (mProgram == 0) {
            return;
        }
        // Made current again in case another context became current on this thread since the last
        // frame.
        EGL14.eglMakeCurrent(mDisplay, mSurface, mSurface, mContext);
        GLES20.glViewport(0, 0, mOutputWidth, mOutputHeight);
        GLES20.glUseProgram(mProgram);
        int position = GLES20.glGetAttribLocation(mProgram, "aPosition");
        int texCoord = GLES20.glGetAttribLocation(mProgram, "aTexCoord");
        // Position reads floats 0 and 1 of each four-float vertex; texture coordinates read floats
        // 2 and 3.
        mQuad.position(0);
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 16, mQuad);
        GLES20.glEnableVertexAttribArray(position);
        mQuad.position(2);
        GLES20.glVertexAttribPointer(texCoord, 2, GLES20.GL_FLOAT, false, 16, mQuad);
        GLES20.glEnableVertexAttribArray(texCoord);
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(mProgram, "uTexMatrix"), 1, false, mTexMatrix, 0);
        // At 90 or 270 degrees the input sizes trade places in uStep: a 640x480 input rotated 90
        // gives uStep (1/480, 1/640), and at 0 or 180 it is (1/640, 1/480).
        boolean swap = mRotate % 180 != 0;
        GLES20.glUniform2f(GLES20.glGetUniformLocation(mProgram, "uStep"),
                1f / (swap ? mInputHeight : mInputWidth), 1f / (swap ? mInputWidth : mInputHeight));
        // Any non-zero filter value gives the same 0.5 blend.
        GLES20.glUniform1f(GLES20.glGetUniformLocation(mProgram, "uSmooth"), mFilter != 0 ? 0.5f : 0f);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, mTexture);
        // The sampler reads texture unit 0, where the camera texture was just bound.
        GLES20.glUniform1i(GLES20.glGetUniformLocation(mProgram, "uTexture"), 0);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        // Blocks until drawing is done, so the pbuffer holds the finished frame for the read-back
        // or for the native library.
        GLES20.glFinish();
        if (output != null) {
            // glReadPixels fills from the buffer's current position. A 640x480 output needs
            // 640*480*4 = 1,228,800 bytes, and the rows come bottom row first, as usual for GL.
            output.position(0);
            GLES20.glReadPixels(0, 0, mOutputWidth, mOutputHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, output);
        }
    }

    public void destory() {
        // Does nothing if setupInput never ran or destory already did.
        if (mDisplay == EGL14.EGL_NO_DISPLAY) {
            return;
        }
        // The context must be current to delete its texture and program; it is then released
        // before the surface and context are destroyed.
        EGL14.eglMakeCurrent(mDisplay, mSurface, mSurface, mContext);
        GLES20.glDeleteTextures(1, new int[]{mTexture}, 0);
        GLES20.glDeleteProgram(mProgram);
        EGL14.eglMakeCurrent(mDisplay, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
        EGL14.eglDestroySurface(mDisplay, mSurface);
        EGL14.eglDestroyContext(mDisplay, mContext);
        EGL14.eglTerminate(mDisplay);
        // Resetting these makes a later destory a no-op and makes processe return at once.
        mDisplay = EGL14.EGL_NO_DISPLAY;
        mProgram = 0;
    }

    private static int compile(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }
}
