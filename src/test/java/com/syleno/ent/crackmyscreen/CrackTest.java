/*
 * Robolectric tests of Crack. The activity is started with the "cracksound" extra and taps go
 * straight to the view under the content root. The drawing is checked through the canvas shadow's
 * text description, and sounds through the SoundPool shadow's playback list.
 */
package com.syleno.ent.crackmyscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.softfun.brokenscreen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CrackTest {

	private Crack start(boolean sound) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Crack.class).putExtra("cracksound", sound);
		return Robolectric.buildActivity(Crack.class, intent).setup().visible().get();
	}

	private View crackView(Crack crack) {
		// The content frame, then its first child (the layout root), then that root's first child,
		// which is the view that takes touches.
		return ((ViewGroup) ((ViewGroup) crack.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
	}

	private void touch(View view, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// Only ACTION_DOWN is sent, with no UP, so each call is one tap.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
	}

	private int plays(Crack crack) {
		return shadowOf(crack.soundPool).getResourcePlaybacks(R.raw.cms_screencrack).size();
	}

	@Test
	public void tenTouchesDrawCracksWithSoundTheEleventhCloses() {
		Crack crack = start(true);
		View view = crackView(crack);
		for (int i = 1; i <= 10; i++) {
			touch(view, 10 * i, 20 * i);
		}
		Canvas canvas = new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
		view.draw(canvas);
		String[] drawn = shadowOf(canvas).getDescription().split("\n");
		// Tap i uses order[(i - 1) % 4], so the images cycle: tap 5 is crack2 again and tap 10 is
		// crack4.
		String[] order = { "crack2", "crack4", "crack1", "crack3" };
		for (int i = 1; i <= 10; i++) {
			String line = drawn[i];
			assertTrue(line, line.contains("drawable/" + order[(i - 1) % 4] + " "));
			// Each crack is drawn at the touch point less half the view size: tap 3 at (30,60) on
			// a 480x800 view expects "at (-210,-340)".
			assertTrue(line, line.endsWith("at (" + (10 * i - view.getWidth() / 2) + "," + (20 * i - view.getHeight() / 2) + ")"));
		}
		assertEquals(10, plays(crack));
		assertFalse(crack.isFinishing());

		// The eleventh tap finishes the activity and plays no further sound, so the count stays at
		// 10.
		touch(view, 50, 50);
		assertTrue(crack.isFinishing());
		assertEquals(10, plays(crack));
	}

	@Test
	public void soundOffPlaysNothing() {
		Crack crack = start(false);
		touch(crackView(crack), 40, 40);
		assertEquals(0, plays(crack));
	}

	@Test
	public void backIsIgnored() {
		Crack crack = start(true);
		crack.onBackPressed();
		assertFalse(crack.isFinishing());
	}
}
