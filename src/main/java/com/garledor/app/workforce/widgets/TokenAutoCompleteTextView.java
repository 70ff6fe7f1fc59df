package com.garledor.app.workforce.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.garledor.app.workforce.models.SimpleDataBean;

/**
 * The app's token field. The data model set with setDataModelToUse says what the suggestion
 * objects are, and so what text their tokens show.
 */
public class TokenAutoCompleteTextView extends TokenCompleteTextView {

    /**
     * The kinds of object the suggestions can hold.
     */
    public enum DataModelToUse {
        /**
         * SimpleDataBean objects: the token shows the name.
         */
        SimpleDataBean
    }

    private DataModelToUse dataModelToUse;

    public TokenAutoCompleteTextView(Context context) {
        super(context);
    }

    public TokenAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TokenAutoCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDataModelToUse(DataModelToUse dataModelToUse) {
        this.dataModelToUse = dataModelToUse;
    }

    @Override
    protected String getTokenText(Object object) {
        if (dataModelToUse == DataModelToUse.SimpleDataBean) {
            return ((SimpleDataBean) object).name;
        }
        return String.valueOf(object);
    }
}
