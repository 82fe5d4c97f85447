/*
 * Tests GameHall against a local PromotionServer. The gamehall.host system property points it
 * there, and each test builds a new hall by clearing its statics, which makes the promotion level
 * be fetched again. The level is cached as a byte in promotionlevel.dat. The game box's calls are
 * read back from the TacotyBoxAPI log tag.
 */
package com.syleno.promotions.tacotybox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import promoweb.PromotionServer;

@RunWith(RobolectricTestRunner.class)
public class GameHallTest {

	private Activity host;
	private HttpServer server;

	@Before
	public void startServer() throws Exception {
		// Port 0 takes any free port; the port is read back through getAddress.
		server = PromotionServer.start(0, Paths.get("stubs/server/promoweb/promotionlevels.properties"));
		System.setProperty("gamehall.host", "127.0.0.1:" + server.getAddress().getPort());
		host = Robolectric.buildActivity(Activity.class).setup().get();
		GameHall.setCurrentActivity(host);
		// Debug level 2 is the setting under which the hall asks this local server.
		GameHall.setDebugLevel(2);
	}

	@After
	public void stopServer() {
		server.stop(0);
		// Puts the property back to its default address, so later tests do not reach a stopped
		// server.
		System.setProperty("gamehall.host", "127.0.0.1:8080");
	}

	private GameHall newHall(int gameId) {
		ReflectionHelpers.setStaticField(GameHall.class, "m_instance", null);
		ReflectionHelpers.setStaticField(GameHall.class, "m_promotionLevel", -1);
		GameHall.setGameId(gameId);
		return GameHall.getInstance();
	}

	private List<String> box() {
		List<String> calls = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TacotyBoxAPI"))
			calls.add(item.msg);
		return calls;
	}

	private void installBox() {
		PackageInfo box = new PackageInfo();
		box.packageName = "cn.menue.puzzlebox";
		// Registering a package of this name makes the box count as installed.
		shadowOf(host.getPackageManager()).installPackage(box);
	}

