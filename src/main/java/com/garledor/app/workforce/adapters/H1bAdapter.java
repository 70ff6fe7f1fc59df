/*
 * Binds a list of H1bBean records to rows showing the employee's name, employment type, filing
 * date and a status text. The status string comes from AppDict.setH1BStatus, which is given the
 * record's status and active flag. Rows are recycled through a holder kept in each view's tag.
 */
package com.garledor.app.workforce.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garledor.app.workforce.AppDict;
import com.garledor.app.workforce.R;
import com.garledor.app.workforce.models.H1bBean;

import java.util.ArrayList;

public class H1bAdapter extends BaseAdapter {

    private ArrayList<H1bBean> h1bList;
    /**
     * holder and vendor are reassigned on every getView call and only reflect the row bound last.
     */
    private VendorHolder holder;
    private LayoutInflater inflater;
    private H1bBean vendor;
    private Context appContext;

    public H1bAdapter(Context appContext, ArrayList<H1bBean> vendorsList) {
        this.appContext = appContext;
        h1bList = vendorsList;
    }

    @Override
    public int getCount() {
        return h1bList.size();
    }

    @Override
    public Object getItem(int arg0) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0 regardless of its position.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflation and view lookups happen only for new rows; recycled rows reuse the holder
        // stored in their tag.
        if (convertView == null) {
            inflater = (LayoutInflater) appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.list_h1b_row, parent, false);
            holder = new VendorHolder();
            holder.employeeName = (TextView) convertView.findViewById(R.id.employee_name);
            holder.employmentType = (TextView) convertView.findViewById(R.id.employment_type);
            holder.filedOn = (TextView) convertView.findViewById(R.id.filed_on);
            holder.txtStatus = (TextView) convertView.findViewById(R.id.txt_status);
            convertView.setTag(holder);

        } else {
            holder = (VendorHolder) convertView.getTag();
        }
        vendor = h1bList.get(position);
        holder.employeeName.setText(vendor.getEmployeeName());
        holder.employmentType.setText(vendor.getEmploymentType());
        holder.filedOn.setText(vendor.getFiledOn());
        holder.txtStatus.setText(AppDict.setH1BStatus(appContext, vendor.getStatus(), vendor.getIsActive()));
        // Every row gets the content description "noSwipe", set on each bind regardless of the
        // record.
        convertView.setContentDescription("noSwipe");
        return convertView;
    }

    static class VendorHolder {
        TextView employeeName;
        TextView employmentType;
        TextView filedOn;
        TextView txtStatus;
    }

}
