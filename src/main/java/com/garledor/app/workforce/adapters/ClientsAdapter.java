/*
 * Shows client records in a list, reusing row views through a ClientHolder stored as each row's
 * tag. getView fills the business name, code, initials, email, work status and phone from the
 * ClientsBean at that index. getItem returns null and getItemId returns 0, so callers must read
 * clientList by position. setBusinessCodeAndName builds a "code (name)" label with the name part
 * coloured.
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
import com.garledor.app.workforce.models.ClientsBean;

import java.util.ArrayList;

public class ClientsAdapter extends BaseAdapter {

    private Context appContext;
    private ArrayList<ClientsBean> clientList;
    private AppDict appDict;

    public ClientsAdapter(Context appContext, ArrayList<ClientsBean> clientList) {
        this.appContext = appContext;
        this.clientList = clientList;
        // The row binding calls only the static AppDict helpers; this instance is built from the
        // context.
        appDict = new AppDict(appContext);
    }

    @Override
    public int getCount() {
        return clientList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Views are inflated and looked up only for a new row; a recycled row gets its
        // ClientHolder back from the tag set here.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) appContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.list_clients_row, parent, false);
            holder = new ClientHolder();
            holder.clientName = (TextView) convertView.findViewById(R.id.client_name);
            holder.initialsTV = convertView.findViewById(R.id.initialsTV);
            holder.clientContactPerson = (TextView) convertView.findViewById(R.id.contact_person);
            holder.clientPhone = (TextView) convertView.findViewById(R.id.contact_number);
            holder.clientStatus = (TextView) convertView.findViewById(R.id.client_status);
            holder.tv_BusinessCode = convertView.findViewById(R.id.tv_BusinessCode);
            convertView.setTag(holder);
        } else {
            holder = (ClientHolder) convertView.getTag();
        }

        ClientsBean item = clientList.get(position);
        holder.clientName.setText(item.getBusinessName());
        holder.tv_BusinessCode.setText(item.getClientCode());
        // A TextView needs the selected state to run a marquee when its ellipsize mode is marquee.
        holder.clientName.setSelected(true);
        holder.initialsTV.setText(AppDict.getInitials(item.getBusinessName()));
        // The contact_person view is filled with the business email.
        holder.clientContactPerson.setText(item.getBusinessEmail());
        holder.clientStatus.setText(AppDict.setWorkStatus(appContext, item.getStatus()));
        holder.clientPhone.setText(item.getContactNumber());
        return convertView;
    }

    /**
     * This single field is reassigned at the start of every getView call, so its value only
     * matters within that call.
     */
    ClientHolder holder;

    static class ClientHolder {
        TextView clientName, clientPhone, clientContactPerson, clientStatus, tv_BusinessCode, initialsTV;
    }

    /**
     * Returns the code alone when businessName is null or empty; otherwise it returns "code
     * (name)" with the bracketed part coloured. For example, "AB12" and "North" give "AB12
     * (North)", and the span runs from index 5 up to 12, covering "(North)".
     */
    private SpannableString setBusinessCodeAndName(String businessCode, String businessName) {
        if (TextUtils.isEmpty(businessName)) {
            return new SpannableString(businessCode);
        } else {
            String customText = businessCode + " (" + businessName + ")";
            SpannableString ss = new SpannableString(customText);
            // The span bounds come from the first "(" and the first ")" in the whole text, code
            // included.
            ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(appContext, R.color.colorPrimary1))
                    , customText.indexOf("("), customText.indexOf(")") + 1, 0);
            return ss;
        }
    }

}
