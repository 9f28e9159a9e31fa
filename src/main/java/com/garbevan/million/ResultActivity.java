package com.garbevan.million;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * Result screen shown when a game ends. It shows the sum won, records the game in the statistics
 * that the leaderboards, achievements and the rate prompt read, and leads back to the start screen.
 */
public class ResultActivity extends Activity {
	/** The ad networks that Constant shows interstitials from. */
	public enum adverts {
		AdMob, StartApp
	}

	int category = -1;
	int time = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_result);

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			category = extras.getInt("category");
			time = extras.getInt("time");
		}
		// category is -1 when nothing was won, else the index into Constant.Categories.
		int seconds = time / 1000;

		TextView sumView = (TextView) findViewById(R.id.result_sum);
		sumView.setText((category == -1 ? "0" : Constant.Categories[category]) + " рублей");

		if (category != -1)
			Constant.AddRatingMoney(getApplicationContext(), Constant.CategoriesInt[category]);
		Constant.AddPlayedCount(getApplicationContext());
		Constant.AddAchivPlayedCount(getApplicationContext());
		Constant.AddTotalTime(getApplicationContext(), seconds);
		Constant.AddRateCount(getApplicationContext(), 1);

		if (category == 14) {
			Constant.SetAchivFirstMillion(getApplicationContext());
			Constant.SetBestTime(getApplicationContext(), seconds);
			if (Constant.fiftyEnabled && Constant.changeEnabled && Constant.peoplesEnabled
					&& Constant.callEnabled)
				Constant.SetAchivWithoutLifeline(getApplicationContext());
		}
	}

	@Override
	public void onBackPressed() {
		LoadStartActivity(null);
	}

	public void LoadStartActivity(View view) {
		playSound(R.raw.button_click);
		finish();
		Intent intent = new Intent(this, StartActivity.class);
		startActivity(intent);
		overridePendingTransition(R.animator.enter_anim, R.animator.exit_anim);
	}

	private void playSound(Integer id) {
		if (Constant.GetSounded(this)) {
			MediaPlayer mp = Constant.getMp(this, id);
			if (mp != null)
				mp.start();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			App app = (App) getApplication();
			app.unloadBackground(findViewById(R.id.result_head));

			Constant.onDestroy(this);
		} catch (Exception e) {
		}
	}
}
