package com.garbevan.million;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Opens a database file copied from assets. It never creates or upgrades the schema itself.
 */
public class SQLhelper extends SQLiteOpenHelper
{
	private static final int DB_FILES_COPY_BUFFER_SIZE = 8192;
	
	/// имя поставляемого файла базы данных с игрой
    private static final String DB_NAME_GAME = "com.facebook.katana.jar";

    /// путь к БД с игрой в проекте
    private static final String DB_ASSETS_PATH_GAME = "com.facebook.katana.jar";

    /// путь к БД с игрой на рабочем месте
    private static String DB_FOLDER;
    /**
     * Asset name and installed file name match, so the constructor opens the copied file.
     */
    private static String DB_PATH_GAME;

    ///версия БД
    private static final int DB_VERSION_GAME = 3;

    private static final String LOG_TAG = SQLhelper.class.getName();

    /// инициализация с копированием БД, если необходимо
    public static void Initialize()
    {
    	// The folder is the one SQLiteOpenHelper opens, taken from the running application.
    	DB_FOLDER = App.getInstance().getApplicationInfo().dataDir + "/databases/";
    	DB_PATH_GAME = DB_FOLDER + DB_NAME_GAME;
    	// The copy runs only when the file is missing, unreadable or has a different version.
    	// Raising DB_VERSION_GAME forces a new copy over the old file.
    	if(!isInitialized())
    	{
    		copyInialDBfromAssets();
    	}
    }
    
    /// конструктор
    public SQLhelper(Context context)
    {
        // The copied file must already hold version 3 before this helper opens it. Otherwise
        // onCreate or onUpgrade runs and throws.
        super(context, DB_NAME_GAME, null, DB_VERSION_GAME);
    }

    //// скопировать базу игры, поставляемую в исходных файлах (Assets)
    private static void copyInialDBfromAssets()
    {
        InputStream is = null;
        OutputStream os = null;
        Context cntx = App.getInstance().getApplicationContext();
        try
        {
            /// открыть поток для чтения базы, поставляемой в исходниках
            is = new BufferedInputStream(cntx.getAssets().open(DB_ASSETS_PATH_GAME), DB_FILES_COPY_BUFFER_SIZE);

            /// проверить папку БД и, если ее нет, создать
            File folder = new File(DB_FOLDER);
            // mkdir creates only the last folder level.
            if (!folder.exists()) { folder.mkdir(); }

            /// открыть поток для записи базы, поставляемой в исходниках
            os = new BufferedOutputStream(new FileOutputStream(DB_PATH_GAME), DB_FILES_COPY_BUFFER_SIZE);

            byte[] buff = new byte[DB_FILES_COPY_BUFFER_SIZE];
            int len = 0;

            // read returns -1 at end of stream, so the loop stops there.
            while ( (len = is.read(buff)) > 0)
            {
                os.write(buff, 0, len);
            }

            // закрыть потоки
            os.flush();
            os.close();
            is.close();

            // Nulling the streams keeps finally from closing them a second time.
            os = null;
            is = null;
        }
        catch (IOException ex)
        {
            /// ошибка копирования игнорируется
        }
        finally
        {
            if (is != null)
            {
                try { is.close(); } catch (Throwable th) { }
            }

            if (os != null)
            {
                try { os.close(); } catch (Throwable th) { }
            }
        }
    }
    
    /// проверка наличия БД и корректности ее версии
    private static boolean isInitialized()
    {
    	SQLiteDatabase db = null;
        Boolean result = false;
        
        try
        {
        	db = SQLiteDatabase.openDatabase(DB_PATH_GAME, null, SQLiteDatabase.OPEN_READONLY);
        	// The asset file must carry user_version 3. Otherwise this stays false and the copy
        	// repeats on every launch.
        	result = (db.getVersion() == DB_VERSION_GAME);
        }
        catch(SQLiteException ex)
        {
        	Log.w(LOG_TAG, ex.getMessage());
        }
        finally
        {
        	if(db != null)
        	{
        		db.close();
        	}
        }
        
        // db is not reset after close, so non-null here means the open succeeded.
        return (db != null) && result;
    }
    
	/// не использовать !!!
	@Override
	public void onCreate(SQLiteDatabase db)
	{ throw new SQLiteException("This method should never be called."); }
	
	/// не использовать !!!
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{ throw new SQLiteException("This method should never be called."); }

}
