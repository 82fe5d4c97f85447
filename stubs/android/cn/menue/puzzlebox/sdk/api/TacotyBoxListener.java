package cn.menue.puzzlebox.sdk.api;

/**
 * Stand-in for the game box app's callbacks, which can't be had here.
 */
public interface TacotyBoxListener {
	void launchFailed(int paramInt);
	void listenerSucceed();
}
