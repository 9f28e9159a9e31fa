/*
 * Plain holder for a question's text, four answers, game id and show count.
 */
package com.garbevan.million;

public class Question
{
	public long game_id;
	public String question;
    public String answer1;
    public String answer2;
    public String answer3;
    public String answer4;
    public int show_count;
    
}
