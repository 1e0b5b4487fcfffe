/*
 * Drives the real Android launcher through Device, which runs frames and taps in world units, and
 * checks the game's rules by counting frames: spawning, hits inside window bounds, the enemy's
 * kill and the game-over phases. It then checks the GameOverScreen buttons and the share and store
 * intents that Robolectric records. Sound calls are logged as strings in sounds, so tests can
 * check which shot sounded and when sounds are disposed.
 */
package com.ixmetor.sniper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.ixmetor.sniper.android.AndroidLauncher;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Plays the real activity on the device stand-in; sounds are swapped for recorders after start.
 */
@RunWith(RobolectricTestRunner.class)
public class SniperTest {

	Device device;

	List<String> sounds = new ArrayList<>();

	@Before
	public void start() {
		// Once this returns, the surface exists, so the game is created and GameScreen is current.
		device = new Device().start();
		Assets.playerShot = recorder("player");
		Assets.enemyShot = recorder("enemy");
	}

	Sound recorder(String name) {
		// Each call on the Sound adds "name method" to sounds; play and loop return a long id, so
		// they get 0, and the other methods return nothing.
		return (Sound) Proxy.newProxyInstance(Sound.class.getClassLoader(), new Class<?>[] { Sound.class }, (proxy, method, args) -> {
			sounds.add(name + " " + method.getName());
			return method.getReturnType() == long.class ? 0L : null;
		});
	}

	GameScreen screen() {
		return (GameScreen) device.game.getScreen();
	}

	List<Enemy> windows(int status) {
		List<Enemy> found = new ArrayList<>();
		for (Enemy window : screen().arrWindows) {
			if (window.getStatus() == status) {
				found.add(window);
			}
		}
		return found;
	}

	/**
	 * Waits out the spawn clock, then runs the frame that spawns.
	 */
	void waitForSpawn() throws InterruptedException {
		Thread.sleep(1600);
		device.frames(1);
	}

	/**
	 * The score is set before the screen is built because the screen reads game.score; one frame
	 * renders it before any tap.
	 */
	GameOverScreen gameOver(int score) {
		device.game.score = score;
		device.game.setScreen(new GameOverScreen(device.game));
		device.frames(1);
		return (GameOverScreen) device.game.getScreen();
	}

	@Test
	public void startShowsEmptyBuildingFromAssets() {
		assertEquals(0, screen().score);
		assertEquals(GameScreen.WINDOWS, windows(Enemy.STATUS_NOT_THERE).size());
		assertEquals(Sniper.WORLD_WIDTH, Assets.gameBackground.getWidth());
	}

	@Test
	public void tapShootsEnemyWhichIsGoneAfter100Frames() throws InterruptedException {
		waitForSpawn();
		Enemy enemy = windows(Enemy.STATUS_ALIVE).get(0);
		// A tap in the corner, away from the enemy, must neither kill it nor score.
		device.tap(5, 5);
		assertEquals(Enemy.STATUS_ALIVE, enemy.getStatus());
		assertEquals(0, screen().score);

		device.tap(enemy.x + 10, enemy.y + 10);
		assertEquals(Enemy.STATUS_DEAD, enemy.getStatus());
		assertEquals(10, screen().score);
		// Two plays: the missed tap at (5, 5) sounds a shot as well as the hit.
		assertEquals(Arrays.asList("player play", "player play"), sounds);

		// After 98 more frames the enemy is still dead; it clears on the next frame.
		device.frames(98);
		assertEquals(Enemy.STATUS_DEAD, enemy.getStatus());
		device.frames(1);
		assertEquals(Enemy.STATUS_NOT_THERE, enemy.getStatus());
	}

	@Test
	public void touchHitsOnlyInsideWindow() throws InterruptedException {
		waitForSpawn();
		Enemy enemy = windows(Enemy.STATUS_ALIVE).get(0);
		// One unit outside each of the four edges misses; the tap at width - 1, height - 1 is just
		// inside the top-right corner and hits.
		device.tap(enemy.x - 1, enemy.y + 10);
		device.tap(enemy.x + enemy.width + 1, enemy.y + 10);
		device.tap(enemy.x + 10, enemy.y - 1);
		device.tap(enemy.x + 10, enemy.y + enemy.height + 1);
		assertEquals(Enemy.STATUS_ALIVE, enemy.getStatus());
		device.tap(enemy.x + enemy.width - 1, enemy.y + enemy.height - 1);
		assertEquals(Enemy.STATUS_DEAD, enemy.getStatus());
	}

