package com.calvitec.android.tagedittext;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * A text field holding a list of tags, written comma separated.
 */
public class TagsEditText extends AppCompatEditText {

    private static final String SEPARATOR = ",";

    public TagsEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public List<String> getTags() {
        List<String> tags = new ArrayList<>();
        for (String tag : getText().toString().split(SEPARATOR)) {
            if (!TextUtils.isEmpty(tag.trim())) {
                tags.add(tag.trim());
            }
        }
        return tags;
    }

    public void setTags(String[] tags) {
        setText(TextUtils.join(SEPARATOR + " ", tags));
    }
}
