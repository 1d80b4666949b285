package com.landavia.firehydrant.studios.lds.caa;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.HeadlessFiles;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import java.io.File;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;
import org.mockito.stubbing.Answer;

/**
 * Runs the real LDSCAA in libGDX's headless backend with a mock GL, driven from the test thread:
 * render() runs only when the test steps it, and Gdx.files.local resolves in a given folder. The
 * window is 1920x1200, so screen pixels are the world's coordinates with y from the top.
 */
public final class GdxHarness implements AutoCloseable {

	/** Toasts that the game asked for, in order. */
	public final List<String> toasts = new ArrayList<>();
	public final LDSCAA game = new LDSCAA(new ActionResolver() {
		@Override public void showShortToast(String text) { toasts.add(text); }
		@Override public void showLongToast(String text) { toasts.add(text); }
	});
	public final HeadlessApplication app;
	private final TestInput input = new TestInput();
	private final TestGraphics graphics = new TestGraphics();

	public GdxHarness(File localDir) {
		app = new HeadlessApplication(game, new HeadlessApplicationConfiguration()) {
			@Override protected void mainLoop() {}
		};
		GL20 gl = mock(GL20.class);
		when(gl.glCreateShader(anyInt())).thenReturn(1);
		when(gl.glCreateProgram()).thenReturn(1);
		int[] textures = {0};
		when(gl.glGenTexture()).thenAnswer(inv -> ++textures[0]); // a handle each, so dispose releases it
		Answer<Void> writeOne = inv -> {
			inv.<IntBuffer>getArgument(2).put(0, 1);
			return null;
		};
		doAnswer(writeOne).when(gl).glGetShaderiv(anyInt(), eq(GL20.GL_COMPILE_STATUS), any(IntBuffer.class));
		doAnswer(writeOne).when(gl).glGetProgramiv(anyInt(), eq(GL20.GL_LINK_STATUS), any(IntBuffer.class));
		Gdx.gl = gl;
		Gdx.gl20 = gl;
		Gdx.gl30 = null;
		Gdx.input = input;
		Gdx.graphics = graphics;
		Gdx.files = new LocalFiles(localDir);
	}

	/** Calls create() on the test thread, then renders one frame. */
	public GdxHarness start() {
		game.create();
		step(0);
		return this;
	}

	public void step(float delta) {
		app.executeRunnables();
		graphics.delta = delta;
		graphics.incrementFrameId();
		game.render();
	}

	/** Renders frames of 1/60 s until that many seconds have passed. */
	public void run(float seconds) {
		for (int i = 0; i < Math.round(seconds * 60); i++) step(1 / 60f);
	}

	public InputProcessor input() {
		return input.processor;
	}

	/** A tap at world coordinates: touchDown then touchUp, as a finger or mouse gives them. */
	public void tap(float worldX, float worldY) {
		int x = Math.round(worldX), y = Math.round(1200 - worldY);
		input.time += 50_000_000L;
		input().touchDown(x, y, 0, 0);
		input.time += 50_000_000L;
		input().touchUp(x, y, 0, 0);
		step(1 / 60f);
	}

	/** A drag between world points in ten moves over 0.2 s, then the release. */
	public void drag(float fromX, float fromY, float toX, float toY) {
		input.time += 50_000_000L;
		input().touchDown(Math.round(fromX), Math.round(1200 - fromY), 0, 0);
		for (int i = 1; i <= 10; i++) {
			input.time += 20_000_000L;
			input().touchDragged(Math.round(fromX + (toX - fromX) * i / 10), Math.round(1200 - (fromY + (toY - fromY) * i / 10)), 0);
		}
		input().touchUp(Math.round(toX), Math.round(1200 - toY), 0, 0);
		step(1 / 60f);
	}

	/** From a fresh save: the splash, a tap, then "I Understand" on the first-run notice, and the carousel landed. */
	public void toMainMenu() {
		tap(960, 600);
		tap(960, 250);
		run(2);
	}

	/** A slow pan (no fling) that brings carousel icon i to the middle, a tap on it, then the spin that opens it. */
	public void openGame(int icon) {
		com.badlogic.gdx.graphics.g2d.Sprite sprite = GdxHarness.<com.badlogic.gdx.graphics.g2d.Sprite[]>field(game.getScreen(), "gameIcons")[icon];
		int x = 960, steps = Math.round((960 - sprite.getX() - sprite.getWidth() / 2) / 60);
		input.time += 50_000_000L;
		input().touchDown(x, 1000, 0, 0);
		for (int i = 0; i < Math.abs(steps); i++) {
			input.time += 500_000_000L;
			x += Integer.signum(steps) * 60;
			input().touchDragged(x, 1000, 0);
		}
		input().touchUp(x, 1000, 0, 0);
		run(0.2f);
		tap(sprite.getX() + sprite.getWidth() / 2, 200);
		run(1);
	}

	/** A private field of the screen or object, read as the test needs it. */
	@SuppressWarnings("unchecked")
	public static <T> T field(Object target, String name) {
		for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
			try {
				java.lang.reflect.Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return (T) f.get(target);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		}
		throw new AssertionError("no field " + name);
	}

	public void key(int keycode) {
		input().keyDown(keycode);
		input().keyUp(keycode);
		step(1 / 60f);
	}

	@Override public void close() {
		game.pause();
		game.dispose();
		Texture.clearAllTextures(app);
		ShaderProgram.clearAllShaderPrograms(app);
		Mesh.clearAllMeshes(app);
	}

	/** MockInput drops the processor it is given; this one keeps it, and has an event clock. */
	static final class TestInput extends MockInput {
		InputProcessor processor;
		long time;
		@Override public void setInputProcessor(InputProcessor processor) { this.processor = processor; }
		@Override public InputProcessor getInputProcessor() { return processor; }
		@Override public long getCurrentEventTime() { return time; }
	}

	static final class TestGraphics extends MockGraphics {
		float delta;
		@Override public float getDeltaTime() { return delta; }
		@Override public int getWidth() { return 1920; }
		@Override public int getHeight() { return 1200; }
		@Override public int getBackBufferWidth() { return 1920; }
		@Override public int getBackBufferHeight() { return 1200; }
	}

	/** Files whose local(...) resolves under a given folder; the rest as in the headless backend. */
	static final class LocalFiles implements Files {
		private final Files base = new HeadlessFiles();
		private final File root;
		LocalFiles(File root) { this.root = root; }
		@Override public FileHandle getFileHandle(String path, FileType type) {
			return type == FileType.Local ? local(path) : base.getFileHandle(path, type);
		}
		@Override public FileHandle classpath(String path) { return base.classpath(path); }
		@Override public FileHandle internal(String path) { return base.internal(path); }
		@Override public FileHandle external(String path) { return base.external(path); }
		@Override public FileHandle absolute(String path) { return base.absolute(path); }
		@Override public FileHandle local(String path) { return new FileHandle(new File(root, path)); }
		@Override public String getExternalStoragePath() { return base.getExternalStoragePath(); }
		@Override public boolean isExternalStorageAvailable() { return true; }
		@Override public String getLocalStoragePath() { return root.getPath() + File.separator; }
		@Override public boolean isLocalStorageAvailable() { return true; }
	}
}
