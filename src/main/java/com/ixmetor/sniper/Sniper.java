package com.ixmetor.sniper;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * The game. The platform launcher makes it and hands in its share and ad services; the screens
 * draw with its batch and font in a world of WORLD_WIDTH x WORLD_HEIGTH units.
 */
public class Sniper extends Game {

	public static final int WORLD_WIDTH = 854;

	public static final int WORLD_HEIGTH = 480;

	public final ShareInterface share;

	public final StartAppAds ads;

	public SpriteBatch batch;

	public BitmapFont fontSmall;

	/**
	 * Score of the game last lost; GameScreen sets it before it opens GameOverScreen.
	 */
	public int score;

	public Sniper(ShareInterface share, StartAppAds ads) {
		this.share = share;
		this.ads = ads;
	}

	@Override
	public void create() {
		batch = new SpriteBatch();
		fontSmall = new BitmapFont();
		Assets.load();
		setScreen(new GameScreen(this));
	}

	@Override
	public void dispose() {
		super.dispose();
		batch.dispose();
		fontSmall.dispose();
		Assets.dispose();
	}

}
