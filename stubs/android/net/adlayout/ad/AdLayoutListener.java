package net.adlayout.ad;

/**
 * Stand-in for an ad network's banner callbacks, which can't be had here.
 */
public interface AdLayoutListener {
	void onClickAd(int arg0);
	void onFailedToReceiveAd(int arg0);
	void onReceiveAd(int arg0);
}
