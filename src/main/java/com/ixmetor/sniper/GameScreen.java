/*
 * Runs one sniper round over 19 fixed window rectangles, each moving between empty, alive, shot
 * and killed-you states. render advances all of it once per call: it draws the building and
 * windows, turns touches into world coordinates to shoot alive windows for 10 points each, ages
 * shot and alive windows, and tries a spawn into a random empty window every 1.5 seconds. An alive
 * window left long enough ends play, and timeGameOver then steps through the splash and exit
 * stages. A touch in the exit stage stores the score in Sniper and switches to GameOverScreen.
 */
package com.ixmetor.sniper;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.TimeUtils;

import java.util.List;

public class GameScreen implements Screen {

	public static final int WINDOWS_HEIGHT = 48;

	public static final int WINDOWS_WIDTH = 29;

	public static final int OFFSET = 3;

	public static final int WINDOWS = 19;

	/**
	 * Threshold for the exit stage. It must exceed MAX_TIME_GAME_OVER or the splash stage never
	 * shows.
	 */
	public static final int MAX_TIME_GAME_OVER_SPLASH = 300;

	/**
	 * The numeric order of these codes matters, because render draws windows only while the status
	 * is below GAME_STATUS_GAME_OVER_SPLASH.
	 */
	public static final int GAME_STATUS_PLAYING = 0;

	public static final int GAME_STATUS_GAME_OVER = 1;

	public static final int GAME_STATUS_GAME_OVER_SPLASH = 2;

	public static final int GAME_STATUS_GAME_OVER_EXIT = 3;

	public static final int MAX_TIME_GAME_OVER = 150;

	/**
	 * timeGameOver stops counting here, past both thresholds, so a long wait on the game-over
	 * screen cannot wrap it.
	 */
	public static final int AVOID_INT_OVERFLOW = 500;

	private Sniper game;

	OrthographicCamera camera;

	Rectangle background;

	Rectangle gameOver;

	List<Rectangle> enemies;

	/**
	 * Filled by fillWindows. spawnEnemy draws indices 0 to WINDOWS - 1 from this array.
	 */
	Enemy[] arrWindows = new Enemy[WINDOWS];

	/**
	 * The enemyN fields point to the same objects as arrWindows[N]. render and spawnEnemy use only
	 * the array.
	 */
	Enemy enemy0;

	Enemy enemy1;

	Enemy enemy2;

	Enemy enemy3;

	Enemy enemy4;

	Enemy enemy5;

	Enemy enemy6;

	Enemy enemy7;

	Enemy enemy8;

	Enemy enemy9;

	Enemy enemy10;

	Enemy enemy11;

	Enemy enemy12;

	Enemy enemy13;

	Enemy enemy14;

	Enemy enemy15;

	Enemy enemy16;

	Enemy enemy17;

	Enemy enemy18;

	int gameStatus = GAME_STATUS_PLAYING;

	/**
	 * Frames since gameStatus left GAME_STATUS_PLAYING.
	 */
	int timeGameOver = 0;

	int score = 0;

	/**
	 * Nanosecond time of the last spawn attempt, whether it succeeded or not.
	 */
	long lastEnemyTime;

	public GameScreen(final Sniper game) {

		this.game = game;
		camera = new OrthographicCamera();
		// The camera spans the world size, so unproject maps touches into the same coordinates as
		// the window rectangles.
		camera.setToOrtho(false, game.WORLD_WIDTH, game.WORLD_HEIGTH);
		background = new Rectangle(0, 0, game.WORLD_WIDTH, game.WORLD_HEIGTH);
		gameOver = new Rectangle(0, 0, game.WORLD_WIDTH, game.WORLD_HEIGTH);
		fillWindows();

		// Starting the timer here makes the first spawn attempt come 1.5 seconds after
		// construction.
		lastEnemyTime = TimeUtils.nanoTime();
	}

