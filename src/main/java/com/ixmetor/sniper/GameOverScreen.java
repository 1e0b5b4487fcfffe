/*
 * Shows the last score and two buttons over the game-over picture, and turns a fresh touch into
 * either a new GameScreen or a share of game.score. Its rectangles both place the button images
 * and hit-test touches, and each construction requests one interstitial ad.
 */
package com.ixmetor.sniper;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;

/**
 * Shown after a lost game: the final score, a try again button and a share button.
 */
public class GameOverScreen extends ScreenAdapter {

	private Sniper game;

	OrthographicCamera camera;

	Rectangle tryAgain;

	Rectangle share;

	public GameOverScreen(final Sniper game) {

		this.game = game;
		camera = new OrthographicCamera();
		camera.setToOrtho(false, game.WORLD_WIDTH, game.WORLD_HEIGTH);
		// Sized from the drawn regions, so a touch counts exactly where the button image shows.
		tryAgain = new Rectangle(207, 100, Assets.tryAgain.getRegionWidth(), Assets.tryAgain.getRegionHeight());
		share = new Rectangle(447, 100, Assets.share.getRegionWidth(), Assets.share.getRegionHeight());
		game.ads.showInterstitial();
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0, 0, 0.2f, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		camera.update();

		game.batch.setProjectionMatrix(camera.combined);
		game.batch.begin();
		game.batch.draw(Assets.gameOver, 0, 0);
		game.fontSmall.draw(game.batch, "Score: " + game.score, game.WORLD_WIDTH / 2 - 30, game.WORLD_HEIGTH / 2);
		game.batch.draw(Assets.tryAgain, tryAgain.x, tryAgain.y);
		game.batch.draw(Assets.share, share.x, share.y);
		game.batch.end();

		// justTouched, as the touch that opened this screen may still be held
		if (Gdx.input.justTouched()) {
			Vector3 touchPos = new Vector3(Gdx.input.getX(), Gdx.input.getY(), 0);
			// Turns pixel coordinates (y down) into world units (y up), the space the rectangles
			// use.
			camera.unproject(touchPos);
			if (tryAgain.contains(touchPos.x, touchPos.y)) {
				// A new GameScreen, so the game restarts with score 0.
				game.setScreen(new GameScreen(game));
			} else if (share.contains(touchPos.x, touchPos.y)) {
				game.share.shareScore("My score", "I scored " + game.score + " points!");
			}
		}
	}

}
