/*
 * Shows timesheet days as items with week day, day number and hours, and keeps one day selected.
 * The first item bound becomes selected and is reported to AddTimesheetActivityNew; a tap moves
 * the selection, clearing the old item through prevPos and notifyItemChanged. Hours are formatted
 * with AppDict.hrsToHHMM, with a separate rule when more than 24 hours is not allowed, and
 * setDateColors colours them by status, weekend and leave. A payload bind updates only the hours
 * text.
 */
package com.garledor.app.workforce.adapters;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garledor.app.workforce.AddTimesheetActivityNew;
import com.garledor.app.workforce.AppDict;
import com.garledor.app.workforce.R;
import com.garledor.app.workforce.models.TimeSheetDetail;
import com.garledor.app.workforce.models.TimeSheetProperty;
import com.garledor.app.workforce.views.WFTextViewNormal;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class AddTimesheetDatesRecyclerAdapter extends RecyclerView.Adapter<AddTimesheetDatesRecyclerAdapter.ViewHolder> {

    private final List<TimeSheetDetail> details;
    private final AddTimesheetActivityNew addTimesheetActivityNew;
    /**
     * -1 means no item has been selected yet; otherwise it is the index in details of the selected
     * item.
     */
    private int prevPos = -1;
    private final AppDict appdict;
    private static DecimalFormat decimalFormat = new DecimalFormat("00.00");
    /**
     * When this is "0" the hours shown for days above 16 submitted hours are what is left of 24.
     */
    String allow_morethan_24hrs;

    public AddTimesheetDatesRecyclerAdapter(AddTimesheetActivityNew addTimesheetActivityNew, List<TimeSheetDetail> details, AppDict appdict, TimeSheetProperty timeSheetProperty) {
        this.details = details;
        this.addTimesheetActivityNew = addTimesheetActivityNew;
        this.appdict = appdict;
        allow_morethan_24hrs = timeSheetProperty.getAllow_more_than_24_hrs();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.add_timesheet_date_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {

        // Partial update path: the first payload must be a Float holding hours, or the cast fails.
        // The same 24-hour rule is applied, but with the payload hours in place of the stored
        // ones.
        if (!payloads.isEmpty()) {
            float nob = (float) payloads.get(0);
            double submitted_hours = Double.parseDouble(details.get(position).getSubmitted_hours());

            // With submitted 20 the text is 24 - 20 = 4 hours; with submitted 10 the payload hours
            // are shown.
            if (allow_morethan_24hrs.equalsIgnoreCase("0") && submitted_hours > 0) {

                if (submitted_hours > 16) {
                    if (submitted_hours < 25)
                        holder.tvDayHours.setText(appdict.hrsToHHMM((24 - submitted_hours)));
                } else
                    holder.tvDayHours.setText(appdict.hrsToHHMM(nob));
            } else
                holder.tvDayHours.setText(appdict.hrsToHHMM(nob));

        } else
            super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        TimeSheetDetail tsDetails = details.get(position);
        // Whichever item is bound first becomes the selected one, and the activity is told about
        // it.
        if (prevPos == -1) {
            prevPos = position;

            tsDetails.setSelected(true);
            addTimesheetActivityNew.onTimesheetDateSelected(tsDetails, holder.getAdapterPosition());
        }

        // The formatted string holds the week day and the day separated by "/", so index 0 is the
        // week day and index 1 the day.
        String day_date_format = AppDict.formatTimesheetDateDay(tsDetails.getDate());

        holder.tvDay.setText(day_date_format.split("/")[1]);
        holder.tvWeekDay.setText(day_date_format.split("/")[0]);

        // getSubmitted_hours must hold a number, or parseDouble throws.
        double submitted_hours = Double.parseDouble(tsDetails.getSubmitted_hours());

        // Non-empty bNobHours is shown in preference to getHour; the 24-hour rule is the same on
        // both branches.
        if (!TextUtils.isEmpty(tsDetails.getbNobHours())) {
            if (allow_morethan_24hrs.equalsIgnoreCase("0") && submitted_hours > 0) {

                // Submitted 18 shows 24 - 18 = 6 hours; submitted 16 or less shows the item's own
                // hours.
                if (submitted_hours > 16) {
                    if (submitted_hours < 25)
                        holder.tvDayHours.setText(appdict.hrsToHHMM(Double.parseDouble(String.valueOf(24 - submitted_hours))));
                } else {
                    holder.tvDayHours.setText(appdict.hrsToHHMM(Double.parseDouble(tsDetails.getbNobHours())));
                }
            } else {
                holder.tvDayHours.setText(appdict.hrsToHHMM(Double.parseDouble(tsDetails.getbNobHours())));
            }

        } else {
            if (allow_morethan_24hrs.equalsIgnoreCase("0") && submitted_hours > 0) {

                if (submitted_hours > 16) {
                    if (submitted_hours < 25)
                        holder.tvDayHours.setText(appdict.hrsToHHMM(Double.parseDouble(String.valueOf(24 - submitted_hours))));
                } else {
                    holder.tvDayHours.setText(appdict.hrsToHHMM(Double.parseDouble(tsDetails.getHour())));
                }
            } else {
                holder.tvDayHours.setText(appdict.hrsToHHMM(Double.parseDouble(tsDetails.getHour())));
            }
        }
        holder.tvDay.setSelected(tsDetails.isSelected());


        // The position captured at bind time becomes prevPos, while the activity receives the
        // holder's current adapter position.
        holder.tvDay.setOnClickListener(v -> {
            holder.tvDay.setSelected(true);
            addTimesheetActivityNew.onTimesheetDateSelected(tsDetails, holder.getAdapterPosition());
            if (prevPos != -1)
                details.get(prevPos).setSelected(false);
            tsDetails.setSelected(true);
            // Rebinds the old item so its day loses the selected look; the new item is already
            // marked on screen.
            notifyItemChanged(prevPos);
            prevPos = position;
        });

        setDateColors(holder.tvDayHours, tsDetails);
    }

    private void setDateColors(TextView tvDayHrs, TimeSheetDetail tsDetails) {
        boolean isHoliday;


        Calendar calendar = getCalendarFromString(tsDetails.getDate());

        // Saturday and Sunday count as holidays for colouring.
        isHoliday = (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY);

        // For status 0 to 2 a weekend colour wins; otherwise 1 is draft, 2 submitted and 0 gets
        // the rejected colour. Status 3 is approved and 4 rejected; other values keep the current
        // colour.
        if (tsDetails.getStatus() == 0 || tsDetails.getStatus() == 1 || tsDetails.getStatus() == 2) {
            if (isHoliday) {
                tvDayHrs.setTextColor(ContextCompat.getColor(addTimesheetActivityNew, R.color.tsWekndColor));
            } else
                if (tsDetails.getStatus() == 1)
                    tvDayHrs.setTextColor(ContextCompat.getColor(addTimesheetActivityNew, R.color.tsDraftColor));
                else if (tsDetails.getStatus() == 2)
                    tvDayHrs.setTextColor(ContextCompat.getColor(addTimesheetActivityNew, R.color.tsSubmittedColor));
                else
                    tvDayHrs.setTextColor(ContextCompat.getColor(addTimesheetActivityNew, R.color.tsRejectedColor));
        } else if (tsDetails.getStatus() == 3) {
            tvDayHrs.setTextColor(ContextCompat.getColor(addTimesheetActivityNew, R.color.tsApproveColor));
        } else if (tsDetails.getStatus() == 4) {
            tvDayHrs.setTextColor(ContextCompat.getColor(addTimesheetActivityNew, R.color.tsRejectedColor));
        }

        // Any leave value other than "0" overrides every colour above.
        if (!tsDetails.getLeave().equals("0")) {
            tvDayHrs.setTextColor(ContextCompat.getColor(addTimesheetActivityNew, R.color.tsPurpleColor));
        }
    }

    /**
     * Expects a year-month-day string with fixed positions: year at 0 to 3, month at 5 and 6, day
     * from 8 on. Calendar months start at 0, hence month - 1.
     */
    private Calendar getCalendarFromString(String selectedDate) {
        int month = Integer.parseInt(selectedDate.substring(5, 7));
        int day = Integer.parseInt(selectedDate.substring(8));
        int year = Integer.parseInt(selectedDate.substring(0, 4));

        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault());
        c.set(year, month - 1, day);
        c.set(Calendar.HOUR, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);

        return c;
    }

    @Override
    public int getItemCount() {
        return details.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvWeekDay)
        WFTextViewNormal tvWeekDay;
        @BindView(R.id.tvDay)
        TextView tvDay;
        @BindView(R.id.tvDayHours)
        WFTextViewNormal tvDayHours;

        /**
         * Fills the BindView fields from itemView when the holder is created.
         */
        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