	/**
	 * Activates the chosen window only if it is empty. An occupied pick is dropped but still
	 * resets the timer. Example: with window 7 alive, a roll of 7 spawns nothing until the next
	 * 1.5 second attempt.
	 */
	private void spawnEnemy() {
		int whichWindow = MathUtils.random(0, WINDOWS - 1);
		if (arrWindows[whichWindow].getStatus() == Enemy.STATUS_NOT_THERE) {
			arrWindows[whichWindow].setStatus(Enemy.STATUS_ALIVE);
			// Clearing both counters gives the new enemy the full TIME_TO_KILL_MAX frames before
			// it shoots.
			arrWindows[whichWindow].setTimeDead(0);
			arrWindows[whichWindow].setTimeToKill(0);
		}
		lastEnemyTime = TimeUtils.nanoTime();
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0, 0, 0.2f, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		camera.update();

		game.batch.setProjectionMatrix(camera.combined);
		game.batch.begin();
		// The background is drawn first, and every later draw in this batch lies over it.
		game.batch.draw(Assets.gameBackground, background.x, background.y);

		// check game over conditions
		if (gameStatus != GAME_STATUS_PLAYING) {
			if (timeGameOver < AVOID_INT_OVERFLOW) {
				timeGameOver++;
			}
			// Example: at timeGameOver 151 the status becomes SPLASH, and at 301 the next check
			// overrides it with EXIT.
			if (timeGameOver > MAX_TIME_GAME_OVER) {
				gameStatus = GAME_STATUS_GAME_OVER_SPLASH;
			}
			if (timeGameOver > MAX_TIME_GAME_OVER_SPLASH) {
				gameStatus = GAME_STATUS_GAME_OVER_EXIT;
			}
			if (gameStatus == GAME_STATUS_GAME_OVER_SPLASH || gameStatus == GAME_STATUS_GAME_OVER_EXIT) {
				game.batch.draw(Assets.gameOver, background.x, background.y);
			}
		}

		// show windows
		if (gameStatus < GAME_STATUS_GAME_OVER_SPLASH) {
			// Windows are drawn during PLAYING and GAME_OVER, so the enemy that killed the player
			// stays visible until the splash.
			for (Enemy window : arrWindows) {
				if (window.getStatus() == Enemy.STATUS_ALIVE) {
					game.batch.draw(Assets.enemyWindow, window.x, window.y);
				}
				if (window.getStatus() == Enemy.STATUS_NOT_THERE) {
					game.batch.draw(Assets.blackWindow, window.x, window.y);
				}
				if (window.getStatus() == Enemy.STATUS_DEAD) {
					game.batch.draw(Assets.enemyshotWindow, window.x, window.y);
				}
				if (window.getStatus() == Enemy.STATUS_I_KILLED_YOU) {
					game.batch.draw(Assets.enemyKilledYouWindow, window.x, window.y);
				}

			}
		}
		// The score is drawn in every state, above the game-over image.
		game.fontSmall.draw(game.batch, "Score: " + score,
				game.WORLD_WIDTH / 12 + 10, game.WORLD_HEIGTH - 10);
		game.batch.end();

		// go to next screen after game over splash is gone
		if (Gdx.input.isTouched() && gameStatus == GAME_STATUS_GAME_OVER_EXIT) {
			// Copies the score into the shared Sniper object before this screen is replaced.
			game.score = score;
			game.setScreen(new GameOverScreen(game));
		}

		// process user input
		if (Gdx.input.isTouched() && gameStatus == GAME_STATUS_PLAYING) {
			// Holding a touch repeats this hit test every frame, so an enemy spawned under a held
			// finger is shot at once.
			Vector3 touchPos = new Vector3();
			touchPos.set(Gdx.input.getX(), Gdx.input.getY(), 0);
			camera.unproject(touchPos);

			// mark hit enemies as shot and increment score
			for (int a = 0; a < arrWindows.length; a++) {
				Enemy window = arrWindows[a];
				if (window.getStatus() == Enemy.STATUS_ALIVE) {
					// The comparisons are strict, so a touch exactly on a window edge misses.
					if (touchPos.x > window.x && touchPos.x < window.x + window.width) {
						if (touchPos.y > window.y && touchPos.y < window.y + window.height) {
							window.setStatus(Enemy.STATUS_DEAD);
							score += 10;
						}
					}
				}
			}
		}

		// play sound if screen touched
		if (Gdx.input.justTouched() && gameStatus == GAME_STATUS_PLAYING) {
			// justTouched fires once per press, so a held touch plays the sound only once.
			Assets.playerShot.play();
		}

		// check if is time to change status of shot enemies
		for (int a = 0; a < arrWindows.length; a++) {
			Enemy window = arrWindows[a];
			// This aging runs in every game state. timeDead counts 1 to 101, and at 101 it exceeds
			// TIME_DEAD_MAX, so a shot enemy shows for 101 frames.
			if (window.getStatus() == Enemy.STATUS_DEAD) {
				window.setTimeDead(window.getTimeDead() + 1);
				// check time to reset status to not there
				if (window.getTimeDead() > Enemy.TIME_DEAD_MAX) {
					window.setTimeDead(0);
					window.setStatus(Enemy.STATUS_NOT_THERE);
				}
			}
		}
		// check if is time to change status of enemies are about to shoot us
		for (int a = 0; a < arrWindows.length; a++) {
			Enemy window = arrWindows[a];
			if (window.getStatus() == Enemy.STATUS_ALIVE) {
				// This loop keeps running after game over, so other alive enemies can still turn
				// to killed-you, but the status check plays the enemy sound only for the first.
				window.setTimeToKill(window.getTimeToKill() + 1);
				// check time for the enemy to shoot and end the game
				if (window.getTimeToKill() > Enemy.TIME_TO_KILL_MAX) {
					if (gameStatus == GAME_STATUS_PLAYING) {
						Assets.enemyShot.play();
					}
					window.setTimeToKill(0);
					window.setStatus(Enemy.STATUS_I_KILLED_YOU);
					gameStatus = GAME_STATUS_GAME_OVER;

				}
			}
		}
		// check if it's time to spawn new enemies
		if (TimeUtils.nanoTime() - lastEnemyTime > 1500000000L && gameStatus == GAME_STATUS_PLAYING) {
			// 1500000000 nanoseconds is 1.5 seconds. Spawning stops once the game leaves PLAYING.
			spawnEnemy();
		}

	}