	private void goOffline() {
		ConnectivityManager cm = (ConnectivityManager) host.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).clearAllNetworks();
		// Leaves no active network, so the hall counts as offline.
		shadowOf(cm).setActiveNetworkInfo(null);
	}

	@Test
	public void levelComesFromTheServerAndIsKeptForWhenItIsDown() throws Exception {
		GameHall hall = newHall(2);
		assertEquals(2, GameHall.m_promotionLevel);
		assertTrue(ReflectionHelpers.getField(hall, "m_gamehall") instanceof TacotyCNGameHall);
		// The level is saved as one byte, which the next hall uses when the server can't be
		// reached: game 1 gets 2 from the file.
		assertEquals(2, Files.readAllBytes(host.getFileStreamPath("promotionlevel.dat").toPath())[0]);

		server.stop(0);
		newHall(1);
		assertEquals(2, GameHall.m_promotionLevel);
	}

	@Test
	public void levelIsOneWithNeitherServerNorFile() {
		newHall(3);
		assertEquals(1, GameHall.m_promotionLevel);
		// Game 3 has no level on the server, so the level is 1 and no file is written.
		assertFalse(host.getFileStreamPath("promotionlevel.dat").exists());
	}

	// a level that stays negative would keep the caller waiting for good
	private void newHallWithin(int gameId) throws InterruptedException {
		// A daemon thread, so a hall that never gets a level can't keep the JVM alive after the
		// 10-second join.
		Thread caller = new Thread(() -> newHall(gameId));
		caller.setDaemon(true);
		caller.start();
		caller.join(10000);
		assertFalse("still waiting for a level", caller.isAlive());
	}

	@Test
	public void levelZeroMakesAHallAndNoLevelIsNegative() throws Exception {
		server.stop(0);
		Path levels = Files.createTempFile("levels", ".properties");
		// Game 4 gets level 0 and game 5 gets -3.
		Files.write(levels, "4=0\n5=-3\n".getBytes());
		server = PromotionServer.start(0, levels);
		System.setProperty("gamehall.host", "127.0.0.1:" + server.getAddress().getPort());
		newHall(4).showHall();
		// Level 0 still builds a hall that opens the box.
		assertEquals(List.of("launchTacotyBox"), box());
		newHallWithin(5);
		// The -3 sent for game 5 is not used; the level stays at 0, the value saved for game 4.
		assertEquals(0, GameHall.m_promotionLevel);

		server.stop(0);
		// An empty level file and a stopped server give level 1.
		Files.write(host.getFileStreamPath("promotionlevel.dat").toPath(), new byte[0]);
		newHallWithin(4);
		assertEquals(1, GameHall.m_promotionLevel);
	}

	@Test
	public void debugLevelZeroAsksTheOtherServer() {
		server.removeContext("/getpromotionlevel.php");
		// With the endpoint gone and debug level 2, the level falls back to 1; at debug level 0 it
		// comes out 2 even so, from another address.
		newHall(2);
		assertEquals(1, GameHall.m_promotionLevel);
		GameHall.setDebugLevel(0);
		newHall(2);
		assertEquals(2, GameHall.m_promotionLevel);
	}

	@Test
	public void levelOneOpensTheBoxOnEveryCall() {
		GameHall hall = newHall(1);
		hall.showHall();
		hall.showHall();
		hall.showHall(GameHall.GAMEHALL_PAGE_PROFILE);
		// At level 1 every call opens the box, and the profile page opens through its own call.
		assertEquals(List.of("launchTacotyBox", "launchTacotyBox", "launchTacotyBoxProfilePage"), box());
	}

	@Test
	public void otherLevelsOpenItOnceUntilXPromIsCleared() {
		GameHall hall = newHall(2);
		hall.showHall(GameHall.GAMEHALL_PAGE_DEFAULT);
		hall.showHall();
		// At level 2 the first call opens the box and sets XProm; while XProm is set, further
		// calls open nothing.
		assertTrue(hall.getXProm());
		hall.setXProm(false);
		hall.showHall(GameHall.GAMEHALL_PAGE_PROFILE);
		hall.showHall(GameHall.GAMEHALL_PAGE_PROFILE);
		assertEquals(List.of("launchTacotyBox", "launchTacotyBoxProfilePage"), box());
	}

	@Test
	public void achievementsWaitOnDiskUntilTheBoxCanTakeThem() throws Exception {
		GameHall hall = newHall(1);
		hall.submitAchievement("first", null);
		hall.flush();
		File saved = host.getFileStreamPath("achievements.dat");
		// Without the box, the achievement is saved as one line in achievements.dat.
		assertEquals("first\n", new String(Files.readAllBytes(saved.toPath())));

		hall = newHall(1);
		hall.submitAchievement("second", null);
		installBox();
		hall.flush();
		// The new hall reads the saved achievement back, and one flush with the box installed
		// sends both of them in order.
		assertEquals(List.of("submitAward [first, second]"), box());
	}

	@Test
	public void scoresAreSentOnlyOnlineWithTheBox() {
		GameHall hall = newHall(1);
		assertFalse(hall.submitScore(10, null));
		installBox();
		assertTrue(hall.submitScore(42, null));
		assertTrue(hall.submitScore("43", null));
		goOffline();
		// With the box installed but offline, the score is not sent and false is returned; only 42
		// and 43 reach the box.
		assertFalse(hall.submitScore("44", null));
		assertEquals(List.of("submitScore 42", "submitScore 43"), box());
	}

	@Test(expected = IllegalAccessError.class)
	public void floatScoresThrow() {
		// Float scores are not accepted; the call throws IllegalAccessError.
		newHall(1).submitScore(1.5f, null);
	}

	@Test(expected = IllegalAccessError.class)
	public void setUserThrows() {
		newHall(1).setUser("user", "token");
	}
}
