/*
 * Runs a one-screen chess variant on Android, in which the player's usual pawns and back rank on
 * rows 7 and 8 face rows of identical enemy pieces, code 7, that only step one row down or capture
 * diagonally downward. All state lives in board, whose layer 1 holds piece codes and layer 0 holds
 * highlight codes, both indexed 1 to 8. The touch listener in DemoView hit-tests cells and lets
 * the player pick a piece, whose *_move method marks the cells it can reach. It then applies the
 * chosen move and calls AI at once for the reply. onDraw renders both layers on each invalidate,
 * or a full-screen win, draw or loss image while ending is nonzero, and a tap on that image
 * restarts through setup.
 */
package com.example.toying;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.galdelix.rebellion.R;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.io.InputStream;
import java.util.Random;

public class Game extends Activity {
	
	/**
	 * Layer 1 piece codes: 0 empty, 1 pawn, 2 rook, 3 knight, 4 bishop, 5 queen, 6 king, 7 enemy.
	 * Layer 0 highlight codes: 0 none, 2 own piece touched (and the picked piece afterwards), 1
	 * picked piece under the finger, 3 reachable cell, 4 reachable cell under the finger. Row 8 is
	 * the player's back rank, and setup never fills index 0.
	 */
	int[][][] board = new int[2][9][9]; 
	/**
	 * Each entry starts at 0 and becomes 1 once the king, or a rook landing in column 1 or 8, has
	 * moved; king_move offers castling only while the relevant entries are still 0.
	 */
	int[] king_moved = new int[3]; //0 - кор. 1 - левая лодка 2 - правая лодка
	/**
	 * Index 3 records the capture's diagonal: 1 means the attacker sits one row up and one column
	 * left of the target, 2 one row up and one column right.
	 */
	int[] killing_move = new int[4]; //0 - фигура 1 - строка 2 - столбец
	boolean click = false;//если false то выбирается фигура для перехода
	/**
	 * Set when a selection ends, either by a move or by tapping the picked piece again, so that
	 * the end of ACTION_UP wipes every highlight.
	 */
	boolean clicked = false; 
	/**
	 * Becomes true during AI's random search as soon as any enemy piece is seen; if no piece could
	 * move, true gives a draw and false a win.
	 */
	boolean Stalemate = false;
	/**
	 * size is the edge of one cell in pixels, set in onDraw to a tenth of the canvas width and
	 * reused by every touch hit test.
	 */
	int old_r, old_c, size; //строка, стбец прошлой фигуры
	int ending;// 0 - игра идёт, 1 - победа, 2 - ничья, 3 - поражение
	int r, c;
	int lvl;
	/**
	 * The column AI's random search is on now and the column it started from; meeting the start
	 * column again means all eight were tried.
	 */
	int random_val, random_holder;
	
	Bitmap pawn, rook, knight, bishop, queen, king, wpawn, win, stalemate, lose;
	/**
	 * One rectangle is reused as the destination of every bitmap draw.
	 */
	Rect PRect = new Rect(0,0,0,0);
	Canvas canvas;
	Paint paint = new Paint();	

	DemoView demoview;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    
	    // Each piece and end-screen image is decoded once here; onDraw scales it into a cell-sized
	    // or full-screen rectangle.
	    InputStream is = getResources().openRawResource(R.drawable.pawn);
        pawn = BitmapFactory.decodeStream(is);
        
        is = getResources().openRawResource(R.drawable.rook);
        rook = BitmapFactory.decodeStream(is);
        
        is = getResources().openRawResource(R.drawable.knight);
        knight = BitmapFactory.decodeStream(is);
        
        is = getResources().openRawResource(R.drawable.bishop);
        bishop = BitmapFactory.decodeStream(is);
        
        is = getResources().openRawResource(R.drawable.queen);
        queen = BitmapFactory.decodeStream(is);
        
        is = getResources().openRawResource(R.drawable.king);
        king = BitmapFactory.decodeStream(is);
        
        is = getResources().openRawResource(R.drawable.wpawn);
        wpawn = BitmapFactory.decodeStream(is);
        
        is = getResources().openRawResource(R.drawable.win);
        win = BitmapFactory.decodeStream(is);
        
        is = getResources().openRawResource(R.drawable.draw);
        stalemate = BitmapFactory.decodeStream(is);
        
        is = getResources().openRawResource(R.drawable.lose);
        lose = BitmapFactory.decodeStream(is);
		
        // lvl must be read before setup runs, because the number of enemy rows depends on it.
        Bundle extras = getIntent().getExtras();
        lvl = extras.getInt("lvls");
        