	@Override
	public void resize(int width, int height) {

	}

	@Override
	public void show() {

	}

	@Override
	public void hide() {

	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	@Override
	public void dispose() {

	}

	/**
	 * Positions are world coordinates, and each window starts STATUS_NOT_THERE, so none is alive
	 * until spawnEnemy picks it. Window 0 is 22 wide instead of WINDOWS_WIDTH.
	 */
	private void fillWindows() {
		enemy0 = new Enemy(209, 357, 22, WINDOWS_HEIGHT);
		enemy0.setStatus(Enemy.STATUS_NOT_THERE);
		arrWindows[0] = enemy0;

		enemy1 = new Enemy(280, 357, WINDOWS_WIDTH, WINDOWS_HEIGHT);
		enemy1.setStatus(Enemy.STATUS_NOT_THERE);
		arrWindows[1] = enemy1;

		enemy2 = new Enemy(350, 357, WINDOWS_WIDTH, WINDOWS_HEIGHT);
		enemy2.setStatus(Enemy.STATUS_NOT_THERE);
		arrWindows[2] = enemy2;

		enemy3 = new Enemy(204, 259, WINDOWS_WIDTH, WINDOWS_HEIGHT);
		enemy3.setStatus(Enemy.STATUS_NOT_THERE);
		arrWindows[3] = enemy3;

		enemy4 = new Enemy(279, 259, WINDOWS_WIDTH, WINDOWS_HEIGHT);
		enemy4.setStatus(Enemy.STATUS_NOT_THERE);
		arrWindows[4] = enemy4;

		enemy5 = new Enemy(354, 259, WINDOWS_WIDTH, WINDOWS_HEIGHT);
		enemy5.setStatus(Enemy.STATUS_NOT_THERE);
		arrWindows[5] = enemy5;

		enemy6 = new Enemy(204, 160, WINDOWS_WIDTH, WINDOWS_HEIGHT);
		enemy6.setStatus(Enemy.STATUS_NOT_THERE);
		arrWindows[6] = enemy6;

		enemy7 = new Enemy(279, 160, WINDOWS_WIDTH, WINDOWS_HEIGHT);
		enemy7.setStatus(Enemy.STATUS_NOT_THERE);
		arrWindows[7] = enemy7;

		enemy8 = new Enemy(354, 160, WINDOWS_WIDTH, WINDOWS_HEIGHT);
		enemy8.setStatus(Enemy.STATUS_NOT_THERE);
		arrWindows[8] = enemy8;

		enemy9 = new Enemy(204, 61, WINDOWS_WIDTH, WINDOWS_HEIGHT);
		enemy9.setStatus(Enemy.STATUS_NOT_THERE);
		arrWindows[9] = enemy9;

		enemy10 = new Enemy(279, 61, WINDOWS_WIDTH, WINDOWS_HEIGHT);
		enemy10.setStatus(Enemy.STATUS_NOT_THERE);
		arrWindows[10] = enemy10;

		enemy11 = new Enemy(354, 61, WINDOWS_WIDTH, WINDOWS_HEIGHT);
		enemy11.setStatus(Enemy.STATUS_NOT_THERE);
		arrWindows[11] = enemy11;

		enemy12 = new Enemy(596, 258, WINDOWS_WIDTH, WINDOWS_HEIGHT);
		enemy12.setStatus(Enemy.STATUS_NOT_THERE);
		arrWindows[12] = enemy12;

		enemy13 = new Enemy(596, 158, WINDOWS_WIDTH, WINDOWS_HEIGHT);
		enemy13.setStatus(Enemy.STATUS_NOT_THERE);
		arrWindows[13] = enemy13;

		enemy14 = new Enemy(441, 161, WINDOWS_WIDTH, WINDOWS_HEIGHT);
		enemy14.setStatus(Enemy.STATUS_NOT_THERE);
		arrWindows[14] = enemy14;

		enemy15 = new Enemy(508, 161, WINDOWS_WIDTH, WINDOWS_HEIGHT);
		enemy15.setStatus(Enemy.STATUS_NOT_THERE);
		arrWindows[15] = enemy15;

		enemy16 = new Enemy(686, 158, WINDOWS_WIDTH, WINDOWS_HEIGHT);
		enemy16.setStatus(Enemy.STATUS_NOT_THERE);
		arrWindows[16] = enemy16;

		enemy17 = new Enemy(743, 157, WINDOWS_WIDTH, WINDOWS_HEIGHT);
		enemy17.setStatus(Enemy.STATUS_NOT_THERE);
		arrWindows[17] = enemy17;

		enemy18 = new Enemy(800, 158, WINDOWS_WIDTH, WINDOWS_HEIGHT);
		enemy18.setStatus(Enemy.STATUS_NOT_THERE);
		arrWindows[18] = enemy18;

	}

}
