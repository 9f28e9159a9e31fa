/*
 * Runs one question of a quiz round. onCreate loads a question for the current category from the
 * database, shuffles its four answers onto the buttons and records which button holds the correct
 * one. A tap on an answer locks input, plays a frame animation, and checkIfAnimationDone polls
 * until it ends, then opens the next question, the category screen or the result screen. The four
 * lifelines turn themselves off through static flags in Constant, so a used lifeline stays off on
 * later questions. Background music uses one static MediaPlayer shared by all instances, and play
 * time in milliseconds is added up across questions through the "time" extra.
 */
package com.garbevan.million;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.SortedMap;
import java.util.TreeMap;

public class GameActivity extends Activity {
	
	/**
	 * Shared by every GameActivity instance, so a new question screen keeps playing the same
	 * looping track; getMpBackground creates it lazily and DestroyPlayer releases it and sets it
	 * to null.
	 */
	public static MediaPlayer mpBack;
	
	/**
	 * Only its length is used: rand.nextInt(data.length) draws an index from 0 to 3, one per
	 * answer button.
	 */
	final static Integer[] data = new Integer[] { 0, 1, 2, 3 };
	/**
	 * Question level, passed in and out through the "category" extra; -1 means no extra was given,
	 * which onCreate treats as a new game.
	 */
	int category = -1;
	/**
	 * Total answering time in milliseconds for the whole game; each exit path adds this screen's
	 * elapsed time before passing it on.
	 */
	int time = 0;
	private long startTime = 0;
	
	/**
	 * Index i holds button A, B, C or D, matching the button tags that OnClick parses and the
	 * positions used in true_number.
	 */
	ArrayList<AutoResizeTextView> buttons = new ArrayList<AutoResizeTextView>();
	ArrayList<String> answers = new ArrayList<String>();
	/**
	 * Set on the first answer tap and never cleared, so lifelines, back and further taps are
	 * ignored while the result animation runs.
	 */
	Boolean inProgress = false;
	
	AdView adView=null;
	
	/**
	 * Button index (0 to 3) that shows the correct answer, set by the shuffle in onCreate.
	 */
	int true_number = -1;
	
	
	/**
	 * Parallel to personPhotos by index; CallSomebody picks one index for both the name and the
	 * photo.
	 */
	private String[] persons = {"Профессору Фринку", "Нику Фьюри", "Гермионе Грейнджер", 
								"Профессору Хьюберту Фарнсворту", "Гарри Каспарову", "Профессору Ксавьер",
								"Лосяшу", "Анатолию Вассерману", "Владимиру Познеру",
								"Шелдону Куперу", "Ксениии Собчак", "Споку",
								"Стивену Фраю", "Тони Старку", "Брюсу Бэннеру",
								"Биллу Гейтсу", "Александру Друзю", "Альберту Эйнштейну", "Доктору Эммету Брауну", "Эрику Картману"};
	
	private Integer[] personPhotos = {R.drawable.img1, R.drawable.img2, R.drawable.img3, R.drawable.img4, R.drawable.img5,
			  						  R.drawable.img6, R.drawable.img7, R.drawable.img8, R.drawable.img9, R.drawable.img10, 
			  						  R.drawable.img12, R.drawable.img13, R.drawable.img14, R.drawable.img15, R.drawable.img16, 
			  						  R.drawable.img17, R.drawable.img18, R.drawable.img19, R.drawable.img20, R.drawable.img21};
	
	private String[] firstLetters = {"А) ","B) ","C) ","D) "};
	/**
	 * Indexed like persons but one entry shorter, so CallSomebody falls back to entry 5 for the
	 * last person; "..." is the placeholder that gets replaced by the correct answer.
	 */
	private String[] phrases = {"GLAVIN! Да это же ...!", 
								"Согласно сведениям Щ.И.Т.а \nэто - ...!", 
								"Я прочитала об этом заранее.\nПравильный ответ : ...!",
								"Хорошие новости! У меня \nесть ответ : ...", 
								"Это проще чем детский мат. \nКонечно же ...!", 
								"Правильный ответ: ...", 
								"Феноменально! Ответ ...!", 
								"Этот вопрос мне встречался \nв \"Своей игре\" и я ответил ...!", 
								"Правильный ответ ...!\nВот такая история.", 
								"Бугагашенька! Ответ : ...!", 
								"Правильный ответ: ...", 
								"Даже логика повинуется законам физики.\nОтвет : ...!", 
								"Правильный ответ: ...", 
								"Правильный ответ: ...", 
								"Правильный ответ: ...", 
								"Правильный ответ: ...", 
								"Правильный ответ: ...", 
								"Святые угодники! Да это же ...!", 
								"Сегодня я многое понял!\nВ том числе, что ответ ..."};
	
