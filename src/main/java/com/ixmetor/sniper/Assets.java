/*
 * Holds the shared textures and sounds in static fields. load() creates them from internal asset
 * files and dispose() releases that same set. Screens read the fields directly, so load() must run
 * before anything draws or plays them, and dispose() only after load().
 */
package com.ixmetor.sniper;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class Assets {

	public static TextureAtlas atlas;

	public static Texture gameBackground;

	public static Texture enemyWindow;

	public static Texture blackWindow;

	public static Texture enemyshotWindow;

	public static Texture enemyKilledYouWindow;

	public static TextureRegion car;

	public static TextureRegion eCar1;

	public static TextureRegion eCar2;

	public static TextureRegion badCar;

	public static Texture gameOver;

	public static TextureRegion tryAgain;

	public static TextureRegion share;

	public static TextureRegion road;

	public static Animation carExplosion;

	public static Sound playerShot;

	public static Sound enemyShot;

	public static Texture mainMenuBackground;

	public static Music backgroundMusic;

	/**
	 * Every call builds new textures and sounds, so it should be paired with exactly one dispose()
	 * call.
	 */
	public static void load() {
		gameBackground = new Texture(Gdx.files.internal("building.png"));
		blackWindow = new Texture(Gdx.files.internal("blackWindow.png"));
		enemyWindow = new Texture(Gdx.files.internal("enemyWindow.png"));
		enemyshotWindow = new Texture(Gdx.files.internal("shootWindow.png"));
		enemyKilledYouWindow = new Texture(Gdx.files.internal("killedWindow.png"));
		gameOver = new Texture(Gdx.files.internal("gameOver.png"));
		// tryAgain and share each wrap a whole texture in a region. dispose() reaches that texture
		// again through getTexture().
		tryAgain = new TextureRegion(new Texture(Gdx.files.internal("tryAgain.png")));
		share = new TextureRegion(new Texture(Gdx.files.internal("share.png")));
		playerShot = Gdx.audio.newSound(Gdx.files.internal("playerShot.wav"));
		enemyShot = Gdx.audio.newSound(Gdx.files.internal("enemyShot.wav"));
	}

	/**
	 * Releases the objects that load() created. Called before load(), it throws
	 * NullPointerException at the first field that is still null.
	 */
	public static void dispose() {
		gameBackground.dispose();
		blackWindow.dispose();
		enemyWindow.dispose();
		enemyshotWindow.dispose();
		enemyKilledYouWindow.dispose();
		gameOver.dispose();
		tryAgain.getTexture().dispose();
		share.getTexture().dispose();
		playerShot.dispose();
		enemyShot.dispose();
	}

}
