/*
 * Checks the level menu: its three buttons read Easy, Normal and Hard, and each click starts Game
 * with its level, 0 to 2, in the int extra lvls.
 */
package com.example.toying;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.galdelix.rebellion.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void launchShowsTheThreeLevelButtons() {
		MainActivity menu = Robolectric.setupActivity(MainActivity.class);
		assertEquals("Easy", ((Button) menu.findViewById(R.id.beasy)).getText().toString());
		assertEquals("Normal", ((Button) menu.findViewById(R.id.bnormal)).getText().toString());
		assertEquals("Hard", ((Button) menu.findViewById(R.id.bhard)).getText().toString());
		assertEquals(View.VISIBLE, menu.findViewById(R.id.beasy).getVisibility());
	}

	@Test
	public void eachButtonStartsGameWithItsLevel() {
		MainActivity menu = Robolectric.setupActivity(MainActivity.class);
		int[] buttons = {R.id.beasy, R.id.bnormal, R.id.bhard};
		for (int lvl = 0; lvl <= 2; lvl++) {
			menu.findViewById(buttons[lvl]).performClick();
			// getNextStartedActivity removes the intent it returns, so each pass sees only the
			// intent its own click started.
			Intent started = shadowOf(menu).getNextStartedActivity();
			assertEquals(Game.class.getName(), started.getComponent().getClassName());
			// A default of -1 makes a missing extra fail instead of passing for level 0.
			assertEquals(lvl, started.getIntExtra("lvls", -1));
		}
	}
}
