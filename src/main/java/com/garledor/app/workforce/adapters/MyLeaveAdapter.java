/*
 * Renders a leave balance table inside a list that holds exactly one entry. getView inflates a
 * table layout and adds a header row. It then builds one table row per leave item in code, each
 * with two equal-width columns for leave type and balance. The balance column shows either the
 * available leave value or an hour count, depending on the calculation mode given to the
 * constructor.
 */
package com.garledor.app.workforce.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.garledor.app.workforce.R;
import com.garledor.app.workforce.models.MyLeavesItems;

import java.util.ArrayList;

public class MyLeaveAdapter extends BaseAdapter {
    Context context;
    ArrayList<MyLeavesItems> myLeavesItems ;
    LayoutInflater inflater;
    /**
     * A value of 1 shows the available leave value as given; any other value shows hours with "
     * Hrs" appended.
     */
    private final int leaveCalculation;
    int size;
    int paddingValue;
    public MyLeaveAdapter(Context context, ArrayList<MyLeavesItems> myLeavesItems, int leaveCalculation) {
        this.context = context;
        this.myLeavesItems = myLeavesItems;
        this.leaveCalculation = leaveCalculation;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.paddingValue = 6;
    }

    @Override
    public int getCount() {
        // One list entry carries the whole table, so getView runs for position 0 only, and the
        // table grows by table rows rather than by list entries.
        return 1;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }



    @SuppressLint("ResourceAsColor")
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A new table is inflated on every call and convertView is ignored, so rows added by
        // addView never pile up on a table filled in an earlier pass.
        View vi = inflater.inflate(R.layout.table_my_leaves, null);

        TableLayout myLeavesTable = (TableLayout) vi.findViewById(R.id.myLeaves_table);

        // First Row

        TableRow tr = new TableRow(context);
        // The height of 40 is in raw pixels, because layout params take pixel sizes.
        TableLayout.LayoutParams layoutParams = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, 40);
        tr.setLayoutParams(layoutParams);

        TextView headLeaveName= new TextView(context);


        // A width of 0 with weight 1 in both cells splits the row into two equal columns, whatever
        // the lengths of the texts.
        TableRow.LayoutParams leaveLayout = new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, 1.00f);
        headLeaveName.setLayoutParams(leaveLayout);


        headLeaveName.setPadding(30,20,20,20);
        TextView headLeaveValue = new TextView(context);
        headLeaveValue.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, 1.00f));
        headLeaveValue.setPadding(30,20,20,20);
        headLeaveName.setText("Leave Type");
        headLeaveName.setTextColor(Color.parseColor("#fea000"));
        headLeaveValue.setTextColor(Color.parseColor("#359b21"));

        headLeaveValue.setText("Current Leave Balance");


        tr.addView(headLeaveName);

        tr.addView(headLeaveValue);

        tr.setBackgroundColor(Color.parseColor("#FFFFFF"));
        myLeavesTable.addView(tr);

        // Rows Creation

        for (int i = 0; i < myLeavesItems.size(); i++){
            // The items become data rows in list order, directly under the header row.
            MyLeavesItems leavesItems = myLeavesItems.get(i);
            TableRow trold = new TableRow(context);
            TableLayout.LayoutParams layoutParamsOld = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, 40);
            trold.setLayoutParams(layoutParamsOld);

            TextView testLeaveName= new TextView(context);
            testLeaveName.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, 1.00f));
            testLeaveName.setPadding(30,20,20,20);

            TextView testLeaveValue = new TextView(context);
            testLeaveValue.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, 1.00f));
            testLeaveValue.setPadding(30,20,20,20);

            myLeavesTable.setPadding(10,0,10,0);

            testLeaveName.setText(leavesItems.getLeaveType());

            testLeaveName.setTextColor(Color.parseColor("#585ef1"));
            testLeaveValue.setTextColor(Color.parseColor("#212121"));

            // Backgrounds alternate by index: items 0, 2 and 4 take the second color, and items 1,
            // 3 and 5 take the first.
            if (i%2 == 1){
                trold.setBackgroundColor(Color.parseColor("#ebeefe"));
            }else {
                trold.setBackgroundColor(Color.parseColor("#f6fafc"));
            }

            // For example, an item with 8 hours shows "8 Hrs" in any mode other than 1.
            if (leaveCalculation == 1)
                testLeaveValue.setText(leavesItems.getLeavesAvailable());
            else
                testLeaveValue.setText(leavesItems.getNumberOfHours()+" Hrs");


            trold.addView(testLeaveName);

            trold.addView(testLeaveValue);

            myLeavesTable.addView(trold);

        }
        return vi;
    }

    // Converts dp to pixels
    private int getPixels(int unit) {
        // Scales by densityDpi over 160, the baseline density: 10 units at 320 dpi give 20 pixels,
        // and the int cast drops any fraction.
        return (int) (unit * (context.getResources().getDisplayMetrics().densityDpi / 160.0f));
    }

}
