/*
 * Shows the prize ladder between questions. It reads the finished category index and the time from
 * the launching intent, advances the index by one, and paints the left/right row pairs up to that
 * index as completed or current, with rows 4 and 9 using their own backgrounds. When row 5 or row
 * 10 becomes current, a stored achievement flag is also set. The back key goes through
 * LoadGameActivtiy, which finishes this screen and starts GameActivity with the advanced category
 * and the unchanged time.
 */
package com.garbevan.million;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

public class CategoryActivity extends Activity {
	/**
	 * Left-hand row views, added in onCreate in the order left1 to left15, so index i is row i+1;
	 * rights mirrors this order.
	 */
	ArrayList<TextView> lefts = new ArrayList<TextView>();
	ArrayList<TextView> rights = new ArrayList<TextView>();
	/**
	 * After onCreate increments it, this is the zero-based index of the row shown as current, and
	 * the same value is passed on to GameActivity.
	 */
	int category = 0;
	/**
	 * Passed through unchanged from the incoming intent to the next GameActivity; nothing here
	 * reads or changes it.
	 */
	int time = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_current_category);

		// Without extras both fields stay 0, so after the increment row index 1 becomes current.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			category = extras.getInt("category");
			time = extras.getInt("time");
		}
		// Advancing the incoming value highlights the next row; e.g. 3 becomes 4, so rows 0 to 3
		// are painted completed and row 4 current.
		category++;

		TextView left1 = (TextView) findViewById(R.id.left1);
		TextView left2 = (TextView) findViewById(R.id.left2);
		TextView left3 = (TextView) findViewById(R.id.left3);
		TextView left4 = (TextView) findViewById(R.id.left4);
		TextView left5 = (TextView) findViewById(R.id.left5);
		TextView left6 = (TextView) findViewById(R.id.left6);
		TextView left7 = (TextView) findViewById(R.id.left7);
		TextView left8 = (TextView) findViewById(R.id.left8);
		TextView left9 = (TextView) findViewById(R.id.left9);
		TextView left10 = (TextView) findViewById(R.id.left10);
		TextView left11 = (TextView) findViewById(R.id.left11);
		TextView left12 = (TextView) findViewById(R.id.left12);
		TextView left13 = (TextView) findViewById(R.id.left13);
		TextView left14 = (TextView) findViewById(R.id.left14);
		TextView left15 = (TextView) findViewById(R.id.left15);
		
		// The order of these adds defines the row index that the loop below relies on.
		lefts.add(left1);
		lefts.add(left2);
		lefts.add(left3);
		lefts.add(left4);
		lefts.add(left5);
		lefts.add(left6);
		lefts.add(left7);
		lefts.add(left8);
		lefts.add(left9);
		lefts.add(left10);
		lefts.add(left11);
		lefts.add(left12);
		lefts.add(left13);
		lefts.add(left14);
		lefts.add(left15);
		
		TextView right1 = (TextView) findViewById(R.id.right1);
		TextView right2 = (TextView) findViewById(R.id.right2);
		TextView right3 = (TextView) findViewById(R.id.right3);
		TextView right4 = (TextView) findViewById(R.id.right4);
		TextView right5 = (TextView) findViewById(R.id.right5);
		TextView right6 = (TextView) findViewById(R.id.right6);
		TextView right7 = (TextView) findViewById(R.id.right7);
		TextView right8 = (TextView) findViewById(R.id.right8);
		TextView right9 = (TextView) findViewById(R.id.right9);
		TextView right10 = (TextView) findViewById(R.id.right10);
		TextView right11 = (TextView) findViewById(R.id.right11);
		TextView right12 = (TextView) findViewById(R.id.right12);
		TextView right13 = (TextView) findViewById(R.id.right13);
		TextView right14 = (TextView) findViewById(R.id.right14);
		TextView right15 = (TextView) findViewById(R.id.right15);
		
		rights.add(right1);
		rights.add(right2);
		rights.add(right3);
		rights.add(right4);
		rights.add(right5);
		rights.add(right6);
		rights.add(right7);
		rights.add(right8);
		rights.add(right9);
		rights.add(right10);
		rights.add(right11);
		rights.add(right12);
		rights.add(right13);
		rights.add(right14);
		rights.add(right15);

		// The bound is inclusive, so category+1 rows are painted; rows above the current one keep
		// the layout's own look.
		for (int i = 0; i <= category; i++) {
			// Rows 4 and 9 take these branches too; the block below replaces their backgrounds.
			if (i == category) {
				Constant.setBack(getApplicationContext(), rights.get(i), R.drawable.black_right);
				Constant.setBack(getApplicationContext(), lefts.get(i), R.drawable.current_left);
			} else {
				Constant.setBack(getApplicationContext(), rights.get(i), R.drawable.black_right);
				// Completed rows lose their text, while the current row keeps it.
				lefts.get(i).setText("");
				Constant.setBack(getApplicationContext(), lefts.get(i), R.drawable.completed_left);
			}
			if (i == 4 || i == 9) {
				if (i == category) {
					Constant.setBack(getApplicationContext(), rights.get(i), R.drawable.orange_right);
					Constant.setBack(getApplicationContext(), lefts.get(i), R.drawable.const_current_left);
				} else {
					Constant.setBack(getApplicationContext(), rights.get(i), R.drawable.orange_right);
					lefts.get(i).setText("");
					Constant.setBack(getApplicationContext(), lefts.get(i), R.drawable.const_completed_left);
				}
			}
			
			// Flags are written only when row 5 or 10 is the current row; the setters only store
			// true, so later visits leave the flag set.
			if(i == 5 && i==category){
				Constant.SetAchivFirstTaked(getApplicationContext());
			}
			if(i == 10 && i==category){
				Constant.SetAchivSecondTaked(getApplicationContext());
			}
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onBackPressed() {
		// The back key does not return to the previous screen; it moves on to the next question
		// like the click handler, passing null as the view.
		LoadGameActivtiy(null);
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the header background through App, then detaches drawables from the view tree;
		// any exception here is swallowed.
		try {
			App app = (App) getApplication();
			View v = findViewById(R.id.category_head);
			app.unloadBackground(v);
			
			Constant.onDestroy(this);
		} catch (Exception e) {}
	}
	
	/**
	 * Plays the sound only when the stored sound preference is on; Constant.getMp releases the
	 * shared player first, so a new click cuts off a sound that is still playing.
	 */
	private void playSound(Integer id) {
		if(Constant.GetSounded(this)){
			MediaPlayer mp = Constant.getMp(this,id);
			if(mp!=null)
				mp.start();
		}
	}
	
	/**
	 * Finishes before starting GameActivity so this screen does not stay on the back stack;
	 * category here is already the incremented value.
	 */
	public void LoadGameActivtiy(View view) {
		playSound(R.raw.button_click);
		finish();
		Intent intent = new Intent(this, GameActivity.class);
		intent.putExtra("category", category);
		intent.putExtra("time", time);
		startActivity(intent);
		overridePendingTransition(R.animator.enter_anim, R.animator.exit_anim);
	}
}
