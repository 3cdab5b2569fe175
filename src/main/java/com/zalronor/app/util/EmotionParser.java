package com.zalronor.app.util;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.zalronor.app.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shows the smiley codes of a chat text ("[微笑]" ..., R.array.smiley_text_array) as their
 * pictures; the n-th code is the n-th of SMILEY_RES.
 */
public final class EmotionParser {

    public static final int[] SMILEY_RES = {
            R.drawable.smiley_0, R.drawable.smiley_1, R.drawable.smiley_2,
            R.drawable.smiley_3, R.drawable.smiley_4, R.drawable.smiley_5
    };

    private static EmotionParser instance;

    private final Context context;
    private final String[] codes;
    private final Pattern pattern;

    private EmotionParser(Context context) {
        this.context = context.getApplicationContext();
        this.codes = context.getResources().getStringArray(R.array.smiley_text_array);
        StringBuilder regex = new StringBuilder();
        for (String code : codes) {
            regex.append(regex.length() == 0 ? "" : "|").append(Pattern.quote(code));
        }
        this.pattern = Pattern.compile(regex.toString());
    }

    public static synchronized EmotionParser getInstance(Context context) {
        if (instance == null) {
            instance = new EmotionParser(context);
        }
        return instance;
    }

    /** The text with each smiley code drawn as its picture. */
    public CharSequence parse(String text) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            for (int i = 0; i < codes.length; i++) {
                if (codes[i].equals(matcher.group())) {
                    builder.setSpan(new ImageSpan(context, SMILEY_RES[i]), matcher.start(), matcher.end(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return builder;
    }
}
