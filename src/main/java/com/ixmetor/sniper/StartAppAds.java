/*
 * Platform hook for showing an interstitial ad.
 */
package com.ixmetor.sniper;

public interface StartAppAds {

   public void showInterstitial();
}
