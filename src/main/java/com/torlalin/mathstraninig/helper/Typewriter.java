package com.torlalin.mathstraninig.helper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView that types its text out: one more character appears every character delay, on the
 * main thread, until the text is whole.
 */
public class Typewriter extends TextView {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private CharSequence text;
    private int shownLength;
    private long characterDelay = 100;

    private final Runnable addCharacter = new Runnable() {
        @Override
        public void run() {
            setText(text.subSequence(0, ++shownLength));
            if (shownLength < text.length()) {
                handler.postDelayed(this, characterDelay);
            }
        }
    };

    public Typewriter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCharacterDelay(long millis) {
        characterDelay = millis;
    }

    /**
     * Clears the view and types the given text out from its first character.
     */
    public void animateText(CharSequence text) {
        this.text = text;
        shownLength = 0;
        setText("");
        handler.removeCallbacks(addCharacter);
        handler.postDelayed(addCharacter, characterDelay);
    }
}
