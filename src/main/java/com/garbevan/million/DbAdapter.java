/*
 * Reads questions from a SQLite table per category, named "table" plus the category number, and
 * records how often each one has been shown. open has to be called before the query and update
 * methods because it creates the helper and the writable database they use, and close releases
 * them. getQuestionByCategory picks a random row among those with the lowest showCount and
 * rebuilds each text field by reordering its characters in fixed blocks. updateQuestCount stores
 * the count it is given plus one.
 */
package com.garbevan.million;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

public class DbAdapter {
    public static final String KEY_QUEST_ROWID = "_id";
    public static final String KEY_QUEST_QUESTION = "question";
    public static final String KEY_QUEST_ANS1 = "ans1";
    public static final String KEY_QUEST_ANS2 = "ans2";
    public static final String KEY_QUEST_ANS3 = "ans3";
    public static final String KEY_QUEST_ANS4 = "ans4";
    public static final String KEY_QUEST_SHOWCOUNT = "showCount";

    private Context context;
    private SQLiteDatabase databaseGame;
    private SQLhelper dbHelperGame;

    public DbAdapter(Context context){
        this.context = context;
    }

    public DbAdapter open() throws SQLException{
        dbHelperGame = new SQLhelper(context);
        databaseGame = dbHelperGame.getWritableDatabase();
        return this;
    }

    public void close(){
        dbHelperGame.close();
    }
    
    /**
     * Writes ShowCount + 1 to the row with rowId in the category's table and returns true when at
     * least one row changed; passing a question's show_count records one more showing.
     */
    public boolean updateQuestCount(long rowId,Integer ShowCount,Integer category){
        ContentValues updateValues = createContentValuesForQuests(ShowCount);
        return databaseGame.update("table"+category, updateValues, "_id=" + rowId, null) > 0;
    }

    public Question getQuestionByCategory(Integer category){
        // First finds the lowest showCount, then the next query selects only rows with that count,
        // so less-shown questions come before ones shown more often.
        Cursor minCursor = databaseGame.query("table"+category, new String[] {"min(showCount)"}, null, null, null, null, null);
        minCursor.moveToFirst();
        int showsCountMin = minCursor.getInt(0);
        minCursor.close();

        Cursor cursor = databaseGame.query("table"+category, new String[] {KEY_QUEST_ROWID,KEY_QUEST_QUESTION,KEY_QUEST_ANS1,KEY_QUEST_ANS2,KEY_QUEST_ANS3,KEY_QUEST_ANS4,KEY_QUEST_SHOWCOUNT}
                , KEY_QUEST_SHOWCOUNT + "=" + showsCountMin, null, null, null, null);

        // Random offset in the range 0 to count-1; e.g. 4 matching rows give 0 to 3, and the loop
        // moves forward that many rows from the first.
        int moveCount = (int) (Math.random() * cursor.getCount());

        cursor.moveToFirst();
        for (int i = 0;i < moveCount;i++){
            cursor.moveToNext();
        }

        Question quest = new Question();
        quest.game_id = cursor.getLong(0);
        quest.question = UpdateString(cursor.getString(1));
        quest.answer1 = UpdateString(cursor.getString(2));
        quest.answer2 = UpdateString(cursor.getString(3));
        quest.answer3 = UpdateString(cursor.getString(4));
        quest.answer4 = UpdateString(cursor.getString(5));
        quest.show_count = cursor.getInt(6);

        cursor.close();
        return  quest;
    }
    
    /**
     * Applies the fixed ten-position order to the stored text, then trims surrounding whitespace
     * from the result.
     */
    private String UpdateString(String text){
        return GetString(text,new int[]{4, 2, 1, 8, 6, 10, 3, 7, 9, 5}).trim();
    }

    // Reorders each block of order.length characters by the given 1-based positions
    private String GetString(String text,int[] order){
        String new_text ="";
        // Only whole blocks are processed, so characters past the last multiple of order.length
        // are dropped; e.g. 25 characters give 2 blocks and 20 output characters. In block j,
        // output position i takes input index order[i]-1 plus order.length times j.
        int count = text.length() / order.length;

        for (int j = 0; j < count; j++){
            for (int i = 0;i < order.length;i++){
                new_text += text.charAt(order[i] - 1 + order.length * j);
            }
        }

        return new_text;
    }

    /**
     * Stores the count plus one, so callers pass the current count, not the new one.
     */
    private ContentValues createContentValuesForQuests(Integer ShowCount) {
        ContentValues values = new ContentValues();
        values.put(KEY_QUEST_SHOWCOUNT, ShowCount + 1);
        return values;
    }
}
