package com.ixmetor.sniper;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;

import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.ixmetor.sniper.android.AndroidLauncher;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;

/**
 * Stand-in for the Android device under Robolectric, which has no GPU and no display thread: EGL
 * is told that OpenGL ES 2.0 is there, a GL20 that draws nothing plays the GPU, and the device
 * calls the backend's surface and frame callbacks as the display thread would. A finger is a touch
 * event on the game's view. Run as a program, it is the start: the player taps and waits at a
 * prompt, and the device prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Device {

	/**
	 * EGL has no natives here; robolectric.properties puts this in its place.
	 */
	@Implements(AndroidGraphics.class)
	public static class Gpu {

		@Implementation
		protected boolean checkGL20() {
			return true;
		}
	}

	static final String[] STATUS = { "shot", "ENEMY", "empty", "KILLER" };

	public AndroidLauncher launcher;

	public Sniper game;

	ActivityController<AndroidLauncher> controller;

	AndroidGraphics graphics;

	final GL10 gl10 = gpu(GL10.class);

	/**
	 * Starts the launcher as the home screen would, then brings up a surface of the world's size,
	 * which creates the game.
	 */
	public Device start() {
		controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
		launcher = controller.get();
		game = (Sniper) launcher.getApplicationListener();
		graphics = (AndroidGraphics) launcher.getGraphics();
		graphics.setGL20(gpu(GL20.class));
		graphics.onSurfaceChanged(gl10, Sniper.WORLD_WIDTH, Sniper.WORLD_HEIGTH);
		return this;
	}

	public void frames(int count) {
		for (int i = 0; i < count; i++) {
			graphics.onDrawFrame(gl10);
		}
	}

	/**
	 * A finger down and up at a point of the world (y up), a frame each.
	 */
	public void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	void touch(int action, float x, float y) {
		graphics.getView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, Sniper.WORLD_HEIGTH - y, 0));
		frames(1);
	}

	/**
	 * Closes the app. The backend waits for the display thread's next frame, so one runs meanwhile.
	 */
	public void finish() throws InterruptedException {
		Thread display = new Thread(() -> {
			while (!Thread.interrupted()) {
				frames(1);
			}
		});
		display.start();
		launcher.finish();
		controller.pause().stop().destroy();
		display.interrupt();
		display.join();
	}

	/**
	 * A GPU that draws nothing: shaders compile and link, whatever it makes gets handle 1, and
	 * other calls answer zero.
	 */
	static <T> T gpu(Class<T> type) {
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (proxy, method, args) -> {
			Class<?> answer = method.getReturnType();
			if (method.getName().matches("glGet(Shader|Program)iv")) {
				int name = (Integer) args[1];
				((IntBuffer) args[2]).put(0, name == GL20.GL_COMPILE_STATUS || name == GL20.GL_LINK_STATUS ? 1 : 0);
			}
			return answer == String.class ? "OpenGL ES 2.0" : answer == int.class ? 1 : answer == boolean.class ? false : answer == float.class ? 0f : null;
		}));
	}

	public static void main(String[] args) {
		JUnitCore.main(Device.class.getName());
	}

	@Test
	public void play() throws Exception {
		ShadowLog.stream = System.out;
		start();
		System.out.println("Enter: half a second passes; x y: a tap there (world units, 854 x 480, y up); o: open the other app; q: quit");
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null && !line.equals("q");) {
			String[] words = line.trim().split(" +");
			if (words.length == 2) {
				tap(Float.parseFloat(words[0]), Float.parseFloat(words[1]));
			} else if (line.equals("o")) {
				launcher.openOtherApp();
			}
			for (int i = 0; i < 30; i++) {
				Thread.sleep(16);
				frames(1);
			}
			System.out.println(screen());
		}
		finish();
	}

	String screen() {
		String text = "";
		for (Intent started; (started = shadowOf(launcher).getNextStartedActivity()) != null;) {
			Intent shared = started.getParcelableExtra(Intent.EXTRA_INTENT);
			text += "started " + (shared == null ? started : shared).toUri(0) + "\n";
		}
		if (game.getScreen() instanceof GameOverScreen) {
			GameOverScreen over = (GameOverScreen) game.getScreen();
			return text + "game over, score " + game.score + "; try again at " + over.tryAgain + ", share at " + over.share;
		}
		GameScreen screen = (GameScreen) game.getScreen();
		text += "score " + screen.score;
		if (screen.gameStatus >= GameScreen.GAME_STATUS_GAME_OVER_SPLASH) {
			return text + ", game over splash";
		}
		text += screen.gameStatus == GameScreen.GAME_STATUS_PLAYING ? "" : ", shot dead";
		for (Enemy window : screen.arrWindows) {
			if (window.getStatus() != Enemy.STATUS_NOT_THERE) {
				text += "; " + STATUS[window.getStatus()] + " at " + window;
			}
		}
		return text;
	}

}
