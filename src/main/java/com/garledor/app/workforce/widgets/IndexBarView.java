/*
 * Draws the letters A to Z down a vertical bar, with letters that begin a list section in black
 * and the rest in a dimmer color. A touch on the bar maps its y to a letter and passes that
 * section's first list position to the IIndexBarFilter. Touches outside the bar go to itemDown and
 * itemUp instead. setData must run before the view is drawn or touched, since it builds the
 * paints, the filter reference and the sectionHeaders list that onDraw and filterListItem read.
 * mIsIndexing and listItemTouched carry the state of one touch gesture from down through move to
 * up.
 */
package com.garledor.app.workforce.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.garledor.app.workforce.R;
import com.garledor.app.workforce.models.EmployeeSelfServiceBean;

import java.util.ArrayList;
import java.util.List;

public class IndexBarView extends View {
    /**
     * List positions at which each section starts; entry i belongs to the same section as
     * sectionHeaders entry i.
     */
    public List<Integer> mListSections;

    Paint mIndexPaint;
    Context mContext;
    List<EmployeeSelfServiceBean> mListItems;
    Paint mBlurPaint;
    /**
     * mSideIndexY keeps the last y passed to filterListItem.
     */
    float mIndexBarMargin, mSideIndexY;
    boolean mIsIndexing = false;
    /**
     * -1 means no letter is selected.
     */
    int mCurrentSectionPosition = -1;
    IIndexBarFilter mIndexBarFilter;
    boolean listItemTouched;
    /**
     * Always 26 drawing slots, whichever letters actually have sections.
     */
    String[] indexArray = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    /**
     * Uppercase first letter of each section's first item, built by setData; if two sections share
     * a letter, indexOf later picks the first.
     */
    ArrayList<String> sectionHeaders;

    public IndexBarView(Context context) {
        super(context);
        mContext = context;
    }

    public IndexBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public IndexBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

    /**
     * Every type_name reached through mListSections must be non-empty, or substring(0, 1) throws,
     * and each section position must be a valid index into mListItems.
     */
    public void setData(PinnedHeaderListViewNew pinnedHeaderListView, List<EmployeeSelfServiceBean> mListItems, List<Integer> mListSections) {
        this.mListItems = mListItems;
        this.mListSections = mListSections;
        mIndexBarFilter = pinnedHeaderListView;

        mIndexBarMargin = mContext.getResources().getDimension(R.dimen.index_bar_view_margin);

        //Active paint
        mIndexPaint = new Paint();
        mIndexPaint.setColor(mContext.getResources().getColor(android.R.color.black));
        mIndexPaint.setAntiAlias(true);
        mIndexPaint.setTextSize(mContext.getResources().getDimension(R.dimen.index_bar_view_text_size));

        Typeface productSans = Typeface.createFromAsset(mContext.getAssets(),
                "fonts/Product Sans Regular.ttf");
        mIndexPaint.setTypeface(productSans);

        //Blur paint (color not active)
        mBlurPaint = new Paint();
        // Copies size, antialiasing and typeface from mIndexPaint, so the two paints differ only
        // in color.
        mBlurPaint.set(mIndexPaint);
        mBlurPaint.setColor(mContext.getResources().getColor(R.color.color_index_normal));

        sectionHeaders = new ArrayList<String>();
        for (int i = 0; i < mListSections.size(); i++) {
            String headerText =
                    mListItems.get(mListSections.get(i)).type_name.substring(0, 1).toUpperCase();
            sectionHeaders.add(headerText);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mListSections != null && mListSections.size() > 0) {
            //Working space for the letters
            float sectionHeight = (getMeasuredHeight() - 2 * mIndexBarMargin) / indexArray.length;
            // Centers one line of text vertically inside its slot.
            float paddingTop = (sectionHeight - (mIndexPaint.descent() - mIndexPaint.ascent())) / 2;

            // Starting at 0.5 puts letter i at (i + 0.5) * sectionHeight, truncated to int, so
            // with 20 per slot A is at 10 and B at 30.
            float textHeight = 0.5f;
            for (int i = 0; i < indexArray.length; i++) {
                //Measuring text
                float paddingLeft = (getMeasuredWidth() - mIndexPaint.measureText(indexArray[i])) / 2;

                if (sectionHeaders.contains(indexArray[i])) {
                    canvas.drawText(indexArray[i],
                            paddingLeft, mIndexBarMargin + (int) (sectionHeight * textHeight) + paddingTop + mIndexPaint.descent(), mIndexPaint);
                } else {
                    canvas.drawText(indexArray[i],
                            paddingLeft, mIndexBarMargin + (int) (sectionHeight * textHeight) + paddingTop + mIndexPaint.descent(), mBlurPaint);
                }
                textHeight += 1f;
            }
        }
        super.onDraw(canvas);
    }

    public String getSectionText(int position) {
        return mListItems.get(position).type_name;
    }

    boolean contains(float x, float y) {
        if (x >= this.getLeft() && y >= this.getTop() && y <= this.getTop() + this.getMeasuredHeight()) {
            return true;
        }
        return false;
    }

    void filterListItem(float y) {
        mSideIndexY = y;
        // Slot index is (y - top - margin) / slot height; with top 0, margin 20 and slot 20, y =
        // 75 gives 55 / 20 = 2, which is "C". Truncation toward zero also sends touches inside the
        // top margin to slot 0.
        mCurrentSectionPosition = (int) ((mSideIndexY - getTop() - mIndexBarMargin) / ((getMeasuredHeight() - mIndexBarMargin * 2) / indexArray.length));
        if (mCurrentSectionPosition >= 0 && mCurrentSectionPosition < indexArray.length) {
            String firstAlphabet = indexArray[mCurrentSectionPosition];
            // Dim letters have no entry here, get -1, and are ignored.
            int index_postion = sectionHeaders.indexOf(firstAlphabet);
            if (index_postion >= 0) {
                // Recomputes the same uppercase letter that sectionHeaders holds for this section.
                String item = mListItems.get(mListSections.get(index_postion)).type_name;
                item = item.substring(0, 1).toUpperCase();
                mIndexBarFilter.filterList(mSideIndexY, mListSections.get(index_postion), item);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A down inside the bar starts indexing and consumes the event; a down outside it
                // is forwarded as an item touch and returns false.
                if (contains(ev.getX(), ev.getY())) {
                    mIsIndexing = true;
                    filterListItem(ev.getY());
                    listItemTouched = false;
                    return true;
                } else {
                    listItemTouched = true;
                    mIndexBarFilter.itemDown((int) ev.getX(), (int) ev.getY());
                    mCurrentSectionPosition = -1;
                }
                break;
            // While indexing, dragging inside the bar keeps jumping the list; leaving the bar
            // clears the selection but keeps mIsIndexing set until the finger lifts.
            case MotionEvent.ACTION_MOVE:
                if (mIsIndexing) {
                    if (contains(ev.getX(), ev.getY())) {
                        filterListItem(ev.getY());
                        return true;
                    }
                    mCurrentSectionPosition = -1;
                    return false;
                }
                break;
            // Ends indexing, and a gesture that began outside the bar is reported through itemUp.
            case MotionEvent.ACTION_UP:
                if (mIsIndexing) {
                    listItemTouched = false;
                    mIsIndexing = false;
                    mCurrentSectionPosition = -1;
                }
                if (listItemTouched) {
                    mIndexBarFilter.itemUp((int) ev.getX(), (int) ev.getY());
                }
                break;
        }
        return false;
    }
}
