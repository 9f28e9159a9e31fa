/*
 * Main menu screen of the game: on creation it sets up the ad SDK, installs a home-screen shortcut
 * on the second launch, may show a rate-the-app dialog, and builds a Google Play Games client when
 * Play Services are available. The menu buttons start the game or settings screen, open store
 * pages, or push the saved scores and achievements to Play Games and show its leaderboard or
 * achievement screen. The isRating and isAchiv flags record which screen a button asked for, so
 * the connection callback can open it once a delayed connect finishes. The shared inProgress flag
 * blocks further menu actions once the game has been launched.
 */
package com.garbevan.million;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.plus.Plus;
import com.startapp.android.publish.StartAppSDK;

public class StartActivity extends Activity implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

	/**
	 * Stays null when Play Services are unavailable, so every use checks for null first; it is
	 * connected only on demand by the menu buttons, by a reconnect after suspension, or after a
	 * successful error resolution.
	 */
	private GoogleApiClient mGoogleApiClient;	
	private boolean mAutoStartSignInflow = true;	
	private boolean mSignInClicked = false;
	/**
	 * Set only when the game activity is launched; once true, every menu action and the back-key
	 * exit prompt are ignored, so a double tap cannot start two games.
	 */
	private Boolean inProgress = false;	
	/**
	 * Together with isRating, tells the connection callback which Play Games screen to open after
	 * a connect started by a button; the two buttons always set exactly one of them true.
	 */
	private Boolean isAchiv = false;
	private Boolean isRating = false;
	/**
	 * While true, further connection failures are ignored, so only one resolution screen is
	 * started at a time; onActivityResult clears it when that screen returns.
	 */
	private boolean mResolvingError = false;
	/**
	 * Request code that onActivityResult matches to recognise the return from a
	 * connection-resolution screen; the Play Games screens are started with code 0 and are not
	 * handled there.
	 */
	private static final int REQUEST_RESOLVE_ERROR = 1001;
    private static final String DIALOG_ERROR = "dialog_error";
    private static int RC_SIGN_IN = 9001;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		StartAppSDK.init(this, "YOUR_DEVELOPER_ID", "YOUR_APP_ID",false);
		
		setContentView(R.layout.start_activity);
		
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this);
		
		//добавить шорткат
		if (prefs.getBoolean("ShortCutCreated", false) == false && !prefs.getBoolean("isFirstStart", true))
		{
			addShortcut();
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean("ShortCutCreated", true);
			editor.commit();
		}
		prefs.edit().putBoolean("isFirstStart", false).commit();
		
		// The && order matters: checkPrefer also records the current version code, so it is not
		// called at all when offline, and the stored version is updated only on an online launch.
		if (isOnline() && checkPrefer() && Constant.GetRateCount(getApplicationContext())>=20)
			AskRate();
		
		checkPlayServices();
                
	}
	
	/**
	 * Opens the community page in whatever app handles the view intent; no fallback is set up if
	 * none exists.
	 */
	public void LoadVkGroup(View v){

		Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://vk.com/example_games"));
		startActivity(i);
	}
	
	/**
	 * Builds and shows the rating dialog; each of its three buttons changes a different
	 * preference, which decides whether checkPrefer will offer the dialog again.
	 */
	public void AskRate() {
		
		final Dialog dialog = new Dialog(this, R.style.cust_dialog);
		dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog);	
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		dialog.setContentView(R.layout.ask_rate);
		RatingBar rate = (RatingBar)dialog.findViewById(R.id.rateStars);
		rate.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating,
					boolean fromUser) {
        		
        		// Any change of the star rating enables the Rate button, so it cannot be pressed
        		// before a rating is chosen.
        		ImageButton dialogButton = (ImageButton) dialog
						.findViewById(R.id.dialogButtonRate);
        		
        		dialogButton.setEnabled(true);  
				
			}
		});

		ImageButton dialogButton = (ImageButton) dialog
				.findViewById(R.id.dialogButtonRate);
		// An ImageButton takes no android:enabled from its layout, so Rate starts disabled here.
		dialogButton.setEnabled(false);
		dialogButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				playSound(R.raw.button_click);
				
				SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
				
				SharedPreferences.Editor editor = prefs.edit();
				// Marks the prompt as answered; checkPrefer will then return false until the app's
				// version code changes.
				editor.putBoolean("isAsked",true);
				editor.commit();
        		
				RatingBar rate = (RatingBar)dialog.findViewById(R.id.rateStars);
				
				// Low ratings go to an email to the developer and high ones to the store page,
				// e.g. 3.5 stars opens the mail chooser while 4.0 opens the store listing.
				if (rate.getRating()<4.0)
				{
					dialog.dismiss();
					Intent i = new Intent(Intent.ACTION_SEND);
					i.setType("message/rfc822");
					i.putExtra(Intent.EXTRA_EMAIL  , new String[]{"feedback@mail.example"});
					i.putExtra(Intent.EXTRA_SUBJECT, "Миллионер LUX");
					i.putExtra(Intent.EXTRA_TEXT   , "Напишите здесь ваше сообщение");
					// The chooser is wrapped so that a device with no mail client shows a toast
					// instead of crashing.
					try {
					    startActivity(Intent.createChooser(i, "Отправить письмо"));
					} catch (android.content.ActivityNotFoundException ex) {
					    Toast.makeText(getApplicationContext(), "У вас нет установленных почтовых клиентов", Toast.LENGTH_SHORT).show();
					}
				}
				else{
					dialog.dismiss();
					Uri uri = Uri.parse("market://details?id=" + getPackageName());
					Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
					// The market: scheme needs the store app; when no activity handles it, the
					// same listing is opened as a web address.
					try {
					    startActivity(goToMarket);
					} catch (ActivityNotFoundException e) {
					    startActivity(new Intent(Intent.ACTION_VIEW,
					            Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
					}
				}
			}
		});

		ImageButton dialogButtonCancel = (ImageButton) dialog
				.findViewById(R.id.dialogButtonCancelRate);
		dialogButtonCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				playSound(R.raw.button_click);
				
				dialog.cancel();
				
				SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
				
				SharedPreferences.Editor editor = prefs.edit();
				// Cancel is treated like an answer, so the dialog is not offered again until the
				// next version change.
				editor.putBoolean("isAsked",true);
				editor.commit();
			}
		});
		
		ImageButton dialogButtonLater = (ImageButton) dialog
				.findViewById(R.id.dialogButtonLater);
		dialogButtonLater.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				playSound(R.raw.button_click);
				
				dialog.cancel();
				
				SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
				
				SharedPreferences.Editor editor = prefs.edit();
				// Later leaves isAsked untouched and only writes 0 to rate_count, so the prompt
				// can return on a later launch.
				editor.putInt("rate_count",0);
				editor.commit();
			}
		});

		dialog.show();
	}
	
	//проверка песле обновления	
	private Boolean checkPrefer()
	{
		// Returns true when the user has never answered the prompt or the installed version code
		// differs from the stored one; in the latter case the new code is stored first, so it
		// counts only once per version.
		PackageInfo pinfo = null;
		try {
			pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {

		}

		if (pinfo == null)
			return false;

		int versionNumber = pinfo.versionCode;
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this);
		Boolean isAsked = prefs.getBoolean("isAsked", false);
		int codeVers = prefs.getInt("codeVersion", 0);

		Boolean byVersion = false;

		// Example: stored codeVersion 0 (nothing saved yet) and installed versionCode 5 give
		// byVersion true and store 5; on the next launch with version 5 and isAsked true the
		// method returns false.
		if (codeVers != versionNumber) {
			SharedPreferences.Editor edit = prefs.edit();
			edit.putInt("codeVersion", versionNumber);
			edit.commit();
			byVersion = true;
		}

		if (!isAsked || byVersion)
			return true;
		else
			return false;
	}
	
	/**
	 * Counts a network that is still connecting as online; a null active network means offline.
	 */
	private boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnectedOrConnecting())
			return true;
		return false;
	}

	@Override
	public void onConnected(Bundle connectionHint) {
		
	}

	@Override
	public void onConnectionSuspended(int cause) {
		// Reconnects straight away whenever the connection is suspended.
		mGoogleApiClient.connect();
	}

	@Override
	public void onConnectionFailed(ConnectionResult result) {		
		
	    // Once a failure has been seen, either a resolution screen is pending or the error had no
	    // resolution; both leave mResolvingError true, so later failures are ignored until
	    // onActivityResult resets it.
	    if (!mResolvingError) {
	        if (result.hasResolution()) {
	            try {
	                mResolvingError = true;
	                // The result of this screen comes back to onActivityResult with
	                // REQUEST_RESOLVE_ERROR.
	                result.startResolutionForResult(this, REQUEST_RESOLVE_ERROR);
	            } catch (IntentSender.SendIntentException e) {
	                // There was an error with the resolution intent. Try again.
	
	                mGoogleApiClient.connect();
	            }
	        } else {
	            mResolvingError = true;
	        }
	    }
	
	}

	/**
	 * Launches the game screen with category -1 and time 0 as extras and closes the menu;
	 * inProgress is set before anything else so repeated taps do nothing.
	 */
	public void LoadGameActivtiy(View v) {
		
		if (!inProgress) {
			
			playSound(R.raw.button_click);
			inProgress = true;
						
			// Finishing before starting is fine here: the new activity is still launched, and the
			// menu is removed from the back stack.
			finish();
			//запуск активити	
			Intent intent = new Intent(this, GameActivity.class);
			intent.putExtra("category", -1);
			intent.putExtra("time", 0);
			startActivity(intent);

			overridePendingTransition(R.animator.enter_anim, R.animator.exit_anim);
		}
	}
	
	//загрузить найстройки
	public void LoadSettingsActivtiy(View v) {
		
		if (!inProgress) {
			
			playSound(R.raw.button_click);
			
			finish();
			
			Intent intent = new Intent(this, SettingsActivity.class);
			startActivity(intent);

			overridePendingTransition(R.animator.enter_anim, R.animator.exit_anim);
		}
	}		

	/**
	 * Plays only when the sound setting is on; a null player from Constant.getMp is skipped
	 * without error.
	 */
	private void playSound(Integer resID) {
		
		if (Constant.GetSounded(this))
		{
			MediaPlayer mp = Constant.getMp(this,resID); 
			if (mp == null) return; 
			mp.start();			 
		} 
	}
	
	/**
	 * Confirmation dialog for leaving the game; confirming finishes this activity, cancelling just
	 * closes the dialog.
	 */
	public void AskExit() {
		
		if (!inProgress) {
			
			playSound(R.raw.button_click);
			
			final Dialog dialog = new Dialog(this, R.style.cust_dialog);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

			dialog.setContentView(R.layout.custom_dialog);

			TextView tv = (TextView) dialog.findViewById(R.id.CustomTextView);
			tv.setText("Вы действительно хотите\nвыйти из игры?");

			ImageButton dialogButton = (ImageButton) dialog
					.findViewById(R.id.dialogButtonCustom);
			dialogButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					
					playSound(R.raw.button_click);
					
					dialog.dismiss();										
					finish();					
				}
			});

			ImageButton dialogButtonCancel = (ImageButton) dialog
					.findViewById(R.id.dialogButtonCancelCustom);
			dialogButtonCancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					
					playSound(R.raw.button_click);
					
					dialog.cancel();
				}
			});
			
			dialog.show();

		}
	}
	
	//при нажатии на назад
	@Override
	public void onBackPressed() {
		// The back key is routed through the exit prompt instead of closing the menu directly, and
		// does nothing once the game has been launched.
		if (!inProgress)
		   AskExit();
	}
	
	/**
	 * Sends the launcher install-shortcut broadcast for a shortcut that opens InitActivity with
	 * ACTION_MAIN; the duplicate extra set to false asks the launcher not to add a second copy.
	 */
	private void addShortcut() {
		Intent shortcutIntent = new Intent(getApplicationContext(),
				InitActivity.class);
		shortcutIntent.setAction(Intent.ACTION_MAIN);
				
		Intent addIntent = new Intent();
		addIntent.putExtra("duplicate", false);
		addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
		addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getResources()
				.getString(R.string.app_name));
		addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
				Intent.ShortcutIconResource.fromContext(
						getApplicationContext(),
						R.drawable.ic_launcher));
		addIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
		getApplicationContext().sendBroadcast(addIntent);
	}

	public void LoadOtherGames(View v) {
		if (!inProgress) {
			playSound(R.raw.button_click);
			
			// Opens the developer's store page, falling back to the web address when no activity
			// handles market: links.
			Uri uri = Uri.parse("market://developer?id=Example+Games");
			Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
			try {
			    startActivity(goToMarket);
			} catch (ActivityNotFoundException e) {
			    startActivity(new Intent(Intent.ACTION_VIEW,
			            Uri.parse("https://play.google.com/store/apps/developer?id=Example+Games")));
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
    public void onStop() {
        super.onStop();
        
        // The client is null when Play Services were unavailable, hence the check.
        if (mGoogleApiClient != null)
        	mGoogleApiClient.disconnect();
    }
	
	/**
	 * If the client is connected, the three saved stats are submitted and the leaderboard screen
	 * opens at once; otherwise a connect is started and the connection callback does the same,
	 * because isRating is set here. With no client nothing happens.
	 */
	public void GoToLeaders(View v) {
		
		if (!inProgress) {
			playSound(R.raw.button_click);		
						
			//смотрим подключен или нет
			isRating = true;
			isAchiv = false;
			if (mGoogleApiClient != null){
				if (mGoogleApiClient.isConnected()){
					Games.Leaderboards.submitScore(mGoogleApiClient, getString(R.string.win_sum),Constant.GetRatingMoney(getApplicationContext()));
					Games.Leaderboards.submitScore(mGoogleApiClient, getString(R.string.game_played),Constant.GetPlayedCount(getApplicationContext()));
					Games.Leaderboards.submitScore(mGoogleApiClient, getString(R.string.total_time),Constant.GetTotalTime(getApplicationContext()));
										
					startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(mGoogleApiClient),0);
				}
				else{
					
					mGoogleApiClient.connect();	
				}
			}						
			


		}
	}

	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the return from a connection-resolution screen is handled; on RESULT_OK the client
        // connects again, and on any other result the failure flag is simply cleared so the next
        // failure can be resolved.
        if (requestCode == REQUEST_RESOLVE_ERROR) {
            mSignInClicked = false;
            mResolvingError = false;
            if (resultCode == RESULT_OK) {
                mGoogleApiClient.connect();
            }
        }
    }
	
	/**
	 * Same flow as GoToLeaders but for achievements: pushes incremental progress and unlocks, then
	 * opens the achievements screen, or connects first and lets the connection callback do it.
	 */
	public void GoToAchievments(View v) {
		
		if (!inProgress) {
			playSound(R.raw.button_click);			
						
			//смотрим подключен или нет
			isRating = false;
			isAchiv = true;
			if (mGoogleApiClient != null){
				if (mGoogleApiClient.isConnected()){
					
					int playedCount = Constant.GetAchivPlayedCount(getApplicationContext());
					// A played count of 0 sends no increments; any other value is added to each of
					// the seven incremental achievements.
					if (playedCount!=0){
					      Games.Achievements.increment(mGoogleApiClient, "CgkImp7Yxc4WEAIQCw", playedCount);
					      Games.Achievements.increment(mGoogleApiClient, "CgkImp7Yxc4WEAIQCg", playedCount);
					      Games.Achievements.increment(mGoogleApiClient, "CgkImp7Yxc4WEAIQCQ", playedCount);
					      Games.Achievements.increment(mGoogleApiClient, "CgkImp7Yxc4WEAIQCA", playedCount);
					      Games.Achievements.increment(mGoogleApiClient, "CgkImp7Yxc4WEAIQBw", playedCount);
					      Games.Achievements.increment(mGoogleApiClient, "CgkImp7Yxc4WEAIQBg", playedCount);
					      Games.Achievements.increment(mGoogleApiClient, "CgkImp7Yxc4WEAIQBQ", playedCount);
					    }				
					
					
					// Each unlock is sent only when its stored flag is set; unlocking again after
					// a previous unlock is left to Play Games.
					if (Constant.GetAchivFirstTaked(getApplicationContext()))
						Games.Achievements.unlock(mGoogleApiClient, "CgkImp7Yxc4WEAIQDA");
					
					if (Constant.GetAchivSecondTaked(getApplicationContext()))
						Games.Achievements.unlock(mGoogleApiClient, "CgkImp7Yxc4WEAIQDQ");
					if (Constant.GetVassermanCalled(getApplicationContext()))
						Games.Achievements.unlock(mGoogleApiClient, "CgkImp7Yxc4WEAIQDg");
					
					if (Constant.GetFirstMillion(getApplicationContext()))
						Games.Achievements.unlock(mGoogleApiClient, "CgkImp7Yxc4WEAIQAw");
					
					if (Constant.GetMillionWithoutLifeline(getApplicationContext()))
						Games.Achievements.unlock(mGoogleApiClient, "CgkImp7Yxc4WEAIQBA");
				
                   					
					startActivityForResult(Games.Achievements.getAchievementsIntent(mGoogleApiClient),0);
				}
				else{
					
					mGoogleApiClient.connect();	
				}
			}						
			


		}
	}
	
	/**
	 * Builds the client only if Play Services report SUCCESS; any other status leaves
	 * mGoogleApiClient null and disables all Play Games features for this screen.
	 */
	private void checkPlayServices() {
        
		int available = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
		if (available == ConnectionResult.SUCCESS) {
	    	
    		mGoogleApiClient =  new GoogleApiClient.Builder(this)
    			.addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {		
        			
    				// Every connect syncs the leaderboards and achievements; a Play Games screen
    				// opens only if a button set isRating or isAchiv, and both are false until a
    				// button is pressed.
    				@Override
    	        	public void onConnected(Bundle bundle) {
   	        			
    					//отправить очки и время
    					Games.Leaderboards.submitScore(mGoogleApiClient, getString(R.string.win_sum),Constant.GetRatingMoney(getApplicationContext()));
    					Games.Leaderboards.submitScore(mGoogleApiClient, getString(R.string.game_played),Constant.GetPlayedCount(getApplicationContext()));
    					Games.Leaderboards.submitScore(mGoogleApiClient, getString(R.string.total_time),Constant.GetTotalTime(getApplicationContext()));
    					
    					//отправить очивки
    					int playedCount = Constant.GetAchivPlayedCount(getApplicationContext());
    					if (playedCount!=0){
    					      Games.Achievements.increment(mGoogleApiClient, "CgkImp7Yxc4WEAIQCw", playedCount);
    					      Games.Achievements.increment(mGoogleApiClient, "CgkImp7Yxc4WEAIQCg", playedCount);
    					      Games.Achievements.increment(mGoogleApiClient, "CgkImp7Yxc4WEAIQCQ", playedCount);
    					      Games.Achievements.increment(mGoogleApiClient, "CgkImp7Yxc4WEAIQCA", playedCount);
    					      Games.Achievements.increment(mGoogleApiClient, "CgkImp7Yxc4WEAIQBw", playedCount);
    					      Games.Achievements.increment(mGoogleApiClient, "CgkImp7Yxc4WEAIQBg", playedCount);
    					      Games.Achievements.increment(mGoogleApiClient, "CgkImp7Yxc4WEAIQBQ", playedCount);
    					    }				
    					
    					
    					if (Constant.GetAchivFirstTaked(getApplicationContext()))
    						Games.Achievements.unlock(mGoogleApiClient, "CgkImp7Yxc4WEAIQDA");
    					
    					if (Constant.GetAchivSecondTaked(getApplicationContext()))
    						Games.Achievements.unlock(mGoogleApiClient, "CgkImp7Yxc4WEAIQDQ");
    					if (Constant.GetVassermanCalled(getApplicationContext()))
    						Games.Achievements.unlock(mGoogleApiClient, "CgkImp7Yxc4WEAIQDg");
    					
    					if (Constant.GetFirstMillion(getApplicationContext()))
    						Games.Achievements.unlock(mGoogleApiClient, "CgkImp7Yxc4WEAIQAw");
    					
    					if (Constant.GetMillionWithoutLifeline(getApplicationContext()))
    						Games.Achievements.unlock(mGoogleApiClient, "CgkImp7Yxc4WEAIQBA");
    					
    					if (isRating)
    						   startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(mGoogleApiClient),0);
    			
    					if (isAchiv)
    						   startActivityForResult(Games.Achievements.getAchievementsIntent(mGoogleApiClient),0);
    							
    				}
    	        	

					@Override
					public void onConnectionSuspended(int i) {
						// Attempt to reconnect
						mGoogleApiClient.connect();						
					}
                
    			})
    			.addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
					
					@Override
					public void onConnectionFailed(ConnectionResult result) {
						// Same failure handling as the activity's own onConnectionFailed, with
						// StartActivity.this as the host of the resolution screen.
						if (!mResolvingError) {
					        if (result.hasResolution()) {
					            try {
					                mResolvingError = true;
					                result.startResolutionForResult(StartActivity.this, REQUEST_RESOLVE_ERROR);
					            } catch (IntentSender.SendIntentException e) {
					                // There was an error with the resolution intent. Try again.

					                mGoogleApiClient.connect();
					            }
					        } else {
					            mResolvingError = true;
					        }
					    }

					}

				})                
				.addApi(Plus.API)
			    .addScope(Plus.SCOPE_PLUS_LOGIN)
				.addApi(Games.API).addScope(Games.SCOPE_GAMES)
				.build();
            
		}
    }

	// При разрушении
	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Any exception while releasing the background or Constant's resources is caught and
		// ignored, so it cannot interrupt the teardown.
		try {

			App app = (App) getApplication();

			app.unloadBackground(findViewById(R.id.start_head));

			Constant.onDestroy(this);

		} catch (Exception ex) {

		}

	}
}
