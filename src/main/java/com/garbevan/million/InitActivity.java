package com.garbevan.million;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteException;
import android.os.AsyncTask;
import android.os.Bundle;

import java.util.Calendar;

/**
 * Shows a progress dialog while the game database is prepared off the UI thread, then opens the
 * start screen or shows an error.
 */
public class InitActivity extends Activity
{	 
	
		PendingIntent pendingIntent;
	/// индикатор инициализации БД
    ProgressDialog progressDialog; 
    AppInitializerTask task;
    
	@Override
	protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        // Every launch schedules four reminders from now: after 1, 3, 7 and 15 days.
        displayNotification();
        
        displayNotification3day();
        
        displayNotificationWeek();
        
        displayNotificationMonth();
        
        setContentView(R.layout.init_activity);
		
		/// вывести окно 
        progressDialog = showInitProgressDialog();
		/// инициализировать БД
        task = new AppInitializerTask();
        task.execute((Void) null);
    }
 
	private void displayNotification()
	{
	//intent and pendingintent to execute our Service
		Intent myIntent = new Intent(this,MyAlarmService.class);
		String cap = "Выиграй свой миллион в увлекательной викторине!";
		myIntent.putExtra ("text", cap);
		// Extras do not make PendingIntents distinct, so each reminder needs its own request code
		// (100500, 100503, 100507, 100530) or they would merge into one.
		pendingIntent = PendingIntent.getService(this, 100500, myIntent,PendingIntent.FLAG_ONE_SHOT);
	//alarm manager to start  Service with intent
		AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		// Cancelling the matching alarm first restarts the countdown from this launch.
		alarmManager.cancel(pendingIntent);
		// INTERVAL_DAY is 86400000 ms = 24 h. RTC uses wall-clock time and does not wake the
		// device; the reminder fires on the next wake.
		alarmManager.set(AlarmManager.RTC, Calendar.getInstance().getTimeInMillis() + AlarmManager.INTERVAL_DAY, pendingIntent);
	
	}
	
	private void displayNotification3day()
	{
	//intent and pendingintent to execute our Service
		Intent myIntent = new Intent(this,MyAlarmService.class);
		String cap = "Заработай свой виртуальный миллион!";
		myIntent.putExtra ("text", cap);
		pendingIntent = PendingIntent.getService(this, 100503, myIntent,PendingIntent.FLAG_ONE_SHOT);
	//alarm manager to start  Service with intent
		AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		alarmManager.cancel(pendingIntent);
		// 259200000 ms = 3 × 86400000, i.e. 3 days.
		alarmManager.set(AlarmManager.RTC, Calendar.getInstance().getTimeInMillis() + 259200000, pendingIntent);
	
	}
	
	private void displayNotificationWeek()
	{
	//intent and pendingintent to execute our Service
		Intent myIntent = new Intent(this,MyAlarmService.class);
		String cap = "Выигрыш ждет тебя, забери его!";
		myIntent.putExtra ("text", cap);
		pendingIntent = PendingIntent.getService(this, 100507, myIntent,PendingIntent.FLAG_ONE_SHOT);
	//alarm manager to start  Service with intent
		AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		alarmManager.cancel(pendingIntent);
		// 604800000 ms = 7 × 86400000, i.e. 7 days.
		alarmManager.set(AlarmManager.RTC, Calendar.getInstance().getTimeInMillis() + 604800000, pendingIntent);
	
	}
	
	private void displayNotificationMonth()
	{
	//intent and pendingintent to execute our Service
		Intent myIntent = new Intent(this,MyAlarmService.class);
		String cap = "Викторина Миллионер Lux c новыми вопросами уже ждет тебя!";
		myIntent.putExtra ("text", cap);
		pendingIntent = PendingIntent.getService(this, 100530, myIntent,PendingIntent.FLAG_ONE_SHOT);
	//alarm manager to start  Service with intent
		AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		alarmManager.cancel(pendingIntent);
		// 1296000000 ms = 15 × 86400000, i.e. 15 days.
		alarmManager.set(AlarmManager.RTC, Calendar.getInstance().getTimeInMillis() + 1296000000 , pendingIntent);
	
	}
	
    /// окно с инициализацией БД
    private ProgressDialog showInitProgressDialog()
    {
    	ProgressDialog dialog = new ProgressDialog(this);
	    dialog.setMessage("Инициализация...");
	    dialog.show();
	    
	    return dialog;
    }

    /// окно с сообщением об ошибке
    private void showInitErrorDialog(String message)
    {
    	AlertDialog dialog = new AlertDialog.Builder(InitActivity.this)
        .setTitle("Ошибка =(")
        .setIcon(android.R.drawable.ic_dialog_alert)
        .setMessage(message)
        .setNegativeButton("Ok", new DialogInterface.OnClickListener()
        {	@Override
            public void onClick(DialogInterface dialog, int whichButton)
        	{
        		// Tapping Ok closes the screen, so the app does not go on after a failed
        		// initialization.
        		dialog.cancel();
        		 
        		//// закрыть экран
        		InitActivity.this.finish();
        	}
        })
        .create();
    	
    	dialog.show();
    }
    
    // переход на главный экран
    private void startMainActivity()
    {
    	Intent intent = new Intent(InitActivity.this, StartActivity.class);
    	startActivity(intent);
    }
    
	// задача загрузки БД
	private class AppInitializerTask extends AsyncTask<Void, Void, Boolean>
	{
	
		@Override
		protected Boolean doInBackground(Void... params)
		{	
			// Only SQLiteException becomes false; any other exception thrown here is not caught.
			try
			{
				//// попытаться загрузить
				SQLhelper.Initialize();
			}
			catch(SQLiteException ex)
			{
				return false;
			}
			
			return true;
		}
	
	    @Override	
	    /// переходит на главный экран или выводит сообщение об ошибке
	    protected void onPostExecute(Boolean result)
	    {
	    	super.onPostExecute(result);
	    	
	    	if(result)
	    	{
	    		progressDialog.dismiss();
	    		// Finishing first removes this screen from the back stack, so Back from the start
	    		// screen does not return here.
	    		InitActivity.this.finish();
                startMainActivity();
            }
            else
            {
            	progressDialog.dismiss();
            	showInitErrorDialog("Сбой инициализации приложения");
            }
	    }
	}
	
	@Override
    public void onStart()
	{
	    super.onStart();       
	}
	
	@Override
	public void onStop()
	{
	    super.onStop();
	}
	
	@Override
	protected void onDestroy()
	{
	    super.onDestroy();
	    // A screen destroyed mid-task (a configuration change) neither leaks its dialog nor, through
	    // onPostExecute, opens the start screen next to the one that the new screen's task opens.
	    task.cancel(false);
	    progressDialog.dismiss();
	    
	    Constant.onDestroy(this);
	    
	    App app = (App) getApplication();
		app.unloadBackground(findViewById(R.id.init_head));
	}
}
