/*
 * Settings screen that flips the sound and music preferences through Constant and redraws their
 * check images to match. It also opens the app's store page or an email chooser. Every handler
 * plays a click through playSound, which checks the sound preference first. Back does not simply
 * close the screen: it finishes it and starts StartActivity with a custom transition. onDestroy
 * frees the header background and Constant's per-screen resources and ignores any exception this
 * throws.
 */
package com.garbevan.million;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

public class SettingsActivity extends Activity
{

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		
		setButtons();
	}
	
	/**
	 * Runs on create and after each toggle, so the images always show the stored values; a button
	 * missing from the layout is skipped.
	 */
	private void setButtons()
	{
		ImageButton soundButton = (ImageButton)findViewById(R.id.settings_sound);
		ImageButton musicButton = (ImageButton)findViewById(R.id.settings_music);
		
		if(soundButton != null)
		{
			if(Constant.GetSounded(this))
			{
				soundButton.setImageResource(R.drawable.check_on);
			}
			else
			{
				soundButton.setImageResource(R.drawable.check_off);
			}
		}
		
		if(musicButton != null)
		{
			if(Constant.GetMused(this))
			{
				musicButton.setImageResource(R.drawable.check_on);
			}
			else
			{
				musicButton.setImageResource(R.drawable.check_off);
			}
		}
	}
	
	/* обработчики нажатий на кнопки */
	
	// обработчик кнопки управления звуками в настройках
	public void SoundClick(View view)
	{
		// The preference is flipped before the click, so turning sound on plays this click and
		// turning it off stays silent.
		Constant.SetSoundPreference(this, !Constant.GetSounded(this));
		playSound(R.raw.button_click);
		setButtons();
	}
	
	// обработчик кнопки управления музыкой в настройках
	public void MusicClick(View view)
	{		
		// Whether this click plays depends on the sound preference, not the music one.
		Constant.SetMusedPreference(this, !Constant.GetMused(this));
		playSound(R.raw.button_click);
		setButtons();
	}
	
	// обработчик кнопки оценки игры в настройках
	public void RateUsClick(View view)
	{
		playSound(R.raw.button_click);
		
		final String scheme = "market://details?id=";
		String url = scheme + getPackageName();
		
		Uri uri = Uri.parse(url);
		Intent gotoMarket = new Intent(Intent.ACTION_VIEW, uri);
		
		try
		{
			startActivity(gotoMarket);
		}
		catch(ActivityNotFoundException ex)
		{}
	}

	// обработчик кнопки связи с разработчиком в настройках
	public void WriteUsClick(View view)
	{
		playSound(R.raw.button_click);
		final String email = "support@studio.example";
		final String subject = "Вопрос от пользователя игры Миллионер Lux";
		final String text = "Напишите ваше сообщение здесь";

		Intent i = new Intent(Intent.ACTION_SEND);
		// This type offers mail apps in the chooser; EXTRA_EMAIL takes an array of addresses.
		i.setType("message/rfc822");
		i.putExtra(Intent.EXTRA_EMAIL, new String[]
		{ email });
		i.putExtra(Intent.EXTRA_SUBJECT, subject);
		i.putExtra(Intent.EXTRA_TEXT, text);
		
	    try
	    {
	        startActivity(Intent.createChooser(i, "Отправить нам письмо..."));
	    }
	    catch (android.content.ActivityNotFoundException ex)
	    {
	        Toast.makeText(SettingsActivity.this, "Не получилось отправить письмо. Возможно у вас не установлено приложение для почты.", Toast.LENGTH_SHORT).show();
	    }
	    
	}
	
	/// произвести проигрывание звука, если включено воспроизведение звуков
	private void playSound(Integer id)
	{
		if(Constant.GetSounded(this))
		{
			// A null player means no sound plays and nothing fails.
			MediaPlayer mp = Constant.getMp(this, id);
			if(mp != null)
			{
				mp.start();
			}
		}
	}
	
	@Override
    public void onStart()
	{
	    super.onStart();

	}
	
	@Override
	public void onBackPressed()
	{
		LoadStartActivity();
	}
	
	/// загрузка StartActivity
	public void LoadStartActivity()
	{
		playSound(R.raw.button_click);
		
		SettingsActivity.this.finish();
		
		Intent intent = new Intent(this, StartActivity.class);
		startActivity(intent);
		
		// Called after finish and startActivity so this transition replaces the default one.
		overridePendingTransition(R.animator.enter_anim, R.animator.exit_anim);
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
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
	    
	    try
	    {
	    	/// ошибки при освобождении ресурсов экрана игнорируются
			App app = (App) getApplication();
			app.unloadBackground(findViewById(R.id.settings_head));
					
			Constant.onDestroy(this);
	    }
	    catch(Exception ex){}
	}
}
