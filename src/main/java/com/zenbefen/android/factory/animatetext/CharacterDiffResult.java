package com.zenbefen.android.factory.animatetext;

/**
 * This class hold information about different charachters in In-coming string
 */
public class CharacterDiffResult {

    //Holds index where old charachter should move before change animation
    public int moveIndex;

    //Holds index of different char in old string
    public int fromIndex;

    //Holds value of character which will come with animation
    public char c;

}