	private Boolean isSamsung = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_game);
		
		// Start of this screen's timer; every exit adds currentTimeMillis minus this value to
		// time.
		startTime = System.currentTimeMillis();	
		Bundle extras =  getIntent().getExtras();
		if(extras!=null)
		{
			category = extras.getInt("category");
			time = extras.getInt("time");
		}
	
		
		// Music starts only when the music setting is on; getMpBackground returns the running
		// player if there is one, and calling start on a player that is already playing keeps it
		// playing.
		if (Constant.GetMused(getApplicationContext()) && !isSamsung) {
			//background
			mpBack = GameActivity.getMpBackground(this);
			if (mpBack != null )
			{
				mpBack.setLooping(true); 
				mpBack.start();
			}
		}
		
		// A missing category means a new game, so all four lifelines are turned on again before
		// EnableTips copies the flags to the buttons.
		if(category==-1)
		{
			category=0;
			Constant.fiftyEnabled = true;
			Constant.callEnabled = true;
			Constant.peoplesEnabled = true;
			Constant.changeEnabled = true;
		}
		EnableTips();
		
		Constant.LoadAdvert(getApplicationContext());
		DbAdapter dbHelper= new DbAdapter(getApplicationContext());
        dbHelper.open();
        
        // Later code depends on this ordering: answer1 is always the correct answer, and the
        // shuffle below finds it by its position 0.
        Question question = dbHelper.getQuestionByCategory(category);
        dbHelper.updateQuestCount(question.game_id, question.show_count, category);
        dbHelper.close();
        
		buttons.add((AutoResizeTextView)findViewById(R.id.btnAnswerA));
		buttons.add((AutoResizeTextView)findViewById(R.id.btnAnswerB));
		buttons.add((AutoResizeTextView)findViewById(R.id.btnAnswerC));
		buttons.add((AutoResizeTextView)findViewById(R.id.btnAnswerD));
		
		answers.add(question.answer1);
		answers.add(question.answer2);
		answers.add(question.answer3);
		answers.add(question.answer4);
				
		
		
		adView = (AdView)findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		if(adView!=null && adRequest!=null)
			adView.loadAd(adRequest);

		TextView textQuestion = (TextView)findViewById(R.id.game_question);
		if(textQuestion!=null)
			textQuestion.setText(String.valueOf(category+1)+". "+question.question);
		
		// Rejection sampling builds a random ordering of 0 to 3: draws already taken are skipped
		// until all four indices are present.
		Random rand = new Random();
		ArrayList<Integer> array = new ArrayList<Integer>();
		
		int index;
	    while (array.size() < 4) {
	        index = rand.nextInt(data.length);
	        if (!array.contains(index)) {
	            array.add(index);
	        }
	    }
		
	    // Button i shows answer array[i]; the button that got answer 0 becomes true_number.
	    // Example: array [2,0,3,1] puts answer1 on button B, so true_number is 1.
	    for (int i=0; i<4; i++)
	    {
	    	int pos = array.get(i);
	    	buttons.get(i).setTextAutoSize(firstLetters[i]+answers.get(pos));
	    	if (pos==0)
	    		true_number = i;
	    }
	    
	}
	
	
	/**
	 * Posts ShowInfoCoins to the UI thread so it can be triggered from a thread that may not touch
	 * views.
	 */
	private void giveLifeline(){
		this.runOnUiThread(new Runnable() {
		    public void run() {
		    	ShowInfoCoins();
		    }
		});
	}
	
	/**
	 * Shows a reward dialog and turns one lifeline back on. If a package count was taken earlier
	 * and has grown since, the crowd-vote lifeline comes back and the new count is stored, so the
	 * same installs don't count twice; in every other case the fifty-fifty lifeline comes back.
	 */
	public void ShowInfoCoins()
    {   
        final Dialog dialog = new Dialog(this, R.style.cust_dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.winner_dialog);
      
        Boolean isInstalled = false;
        // A zero StartPackagesCount means no count was taken, and the fifty-fifty reward is
        // chosen.
        if(Constant.StartPackagesCount>0)
        {
	        int installedCount = Constant.GetPackageCount(getApplicationContext());
	        if(installedCount>Constant.StartPackagesCount)
	        {
	        	Constant.StartPackagesCount = installedCount;
	        	isInstalled = true;
	        }
        }
       
        TextView WinnerTextView2 = (TextView) dialog.findViewById(R.id.WinnerTextView2);
    	if (WinnerTextView2!=null)
    	{
    		WinnerTextView2.setText("Примечание: устанавливая приложения и кликая по рекламе, вы получите подсказку \"Голосование народа\"");
    	}
        ImageView imageDialog = (ImageView) dialog.findViewById(R.id.WinnerImage);
        if(imageDialog!=null)
        {
        	if(isInstalled)
        		imageDialog.setImageResource(R.drawable.tip_peoples);
        	else
        		imageDialog.setImageResource(R.drawable.tip_fifty);
        }
        if(isInstalled)
        {
        	Constant.peoplesEnabled = true;
        	ImageButton people_tip =(ImageButton)findViewById(R.id.people_tip);
    		if(people_tip!=null)
    			people_tip.setEnabled(true);
        }
        else
        {
        	Constant.fiftyEnabled = true;
        	ImageButton fifty_tip =(ImageButton)findViewById(R.id.fifty_tip);
    		if(fifty_tip!=null)
    			fifty_tip.setEnabled(true);
        }
       
        ImageButton dialogButton = (ImageButton) dialog.findViewById(R.id.WinnerButtonInfo);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	playSound(R.raw.button_click);
            	
            	dialog.dismiss();
            }
        });
        
        dialog.show();
    }
	
	

	
	/**
	 * True only when the stored count is exactly 3; a missing key reads as 0, and any value above
	 * 3 also gives false.
	 */
	private Boolean IsVideoClosed()
	{
		 SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		  int videoCloseCount = prefs.getInt("videoCloseCount", 0);
		  if(videoCloseCount==3)
			  return true;
		  else
			  return false;
	}
	
	/**
	 * Unlike IsVideoClosed this is a threshold: any count of 3 or more returns true, and a missing
	 * key reads as 0.
	 */
	private Boolean ShowVideo()
	{
		 SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		  int gamePlayedCount = prefs.getInt("gamePlayedCount", 0);
		  if(gamePlayedCount>=3)
			  return true;
		  else
			  return false;
	}
	
	@Override
    protected void onPause() {
		
		// Any failure while looking up the foreground package is printed and ignored, so
		// super.onPause always runs.
		try
		{
			String process = getProcess();
			// Music is paused unless this package is known to be in the foreground; a null
			// process (no usage access) counts as another package. Paused, not stopped, so that
			// start() in onCreate or onResume plays it again.
			if (!getApplicationContext().getPackageName().equals(process)) {
			
				if (mpBack!=null)
					mpBack.pause();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
        super.onPause();
    }
    
    /**
     * Picks the lookup by API level, because usage stats exist only from Lollipop and
     * getRunningTasks is the only option before that.
     */
    private String getProcess() throws Exception
    {
        return (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) ? getProcessNew() : getProcessOld();
    }
    @TargetApi(android.os.Build.VERSION_CODES.LOLLIPOP)
    private String getProcessNew() throws Exception
    {
        String topPackageName = null;
        UsageStatsManager usage =
                (UsageStatsManager) getApplicationContext().getSystemService(Context.USAGE_STATS_SERVICE);
        long time = System.currentTimeMillis();
        List<UsageStats> stats = usage.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, time - 1000 * 10, time);
        if (stats != null)
        {
            SortedMap<Long, UsageStats> runningTask = new TreeMap<Long,UsageStats>();
            for (UsageStats usageStats : stats) {
                runningTask.put(usageStats.getLastTimeUsed(), usageStats);
            }
            // An empty result, which is what queryUsageStats returns without usage access, gives
            // null, and onPause then treats the app as not in front.
            if (runningTask.isEmpty()) {
                return null;
            }
            topPackageName =  runningTask.get(runningTask.lastKey()).getPackageName();
        }
        return topPackageName;
    }
    @SuppressWarnings("deprecation")
    private String getProcessOld() throws Exception
    {
        String topPackageName = null;
        ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTask = activityManager.getRunningTasks(1);
        if (runningTask != null) {
            ActivityManager.RunningTaskInfo taskTop = runningTask.get(0);
            ComponentName componentTop = taskTop.topActivity;
            topPackageName = componentTop.getPackageName();
        }
        return topPackageName;
    }
	

	
	/**
	 * Copies the static lifeline flags to the four buttons, so lifelines used on earlier questions
	 * stay disabled on this screen.
	 */
	private void EnableTips()
	{
		ImageButton fifty =(ImageButton)findViewById(R.id.fifty_tip);
		ImageButton call =(ImageButton)findViewById(R.id.call_tip);
		ImageButton people =(ImageButton)findViewById(R.id.people_tip);
		ImageButton change =(ImageButton)findViewById(R.id.change_tip);
		if(fifty!=null)
			fifty.setEnabled(Constant.fiftyEnabled);
		if(call!=null)
			call.setEnabled(Constant.callEnabled);
		if(people!=null)
			people.setEnabled(Constant.peoplesEnabled);
		if(change!=null)
			change.setEnabled(Constant.changeEnabled);
	}
	
	/**
	 * Click handler for the answer buttons; each button's tag is its index "0" to "3" as a string,
	 * matching the order of buttons.
	 */
	public void OnClick(View v)
	{		
		if (!inProgress)
		{
			playSound(R.raw.button_click);
			inProgress = true;
			
			// The timer stops here, on the tap, so the animation that follows is not counted in
			// the play time.
			time = (int) (time+(System.currentTimeMillis() - startTime));
			int tag_number = Integer.valueOf((String) v.getTag()); 
			
			// The chosen button is first marked as selected; both animation methods then replace
			// that background with their own animation.
			Constant.setBack(getApplicationContext(), buttons.get(tag_number),R.drawable.answer_back_selected);
			if (tag_number==true_number)
				StartGoodAnimation(buttons.get(tag_number), tag_number);
			else
				StartBadAnimation(buttons.get(tag_number), tag_number);
		}
	}

	/**
	 * Plays the success animation on the chosen button. The background must be an
	 * AnimationDrawable because the cast below depends on it.
	 */
	private void StartGoodAnimation(View v, int tag_number)
	{			
		Constant.setBack(getApplicationContext(), buttons.get(tag_number),R.drawable.answer_true_animation);
		buttons.get(tag_number).setTextColor(Color.WHITE);
		playSound(R.raw.good);		
		AnimationDrawable frameAnimation = (AnimationDrawable) v.getBackground();
		frameAnimation.start();
		checkIfAnimationDone(frameAnimation, true);
	}
	
	/**
	 * Marks the chosen button as wrong, plays the hint animation on the correct button, and one
	 * second later turns the correct button's text white. The polling for the end of the animation
	 * follows only the chosen button.
	 */
	private void StartBadAnimation(View v, int tag_number)
	{
		Constant.setBack(getApplicationContext(), buttons.get(tag_number),R.drawable.answer_false_animation);
		buttons.get(tag_number).setTextColor(Color.WHITE);
		
		new CountDownTimer(1000, 500) {

		     public void onTick(long millisUntilFinished) {
		     }

		     public void onFinish() {		    	
		    		buttons.get(true_number).setTextColor(Color.WHITE);
		     }
		  }.start();
		
	
		playSound(R.raw.bad);
		StartAnotherAnimation();
		AnimationDrawable frameAnimation = (AnimationDrawable) v.getBackground();
		frameAnimation.start();
		checkIfAnimationDone(frameAnimation, false);	
	}
	
	/**
	 * Used only after a wrong answer; its animation runs alone and nothing waits for it to finish.
	 */
	private void StartAnotherAnimation()
	{
		Constant.setBack(getApplicationContext(), buttons.get(true_number),R.drawable.answer_another_animation);
		AnimationDrawable frameAnimation = (AnimationDrawable) buttons.get(true_number).getBackground();
		frameAnimation.start();
	}
	
	/**
	 * Checks every 300 ms whether the animation shows its last frame, and schedules itself again
	 * until it does. Then it routes the game: a correct answer below category 14 goes on to the
	 * next step, a correct answer at 14 shows the result with 14, and a wrong answer shows the
	 * result with the safe level.
	 */
	private void checkIfAnimationDone(AnimationDrawable anim, Boolean isTrue){
	    final AnimationDrawable a = anim;
	    int timeBetweenChecks = 300;
	    final Boolean flag = isTrue;
	    Handler h = new Handler();
	    h.postDelayed(new Runnable(){
	        public void run(){
	            if (a.getCurrent() != a.getFrame(a.getNumberOfFrames() - 1))
	            {
	            	checkIfAnimationDone(a, flag);
	            }
	            else
	            {
	            	//Ending animation	           
	        		Integer category_special = -1;
	        		// The safe level is the highest threshold below the current category: -1 for
	        		// categories 0 to 4, 4 for 5 to 9, and 9 above 9. Example: a wrong answer at
	        		// category 7 sends 4 to the result screen.
	        		if(category>4)
	        			category_special = 4;
	        		if(category>9)
	        			category_special = 9;
	            
	            	if(flag && category==14 )
	            	{
	            		category_special = 14;
	            	}
	            	
	            	if(flag && category!=14)//all right - next question
	            		ShowCategoryActivtiy();
	            	else
	            		ShowResultActivity(category_special);
	            }
	        }
	    }, timeBetweenChecks);
	}
	
	/**
	 * Releases the music before leaving, because the result screen is not a GameActivity and no
	 * later onPause will pause the shared player.
	 */
	private void ShowResultActivity(Integer category) {
		DestroyPlayer();
		finish();
		
		Intent intent = new Intent(this, ResultActivity.class);
		intent.putExtra("category", category);
		intent.putExtra("time", time);
		startActivity(intent);
		
		// The advert is requested only when a network is connected or connecting.
		if(isOnline())
        	Constant.ShowAdvert(this);
		
	}
	
	private boolean isOnline() {
	    ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo netInfo = cm.getActiveNetworkInfo();
	    return netInfo != null && netInfo.isConnectedOrConnecting();
	}
	
	/**
	 * Categories 0 to 3 go straight on to a new GameActivity with the category plus one. From
	 * category 4 up, CategoryActivity is opened and gets the current, unchanged category.
	 */
	private void ShowCategoryActivtiy() {		
		finish();
		if (category>3)
		{
			Intent intent = new Intent(this, CategoryActivity.class);
			intent.putExtra("category", category);
			intent.putExtra("time", time);
			startActivity(intent);			
		}
		else
		{
			category++;
			Intent intent = new Intent(this, GameActivity.class);
			intent.putExtra("category", category);
			intent.putExtra("time", time);
			startActivity(intent);
		}
	}
	
	@Override
    public void onBackPressed() {
		if (!inProgress)
			TakeMoney(null);
    }
	
	public void TakeMoney(View v)
	{
		if (!inProgress)
		{
			playSound(R.raw.button_click);
			AskTake();
		}
	}
	
	/**
	 * The prize shown is Constant.Categories[category-1], the value of the last level already
	 * passed; at category 0 no level is passed, so the text says 0. Confirming sends category-1 to
	 * the result screen, which is -1 at category 0.
	 */
	public void AskTake()
    {   
        final Dialog dialog = new Dialog(this, R.style.cust_dialog);
        dialog.getWindow().setBackgroundDrawable(
        	    new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);
        
        String message = "Ваш выигрыш составит ";
                       
        TextView textDialog = (TextView) dialog.findViewById(R.id.CustomTextView);
        if(category-1==-1)
        	message += "0";
        else
        	message += Constant.Categories[category-1];
        message += " рублей!\nЗабрать деньги?";
        textDialog.setText(message);
       
        ImageButton dialogButton = (ImageButton) dialog.findViewById(R.id.dialogButtonCustom);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	dialog.dismiss();
            	DestroyPlayer();
    			        	
            	// Taking the money stops the timer here because OnClick never ran for this
            	// question.
            	time = (int) (time+(System.currentTimeMillis() - startTime));
				ShowResultActivity(category-1);
            }
        });
        ImageButton cancelButton = (ImageButton) dialog.findViewById(R.id.dialogButtonCancelCustom);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	playSound(R.raw.button_click);
            	dialog.cancel();
            }
        });

        dialog.show();
    }
	
	/**
	 * Sounds play only when the sound setting is on; Constant.getMp decides which player is used.
	 */
	private void playSound(Integer id) {
		if (Constant.GetSounded(this))
		{
			MediaPlayer mp = Constant.getMp(this, id);
			if(mp!=null)
				mp.start();
		}
	}
	
	/**
	 * Fifty-fifty: draws two different indices that are not true_number and hides those buttons.
	 * Exactly three indices can be drawn, so the loop always ends.
	 */
	public void RemoveVariants(View v)
	{
		if (!inProgress)
		{
			playSound(R.raw.button_click);
			v.setEnabled(false);
			Constant.fiftyEnabled = false;
			Random rand = new Random();
			ArrayList<Integer> array = new ArrayList<Integer>();		
			int index;
		    while (array.size() < 2) {
		        index = rand.nextInt(data.length);
		        if (!array.contains(index) && index!=true_number) {
		            array.add(index);
		        }
		    }
		    for (Integer item : array)
		    {
		    	buttons.get(item).setEnabled(false);
		    	buttons.get(item).setVisibility(View.INVISIBLE);
		    }
		}
	}
	
	/**
	 * Swaps the question by restarting this activity with the same category and the time so far;
	 * onCreate then loads another question for that category and shuffles again.
	 */
	public void ChangeQuestion(View v)
	{
		if (!inProgress)
		{
			playSound(R.raw.button_click);
			v.setEnabled(false);
			Constant.changeEnabled = false;
			finish();
			time = (int) (time+(System.currentTimeMillis() - startTime));
			Intent intent = new Intent(this, GameActivity.class);
			intent.putExtra("category", category);
			intent.putExtra("time", time);
			startActivity(intent);

			
		}
		
	}
	
	/**
	 * Crowd vote: builds four percentages that add up to 100 and animates each into its progress
	 * bar. Buttons hidden by fifty-fifty are fixed at 0 first, and the correct answer gets between
	 * 50 and 100.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void AskPeople(View v)
	{
		if (!inProgress)
		{
			playSound(R.raw.button_click);
			v.setEnabled(false);
			Constant.peoplesEnabled = false;
			
			ArrayList<Integer> controlArray = new ArrayList<Integer>();
			final Integer[] array = new Integer[4];
			for (int i=0; i<4; i++)
			{
				if(buttons.get(i).getVisibility()==View.INVISIBLE)
				{
					controlArray.add(i);
					array[i] = 0;
				}
			}
		
			//true_answ
			Random rand = new Random();		
			int index;
			// Shares are handed out from what is left: the correct answer takes its share, one
			// more answer gets a random part of the rest, and the last answer gets all that
			// remains. Example: correct 73 leaves 27, the next answer draws 12, and the last gets
			// 15.
			controlArray.add(true_number);
			array[true_number] = (int) (Math.ceil( (Math.random() * 50) )+50);
			Integer res = 100 - array[true_number];
			
			//new index
		    while (controlArray.size() < 3) {
		        index = rand.nextInt(data.length);
		        if (!controlArray.contains(index)) {
		            controlArray.add(index);
		            array[index] = (int) (Math.ceil((Math.random()*res)));
		            res -= array[index];
		        }
		    }
		    //last index
		    while (controlArray.size() < 4) {
		        index = rand.nextInt(data.length);
		        if (!controlArray.contains(index)) {
		            controlArray.add(index);
		            array[index] = res;
		        }
		    }
		    
	        final Dialog dialog = new Dialog(this, R.style.cust_dialog);
	        dialog.getWindow().setBackgroundDrawable(
	        	    new ColorDrawable(android.graphics.Color.TRANSPARENT));
	        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	        dialog.setContentView(R.layout.people_dialog);
	      
	        final ProgressBar progress1 = (ProgressBar) dialog.findViewById(R.id.ProgressBar1);
	        final AutoResizeTextView text1 = (AutoResizeTextView) dialog.findViewById(R.id.text1);
	        
	        // Each bar animates from 0 to its share over one second, and the number appears only
	        // when that bar's animation ends. Index 0 to 3 here means button A to D, not the order
	        // in which shares were drawn.
	        ValueAnimator animator1 = ValueAnimator.ofInt(0, array[0]);
	        animator1.setDuration(1000);
	        animator1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
	            public void onAnimationUpdate(ValueAnimator animation) {
	                int value = (int)animation.getAnimatedValue();
	                progress1.setProgress(value);
	            }
	        });

	        animator1.addListener(new Animator.AnimatorListener() 
	        {
			        public void onAnimationStart(Animator animation) {}
			        public void onAnimationRepeat(Animator animation) {}
			        public void onAnimationEnd(Animator animation) {
			        	text1.setTextAutoSize(String.valueOf(array[0])+"%");
			        	text1.resizeText();
			        	}
			        public void onAnimationCancel(Animator animation) {}
	        });
	        animator1.start();	       
	        
	        final ProgressBar progress2 = (ProgressBar) dialog.findViewById(R.id.ProgressBar2);
	        final AutoResizeTextView text2 = (AutoResizeTextView) dialog.findViewById(R.id.text2);	       
	        ValueAnimator animator2 = ValueAnimator.ofInt(0, array[1]);
	        animator2.setDuration(1000);
	        animator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
	            public void onAnimationUpdate(ValueAnimator animation) {
	                int value = (int)animation.getAnimatedValue();
	                progress2.setProgress(value);
	            }
	        });
	        animator2.addListener(new Animator.AnimatorListener() 
	        {
			        public void onAnimationStart(Animator animation) {}
			        public void onAnimationRepeat(Animator animation) {}
			        public void onAnimationEnd(Animator animation) {
			        	text2.setText(String.valueOf(array[1])+"%");
			        	text2.resizeText();
			        	}
			        public void onAnimationCancel(Animator animation) {}
	        });
	        animator2.start();	
	        
	        
	        final ProgressBar progress3 = (ProgressBar) dialog.findViewById(R.id.ProgressBar3);
	        final AutoResizeTextView text3 = (AutoResizeTextView) dialog.findViewById(R.id.text3);
	        ValueAnimator animator3 = ValueAnimator.ofInt(0, array[2]);
	        animator3.setDuration(1000);
	        animator3.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
	            public void onAnimationUpdate(ValueAnimator animation) {
	                int value = (int)animation.getAnimatedValue();
	                progress3.setProgress(value);
	            }
	        });
	        animator3.addListener(new Animator.AnimatorListener() 
	        {
			        public void onAnimationStart(Animator animation) {}
			        public void onAnimationRepeat(Animator animation) {}
			        public void onAnimationEnd(Animator animation) {
			        	text3.setText(String.valueOf(array[2])+"%");
			        	text3.resizeText();
			        }
			        public void onAnimationCancel(Animator animation) {}
	        });
	        animator3.start();	   	
	        
	        final ProgressBar progress4 = (ProgressBar) dialog.findViewById(R.id.ProgressBar4);
	        final AutoResizeTextView text4 = (AutoResizeTextView) dialog.findViewById(R.id.text4);
	        ValueAnimator animator4 = ValueAnimator.ofInt(0, array[3]);
	        animator4.setDuration(1000);
	        animator4.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
	            public void onAnimationUpdate(ValueAnimator animation) {
	                int value = (int)animation.getAnimatedValue();
	                progress4.setProgress(value);	              
	            }
	        });
	        animator4.addListener(new Animator.AnimatorListener() 
	        {
			        public void onAnimationStart(Animator animation) {}
			        public void onAnimationRepeat(Animator animation) {}
			        public void onAnimationEnd(Animator animation) {
			        	text4.setText(String.valueOf(array[3])+"%");
			        	text4.resizeText();
			        	}
			        public void onAnimationCancel(Animator animation) {}
	        });
	        animator4.start();	   
	        
	        ImageButton dialogButton = (ImageButton) dialog.findViewById(R.id.dialogButtonOK);
	        dialogButton.setOnClickListener(new View.OnClickListener() {
		            @Override
		            public void onClick(View v) {
		            	playSound(R.raw.button_click);
		            	dialog.cancel();
		            }
	        });
	        dialog.show();
	      
		}
	}
	
	/**
	 * Phone a friend: picks a person and shows their photo and a phrase with the correct answer
	 * filled in. The answer is copied from the correct button's text, so it includes the letter
	 * prefix, for example "B) ...".
	 */
	public void CallSomebody(View v)
	{
		if (!inProgress)
		{
			playSound(R.raw.button_click);
			
			v.setEnabled(false);
			Constant.callEnabled = false;
			
			final Dialog dialog = new Dialog(this, R.style.cust_dialog);
	        dialog.getWindow().setBackgroundDrawable(
	        	    new ColorDrawable(android.graphics.Color.TRANSPARENT));
	        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	        dialog.setContentView(R.layout.call_dialog);
	        TextView text_title = (TextView) dialog.findViewById(R.id.text1);	   
	        // ceil of random times 19 gives 1 to 19 in practice, so index 0 comes up only when
	        // random returns exactly 0.
	        Integer pos = (int) Math.ceil( (Math.random() * (persons.length-1)) );	        
	        // Index 7 in persons unlocks an achievement through Constant.
	        if(pos==7)
	        {
	        	Constant.SetAchivVassermanCalled(getApplicationContext());
	        }
	        text_title.setText("Звоним "+persons[pos]+"...");
	      
	        TextView text = (TextView) dialog.findViewById(R.id.text2);
	        // persons without a phrase of their own get the generic one
	        String phrase = pos < phrases.length ? phrases[pos] : phrases[5];
	        String fullPhrase = phrase.replace("...", "\""+buttons.get(true_number).getText()+"\"");
	        text.setText(fullPhrase);
	        
	        ImageView image = (ImageView) dialog.findViewById(R.id.image);
			image.setImageResource(personPhotos[pos]);
	        
	        ImageButton dialogButton = (ImageButton) dialog.findViewById(R.id.dialogButtonOK);
	        dialogButton.setOnClickListener(new View.OnClickListener() {
		            @Override
		            public void onClick(View v) {
		            	dialog.cancel();
		            }
	        });
	        dialog.show();
	      
		}
	}
	
	@Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Restarts the shared track only if a player still exists and is not playing; getMpBackground
     * returns that same player, so start resumes it from where onPause stopped it. After
     * DestroyPlayer the player is null and no music starts here.
     */
    @Override
    public void onResume() {
    	if (mpBack!=null )
		{	
			if (!mpBack.isPlaying() && Constant.GetMused(getApplicationContext()) && !isSamsung){
				mpBack= GameActivity.getMpBackground(this); 
				mpBack.setLooping(true); 
				mpBack.start();}
		}
  		super.onResume();
    }
    
    /**
     * Creates the looping thinking track once and returns the same player until DestroyPlayer sets
     * it to null.
     */
    public static MediaPlayer getMpBackground(Context context) {
    	if (mpBack == null) {mpBack = MediaPlayer.create(context, R.raw.thinking);}
    	return mpBack;
    }
    
    /**
     * Constant's players are released first; stopping, releasing and nulling mpBack makes the next
     * getMpBackground create a new player.
     */
    private void DestroyPlayer() {
    	Constant.MediaPlayerDestroy();
    	if (mpBack!=null )    	
    	{
    		mpBack.stop();
    		mpBack.release();
    		mpBack=null;
    	}
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Releases the shared background and detaches the ad view from the header layout. Any
     * exception during this cleanup is ignored, because the activity is already being destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try
        {
        	App app = (App) this.getApplication();
		    LinearLayout view = (LinearLayout) findViewById(R.id.game_head);
		    if (view!=null)
		    {
		    	app.unloadBackground(view);
		    	view.removeView(adView);
		    	adView = null;
		    }
		    Constant.onDestroy(this);
        }
        catch (Exception e)
        {
        }
	    
    }
}
