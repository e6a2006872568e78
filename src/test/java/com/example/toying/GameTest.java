/*
 * Drives Game through Robolectric the way a player would: open() clicks a level button on
 * MainActivity and builds Game from the intent it started, draw() renders the view onto a 480 by
 * 800 bitmap, and touch() and tap() dispatch motion events at cell centres. The tests then read
 * the two layers of game.board directly. Layer 1 holds pieces: 1 own pawn, 2 rook, 3 knight, 4
 * bishop, 5 queen, 6 king and 7 enemy pawn. Layer 0 holds marks, where 3 is green. Several tests
 * clear the board with empty() and place pieces by hand, or call AI() directly to check the
 * enemy's reply and game.ending (1 win, 2 draw, 3 loss).
 */
package com.example.toying;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.galdelix.rebellion.R;
import com.google.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameTest {

	/** Opens the game as a player does: the menu, then the level's button. */
	static Game open(int lvl) {
		// The click only records the intent; getNextStartedActivity hands it to buildActivity, so
		// Game receives the extras the menu put in it.
		MainActivity menu = Robolectric.setupActivity(MainActivity.class);
		int[] buttons = {R.id.beasy, R.id.bnormal, R.id.bhard};
		menu.findViewById(buttons[lvl]).performClick();
		Game game = Robolectric.buildActivity(Game.class, shadowOf(menu).getNextStartedActivity()).setup().get();
		// Drawing once before returning lets the board take its cell size from the 480-wide
		// screen, and touch() reads that size through game.size.
		draw(game);
		return game;
	}

	/** Draws the board on a 480-wide screen, which makes a cell 48 pixels. */
	static Bitmap draw(Game game) {
		Bitmap screen = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		game.demoview.draw(new Canvas(screen));
		return screen;
	}

	/** Sends one touch event at the centre of cell (r, c), as Android does. */
	static void touch(Game game, int action, int r, int c) {
		int size = game.size;
		// Rows sit one cell lower than columns: with 48-pixel cells, cell (8, 2) is hit at x = 96
		// + 24 = 120 and y = 384 + 48 + 24 = 456.
		game.demoview.dispatchTouchEvent(
				MotionEvent.obtain(0, 0, action, size * c + size / 2, size * r + size + size / 2, 0));
	}

	static void tap(Game game, int r, int c) {
		touch(game, MotionEvent.ACTION_DOWN, r, c);
		touch(game, MotionEvent.ACTION_UP, r, c);
	}

	/** Opens an easy game and empties its board, to place pieces by hand. */
	static Game empty() {
		Game game = open(0);
		// Indices run 1 to 8 and row and column 0 stay unused; the fresh array also clears every
		// mark on layer 0.
		game.board = new int[2][9][9];
		return game;
	}

	/** The squares marked green, as "rc" pairs in reading order. */
	static String greens(Game game) {
		StringBuilder squares = new StringBuilder();
		for (int r = 1; r <= 8; r++)
			for (int c = 1; c <= 8; c++)
				if (game.board[0][r][c] == 3)
					squares.append(squares.length() == 0 ? "" : " ").append(r).append(c);
		return squares.toString();
	}

	static boolean redrawn(Game game) {
		// Reading and then clearing the flag makes each call report only invalidations since the
		// previous call, so some tests call it once just to reset.
		boolean redrawn = shadowOf(game.demoview).wasInvalidated();
		shadowOf(game.demoview).clearWasInvalidated();
		return redrawn;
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
			// The board's FrameLayout must be the content view's first child, with the banner
			// stacked above it as the second.
			assertSame(layout, ((FrameLayout) game.findViewById(android.R.id.content)).getChildAt(0));
			assertEquals(View.VISIBLE, game.demoview.getVisibility());
			View banner = layout.getChildAt(1);
			assertEquals(AdView.class, banner.getClass());
			assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
					((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
		}
	}

	@Test
	public void touchOnOwnPieceSelectsItAndLiftMarksItsSquares() {
		Game game = open(0);
		touch(game, MotionEvent.ACTION_DOWN, 8, 2);
		assertEquals(2, game.board[0][8][2]);
		touch(game, MotionEvent.ACTION_UP, 8, 2);
		assertTrue(game.click);
		// The knight on 82 reaches 61 and 63, while 74 holds an own pawn and stays unmarked.
		assertEquals("61 63", greens(game));
	}

	@Test
	public void hoverTurnsChosenPieceOrTargetMagentaAndShowsIt() {
		Game game = open(0);
		tap(game, 8, 2);
		redrawn(game);
		// Pressing a green square marks it 4; moving back over the chosen piece returns that
		// square to 3 and gives the piece's square 1.
		touch(game, MotionEvent.ACTION_DOWN, 6, 3);
		assertEquals(4, game.board[0][6][3]);
		assertTrue(redrawn(game));
		touch(game, MotionEvent.ACTION_MOVE, 8, 2);
		assertEquals(3, game.board[0][6][3]);
		assertEquals(1, game.board[0][8][2]);
		assertTrue(redrawn(game));
	}

	@Test
	public void liftOnChosenPieceCancelsTheSelection() {
		Game game = open(0);
		tap(game, 8, 2);
		// A second tap on the chosen knight clears every mark and leaves the knight on 82.
		tap(game, 8, 2);
		assertFalse(game.click);
		assertEquals("", greens(game));
		assertEquals(0, game.board[0][8][2]);
		assertEquals(3, game.board[1][8][2]);
	}

	@Test
	public void liftOnGreenSquareMovesThePieceAndTakes() {
		Game game = open(0);
		// An enemy pawn placed on 63 is taken, and after the enemy's reply the knight still holds
		// that square.
		game.board[1][6][3] = 7;
		tap(game, 8, 2);
		tap(game, 6, 3);
		assertEquals(3, game.board[1][6][3]);
		assertEquals(0, game.board[1][8][2]);
		assertFalse(game.click);
		assertEquals(0, game.board[0][6][3]);
	}

	@Test
	public void enemyAnswersAMoveByTakingThePiece() {
		// On hard, enemy pawns stand on both 52 and 54, diagonally above 63; the pawn from 54
		// takes the knight and the one on 52 stays.
		Game game = open(2);
		tap(game, 8, 2);
		tap(game, 6, 3);
		assertEquals(7, game.board[1][6][3]);
		assertEquals(0, game.board[1][5][4]);
		assertEquals(7, game.board[1][5][2]);
	}

	@Test
	public void takingTheLastEnemyPawnShowsTheWinPicture() {
		Game game = empty();
		game.board[1][7][4] = 1;
		game.board[1][6][3] = 7;
		tap(game, 7, 4);
		tap(game, 6, 3);
		assertEquals(1, game.ending);
		assertTrue(redrawn(game));
		// Compares one pixel of the win bitmap with the centre (240, 400) of the 480 by 800
		// screen.
		assertEquals(game.win.getPixel(15, 20), draw(game).getPixel(240, 400));
	}

	@Test
	public void liftOnEndPictureStartsANewGameAndShowsIt() {
		Game game = empty();
		game.ending = 3;
		redrawn(game);
		tap(game, 5, 5);
		assertEquals(0, game.ending);
		assertEquals(7, game.board[1][1][1]);
		assertEquals(6, game.board[1][8][5]);
		assertTrue(redrawn(game));
		// Pixel (264, 312) maps back through touch()'s layout to cell (5, 5), which is empty after
		// a new game and is drawn gray.
		assertEquals(Color.GRAY, draw(game).getPixel(5 * 48 + 24, 6 * 48 + 24));
	}

	@Test
	public void eachPieceReachesItsSquaresUpToOwnPiecesAndEnemyPawns() {
		String[] reach = {
				"52 61 62",
				"34 44 51 52 53 55 64 74 84",
				"33 35 42 46 62 66 73",
				"32 43 45 63 65 72 76 81 87",
				"32 34 43 44 45 51 52 53 55 63 64 65 72 74 76 81 84 87",
				"53 54 55 63 65 73 74"};
		int[][] at = {{7, 2}, {5, 4}, {5, 4}, {5, 4}, {5, 4}, {6, 4}};
		for (int piece = 1; piece <= 6; piece++) {
			Game game = empty();
			game.king_moved[0] = 1;
			// Enemy pawns on 32, 34, 73 and 61 and own pawns on 36, 56 and 75 end the lines. For
			// the rook on 54, the column stops at 34 by taking it, and the row stops at 55, short
			// of 56.
			game.board[1][3][2] = game.board[1][3][4] = game.board[1][7][3] = game.board[1][6][1] = 7;
			game.board[1][3][6] = game.board[1][5][6] = game.board[1][7][5] = 1;
			game.board[1][at[piece - 1][0]][at[piece - 1][1]] = piece;
			tap(game, at[piece - 1][0], at[piece - 1][1]);
			assertEquals("piece " + piece, reach[piece - 1], greens(game));
		}
	}

	@Test
	public void touchOnEmptySquareOrEnemyPawnSelectsNothing() {
		Game game = open(0);
		tap(game, 5, 4);
		tap(game, 1, 1);
		assertFalse(game.click);
		assertEquals("", greens(game));
	}

	@Test
	public void pawnReachingRowOneBecomesAQueen() {
		Game game = empty();
		game.board[1][2][4] = 1;
		// The enemy pawn on 18 keeps the board from running out of enemies, which would end the
		// game as a win.
		game.board[1][1][8] = 7;
		tap(game, 2, 4);
		tap(game, 1, 4);
		assertEquals(5, game.board[1][1][4]);
	}

	/** The king and both rooks unmoved on row 8, one enemy pawn far away. */
	static Game castlingBoard() {
		Game game = empty();
		game.board[1][8][1] = game.board[1][8][8] = 2;
		game.board[1][8][5] = 6;
		game.board[1][1][1] = 7;
		return game;
	}

	@Test
	public void castlingMovesTheRookOnBothSidesAndAfterTheOtherRookMoved() {
		Game game = castlingBoard();
		tap(game, 8, 5);
		// 83 and 87 are the castling squares; the rest are the king's ordinary steps.
		assertEquals("74 75 76 83 84 86 87", greens(game));
		tap(game, 8, 7);
		assertEquals(2, game.board[1][8][6]);
		assertEquals(0, game.board[1][8][8]);

		game = castlingBoard();
		// The rook from 88 moves away to 58 first, and the king can still castle toward the rook
		// on 81.
		tap(game, 8, 8);
		tap(game, 5, 8);
		tap(game, 8, 5);
		tap(game, 8, 3);
		assertEquals(6, game.board[1][8][3]);
		assertEquals(2, game.board[1][8][4]);
		assertEquals(0, game.board[1][8][1]);
	}

	@Test
	public void enemyTakesTheMostValuablePieceElseStepsDown() {
		Game game = empty();
		// The enemy on 51 could take the pawn on 62 and the enemy on 55 the queen on 66; the move
		// that takes the queen is the one made.
		game.board[1][6][2] = 1;
		game.board[1][6][6] = 5;
		game.board[1][5][1] = game.board[1][5][5] = 7;
		game.AI();
		assertEquals(7, game.board[1][6][6]);
		assertEquals(0, game.board[1][5][5]);
		assertEquals(1, game.board[1][6][2]);

		game = empty();
		// With nothing to take, the lone enemy pawn steps from 34 to 44 and the game goes on.
		game.board[1][3][4] = 7;
		game.board[1][8][8] = 6;
		game.AI();
		assertEquals(0, game.board[1][3][4]);
		assertEquals(7, game.board[1][4][4]);
		assertEquals(0, game.ending);
	}

	@Test
	public void gameEndsInWinDrawOrLoss() {
		// No enemy pawns gives a win; a pawn on 44 blocked by an own pawn on 54 gives a draw; a
		// pawn on 74 diagonally above the king on 85 gives a loss.
		Game game = empty();
		game.AI();
		assertEquals(1, game.ending);

		game = empty();
		game.board[1][4][4] = 7;
		game.board[1][5][4] = 1;
		game.AI();
		assertEquals(2, game.ending);

		game = empty();
		game.board[1][7][4] = 7;
		game.board[1][8][5] = 6;
		game.AI();
		assertEquals(3, game.ending);
	}
}