	    setup();
	    
	    // Filtering and dithering smooth the bitmaps as drawBitmap scales them to the cell size.
	    paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);

	    demoview = new DemoView(this);

	    AdView adView = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID");
		FrameLayout.LayoutParams gameParams =    
	    		new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
	    FrameLayout.LayoutParams adsParams = 
	    		new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, 
	    				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

	    // FrameLayout stacks its children in order, so the banner added second lies over the
	    // bottom of the game view instead of shrinking it.
	    FrameLayout layout = new FrameLayout(this);
	    layout.addView(demoview, gameParams);
	    layout.addView(adView, adsParams);

	    setContentView(layout);
	    
	}
	
	/**
	 * Resets all turn state and lays out a fresh board, at start and again whenever a tap
	 * dismisses an end screen. Enemies fill rows 1 to lvl+3 and the rows below them down to row 6
	 * are emptied. With lvl 1 that puts enemies on rows 1 to 4 and leaves rows 5 and 6 empty; with
	 * lvl 3 enemies reach row 6 and the emptying loop runs zero times.
	 */
	void setup(){
		
		click = false;
		clicked = false;
		Stalemate = false;
		ending = 0;//продальжение или "нет поражения"
		for(int i = 0; i <=2; i++)
				king_moved[i] = 0;
		for(int r = 1; r <= 8; r++)
			for (int c = 1; c <=8; c++)
				board[0][r][c] = 0;//Очищаем поле подсветки

		for(int r = 1; r <= lvl + 3; r++)
			for (int c = 1; c <=8; c++)
				board[1][r][c] = 7;//Хавые шашки
		
		for(int r = lvl + 4; r <= 6; r++)
			for (int c = 1; c <=8; c++)
				board[1][r][c] = 0;//Заполняем поле а потом расставим фигуры
		
		for(int r = 7; r <= 7; r++)
			for (int c = 1; c <=8; c++)
				board[1][r][c] = 1;//Расставляем пешки

		// Back rank on row 8: rooks 2 in columns 1 and 8, knights 3 in 2 and 7, bishops 4 in 3 and
		// 6, the queen 5 in 4, and the king 6 in column 5, between the castling targets 3 and 7
		// used by king_move.
		board[1][8][1] = 2; board[1][8][3] = 4; board[1][8][4] = 5; board[1][8][6] = 4; board[1][8][8] = 2;

		board[1][8][2] = 3; board[1][8][7] = 3; board[1][8][5] = 6;//Расставляем остальные фигуры
	}
	
	
	//Белые
	void pawn_move (int r, int c){//Ход пешки вперёд и взятие по диагонали

		// Player pawns move toward row 1. The two-cell jump sits inside the one-step check, so it
		// is offered only from row 7 and only when both cells ahead are empty.
		if (r-1 >= 1){
			if (board[1][r-1][c] == 0){
				board[0][r-1][c] = 3;
				if (r == 7 && board[1][r-2][c] == 0)
					board[0][r-2][c] = 3;
			}
			// Diagonal cells are marked only when they hold an enemy, code 7, so a pawn never
			// captures straight ahead.
			if (c+1 <= 8 && board[1][r-1][c+1] == 7)
				board[0][r-1][c+1] = 3;
			if (c-1 >= 0 && board[1][r-1][c-1] == 7)
				board[0][r-1][c-1] = 3;
		}
	}
	/**
	 * Marks with 3 the cells along the four straight rays from (r,c), writing only layer 0 and
	 * leaving the move itself to the caller. An empty cell is marked and the ray goes on, an enemy
	 * cell is marked and ends the ray, and an own piece ends it unmarked; setting i to 9 is how
	 * each loop stops early. Example: a rook at (5,1) with (4,1) empty and an enemy on (3,1) marks
	 * both cells and stops there.
	 */
	void rook_move (int r, int c){
		
		for (int i = 1; i <= 8; i++){
			if (r-i >= 0){
				if (board[1][r-i][c] == 0)
					board[0][r-i][c] = 3;
				else if (board[1][r-i][c] == 7){
					board[0][r-i][c] = 3;
					i = 9;
				}
				else i = 9;
			}	
		}
		for (int i = 1; i <= 8; i++){
			if (r+i <= 8){
				if (board[1][r+i][c] == 0)
					board[0][r+i][c] = 3;
				else if (board[1][r+i][c] == 7){
					board[0][r+i][c] = 3;
					i = 9;
				}
				else i = 9;
			}							
		}
		for (int i = 1; i <= 8; i++){
			if (c-i >= 0){
				if (board[1][r][c-i] == 0)
					board[0][r][c-i] = 3;
				else if (board[1][r][c-i] == 7){
					board[0][r][c-i] = 3;
					i = 9;
				}
				else i = 9;
			}				
		}
		for (int i = 1; i <= 8; i++){
			if (c+i <= 8){				
				if (board[1][r][c+i] == 0)
					board[0][r][c+i] = 3;
				else if (board[1][r][c+i] == 7){
					board[0][r][c+i] = 3;
					i = 9;
				}
				else i = 9;
			}			
		}		
	}
	/**
	 * Marks the up to eight L-shaped cells that lie on the board and hold nothing or an enemy;
	 * pieces in between never block a knight, so no ray walk is needed.
	 */
	void knight_move (int r, int c){//Ходы коня

		if (r+2 <= 8){
			if (c+1 <= 8 && (board[1][r+2][c+1] == 0 || board[1][r+2][c+1] == 7))
				board[0][r+2][c+1] = 3; 
			if (c-1 >= 1 && (board[1][r+2][c-1] == 0 || board[1][r+2][c-1] == 7))
				board[0][r+2][c-1] = 3;
		}
		
		if (r-2 >= 1){
			if (c+1 <= 8 && (board[1][r-2][c+1] == 0 || board[1][r-2][c+1] == 7))
				board[0][r-2][c+1] = 3; 
			if (c-1 >= 1 && (board[1][r-2][c-1] == 0 || board[1][r-2][c-1] == 7))
				board[0][r-2][c-1] = 3; 			
		}
		
		if (c+2 <= 8){
			if (r+1 <= 8 && (board[1][r+1][c+2] == 0 || board[1][r+1][c+2] == 7))
				board[0][r+1][c+2] = 3; 
			if (r-1 >= 1 && (board[1][r-1][c+2] == 0 || board[1][r-1][c+2] == 7))
				board[0][r-1][c+2] = 3;
		}
		
		if (c-2 >= 1){
			if (r+1 <= 8 && (board[1][r+1][c-2] == 0 || board[1][r+1][c-2] == 7))
				board[0][r+1][c-2] = 3; 
			if (r-1 >= 1 && (board[1][r-1][c-2] == 0 || board[1][r-1][c-2] == 7))
				board[0][r-1][c-2] = 3;	
		}
	}
	/**
	 * Uses the same ray walk as rook_move along the four diagonals, checking both coordinates so
	 * each ray stops at the board edge.
	 */
	void bishop_move (int r, int c){ //по диагональнам
		for (int i = 1; i <= 8; i++){
			if (r-i >= 1 && c-i >= 1){
				if (board[1][r-i][c-i] == 0)
					board[0][r-i][c-i] = 3;
				else if (board[1][r-i][c-i] == 7){
					board[0][r-i][c-i] = 3;
					i = 9;
				}
				else i = 9;
			}
		}
		for (int i = 1; i <= 8; i++){ 
			if (r+i <= 8 && c+i <= 8){ 
				if (board[1][r+i][c+i] == 0)
					board[0][r+i][c+i] = 3;
				else if (board[1][r+i][c+i] == 7){
					board[0][r+i][c+i] = 3;
					i = 9;
				}
				else i = 9;
			}
		}
		for (int i = 1; i <= 8; i++){ 
			if (c-i >= 1 && r+i <= 8){ 
				if (board[1][r+i][c-i] == 0)
					board[0][r+i][c-i] = 3;
				else if (board[1][r+i][c-i] == 7){
					board[0][r+i][c-i] = 3;
					i = 9;
				}
				else i = 9;
			}
		}
		for (int i = 1; i <= 8; i++){ 
			if (c+i <= 8 && r-i >= 1){ 
				if (board[1][r-i][c+i] == 0)
					board[0][r-i][c+i] = 3;
				else if (board[1][r-i][c+i] == 7){
					board[0][r-i][c+i] = 3;
					i = 9;
				}
				else i = 9;
			}
		}	
	}
	/**
	 * Combines the rook's four straight rays with the bishop's four diagonals under the same stop
	 * rules; here the straight rays stop at index 1.
	 */
	void queen_move (int r, int c){
		for (int i = 1; i <= 8; i++){
			if (r-i >= 1){
				if (board[1][r-i][c] == 0)
					board[0][r-i][c] = 3;
				else if (board[1][r-i][c] == 7){
					board[0][r-i][c] = 3;
					i = 9;
				}
				else i = 9;
			}
		}
		for (int i = 1; i <= 8; i++){
			if (r+i <= 8){
				if (board[1][r+i][c] == 0)
					board[0][r+i][c] = 3;
				else if (board[1][r+i][c] == 7){
					board[0][r+i][c] = 3;
					i = 9;
				}
				else i = 9;
			}							
		}
		for (int i = 1; i <= 8; i++){
			if (c-i >= 1){
				if (board[1][r][c-i] == 0)
					board[0][r][c-i] = 3;
				else if (board[1][r][c-i] == 7){
					board[0][r][c-i] = 3;
					i = 9;
				}
				else i = 9;
			}				
		}
		for (int i = 1; i <= 8; i++){
			if (c+i <= 8){				
				if (board[1][r][c+i] == 0)
					board[0][r][c+i] = 3;
				else if (board[1][r][c+i] == 7){
					board[0][r][c+i] = 3;
					i = 9;
				}
				else i = 9;
			}			
		}
		for (int i = 1; i <= 8; i++){
			if (r-i >= 1 && c-i >= 1){
				if (board[1][r-i][c-i] == 0)
					board[0][r-i][c-i] = 3;
				else if (board[1][r-i][c-i] == 7){
					board[0][r-i][c-i] = 3;
					i = 9;
				}
				else i = 9;
			}
		}
		for (int i = 1; i <= 8; i++){ 
			if (r+i <= 8 && c+i <= 8){ 
				if (board[1][r+i][c+i] == 0)
					board[0][r+i][c+i] = 3;
				else if (board[1][r+i][c+i] == 7){
					board[0][r+i][c+i] = 3;
					i = 9;
				}
				else i = 9;
			}
		}
		for (int i = 1; i <= 8; i++){ 
			if (c-i >= 1 && r+i <= 8){ 
				if (board[1][r+i][c-i] == 0)
					board[0][r+i][c-i] = 3;
				else if (board[1][r+i][c-i] == 7){
					board[0][r+i][c-i] = 3;
					i = 9;
				}
				else i = 9;
			}
		}
		for (int i = 1; i <= 8; i++){ 
			if (c+i <= 8 && r-i >= 1){ 
				if (board[1][r-i][c+i] == 0)
					board[0][r-i][c+i] = 3;
				else if (board[1][r-i][c+i] == 7){
					board[0][r-i][c+i] = 3;
					i = 9;
				}
				else i = 9;
			}
		}
		
	}
	/**
	 * Offers castling first, then the eight neighbouring cells that are on the board and empty or
	 * enemy-held.
	 */
	void king_move (int r, int c){
		// The castling targets are (8,3) and (8,7). Each needs the king flag and that side's rook
		// flag still at 0, a rook 2 in its corner, and empty cells between the rook and the king
		// (columns 2 to 4, or 6 and 7).
		if (king_moved[0] == 0){

			if (king_moved[1] == 0){
				if (board[1][8][1] == 2 && board[1][8][2] == 0 && board[1][8][3] == 0 && board[1][8][4] == 0)
					board[0][8][3] = 3;
			}
			if (king_moved[2] == 0){
				if (board[1][8][8] == 2 && board[1][8][7] == 0 && board[1][8][6] == 0)
					board[0][8][7] = 3;
			}
		}
		if (r-1 >= 1)
		{
			if (board[1][r-1][c] == 0 || board[1][r-1][c] == 7)
				board[0][r-1][c] = 3;
		}
		if (r+1 <= 8)
		{
			if (board[1][r+1][c] == 0 || board[1][r+1][c] == 7)
				board[0][r+1][c] = 3;
		}
		if (c-1 >= 1)
		{
			if (board[1][r][c-1] == 0 || board[1][r][c-1] == 7)
				board[0][r][c-1] = 3;
		}
		if (c+1 <= 8)
		{
			if (board[1][r][c+1] == 0 || board[1][r][c+1] == 7)
				board[0][r][c+1] = 3;
		}
		if (r-1 >= 1 && c-1 >= 1)
		{
			if (board[1][r-1][c-1] == 0 || board[1][r-1][c-1] == 7)
				board[0][r-1][c-1] = 3;
		}
		if (r+1 <= 8 && c+1 <= 8)
		{
			if (board[1][r+1][c+1] == 0 || board[1][r+1][c+1] == 7)
				board[0][r+1][c+1] = 3;
		}
		if (c-1 >= 1 && r+1 <= 8)
		{
			if (board[1][r+1][c-1] == 0 || board[1][r+1][c-1] == 7)
				board[0][r+1][c-1] = 3;
		}
		if (c+1 <= 8 && r-1 >= 1)
		{
			if (board[1][r-1][c+1] == 0 || board[1][r-1][c+1] == 7)
				board[0][r-1][c+1] = 3;
		}
	}
	
	
	
	
	//Хавые
	void AI(){
		// Computes the enemy reply after each player move: a capture if any exists, otherwise one
		// random step forward. Stalemate and killing_move are reset first, so the previous turn's
		// result cannot carry over.
		Stalemate = false;
		for(int i = 0; i <= 3; i++)
			killing_move[i] = 0;
		// Checks every enemy piece for a diagonal capture one row down onto a player piece (codes
		// 1 to 6) and keeps the one that takes the highest code; the <= lets a later piece in
		// row-major order win a tie. Example: an enemy at (6,3) facing a knight 3 at (7,4) and the
		// king 6 at (7,2) first stores the knight, then replaces it with 6, 7, 2 and direction 2.
		for(int r = 1; r <= 8; r++){
			for(int c = 1; c <= 8; c++) {
				if(board[1][r][c] == 7 && r+1 <= 8) {
					if(c+1 <= 8 && board[1][r+1][c+1] > 0 && board[1][r+1][c+1] < 7) 					
						if(killing_move[0] <= board[1][r+1][c+1]) {
							killing_move[0] = board[1][r+1][c+1];
							killing_move[1] = r+1;
							killing_move[2] = c+1;
							killing_move[3] = 1; //c+1
						}
					
					if(c-1 >= 1 && board[1][r+1][c-1] > 0 && board[1][r+1][c-1] < 7) {
						if(killing_move[0] <= board[1][r+1][c-1]) {
							killing_move[0] = board[1][r+1][c-1];
							killing_move[1] = r+1;
							killing_move[2] = c-1;
							killing_move[3] = 2;//c-1
						}	
					}
				}
			}
		}
				
		// With no capture available, a random start column from 1 to 8 is walked from the top; the
		// first enemy whose cell below is empty steps down one row.
		if(killing_move[0] == 0){
			Random rand = new Random();
			random_val = rand.nextInt(8) + 1;
			random_holder = random_val;
			for(int i = 1; i <= 8; i++){
				if(board[1][i][random_val] == 7){
					// Once any enemy piece has been seen the board is not empty, so a search that
					// moves nothing ends in a draw rather than a win.
					Stalemate = true;
					// An enemy on row 8 cannot go further down, so the code moves it to row 7 if
					// that cell is empty.
					if(i == 8){
						if(board[1][i-1][random_val] == 0){
							board[1][i][random_val] = 0;
							board[1][i-1][random_val] = 7;
							// Setting i to 9 ends the search after one piece has moved, so only
							// one enemy moves per turn and the column-advance block below is
							// skipped.
							i = 9;
						}
					}
					else if(board[1][i+1][random_val] == 0){
						board[1][i][random_val] = 0;
						board[1][i+1][random_val] = 7;
						i = 9;
					}
				}
				// Reaching row 8 without a move shifts the search to the next column, wrapping 8
				// back to 1, and i = 0 becomes 1 after the increment so the new column starts at
				// row 1. Example: a search starting at column 6 tries columns 6, 7, 8, 1 and on to
				// 5, and reaching 6 again ends the game.
				if(i == 8){
					random_val++;
					if(random_val == 9)
						random_val = 1;
					// The search is back at its start column with nothing moved: no enemy seen at
					// all means a win (1), and enemies that are all blocked mean a draw (2).
					if(random_val == random_holder) {
						if(!Stalemate)
							ending = 1;
						else
							ending = 2;
						i = 9;
					}
					else
					{
						i = 0;
					}
				}
			}
		}
		else if(killing_move[0] != 0) {
			// Performs the chosen capture: the target cell becomes an enemy and the attacker's old
			// cell, found from the direction code, is emptied; taking the king, code 6, loses the
			// game.
			board[1][killing_move[1]][killing_move[2]] = 7;
			if(killing_move[3] == 1)
				board[1][killing_move[1]-1][killing_move[2]-1] = 0;
			else if(killing_move[3] == 2)
				board[1][killing_move[1]-1][killing_move[2]+1] = 0;
			if(killing_move[0] == 6)
				ending = 3;
		}
		
	}

	/**
	 * Draws the board from the outer Game's fields and turns touches into selections and moves; it
	 * keeps no state of its own.
	 */
	public class DemoView extends View {

		public DemoView(Context context) {
			super(context);
			
			 // Returning true from onTouch keeps the gesture's later MOVE and UP events coming to
			 // this listener.
			 this.setOnTouchListener(new OnTouchListener(){
	                public boolean onTouch(View v, MotionEvent event) {
	                    
	                    // DOWN and MOVE only update highlights so that the touched cell shows;
	                    // every change to the game happens on UP.
	                    switch (event.getAction()){
	                    case MotionEvent.ACTION_DOWN:
	                    	if (click == false) {
	                    	for (int r = 1; r <= 8; r++){
		                		for (int c = 1; c <=8; c++){				
		                			// Uses the same layout as onDraw: column c spans x from size*c
		                			// to size*c+size, and row r spans y from size*(r+1) to
		                			// size*(r+2), leaving a one-cell margin on the left and two
		                			// cells at the top. Example: with size 100, a touch at (350,
		                			// 420) lands on row 3, column 3. The edges are inclusive, so a
		                			// point on a shared border matches both cells.
		                			if (event.getX() >= size*c   &&	event.getX() <= size*c + size &&
		                					event.getY() >= size*r + size && event.getY() <= size*r + size + size){
		                				
		                				if (board[1][r][c] != 0 && board[1][r][c] != 7)//Если не 0 и не 7, то это своя фигура
		                					board[0][r][c] = 2;
		                			}
		                			else board[0][r][c] = 0;
		                		}
		                	}	
	                    } else{
	                    	// With a piece already picked, the cell under the finger switches to
	                    	// its touched variant (2 to 1, 3 to 4) and every other cell switches
	                    	// back (1 to 2, 4 to 3), so only the cell under the finger shows
	                    	// magenta.
	                    	for (int r = 1; r <= 8; r++){
		                		for (int c = 1; c <=8; c++){				
		                			if (event.getX() >= size*c   &&	event.getX() <= size*c + size &&
		                					event.getY() >= size*r + size && event.getY() <= size*r + size + size){
		                				if (board[0][r][c] == 2)
		                					board[0][r][c] = 1;
		                				else if (board[0][r][c] == 3)
		                					board[0][r][c] = 4;
		                			}
		                			else{
		                				if (board[0][r][c] == 1)
		                					board[0][r][c] = 2;
		                				else if (board[0][r][c] == 4)
		                					board[0][r][c] = 3;
		                			}
		                		}
		                	}
	                    }
						break;
	                    case MotionEvent.ACTION_MOVE:
	                    	// Repeats the ACTION_DOWN highlight update so the marking follows a
	                    	// dragging finger.
	                    	if (click == false) {
	                    	for (int r = 1; r <= 8; r++){
		                		for (int c = 1; c <=8; c++){				
		                			if (event.getX() >= size*c   &&	event.getX() <= size*c + size &&
		                					event.getY() >= size*r + size && event.getY() <= size*r + size + size){
		                				
		                				if (board[1][r][c] != 0 && board[1][r][c] != 7)//Если не 0 и не 7, то это своя фигура
		                					board[0][r][c] = 2;
		                			}
		                			else board[0][r][c] = 0;
		                		}
		                	}	
	                    } else{
	                    	for (int r = 1; r <= 8; r++){
		                		for (int c = 1; c <=8; c++){				
		                			if (event.getX() >= size*c   &&	event.getX() <= size*c + size &&
		                					event.getY() >= size*r + size && event.getY() <= size*r + size + size){
		                				if (board[0][r][c] == 2)
		                					board[0][r][c] = 1;
		                				else if (board[0][r][c] == 3)
		                					board[0][r][c] = 4;
		                			}
		                			else{
		                				if (board[0][r][c] == 1)
		                					board[0][r][c] = 2;
		                				else if (board[0][r][c] == 4)
		                					board[0][r][c] = 3;
		                			}
		                		}
		                	}
	                    }
						break;
	                    case MotionEvent.ACTION_UP:

	                    // During play, releases drive the game; once ending is nonzero, any
	                    // release restarts it.
	                    if(ending == 0) {
		                    if (click == false){
								// On the first tap, a player piece under the finger has its
								// reachable cells marked 3 and click turns true; an empty or enemy
								// cell leaves click false, so the next tap is again a selection.
								for (int r = 1; r <= 8; r++){
			                		for (int c = 1; c <=8; c++){							
			                			if (event.getX() >= size*c &&  event.getX() <= size*c + size &&
			                					event.getY() >= size*r + size && event.getY() <= size*r + size + size){
			                				//Выбирается фигура для перемещения та которая на поле
			                			switch(board[1][r][c]){
			                			case 1: 
			                				pawn_move(r,c);
	                						click = true;
			                				break;
			                			case 2: 
			                				rook_move(r,c);			                					
	                						click = true;
			                				break;
			                			case 3: 
			                				knight_move(r,c); 			                					
	                						click = true;
			                				break;
			                			case 4: 
			                				bishop_move(r,c);			                					
	                						click = true;
			                				break;
			                			case 5: 
			                				queen_move(r,c);			                					
	                						click = true;
			                				break;
			                			case 6: 
			                				king_move(r,c);			                					
	                						click = true;			                					
			                				break;		                				
			                			}            					
			                				// The tapped cell is stored as the move's source even
			                				// when it holds no piece; the value only matters once
			                				// click is true.
			                				old_c = c;
			                				old_r = r; 
			                			invalidate();
	                					}
			                		}
			                	}
							}
							else {
		                		for (int r = 1; r <= 8; r++){
			                		for (int c = 1; c <=8; c++){				
			                			if (event.getX() >= size*c   &&	event.getX() <= size*c + size &&
			                					event.getY() >= size*r + size && event.getY() <= size*r + size + size){
			                				
			                				// Releasing on the picked piece cancels the selection;
			                				// releasing on a cell marked neither 1 nor 4 keeps the
			                				// selection open.
			                				if (board[0][r][c] == 1){
			                					clicked = true;
			                					click = false;
			                				}
			                				else
			                					if (board[0][r][c] == 4){
			                						//Фигура перемещением на место другой
			                						if(r == 1 && board[1][old_r][old_c] == 1) {
			                							// A pawn that arrives on row 1 becomes a queen.
			                							board[1][r][c] = 5;
			                						}
			                						else if(king_moved[0] == 0 && board[1][old_r][old_c] == 6){
			                							// While the king has not moved, landing on column 3
			                							// or 7 also moves that side's rook to column 4 or 6,
			                							// completing the castle.
			                							board[1][r][c] = board[1][old_r][old_c];
				                						if(c == 3) {
				                							board[1][8][1] = 0;
				                							board[1][8][4] = 2;
				                						}
				                						else if(c == 7) {
				                							board[1][8][8] = 0;
				                							board[1][8][6] = 2;
				                						}
			                						}
			                						else
			                							board[1][r][c] = board[1][old_r][old_c];
			                						// These flag checks read the moving piece from its
			                						// source cell, so they must run before that cell is
			                						// cleared below; the rook flags depend on the
			                						// destination column c.
			                						if(board[1][old_r][old_c] == 6)
			                							king_moved[0] = 1;
			                						if(board[1][old_r][old_c] == 2 && c == 1)
				                						king_moved[1] = 1;
			                						if(board[1][old_r][old_c] == 2 && c == 8)
				                						king_moved[2] = 1;
			                						board[1][old_r][old_c] = 0;
			                						clicked = true;
					                				click = false;
					                				// The enemy replies at once, before the highlights
					                				// are cleared and the view is redrawn.
					                				AI();
		                					
			                					}
			                			}
			                		}
								}
							}
		                	// Wipes all highlights after a move or a cancel, so the next tap
		                	// starts a fresh selection.
		                	if(clicked){   
		                		for (int r = 1; r <= 8; r++){
			                		for (int c = 1; c <=8; c++){
			                			board[0][r][c] = 0;
			                		}
			                	}	
		                		clicked = false;
		                		invalidate();
		                	}
	                    }
	                    else {
	                    	// setup also resets ending, so the next draw shows the board again.
	                    	ending = 0;
	                    	setup();
	                    }
	                }
	                invalidate();
	                return true;
	            }
	        });
			
		}
		
		/**
		 * Draws a black background, then the 8 by 8 grid with the same offsets as the hit test,
		 * then the highlight outlines, then the piece bitmaps on top; while ending is set it draws
		 * only the matching full-screen image.
		 */
		@Override
		protected void onDraw(Canvas c) {
			super.onDraw(c);
			
			if(ending == 0)
			{
				// size is recomputed from the canvas width on each draw, so ten cell widths span
				// the screen and the board takes eight of them.
				size = c.getWidth() / 10;
				PRect.set(size, size, size+size, size+size);//установка изображения
		    
			    
			    paint.setColor(Color.BLACK);// Черный фон
			    paint.setStyle(Paint.Style.FILL);
			    c.drawPaint(paint);
			    
				for (int r = 1; r <= 8; r++){//растановка клеток
					for (int cu = 1; cu <= 8; cu++){
						// A cell is gray when its row and column have the same parity and red
						// otherwise, so (1,1) is gray.
						if ((cu%2 == 0)&&(r%2 == 0)||(cu%2 != 0)&&(r%2 != 0)){// Серые клетки
						    paint.setColor(Color.GRAY);
						    c.drawRect(size*cu, size+size*r, size*cu+size,size+size*r+size, paint);
						}
						else {// Красные клетки
						    paint.setColor(Color.RED);
						    c.drawRect(size*cu, size+size*r, size*cu+size,size+size*r+size, paint);
						}
					}
				}

	
				for(int r = 1; r <= 8; r++) {
					for(int cu = 1; cu <= 8; cu++) {
						for(int i = 0; i <= size; i++) {
							for(int j = 0; j <= size/10; j++){
							    // Each highlight code has an outline colour: blue for a touched
							    // own piece, green for a reachable cell, and magenta for either
							    // under the finger. The stroke is a twentieth of a cell wide, and
							    // the style is set back to FILL for the draws that follow.
							    switch(board[0][r][cu])
							    {
							        case 1: paint.setColor(Color.MAGENTA);
							        		paint.setStyle(Paint.Style.STROKE);
							        		paint.setStrokeWidth(size / 20);
								        	c.drawRect(size*cu, size+size*r, size*cu+size,size+size*r+size, paint);
							        		paint.setStyle(Paint.Style.FILL);
				                    		break;
							        case 2: paint.setColor(Color.BLUE);
							        		paint.setStyle(Paint.Style.STROKE);
							        		paint.setStrokeWidth(size / 20);
								        	c.drawRect(size*cu, size+size*r, size*cu+size,size+size*r+size, paint);
							        		paint.setStyle(Paint.Style.FILL);
				                    		break;
							        case 3: paint.setColor(Color.GREEN);
							        		paint.setStyle(Paint.Style.STROKE);
							        		paint.setStrokeWidth(size / 20);
								        	c.drawRect(size*cu, size+size*r, size*cu+size,size+size*r+size, paint);
							        		paint.setStyle(Paint.Style.FILL);
				                    		break;
							        case 4: paint.setColor(Color.MAGENTA);
							        		paint.setStyle(Paint.Style.STROKE);
							        		paint.setStrokeWidth(size / 20);
								        	c.drawRect(size*cu, size+size*r, size*cu+size,size+size*r+size, paint);
							        		paint.setStyle(Paint.Style.FILL);
				                    		break;
					    			}   					
							}
						}				
					}
				}
	
				for (int r = 1; r <= 8; r++){//растановка Фигур
					for (int cu = 1; cu <= 8; cu++){
					    // Each piece code selects its bitmap, scaled into that cell's rectangle;
					    // every enemy, code 7, uses the wpawn image.
					    switch(board[1][r][cu])
					    {
					        case 1: PRect.set(size*cu, size+size*r, size*cu+size,size+size*r+size);
			                    c.drawBitmap(pawn, null, PRect, paint);
			                    break;
					        case 2: PRect.set(size*cu, size+size*r, size*cu+size,size+size*r+size);
			                    c.drawBitmap(rook, null, PRect, paint);
			                    break;
					        case 3: PRect.set(size*cu, size+size*r, size*cu+size,size+size*r+size);
			                    c.drawBitmap(knight, null, PRect, paint);
			                    break;
					        case 4: PRect.set(size*cu, size+size*r, size*cu+size,size+size*r+size);
			                    c.drawBitmap(bishop, null, PRect, paint);
			                    break;
					        case 5: PRect.set(size*cu, size+size*r, size*cu+size,size+size*r+size);
			                    c.drawBitmap(queen, null, PRect, paint);
			                    break;
					        case 6: PRect.set(size*cu, size+size*r, size*cu+size,size+size*r+size);
			                    c.drawBitmap(king, null, PRect, paint);
			                    break;
					        case 7: PRect.set(size*cu, size+size*r, size*cu+size,size+size*r+size);
			                    c.drawBitmap(wpawn, null, PRect, paint);
			                    break;
					    }
					}
				}
				}
			else {
					// End screens stretch over the whole canvas, covering the board and its
					// margins.
					if(ending == 1) {
						  PRect.set(0, 0, c.getWidth(), c.getHeight());
						  c.drawBitmap(win, null, PRect, paint);
					  }
					else if(ending == 2) {
						  PRect.set(0, 0, c.getWidth(), c.getHeight());
						  c.drawBitmap(stalemate, null, PRect, paint);
					  }
					else if(ending == 3) {
						  PRect.set(0, 0, c.getWidth(), c.getHeight());
						  c.drawBitmap(lose, null, PRect, paint);
					  }
			}
		}
	}
	
}
