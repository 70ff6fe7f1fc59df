/*
 * Lists the dates of a timesheet, one row per TimeSheetDetail, with weekday, day number and hours,
 * and colours the hours by status, weekend and leave. The EditTimeSheetDetailsNew screen is both
 * the Context and the receiver of date selections. The field prevPos ties binding to clicks: the
 * first full bind selects its own row, and each later click clears the previous row in the model
 * and rebinds it. A bind with a payload only replaces the hours text.
 */
package com.garledor.app.workforce.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garledor.app.workforce.AppDict;
import com.garledor.app.workforce.EditTimeSheetDetailsNew;
import com.garledor.app.workforce.R;
import com.garledor.app.workforce.models.TimeSheetDetail;
import com.garledor.app.workforce.models.TimeSheetProperty;
import com.garledor.app.workforce.views.WFTextViewNormal;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class ViewTimesheetDatesRecyclerAdapterNew extends RecyclerView.Adapter<ViewTimesheetDatesRecyclerAdapterNew.ViewHolder> {
    private final Context context;
    private final List<TimeSheetDetail> details;
    private final AppDict appdict;
    String allow_morethan_24hrs;
    private final EditTimeSheetDetailsNew mCallback;
    /**
     * Index of the selected row, or -1 until the first full bind; the click handler reads it to
     * clear the old selection.
     */
    private int prevPos = -1;
    private static DecimalFormat decimalFormat = new DecimalFormat("00.00");

    public ViewTimesheetDatesRecyclerAdapterNew(EditTimeSheetDetailsNew context, List<TimeSheetDetail> details, AppDict appDict, TimeSheetProperty property) {
        this.details = details;
        this.context = context;
        // The constructor's parameter type is the screen itself, so no cast is needed to use it as
        // the callback.
        this.mCallback = context;
        this.appdict = appDict;
        this.allow_morethan_24hrs = property.getAllow_more_than_24_hrs();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.add_timesheet_date_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
        // With an empty payload list the base class falls back to the full two-argument bind.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            // The first payload must be a boxed Float; only the hours text changes, while colours
            // and selection stay.
            float viewHour = (float) payloads.get(0);
            Double hours = Double.parseDouble(details.get(position).getSubmitted_hours());
            holder.tvDayHours.setText(appdict.hrsToHHMM(viewHour));
        }
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int pos) {

        final TimeSheetDetail timeSheetDetail = details.get(pos);
        // Only while nothing has been selected yet: the first row bound becomes selected and is
        // reported to the screen once.
        if (prevPos == -1) {
            prevPos = pos;
            timeSheetDetail.setSelected(true);
            mCallback.onTimesheetDateSelected(timeSheetDetail, holder.getAdapterPosition());
        }
        // The formatted date is split on "/": part 0 is the weekday and part 1 is the day, so at
        // least two parts are needed, as in "Tue/12".
        String[] s = AppDict.formatTimesheetDateDay(timeSheetDetail.getDate()).split("/");
        holder.tvDay.setText(s[1]);
        holder.tvWeekDay.setText(s[0]);
        Double hours = Double.parseDouble(timeSheetDetail.getSubmitted_hours());
        // Hours from getbNobHours take priority when not empty; otherwise getHour is used. Either
        // must parse as a double.
        if (!TextUtils.isEmpty(timeSheetDetail.getbNobHours())) {
            holder.tvDayHours.setText(appdict.hrsToHHMM(Double.parseDouble(timeSheetDetail.getbNobHours())));
        } else
            holder.tvDayHours.setText(appdict.hrsToHHMM(Double.parseDouble(timeSheetDetail.getHour())));
        // Selection is read from the model so that recycled holders show the right highlight.
        holder.tvDay.setSelected(timeSheetDetail.isSelected());
        // The click selects this row, reports it to the screen, clears the old row's flag in the
        // model and rebinds that row so its highlight goes. A repeat click on the selected row
        // clears and then sets it again, so it stays selected.
        holder.tvDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.tvDay.setSelected(true);
                mCallback.onTimesheetDateSelected(timeSheetDetail, holder.getAdapterPosition());
                if (prevPos != -1)
                    details.get(prevPos).setSelected(false);
                timeSheetDetail.setSelected(true);
                notifyItemChanged(prevPos);
                // pos is the position captured when this holder was bound.
                prevPos = pos;
            }
        });

        // The colour goes on the hours text only.
        setDateColors(holder.tvDayHours, timeSheetDetail);
    }

    /**
     * Statuses 0, 1 and 2 on a weekend get the weekend colour. On a weekday, 1 is draft, 2 is
     * submitted and 0 uses the rejected colour. Status 3 is approved, 4 is rejected, and any other
     * status leaves the colour unchanged. A leave value other than "0" overrides everything with
     * purple.
     */
    private void setDateColors(TextView tvDay, TimeSheetDetail timeSheetDetail) {
//        0 yet to submit,	2 submitted,	3 approved,	4 rejected
        boolean isWeekEnd = false;
        Calendar calendar = getCalendarFromString(timeSheetDetail.getDate());
        if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
            isWeekEnd = true;
        }
        if (timeSheetDetail.getStatus() == 0 || timeSheetDetail.getStatus() == 1 || timeSheetDetail.getStatus() == 2) {
            if (isWeekEnd) {
                tvDay.setTextColor(ContextCompat.getColor(context, R.color.tsWekndColor));
            } else if (timeSheetDetail.getStatus() == 1) {
                tvDay.setTextColor(ContextCompat.getColor(context, R.color.tsDraftColor));
            } else if (timeSheetDetail.getStatus() == 2) {
                tvDay.setTextColor(ContextCompat.getColor(context, R.color.tsSubmittedColor));
            } else
                tvDay.setTextColor(ContextCompat.getColor(context, R.color.tsRejectedColor));
        } else if (timeSheetDetail.getStatus() == 3) {
            tvDay.setTextColor(ContextCompat.getColor(context, R.color.tsApproveColor));
        } else if (timeSheetDetail.getStatus() == 4) {
            tvDay.setTextColor(ContextCompat.getColor(context, R.color.tsRejectedColor));
        }

        if (!timeSheetDetail.getLeave().equals("0")) {
            tvDay.setTextColor(ContextCompat.getColor(context, R.color.tsPurpleColor));
        }
    }

    /**
     * Parses a yyyy-MM-dd string by fixed offsets (year from characters 0 to 3, month from 5 to 6,
     * day from 8 on); the caller reads only the day of the week.
     */
    private Calendar getCalendarFromString(String strDate) {
        int month = Integer.parseInt(strDate.substring(5, 7));
        int day = Integer.parseInt(strDate.substring(8));
        int year = Integer.parseInt(strDate.substring(0, 4));
        // Using GMT stops the device time zone from moving the date to a neighbouring weekday.
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault());
        // Calendar months are zero-based, so the parsed month is reduced by one; for example,
        // month 12 is stored as 11.
        calendar.set(year, month - 1, day);
        calendar.set(Calendar.HOUR, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        return calendar;
    }

    @Override
    public int getItemCount() {
        return details.size();
    }


    /**
     * Views of one date row; ButterKnife.bind assigns them by id when the holder is built.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvWeekDay)
        WFTextViewNormal tvWeekDay;
        @BindView(R.id.tvDay)
        TextView tvDay;
        @BindView(R.id.tvDayHours)
        WFTextViewNormal tvDayHours;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