	@Test
	public void noSpawnIntoOccupiedWindowButClockResets() throws InterruptedException {
		// With every window held by a dead enemy there is no free window, so the spawn frame adds
		// nothing, but lastEnemyTime still moves on.
		for (Enemy window : screen().arrWindows) {
			window.setStatus(Enemy.STATUS_DEAD);
		}
		long before = screen().lastEnemyTime;
		waitForSpawn();
		assertEquals(GameScreen.WINDOWS, windows(Enemy.STATUS_DEAD).size());
		assertTrue(screen().lastEnemyTime > before);
	}

	@Test
	public void enemyLeftAloneEndsGameAndOpensGameOverWithAd() throws InterruptedException {
		waitForSpawn();
		Enemy enemy = windows(Enemy.STATUS_ALIVE).get(0);
		screen().score = 20;
		// The enemy survives 200 frames and kills on the 201st, with one "enemy play".
		device.frames(200);
		assertEquals(Enemy.STATUS_ALIVE, enemy.getStatus());
		device.frames(1);
		assertEquals(Enemy.STATUS_I_KILLED_YOU, enemy.getStatus());
		assertEquals(GameScreen.GAME_STATUS_GAME_OVER, screen().gameStatus);
		assertEquals(Arrays.asList("enemy play"), sounds);

		// no spawn, no shot and no score once the player is dead
		Enemy target = windows(Enemy.STATUS_NOT_THERE).get(0);
		// A window made alive by hand gives a target; the snapshot of alive windows shows that no
		// spawn happened.
		target.setStatus(Enemy.STATUS_ALIVE);
		List<Enemy> alive = windows(Enemy.STATUS_ALIVE);
		waitForSpawn();
		device.tap(target.x + 10, target.y + 10);
		assertEquals(alive, windows(Enemy.STATUS_ALIVE));
		assertEquals(20, screen().score);
		// Only the enemy's shot: the tap played no player shot.
		assertEquals(1, sounds.size());

		// The spawn wait and the tap already ran 3 frames after the kill, so after 150 frames in
		// GAME_OVER the 151st turns to the splash; the splash then lasts 150 frames before EXIT.
		device.frames(147);
		assertEquals(GameScreen.GAME_STATUS_GAME_OVER, screen().gameStatus);
		device.frames(1);
		assertEquals(GameScreen.GAME_STATUS_GAME_OVER_SPLASH, screen().gameStatus);
		device.frames(149);
		assertEquals(GameScreen.GAME_STATUS_GAME_OVER_SPLASH, screen().gameStatus);
		device.frames(1);
		assertEquals(GameScreen.GAME_STATUS_GAME_OVER_EXIT, screen().gameStatus);
		// In EXIT any tap opens GameOverScreen.
		device.tap(5, 5);
		assertTrue(device.game.getScreen() instanceof GameOverScreen);
		assertEquals(20, device.game.score);
		// One log line under the "ads" tag: the interstitial that the GameOverScreen constructor
		// requests.
		assertEquals(1, ShadowLog.getLogsForTag("ads").size());
	}

	@Test
	public void tryAgainStartsFreshGame() {
		GameOverScreen over = gameOver(30);
		device.tap(over.tryAgain.x + 10, over.tryAgain.y + 10);
		assertEquals(0, screen().score);
		assertEquals(GameScreen.GAME_STATUS_PLAYING, screen().gameStatus);
	}

	@Test
	public void shareButtonSharesScoreAndBesideStartsNothing() {
		GameOverScreen over = gameOver(20);
		// Ten units left of the share button starts no activity.
		device.tap(over.share.x - 10, over.share.y + 10);
		assertNull(shadowOf(device.launcher).getNextStartedActivity());

		device.tap(over.share.x + 10, over.share.y + 10);
		// shareScore wraps the send intent in a chooser, so the send intent is the chooser's
		// EXTRA_INTENT.
		Intent shared = shadowOf(device.launcher).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, shared.getAction());
		assertEquals("My score", shared.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).contains("20"));
	}

	@Test
	public void openOtherAppViewsStoreAddress() {
		device.launcher.openOtherApp();
		Intent view = shadowOf(device.launcher).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(AndroidLauncher.OTHER_APP_URI, view.getDataString());
	}

	@Test
	public void destroyFreesAssets() throws InterruptedException {
		device.finish();
		for (Texture texture : new Texture[] { Assets.gameBackground, Assets.blackWindow, Assets.enemyWindow, Assets.enemyshotWindow,
				Assets.enemyKilledYouWindow, Assets.gameOver, Assets.tryAgain.getTexture(), Assets.share.getTexture() }) {
			// The GL here gives every texture handle 1, so 0 shows that each texture was deleted.
			assertEquals(0, texture.getTextureObjectHandle());
		}
		// Each sound is disposed once, player before enemy.
		assertEquals(Arrays.asList("player dispose", "enemy dispose"), sounds);
	}

}
