package com.example.toying;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.galdelix.rebellion.R;
import com.google.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

	/** Opens the game as a player does: the menu, then the level's button. */
	static Game open(int lvl) {
		MainActivity menu = Robolectric.setupActivity(MainActivity.class);
		int[] buttons = {R.id.beasy, R.id.bnormal, R.id.bhard};
		menu.findViewById(buttons[lvl]).performClick();
		return Robolectric.buildActivity(Game.class, shadowOf(menu).getNextStartedActivity()).setup().get();
	}

	@Test
	public void openingEachLevelSetsUpTheBoardAndShowsIt() {
		for (int lvl = 0; lvl <= 2; lvl++) {
			Game game = open(lvl);
			assertNotNull(game.wpawn);
			assertNotNull(game.lose);
			for (int c = 1; c <= 8; c++) {
				for (int r = 1; r <= 6; r++)
					assertEquals(r <= lvl + 3 ? 7 : 0, game.board[1][r][c]);
				assertEquals(1, game.board[1][7][c]);
			}
			int[] backRow = {2, 3, 4, 5, 6, 4, 3, 2};
			for (int c = 1; c <= 8; c++)
				assertEquals(backRow[c - 1], game.board[1][8][c]);

			FrameLayout layout = (FrameLayout) game.demoview.getParent();
			assertSame(layout, ((FrameLayout) game.findViewById(android.R.id.content)).getChildAt(0));
			assertEquals(View.VISIBLE, game.demoview.getVisibility());
			View banner = layout.getChildAt(1);
			assertEquals(AdView.class, banner.getClass());
			assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
					((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
		}
	}
}
