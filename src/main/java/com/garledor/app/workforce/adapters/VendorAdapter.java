/*
 * Shows vendors in rows with business name plus vendor code, initials, net terms, termination
 * notice and work status. Each getView call binds one VendorBean into a view holder kept in the
 * row's tag. getItem returns null and getItemId returns 0 for every row, so neither identifies a
 * vendor.
 */
package com.garledor.app.workforce.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garledor.app.workforce.AppDict;
import com.garledor.app.workforce.R;
import com.garledor.app.workforce.models.VendorBean;

import java.util.ArrayList;

public class VendorAdapter extends BaseAdapter {
    private Context appContext;
    private LayoutInflater inflater;
    /**
     * Bean of the row currently being bound, overwritten on each getView call.
     */
    private VendorBean vendor;
    private ArrayList<VendorBean> vendorList;
    /**
     * Holder of the row currently being bound, reassigned on each getView call.
     */
    private VendorHolder holder;
    private AppDict appDict;

    public VendorAdapter(Context appContext, ArrayList<VendorBean> vendorList) {
        super();
        this.appContext = appContext;
        this.vendorList = vendorList;
        appDict = new AppDict(appContext);
    }

    @Override
    public int getCount() {
        return vendorList.size();
    }

    @Override
    public Object getItem(int arg0) {
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {
        if (convertView == null) {
            inflater = (LayoutInflater) appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.list_vendor_row, arg2, false);
            holder = new VendorHolder();

            holder.businessName = (TextView) convertView.findViewById(R.id.business_name);

            holder.netTerms = (TextView) convertView.findViewById(R.id.net_terms);
            holder.terminationNotice = (TextView) convertView.findViewById(R.id.termination_notice);
            holder.vendorStatus = (TextView) convertView.findViewById(R.id.vendor_status);
            holder.initialsTV = (TextView) convertView.findViewById(R.id.initialsTV);
            convertView.setTag(holder);
        } else {
            holder = (VendorHolder) convertView.getTag();
        }
        vendor = vendorList.get(position);
        holder.businessName.setText(setBusinessCodeAndName(vendor.businessName,vendor.vendorCode));
        // Marks the name view selected; a TextView set to marquee ellipsizing scrolls only while
        // selected.
        holder.businessName.setSelected(true);
        // A null or empty business name shows "-" as initials instead of calling getInitials.
        if (!TextUtils.isEmpty(vendor.businessName)) {
            holder.initialsTV.setText(AppDict.getInitials(vendor.businessName));
        } else {
            holder.initialsTV.setText("-");
        }

        // A net terms value of "0" is shown as "Due on Receipt"; any other value is shown as is,
        // and a null value throws NullPointerException.
        if (vendor.netTerms.equals("0")) {
            holder.netTerms.setText("Due on Receipt");
        } else {
            holder.netTerms.setText(vendor.netTerms);
        }
        holder.terminationNotice.setText(vendor.terminationNotice);
        holder.vendorStatus.setText(AppDict.setWorkStatus(appContext, vendor.status));
        return convertView;
    }

    /**
     * With name "Acme" and code "A12" the text is "Acme (A12)" and the span covers indices 5 to
     * 10, colouring "(A12)" with colorPrimary; without a code the name is returned unstyled.
     */
    private SpannableString setBusinessCodeAndName(String employeeName, String employeeCode) {
        if (TextUtils.isEmpty(employeeCode)) {
            return new SpannableString(employeeName);
        } else {
            String fullName = employeeName + " (" + employeeCode + ")";
            SpannableString name = new SpannableString(fullName);
            // lastIndexOf finds the parentheses just appended, even when the name contains some,
            // as long as the code has none.
            name.setSpan(new ForegroundColorSpan(ContextCompat.getColor(appContext, R.color.colorPrimary)), fullName.lastIndexOf("("), fullName.lastIndexOf(")") + 1, 0);
            return name;
        }
    }

    static class VendorHolder {
        TextView businessName;
        TextView netTerms;
        TextView terminationNotice;
        TextView vendorStatus;
        TextView initialsTV;
    }
}
