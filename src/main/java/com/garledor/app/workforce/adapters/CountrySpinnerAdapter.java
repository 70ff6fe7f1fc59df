/*
 * Feeds countries to a Spinner whose entry 0 is a prompt row. setNewData rebuilds the list with
 * that prompt first, getDropDownView hides index 0 from the open list, and getView renders each
 * name.
 */
package com.garledor.app.workforce.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.garledor.app.workforce.R;
import com.garledor.app.workforce.models.CountryList;

import java.util.List;

public class CountrySpinnerAdapter extends ArrayAdapter<CountryList> {

    LayoutInflater inflater;
    List<CountryList> dataList;

    public CountrySpinnerAdapter(@NonNull Context context, int resource, @NonNull List<CountryList> bean) {
        super(context, resource, bean);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.dataList=bean;
    }

    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

        View row=inflater.inflate(R.layout.spinner_row,parent,false);
        TextView textView = (TextView) row.findViewById(R.id.spinnerTxt);
        CountryList bean=dataList.get(position);
        textView.setText(bean.getName());
        return row;
    }

    @Override
    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        View row;
        // Index 0 is hidden whatever it holds; setNewData puts the prompt there.
        if(position==0) {
            TextView hiddenRow=new TextView(getContext());
            row=hiddenRow;
            hiddenRow.setHeight(0);
            hiddenRow.setVisibility(View.GONE);
        } else {
            row=getView(position,null,parent);
        }
        // Turns off the dropdown's vertical scrollbar each time a row is produced.
        parent.setVerticalScrollBarEnabled(false);
        return row;
    }

    /**
     * dataList is cleared before copying, so beans must be a different list object. For example,
     * three countries give four entries with "Select a Country" (id "0") at index 0, and an empty
     * input leaves only "No country available".
     */
    public void setNewData(List<CountryList> beans) {
        this.dataList.clear();
        CountryList beanData = new CountryList();
        beanData.setId("0");
        if (beans.size() > 0) {
            beanData.setName("Select a Country");
            this.dataList.add(0, beanData);
        } else {
            beanData.setName("No country available");
            this.dataList.add(0, beanData);
        }
        this.dataList.addAll(beans);
        notifyDataSetChanged();
    }
}
