/*
 * Runs the single test below through JUnitCore so that Main starts under Robolectric, then prints
 * the screen's view tree depth first. Failures are printed as stack traces, and the exit code is 0
 * only on success.
 */
package com.syleno.ent.crackmyscreen;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as its launcher does: Main, in Robolectric, its host here. Prints each view of
 * the screen with its id, its text and, for the checkbox, its state. Not a test: run it with
 * mvn exec:java.
 */
@RunWith(RobolectricTestRunner.class)
public class ShowMain {

	public static void main(String[] args) {
		// Calling the test method directly would not work, because Main needs the environment that
		// the Robolectric runner sets up.
		Result result = JUnitCore.runClasses(ShowMain.class);
		for (Failure f : result.getFailures()) {
			System.out.println(f.getTrace());
		}
		// Robolectric's looper threads would keep the JVM waiting
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void show() {
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		System.out.println(main.getTitle());
		print(main.findViewById(android.R.id.content));
	}

	private void print(View v) {
		// Views without an id and the content frame itself are not printed, but their children
		// still are.
		if (v.getId() != View.NO_ID && v.getId() != android.R.id.content) {
			// getResourceEntryName gives the bare id name, without its package or type.
			String line = v.getResources().getResourceEntryName(v.getId()) + " (" + v.getClass().getSimpleName() + ")";
			if (v instanceof TextView)
				line += " \"" + ((TextView) v).getText() + "\"";
			if (v instanceof CompoundButton)
				line += ((CompoundButton) v).isChecked() ? " checked" : " unchecked";
			System.out.println(line);
		}
		if (v instanceof ViewGroup) {
			// Children are visited in index order, so the printed lines follow the layout's order.
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				print(((ViewGroup) v).getChildAt(i));
		}
	}
}
