/*
 * Shows one page of a paged work-authorization screen: each instance takes its page index from its
 * arguments and sets a shared title and two arrow buttons for that page, using the headings array
 * from WorkAuthorizationPagerAdapter. The arrows and title are held in static fields, so every
 * instance writes to the same references, and the last one to create its view wins. onDestroyView
 * clears those fields only when they still point at this instance's views.
 */
package com.garledor.app.workforce.fragements;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garledor.app.workforce.R;
import com.garledor.app.workforce.adapters.WorkAuthorizationPagerAdapter;

public final class WorkAuthorizationFragment extends Fragment {
    public static ImageView leftBtn;
    /**
     * Reset to 1 whenever any page pauses.
     */
    public static int pageNumber = 1;
    public static boolean refreshList = true;
    static TextView titleTextView;
    static ImageView rightBtn;
    String[] headings;
    int pagePosition;

    public static WorkAuthorizationFragment newInstance(int position) {
        WorkAuthorizationFragment f = new WorkAuthorizationFragment();
        Bundle b = new Bundle();
        b.putInt("position", position);
        Log.d("", "position" + position);
        f.setArguments(b);
        return f;
    }

    /**
     * Must run after headings is set, and position must be a valid index into headings. Both
     * arrows are shown first and then hidden at the ends, so with three headings page 0 hides the
     * left arrow, page 2 hides the right one, and page 1 shows both.
     */
    private void setHeaders(int position) {

        leftBtn.setBackgroundResource(R.drawable.expensetracker_slide_prevarrow);
        rightBtn.setBackgroundResource(R.drawable.expensetracker_slide_nextarrow);
        titleTextView.setTextColor(Color.parseColor("#3aa7d2"));
        leftBtn.setVisibility(View.VISIBLE);
        rightBtn.setVisibility(View.VISIBLE);
        if (position == 0)
            leftBtn.setVisibility(View.GONE);
        if (position == headings.length - 1)
            rightBtn.setVisibility(View.GONE);
        titleTextView.setText(headings[position]);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_timesheets, null);
        pagePosition = getArguments().getInt("position");
        leftBtn = (ImageView) view.findViewById(R.id.btn_left);
        rightBtn = (ImageView) view.findViewById(R.id.btn_right);
        titleTextView = (TextView) view.findViewById(R.id.text_requisitionTitle);

        headings = WorkAuthorizationPagerAdapter.CONTENT;
        setHeaders(pagePosition);

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onPause() {
        super.onPause();
        pageNumber = 1;
    }

    @Override
    public void onResume() {
        super.onResume();
        pagePosition = getArguments().getInt("position");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onDestroyView() {
        View view = getView();
        // Comparing with this view's btn_left keeps the static references intact if another page's
        // view has since replaced them.
        if (view != null && leftBtn == view.findViewById(R.id.btn_left)) {
            leftBtn = null;
            rightBtn = null;
            titleTextView = null;
        }
        super.onDestroyView();
    }
}
