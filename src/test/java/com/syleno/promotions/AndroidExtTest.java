/*
 * Robolectric tests of AndroidExt, the entry point of the promotions library, run against a bare
 * host Activity. The library keeps its state in statics, which are reset before each test, and in
 * per-feature SharedPreferences files, which the tests read and preset. Dialog outcomes are read
 * from the DialogConstants state fields. The third-party SDKs it calls log under their own tags,
 * and the assertions read those logs.
 */
package com.syleno.promotions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.a.a.HostResources;
import com.syleno.promotions.dialogs.DialogConstants;
import com.syleno.promotions.tacotybox.GameHall;

import net.adlayout.ad.AdLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AndroidExtTest {

	/**
	 * A fresh host for each test; each AndroidExt built here attaches its buttons and dialogs to
	 * it.
	 */
	private Activity host;

	@Before
	public void newProcess() {
		// statics live as long as the process, and a test is a process of its own
		ReflectionHelpers.setStaticField(AndroidExt.class, "hasInitBefore", false);
		// With this field null, publishing fails until initFacebook is called.
		ReflectionHelpers.setStaticField(AndroidExt.class, "m_facebook", null);
		// -1 matches no state constant, so a state assertion cannot pass on a value left by an
		// earlier test.
		for (String state : new String[] { "s_stateFeedBack", "s_stateHelp", "s_stateRate", "s_stateDownload", "s_stateShare" })
			ReflectionHelpers.setStaticField(DialogConstants.class, state, -1);
		host = Robolectric.buildActivity(Activity.class).setup().get();
	}

	private void idle() {
		// Runs the tasks posted to the main looper, such as a dialog button's handler, so that
		// their effects can be asserted.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private List<String> logs(String tag) {
		List<String> messages = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
			messages.add(item.msg);
		return messages;
	}

	private AlertDialog latest() {
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	// answers the latest dialog with a button, or cancels it as back does
	private static final int CANCEL = 0;

	/**
	 * 0 cannot be mistaken for a button, since DialogInterface's BUTTON_POSITIVE, NEGATIVE and
	 * NEUTRAL are -1, -2 and -3.
	 */
	private void answer(int which) {
		if (which == CANCEL)
			latest().cancel();
		else
			latest().getButton(which).performClick();
		idle();
	}

	private SharedPreferences counts(String name) {
		// Each feature keeps its counter in its own private file, named
		// "com.syleno.tools.settings." followed by the feature name.
		return host.getSharedPreferences("com.syleno.tools.settings." + name, Context.MODE_PRIVATE);
	}

	private Intent tap(Button button) {
		button.performClick();
		idle();
		// Gives the activity the tap started, or null if it started none.
		return shadowOf(host).getNextStartedActivity();
	}

	@Test
	public void eachConstructorSetsUpAndOnlyTheFirstCountsTheLaunch() {
		AndroidExt plain = new AndroidExt(host);
		assertSame(plain, AndroidExt.getInstance());
		// After one counted launch, each stored count reads 2.
		assertEquals(2, counts("downloadApp").getInt("DownloadAppCount", 0));
		assertEquals(2, counts("rateApp").getInt("RateAppCount", 0));

		// The boolean form and the crash-reporting form do not count the launch again, because the
		// flag is still set; the crash-reporting form logs "init" and its id under Crittercism.
		new AndroidExt(host, true);
		AndroidExt crashReporting = new AndroidExt(host, "crash-app-id");
		assertSame(crashReporting, AndroidExt.getInstance());
		assertEquals(Arrays.asList("init crash-app-id"), logs("Crittercism"));
		assertEquals(2, counts("downloadApp").getInt("DownloadAppCount", 0));

		// resetInit clears the flag, so the next constructor counts again and both counts rise to
		// 3.
		crashReporting.resetInit();
		new AndroidExt(host);
		assertEquals(3, counts("downloadApp").getInt("DownloadAppCount", 0));
		assertEquals(3, counts("rateApp").getInt("RateAppCount", 0));
	}

	@Test
	public void autoPromptsShowOnTheirStarts() {
		List<Integer> download = new ArrayList<>();
		List<Integer> rate = new ArrayList<>();
		for (int start = 1; start <= 15; start++) {
			// Resets the statics to stand for a new process start, while the preferences carry
			// over, so each pass is one more launch.
			newProcess();
			new AndroidExt(host);
			if (DialogConstants.s_stateDownload == DialogConstants.STATE_DOWNLOAD_LAUNCH)
				download.add(start);
			if (DialogConstants.s_stateRate == DialogConstants.STATE_RATE_LAUNCH)
				rate.add(start);
		}
		// The download prompt shows on every third start and the rate prompt on every fifth, so
		// start 15 shows both.
		assertEquals(Arrays.asList(3, 6, 9, 12, 15), download);
		assertEquals(Arrays.asList(5, 10, 15), rate);
	}

	@Test
	public void feedbackOpensFromShowFeedbackAndEachButtonForm() {
		AndroidExt ext = new AndroidExt(host);
		ext.showFeedback("My Game");
		assertEquals("Feedback", shadowOf(latest()).getTitle().toString());
		answer(DialogInterface.BUTTON_POSITIVE);
		// The mail subject is the given title followed by " Support".
		assertEquals("My Game Support", shadowOf(host).getNextStartedActivity().getStringExtra(Intent.EXTRA_SUBJECT));

		LinearLayout parent = new LinearLayout(host);
		ViewGroup content = host.findViewById(android.R.id.content);
		// These are the four overloads. With no parent, or a null one, the button goes into the
		// host's content frame.
		Button[] buttons = { ext.addFeedBackBtn("My Game", Gravity.TOP), ext.addFeedBackBtn("My Game", Gravity.TOP, android.R.drawable.btn_default),
				ext.addFeedBackBtn("My Game", Gravity.TOP, android.R.drawable.btn_default, parent), ext.addFeedBackBtn("My Game", Gravity.TOP, (ViewGroup) null) };
		ViewGroup[] parents = { content, content, parent, content };
		for (int i = 0; i < buttons.length; i++) {
			assertSame(parents[i], buttons[i].getParent());
			buttons[i].performClick();
			// Each click opens the dialog and records LAUNCH; answering it closes the dialog, so
			// the next button can open one.
			assertEquals(DialogConstants.STATE_FEEDBACK_LAUNCH, DialogConstants.s_stateFeedBack);
			answer(DialogInterface.BUTTON_NEGATIVE);
		}
	}

	@Test
	public void buttonFormsGiveNoButtonForGravityZeroOrNoKey() {
		AndroidExt ext = new AndroidExt(host);
		// Gravity 0 or a null text gives null instead of a button, whichever overload is used.
		assertNull(ext.addFeedBackBtn("My Game", 0));
		assertNull(ext.addFeedBackBtn(null, Gravity.TOP, (ViewGroup) null));
		assertNull(ext.addHelpBtn(null, Gravity.TOP));
		assertNull(ext.addDownloadAppBtn(0, (ViewGroup) null));
		assertNull(ext.addRateBtn(0));
		assertNull(ext.addShareAppBtn(0, android.R.drawable.btn_default));
		assertNull(ext.addMoreAppsBtn(0));
		assertNull(ext.addAdLayoutBtn(0));
	}

	@Test
	public void anOpenDialogStopsASecondAndAFailedShowLeavesTheNextFree() {
		Button button = new AndroidExt(host).addFeedBackBtn("My Game", Gravity.TOP);
		button.performClick();
		// The second click comes while the first dialog is still open, so only one dialog is ever
		// shown.
		button.performClick();
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		answer(DialogInterface.BUTTON_NEGATIVE);

		// With no activity, the resource lookup throws, the show fails and FAIL is recorded.
		HostResources.setActivity(null);
		button.performClick();
		assertEquals(DialogConstants.STATE_FEEDBACK_FAIL, DialogConstants.s_stateFeedBack);
		HostResources.setActivity(host);
		// After the failed show, a click opens a dialog again, so the failure did not leave a
		// dialog counted as open.
		button.performClick();
		assertEquals(2, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void downloadButtonOpensThePromoAndAnswersStopThePrompt() {
		AndroidExt ext = new AndroidExt(host);
		// Right after the first launch the count is 2, and the tap starts nothing and records
		// FAIL; with the count at 5, the same tap shows the dialog.
		assertNull(tap(ext.addDownloadAppBtn(Gravity.TOP)));
		assertEquals(DialogConstants.STATE_DOWNLOAD_FAIL, DialogConstants.s_stateDownload);

		counts("downloadApp").edit().putInt("DownloadAppCount", 5).commit();
		tap(ext.addDownloadAppBtn(Gravity.TOP, android.R.drawable.btn_default));
		assertEquals("Free app", shadowOf(latest()).getTitle().toString());
		answer(DialogInterface.BUTTON_POSITIVE);
		Intent browser = shadowOf(host).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		// The promo page is given the host package name as pname.
		assertEquals("http://apps.example/promo.php?pname=com.softfun.brokenscreen", browser.getDataString());
		// Yes opens the page in the browser and stores 100; No and back store 100 as well.
		assertEquals(100, counts("downloadApp").getInt("DownloadAppCount", 0));

		for (int which : new int[] { DialogInterface.BUTTON_NEGATIVE, CANCEL }) {
			counts("downloadApp").edit().putInt("DownloadAppCount", 20).commit();
			tap(ext.addDownloadAppBtn(Gravity.TOP, new FrameLayout(host)));
			answer(which);
			assertEquals(100, counts("downloadApp").getInt("DownloadAppCount", 0));
		}
	}

	@Test
	public void rateButtonOpensTheStoreAndAnswersSetTheCount() {
		AndroidExt ext = new AndroidExt(host);
		// From a count of 10, Yes opens the store page and stores 99. The neutral button stores 1,
		// and No and back store 99.
		counts("rateApp").edit().putInt("RateAppCount", 10).commit();
		Button button = ext.addRateBtn(Gravity.TOP);
		tap(button);
		assertEquals("Rate this app", shadowOf(latest()).getTitle().toString());
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals("market://details?id=com.softfun.brokenscreen", shadowOf(host).getNextStartedActivity().getDataString());
		assertEquals(99, counts("rateApp").getInt("RateAppCount", 0));

		int[] answers = { DialogInterface.BUTTON_NEUTRAL, DialogInterface.BUTTON_NEGATIVE, CANCEL };
		int[] stored = { 1, 99, 99 };
		for (int i = 0; i < answers.length; i++) {
			tap(button);
			answer(answers[i]);
			assertEquals(stored[i], counts("rateApp").getInt("RateAppCount", 0));
		}
	}

	@Test
	public void yesWithNoAppForTheLinkFails() {
		// Unresolvable intents now throw, so Yes fails in both the download dialog and the rate
		// dialog and records FAIL.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		AndroidExt ext = new AndroidExt(host);
		counts("downloadApp").edit().putInt("DownloadAppCount", 5).commit();
		tap(ext.addDownloadAppBtn(Gravity.TOP));
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals(DialogConstants.STATE_DOWNLOAD_FAIL, DialogConstants.s_stateDownload);
		counts("rateApp").edit().putInt("RateAppCount", 5).commit();
		tap(new AndroidExt(host).addRateBtn(Gravity.TOP));
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals(DialogConstants.STATE_RATE_FAIL, DialogConstants.s_stateRate);
	}

	@Test
	public void helpButtonShowsTheGivenText() {
		// The given text becomes the dialog's message, under the fixed APP_HELP_TITLE.
		tap(new AndroidExt(host).addHelpBtn("Tap to crack.", Gravity.TOP, (ViewGroup) null));
		assertEquals(DialogConstants.APP_HELP_TITLE, shadowOf(latest()).getTitle().toString());
		assertEquals("Tap to crack.", shadowOf(latest()).getMessage().toString());
		answer(DialogInterface.BUTTON_NEUTRAL);
		assertEquals(DialogConstants.STATE_HELP_CLOSE, DialogConstants.s_stateHelp);
	}

	@Test
	public void shareButtonOpensAChooserAndThanksOnce() {
		AndroidExt ext = new AndroidExt(host);
		// Before any share, the thanks shows no toast.
		ext.sayArigatoShare();
		assertEquals(0, ShadowToast.shownToastCount());

		Intent chooser = tap(ext.addShareAppBtn(Gravity.TOP));
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		// The shared text ends with the store details link for the host package.
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.softfun.brokenscreen"));
		assertEquals("Thank you!", ShadowToast.getTextOfLatestToast());

		ext.sayArigatoShare();
		ext.sayArigatoShare();
		// The tap showed "Thank you!", and after two more calls the toast count ends at 2.
		assertEquals(2, ShadowToast.shownToastCount());
	}

	@Test
	public void moreAppsOpensTheStoreSearchOrTheAmazonPage() {
		assertEquals("market://search?q=example+apps", tap(new AndroidExt(host).addMoreAppsBtn(Gravity.TOP)).getDataString());
		// The boolean constructor with true sends More Apps to an Amazon page instead of a store
		// search.
		assertTrue(tap(new AndroidExt(host, true).addMoreAppsBtn(Gravity.TOP)).getDataString().startsWith("http://www.amazon.com/"));
	}

	@Test
	@Config(qualifiers = "hdpi")
	public void translateMovesTheNewestButtonByDp() {
		AndroidExt ext = new AndroidExt(host);
		Button first = ext.addHelpBtn("Help", Gravity.TOP);
		Button newest = ext.addHelpBtn("Help", Gravity.TOP);
		ext.translateHelp(10, 20);
		FrameLayout.LayoutParams moved = (FrameLayout.LayoutParams) newest.getLayoutParams();
		assertEquals(15, moved.leftMargin);
		assertEquals(30, moved.topMargin);
		// Only the help button added most recently moves; the first keeps a margin of 0.
		assertEquals(0, ((FrameLayout.LayoutParams) first.getLayoutParams()).leftMargin);
	}

	@Test
	public void bannerIsAddedShownHiddenAndMoved() {
		AndroidExt ext = new AndroidExt(host);
		AdLayout banner = ext.addAdLayoutBtn(Gravity.BOTTOM);
		assertSame(host.findViewById(android.R.id.content), banner.getParent());
		ext.undisplayAds();
		assertEquals(View.INVISIBLE, banner.getVisibility());
		ext.displayAds();
		assertEquals(View.VISIBLE, banner.getVisibility());
		ext.undisplayAds();
		// changeAdsPos also makes a hidden banner visible again, besides setting its gravity.
		ext.changeAdsPos(Gravity.TOP);
		assertEquals(View.VISIBLE, banner.getVisibility());
		assertEquals(Gravity.TOP, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);

		LinearLayout parent = new LinearLayout(host);
		// With a parent given, the banner goes there instead of the content frame.
		assertSame(parent, ext.addAdLayoutBtn(Gravity.TOP, parent).getParent());
	}

	@Test
	public void fullScreenAdIsAskedForOnAThreadOfItsOwn() throws InterruptedException {
		new AndroidExt(host).showFullScreenAd();
		// The request runs on another thread, so the test polls for its log for up to 5 seconds
		// (50 times 100ms).
		for (int i = 0; i < 50 && ShadowLog.getLogsForTag("PushAdManager").isEmpty(); i++)
			Thread.sleep(100);
		ShadowLog.LogItem request = ShadowLog.getLogsForTag("PushAdManager").get(0);
		assertEquals("getAdOrRecommendAppsForPush -1 start", request.msg);
	}

	@Test
	public void publishPostsTheFiveValuesUnderTheirOwnNames() {
		AndroidExt ext = new AndroidExt(host);
		ext.PublishToFacebook("name", "caption", "description", "picture", "link");
		// Before initFacebook, publishing logs one error and posts nothing.
		assertEquals(1, ShadowLog.getLogsForTag("Publishing Errors...").size());

		ext.initFacebook("fb-key");
		ext.PublishToFacebook("name", "caption", "description", "picture", "link");
		idle();
		List<String> log = logs("Facebook");
		// Authorization comes first, then the feed dialog with each value under its own key, and
		// logout comes last.
		assertEquals("authorize fb-key", log.get(0));
		assertEquals("dialog feed", log.get(1));
		for (String key : new String[] { "link", "name", "caption", "description", "picture" })
			assertTrue(log.toString(), log.contains(key + "=" + key));
		assertEquals("logout", log.get(log.size() - 1));

		ext.onActivityResult(1, Activity.RESULT_OK, null);
		// The activity result is passed on to authorizeCallback with its request code and result
		// code, RESULT_OK being -1.
		assertTrue(log.toString(), logs("Facebook").contains("authorizeCallback 1 -1"));
	}

	@Test
	public void analyticsReportOnlyForAKey() {
		AndroidExt ext = new AndroidExt(host);
		ext.onPause(host, " ");
		ext.onResume(host, null);
		// A blank or null key reports nothing; only a real key is passed on, to both onPause and
		// onResume.
		assertTrue(logs("TacotyAgent").isEmpty());
		ext.onPause(host, "key");
		ext.onResume(host, "key");
		assertEquals(Arrays.asList("onPause key", "onResume key"), logs("TacotyAgent"));
	}

	@Test
	public void onDestroyTearsDownTheAdsThenFlushesTheGameHall() throws Exception {
		// Clearing these statics makes getInstance build a new GameHall, so the achievement goes
		// to a hall of this test.
		ReflectionHelpers.setStaticField(GameHall.class, "m_instance", null);
		ReflectionHelpers.setStaticField(GameHall.class, "m_promotionLevel", -1);
		AndroidExt ext = new AndroidExt(host);
		ext.addAdLayoutBtn(Gravity.BOTTOM);
		GameHall.getInstance().submitAchievement("first", null);
		ext.onDestroy(host);
		assertEquals(Arrays.asList("onDestroy"), logs("AdLayout"));
		assertEquals(Arrays.asList("onDestroy"), logs("AdManager"));
		// onDestroy tears down the ad views, then flushes the hall, which writes the pending
		// achievement to achievements.dat.
		assertTrue(new String(java.nio.file.Files.readAllBytes(host.getFileStreamPath("achievements.dat").toPath())).contains("first"));
	}
}
