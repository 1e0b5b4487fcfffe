/*
 * Platform hooks for sharing a score message and opening another app.
 */
package com.ixmetor.sniper;

public interface ShareInterface {

   public void shareScore(String shareSubject,  String message);

    public void openOtherApp();
}
