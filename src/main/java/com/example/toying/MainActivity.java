/*
 * Shows a three-button difficulty menu; each button opens the Game activity and passes the chosen
 * level as an integer extra under "lvls".
 */
package com.example.toying;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.galdelix.rebellion.R;

public class MainActivity extends Activity {
	Button normal, easy, hard;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before the findViewById calls below, because they look the
		// buttons up in it; called earlier they would find nothing, and setting listeners would
		// then fail.
		setContentView(R.layout.activity_main);
		easy = (Button) findViewById(R.id.beasy);
		normal = (Button) findViewById(R.id.bnormal);
		hard = (Button) findViewById(R.id.bhard);

		// Each button starts the game with its difficulty level: 0 easy, 1 normal, 2 hard
		easy.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent nextScreen = new Intent(getApplicationContext(), Game.class);
				// Whoever reads this extra must use the same "lvls" key, so a rename here must be
				// matched on that side.
				nextScreen.putExtra("lvls", 0);
				startActivity(nextScreen);
			}
		});

		normal.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent nextScreen = new Intent(getApplicationContext(), Game.class);
				nextScreen.putExtra("lvls", 1);
				startActivity(nextScreen);
			}
		});

		hard.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent nextScreen = new Intent(getApplicationContext(), Game.class);
				nextScreen.putExtra("lvls", 2);
				startActivity(nextScreen);
			}
		});

	}
}
