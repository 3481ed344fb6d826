/*
 * Renders planar YUV 4:2:0 frames into a GLSurfaceView with OpenGL ES 2.0. writeSample copies the
 * Y, U and V planes, under the object lock, into buffers sized for the current resolution, then
 * asks for a redraw. onDrawFrame takes the same lock on the GL thread and uploads each plane as a
 * one-byte luminance texture on units 0 to 2. It then draws a full-screen quad whose fragment
 * shader recombines the three samples into RGB. onSurfaceCreated builds the program and textures
 * before any frame can be drawn.
 */
package com.brirotra.smarthome.camera.tpnp.utils;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * YUV420(I420)视频渲染器：writeSample复制一帧并请求重绘，onDrawFrame把Y/U/V三个平面
 * 作为纹理上传，由片元着色器转成RGB画满整个画面
 */
public class MyRender implements GLSurfaceView.Renderer {
	private static final String VERTEX = "attribute vec4 aPos; attribute vec2 aTex; varying vec2 vTex;"
			+ "void main(){ gl_Position = aPos; vTex = aTex; }";
	/**
	 * Chroma is centred by subtracting 0.5 and mixed with BT.601 coefficients; for example, U = V
	 * = 0.5 gives grey with R = G = B = Y.
	 */
	private static final String FRAGMENT = "precision mediump float; varying vec2 vTex;"
			+ "uniform sampler2D y; uniform sampler2D u; uniform sampler2D v;"
			+ "void main(){ float Y = texture2D(y, vTex).r; float U = texture2D(u, vTex).r - 0.5;"
			+ " float V = texture2D(v, vTex).r - 0.5;"
			+ " gl_FragColor = vec4(Y + 1.402 * V, Y - 0.344 * U - 0.714 * V, Y + 1.772 * U, 1.0); }";
	/**
	 * Four vertices of x, y, s, t in strip order. t is 0 at the top, so image row 0 lands at the
	 * top of the screen.
	 */
	private static final float[] QUAD = { -1, -1, 0, 1, 1, -1, 1, 1, -1, 1, 0, 0, 1, 1, 1, 0 };

	private final GLSurfaceView surface;
	private ByteBuffer y, u, v;
	private int width = 0, height = 0;
	private int program;
	private final int[] textures = new int[3];
	private final FloatBuffer quad;

	public MyRender(GLSurfaceView surface) {
		this.surface = surface;
		// Direct buffer, 4 bytes per float, in native order, as GL requires for client-side vertex
		// arrays.
		quad = ByteBuffer.allocateDirect(QUAD.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		quad.put(QUAD).position(0);
	}

	/**
	 * 写入一帧：调用者不复制底层缓冲，所以这里复制
	 */
	public void writeSample(byte[] yuv, int width, int height) {
		synchronized (this) {
			// Reallocates only on the first frame or a size change; for example, 640x480 gives Y
			// 307200 bytes and U and V 76800 each.
			if (width != this.width || height != this.height || y == null) {
				this.width = width;
				this.height = height;
				y = ByteBuffer.allocate(width * height);
				u = ByteBuffer.allocate(width * height / 4);
				v = ByteBuffer.allocate(width * height / 4);
			}
			// Resets the position to 0 so each frame overwrites the previous one from the start.
			y.clear();
			u.clear();
			v.clear();
			y.put(yuv, 0, width * height);
			u.put(yuv, width * height, width * height / 4);
			// V follows Y and U at offset w*h*5/4, e.g. 384000 for 640x480, so the input must hold
			// at least w*h*3/2 bytes.
			v.put(yuv, width * height * 5 / 4, width * height / 4);
		}
		// Requested after the copy has finished and outside the lock.
		surface.requestRender();
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		program = GLES20.glCreateProgram();
		GLES20.glAttachShader(program, shader(GLES20.GL_VERTEX_SHADER, VERTEX));
		GLES20.glAttachShader(program, shader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT));
		GLES20.glLinkProgram(program);
		// One texture per plane, with linear filtering so the half-size chroma is interpolated
		// when stretched, and edges clamped.
		GLES20.glGenTextures(3, textures, 0);
		for (int t : textures) {
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, t);
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
		}
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int w, int h) {
		GLES20.glViewport(0, 0, w, h);
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		GLES20.glClearColor(0, 0, 0, 1);
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
		synchronized (this) {
			// No frame yet: only the black clear is shown.
			if (y == null) {
				return;
			}
			GLES20.glUseProgram(program);
			// Alignment 1 because plane widths, and the halved chroma widths, need not be
			// multiples of 4.
			GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1);
			upload(0, "y", y, width, height);
			// Chroma planes are half width and half height, matching the w*h/4 bytes copied for
			// each.
			upload(1, "u", u, width / 2, height / 2);
			upload(2, "v", v, width / 2, height / 2);
		}
		int pos = GLES20.glGetAttribLocation(program, "aPos");
		int tex = GLES20.glGetAttribLocation(program, "aTex");
		quad.position(0);
		// Stride 16 bytes is four floats per vertex; position reads floats 0 and 1, and texture
		// coordinates start at float 2.
		GLES20.glVertexAttribPointer(pos, 2, GLES20.GL_FLOAT, false, 16, quad);
		GLES20.glEnableVertexAttribArray(pos);
		quad.position(2);
		GLES20.glVertexAttribPointer(tex, 2, GLES20.GL_FLOAT, false, 16, quad);
		GLES20.glEnableVertexAttribArray(tex);
		GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
	}

	private void upload(int unit, String name, ByteBuffer plane, int w, int h) {
		plane.position(0);
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + unit);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[unit]);
		GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE, w, h, 0,
				GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, plane);
		// Points the sampler uniform named y, u or v at the texture unit just filled.
		GLES20.glUniform1i(GLES20.glGetUniformLocation(program, name), unit);
	}

	private static int shader(int type, String code) {
		int s = GLES20.glCreateShader(type);
		GLES20.glShaderSource(s, code);
		GLES20.glCompileShader(s);
		return s;
	}
}
