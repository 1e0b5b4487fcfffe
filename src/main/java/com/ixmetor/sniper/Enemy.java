/*
 * Models one building window as a rectangle hit area, a status code and two frame counters.
 * GameScreen advances the counters once per render call to time the shot display and the enemy's
 * shot at the player.
 */
package com.ixmetor.sniper;

import com.badlogic.gdx.math.Rectangle;

public class Enemy extends Rectangle {

	public static final int STATUS_DEAD = 0;

	public static final int STATUS_ALIVE = 1;

	public static final int STATUS_NOT_THERE = 2;

	public static final int STATUS_I_KILLED_YOU = 3;

	public static final int TIME_DEAD_MAX = 100; // frames after being shot
													// until the window is
													// empty again

	public static final int TIME_TO_KILL_MAX = 200; // frames alive, if not
													// shot, until the enemy
													// kills the player

	private int status;

	/**
	 * Counts frames spent in STATUS_DEAD and is reset to 0 when the window empties.
	 */
	private int timeDead = 0;

	/**
	 * Counts frames spent in STATUS_ALIVE.
	 */
	private int timeToKill = 0;

	/**
	 * status starts at 0, which equals STATUS_DEAD, so callers set it explicitly.
	 */
	public Enemy() {
	}

	public Enemy(float x, float y, float width, float height) {
		setX(x);
		setY(y);
		setWidth(width);
		setHeight(height);
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getTimeDead() {
		return timeDead;
	}

	public void setTimeDead(int timeDead) {
		this.timeDead = timeDead;
	}

	public int getTimeToKill() {
		return timeToKill;
	}

	public void setTimeToKill(int timeToKill) {
		this.timeToKill = timeToKill;
	}

}
