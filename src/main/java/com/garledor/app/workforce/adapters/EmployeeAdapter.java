/*
 * Fills each employee row with a photo or an initials circle, the name, phone and email, and tap
 * actions to open the image pager, the dialer or an email app. getView inflates a row only when
 * none is recycled and keeps its child views in an EmployeeViewHolder stored as the row's tag, so
 * later binds skip the lookups. Each bind resets every view and listener it touches, because a
 * recycled row still carries the previous employee's state. Before it launches another app, the
 * adapter sets a flag on WorkForceApplication, and it clears the flag again if the launch throws.
 */
package com.garledor.app.workforce.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garledor.app.workforce.AppDict;
import com.garledor.app.workforce.ImagesViewPagerActivity;
import com.garledor.app.workforce.R;
import com.garledor.app.workforce.WorkForceApplication;
import com.garledor.app.workforce.imageloader.ImageLoader;
import com.garledor.app.workforce.models.EmployeeBean;
import com.garledor.app.workforce.views.CircularImageView;

import java.util.ArrayList;

public class EmployeeAdapter extends BaseAdapter {

    AppDict appDict;
    Context appContext;
    LayoutInflater inflater;
    ArrayList<EmployeeBean> empList;
    /**
     * Both fields are overwritten on every getView call, so they only hold the row bound last; the
     * click lambdas read the phone and email from view tags, not from these fields.
     */
    EmployeeViewHolder holder;
    EmployeeBean employee;
    public ImageLoader imageLoader;
    private final WorkForceApplication workApplication;

    public EmployeeAdapter(Context context,
                           ArrayList<EmployeeBean> empList, WorkForceApplication workApplication) {
        appDict = new AppDict(context);
        appContext = context;
        // The caller's list is kept by reference, so the caller's later changes show up here once
        // notifyDataSetChanged is called.
        this.empList = empList;
        this.workApplication= workApplication;
        imageLoader = new ImageLoader(appContext);
        inflater = (LayoutInflater) appContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    static class EmployeeViewHolder {

        CircularImageView empImage;
        TextView empName, empAddress, empEmail, empTextImage;
        ImageView ivCall, ivMail;
        RelativeLayout imageContainer;
    }

    @Override
    public int getCount() {

        return empList.size();
    }

    @Override
    public Object getItem(int arg0) {

        return null;
    }

    @Override
    public long getItemId(int arg0) {

        return 0;
    }

    @RequiresApi(api = 16)
    @Override
    public View getView(final int position, View contentView, ViewGroup arg2) {

        // The row is inflated against the parent without attaching it, so it gets the parent's
        // layout params, and the findViewById lookups run once per row view.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.employee_list_item, arg2,
                    false);
            holder = new EmployeeViewHolder();
            holder.empImage = (CircularImageView) contentView
                    .findViewById(R.id.image_employee);
            holder.empName = (TextView) contentView
                    .findViewById(R.id.employee_name);
            holder.empAddress = (TextView) contentView
                    .findViewById(R.id.employee_address);
            holder.empEmail = (TextView) contentView
                    .findViewById(R.id.employee_email);
            holder.empTextImage = (TextView) contentView
                    .findViewById(R.id.image_employee_text);
            holder.ivCall = (ImageView) contentView.findViewById(R.id.iv_call);
            holder.ivMail = (ImageView) contentView.findViewById(R.id.iv_mail);
            holder.imageContainer = (RelativeLayout) contentView
                    .findViewById(R.id.imageContainer);
            contentView.setTag(holder);

        } else {
            holder = (EmployeeViewHolder) contentView.getTag();
        }
        employee = empList.get(position);
        // A photo name exists: the initials text and its background are cleared, so a recycled row
        // shows no old initials, and the loader gets the text view and name alongside the image
        // view.
        if (!TextUtils.isEmpty(employee.getImage())) {

            holder.empTextImage.setText(null);
            holder.empTextImage.setBackgroundResource(0);
            imageLoader.displayImage(AppDict.IMAGE_URL + employee.getImage(),
                    holder.empImage, holder.empTextImage, employee.getEmpName());
        } else {
            // With no photo, the initials sit on an oval whose color comes from
            // getRandomMaterialColor on every bind, and the bitmap is cleared so a recycled row
            // drops the last employee's photo.
            holder.empTextImage.setText(AppDict.getInitials(employee
                    .getEmpName()));
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.OVAL);
            drawable.setColor(appDict.getRandomMaterialColor());
            holder.empTextImage.setBackground(drawable);
            holder.empImage.setImageBitmap(null);
        }
        holder.empName.setText(employee.getEmpName());
        holder.empEmail.setText(employee.getEmail());

        // The listener is replaced on every bind and captures this call's position, so the pager
        // opens at the tapped employee with the whole list passed as an extra.
        holder.imageContainer.setOnClickListener((view) -> {
            Intent intent = new Intent(appContext, ImagesViewPagerActivity.class);
            intent.putExtra("position",position);
            intent.putExtra("employees",empList);
            intent.addFlags(0x00010000);
            appContext.startActivity(intent);
        });

        // An empty or whitespace-only phone shows "-" and removes the listener, so a recycled row
        // cannot dial the number of the employee it showed before.
        if (employee.getPhone() == null
                || employee.getPhone().trim().equals("")) {
            holder.empAddress.setText("-");
            holder.ivCall.setOnClickListener(null);
        } else {
            appDict.setPhoneTextViewBlack(holder.empAddress, employee.getPhone());
            // The number goes into the tag and the lambda reads it at click time, so the dial uses
            // the number bound last to this row.
            holder.ivCall.setTag(employee.getPhone());
            holder.ivCall.setOnClickListener(v -> {
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                callIntent.setData(Uri.parse("tel:" + v.getTag().toString()));
                try {
                    // The flag is set before launching; startActivity throws when no app can
                    // handle the intent, and the catch then resets the flag and shows an alert.
                    workApplication.setAppResumeFromExternalApp(true);
                    appContext.startActivity(callIntent);
                } catch (Exception ex) {
                    workApplication.setAppResumeFromExternalApp(false);
                    appDict.showAlert(appContext, "Error", "Can't Call");
                }
            });
        }
        // The email text was already set above; here it is replaced by "-" when the address is
        // blank, or formatted by setEmailTextView otherwise.
        if (employee.getEmail() == null
                || employee.getEmail().trim().equals("")) {
            holder.empEmail.setText("-");
            holder.ivMail.setOnClickListener(null);
        } else {
            appDict.setEmailTextView(holder.empEmail, employee.getEmail());
            holder.ivMail.setTag(employee.getEmail());
            holder.ivMail
                    .setOnClickListener(v -> {
                        Intent emailIntent = new Intent(
                                Intent.ACTION_SEND);
                        emailIntent.putExtra(Intent.EXTRA_EMAIL,
                                new String[]{v.getTag()
                                        .toString()});
                        // The message/rfc822 type limits the chooser to apps that handle email
                        // messages, and the address goes in EXTRA_EMAIL as a one-element array.
                        emailIntent.setType("message/rfc822");
                        try {
                            workApplication.setAppResumeFromExternalApp(true);
                            appContext.startActivity(emailIntent);
                        } catch (Exception ex) {
                            workApplication.setAppResumeFromExternalApp(false);
                            appDict.showAlert(appContext, "Error",
                                    "Can't find mailing service");
                        }
                    });
        }
        return contentView;
    }
}
