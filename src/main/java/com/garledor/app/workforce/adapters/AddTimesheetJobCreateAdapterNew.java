/*
 * Shows the classifications of one timesheet in a RecyclerView, each with its tasks, their hours,
 * and billable and comment toggles. When the timesheet's status is 2, 3 or 4, every row is
 * read-only. Otherwise a classification named "time off" gets a time-off row, and each other
 * classification gets an editable row with a classification spinner, into which task sub-rows are
 * inflated by hand. Changes to the classification choice, the task choice and the task list are
 * copied to the matching classification in each timesheet of timeSheetDetailList whose status is
 * not 2 or 3. Hour and billable changes are reported to the host EditTimeSheetDetailsNew activity,
 * and the selection flags live in that activity's static per-timesheet spinner lists.
 */
package com.garledor.app.workforce.adapters;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garledor.app.workforce.AppDict;
import com.garledor.app.workforce.EditTimeSheetDetailsNew;
import com.garledor.app.workforce.R;
import com.garledor.app.workforce.models.Classification;
import com.garledor.app.workforce.models.ClassificationResponse;
import com.garledor.app.workforce.models.TimeSheetDetail;
import com.garledor.app.workforce.models.TimeSheetProperty;
import com.garledor.app.workforce.models.TimesheetClassification;
import com.garledor.app.workforce.models.TimesheetTask;
import com.garledor.app.workforce.views.CustomizedDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AddTimesheetJobCreateAdapterNew extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Parsed from the timesheet property in the constructor; level 2 greys out the comment icon
     * and disables it on every task row.
     */
    private int commentLevel;
    /**
     * Compared with "0" in setOtherDetails; only a different value colours the billable icon by
     * the task's category.
     */
    private final String currencySign;
    /**
     * "0" (ignoring case) turns on the 24-hours-per-day check made when hours are edited.
     */
    private final String allow_morethan_24hrs;
    /**
     * Hours already submitted elsewhere for this day, as a numeric string; it is parsed during
     * hour edits, so a non-numeric value throws at that point.
     */
    private final String submitted_hours;
    private final AppDict appdict;
    /**
     * Every timesheet edited together. The "other dates" updates walk this list and skip entries
     * whose status is 2 or 3.
     */
    private final List<TimeSheetDetail> timeSheetDetailList;
    private final TimeSheetDetail selectedTimeSheetDetail;
    /**
     * Adapter positions index this list directly, and getItemCount returns its size.
     */
    private List<Classification> classifications;
    private Context context;
    private final ClassificationResponse classificationResponse;
    private final LayoutInflater inflater;
    private final boolean isTaskEnabled;
    private final int timesheetIndex;
    /**
     * This timesheet's spinner entries, taken from the activity's static list at timesheetIndex.
     * An entry's selected flag marks a classification already in use; getUnselectedItems and
     * addItem read that flag.
     */
    private final List<TimesheetClassification> classificationSpinnerList;
    String addString = "";

    /**
     * View types chosen in getItemViewType. SUBMITTED_TIMESHEET covers every row when the status
     * is 2, 3 or 4, and it is also what onCreateViewHolder falls back to for any other type.
     */
    private static final int OTHER_CLASSIFICATION = 1;
    private static final int TIME_OFF = 2;
    private static final int SUBMITTED_TIMESHEET = 3;

    private String TAG = "test3";

    /**
     * Spinner entries matched while binding rows; an entry that is bound again is written back at
     * its existing index, so each entry appears at most once.
     */
    private ArrayList<TimesheetClassification> selectedClassifications = new ArrayList<>();

    /**
     * An edit is stored only if the whole text matches: one or two hour digits up to 24, a colon,
     * then two minute digits. For example, "08:30" and "24:00" match, while "25:00" and "8:3" do
     * not.
     */
    private static String regEx = "([01]?[0-9]|2[0-4]):[0-5][0-9]";

    /**
     * Accepts a keystroke only if the text it would produce can still become HH:MM. It rebuilds
     * the candidate text by splicing source[start..end] into dest in place of dstart..dend, then
     * checks the candidate one position at a time. Returning null keeps the input, "" drops it,
     * and any other string replaces it. For example, typing 0, 8, 3, 0 into an empty field gives
     * "0", then "08:" (see below), then "08:3", then "08:30".
     */
    private InputFilter filter= (source, start, end, dest, dstart, dend) -> {
        //for backspace
        if(source.length() == 0){
            // A deletion inserts an empty source, so it is accepted without any checks.
            return null;
        }
        String str = "";
        str += dest.toString().substring(0, dstart);
        str += source.toString().substring(start, end);
        str += dest.toString().substring(dend, dest.length());
        // When the current text starts with ':', each ':' in the candidate becomes "0:". For
        // example, typing "1" in front of ":30" is checked as "10:30".
        if(dest.toString().startsWith(":")){
            str = str.replace(":","0:");
        }
        // Anything longer than the five characters of HH:MM is rejected outright.
        if(str.length() > 5){
            return "";
        }
        boolean valid = true;
        if(str.length() > 0){
            char c = str.charAt(0);
            // Codes 48 to 50 are the characters '0' to '2', so the hour has to begin with 0, 1 or
            // 2; a leading '8' is refused.
            valid &= (((c >= 48 && c <= 50) && !Character.isLetter(c)));
        }
        if(str.length() > 1 ){
            char c = str.charAt(1);
            // After a leading '2', the second hour digit is limited to '0' to '4' (up to code 52);
            // after '0' or '1', any digit is allowed.
            if(str.charAt(0) == '2'){
                valid &= ((c >= 48 && c <= 52 ) && !Character.isLetter(c));
            }else{
                valid &= ((c >= 48 && c <= 57) && !Character.isLetter(c));
            }
            // Once two valid hour digits are present and there is no colon yet, the typed text is
            // replaced by the second hour digit plus ':'. For example, typing '8' after '0' leaves
            // "08:" in the field.
            if(valid && !str.contains(":")){
                return c+":";
            }
        }
        // At full length, the third character has to be the colon.
        if(str.length() == 5){
            char c = str.charAt(2);
            valid &= (c == ':' && !Character.isLetter(c));
        }
        // The tens digit of the minutes must be '0' to '5' (codes 48 to 53), or exactly '0' when
        // the hours are 24.
        if(str.length() > 3){
            char c = str.charAt(3);
            char c1 = str.charAt(0);
            char c2 = str.charAt(1);
            if(c1 == '2' && c2 == '4'){
                valid &=(c == '0' && !Character.isLetter(c));
            }else{
                valid &= ((c >= 48 && c <= 53) && !Character.isLetter(c));
            }
        }
        // The units digit of the minutes may be any digit, or only '0' when the hours are 24, so
        // "24:00" is the latest time the filter lets through.
        if(str.length() > 4){
            char c = str.charAt(4);
            char c1 = str.charAt(0);
            char c2 = str.charAt(1);
            if(c1 == '2' && c2 == '4'){
                valid &= (c == '0' && !Character.isLetter(c));
            }else{
                valid &= ((c >= 48 && c <= 57) && !Character.isLetter(c));
            }
        }
        // If any check above failed, the edit is discarded.
        return valid ? null : "";
    };

    public AddTimesheetJobCreateAdapterNew(Context context, TimeSheetDetail selectedTimeSheetDetail, TimeSheetProperty timeSheetProperty, AppDict appdict, ClassificationResponse classificationResponse, List<TimeSheetDetail> timeSheetDetailList, boolean isTaskEnabled, int timesheetIndex) {
        // Integer.parseInt throws on a non-numeric comment level, so construction fails in that
        // case.
        this.commentLevel = Integer.parseInt(timeSheetProperty.getCommentLevel());
        this.currencySign = timeSheetProperty.getCurrencySign();
        this.allow_morethan_24hrs = timeSheetProperty.getAllow_more_than_24_hrs();
        this.submitted_hours = selectedTimeSheetDetail.getSubmitted_hours();
        this.classifications = selectedTimeSheetDetail.getClassification();
        this.context = context;
        this.appdict = appdict;
        this.classificationResponse = classificationResponse;
        // The context is cast to Activity here and to EditTimeSheetDetailsNew in the listeners, so
        // it has to be that activity.
        this.inflater = ((Activity) context).getLayoutInflater();
        this.timeSheetDetailList = timeSheetDetailList;
        this.selectedTimeSheetDetail = selectedTimeSheetDetail;
        this.isTaskEnabled = isTaskEnabled;
        this.timesheetIndex = timesheetIndex;
        // The activity's static list must already hold an entry at timesheetIndex, or get throws
        // IndexOutOfBoundsException here.
        this.classificationSpinnerList = EditTimeSheetDetailsNew.classificationSpinnerListList.get(timesheetIndex);
    }

    @Override
    public int getItemViewType(int position) {
       // Statuses 2, 3 and 4 make every row read-only, regardless of classification. In other
       // cases the classification's name decides the type, compared without regard to case, and a
       // null name would throw.
       if(selectedTimeSheetDetail.getStatus() == 2 || selectedTimeSheetDetail.getStatus() == 3 || selectedTimeSheetDetail.getStatus() == 4){
           return SUBMITTED_TIMESHEET;
       }else{
           Classification classification = classifications.get(position);
           if (classification.getName().equalsIgnoreCase("time off")) {
               return TIME_OFF;
           } else {
               return OTHER_CLASSIFICATION;
           }
       }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each holder binds its views with ButterKnife in its constructor; MyViewHolder also
        // builds a task spinner adapter of its own there.
        if (viewType == OTHER_CLASSIFICATION) {
            return new MyViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.timesheet_job_create_layout, parent, false));
        } else if (viewType == TIME_OFF) {
            return new TimeOffLayoutHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.timesheet_time_off_layout, parent, false));
        } else {
            return new SubmittedClassificationViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.classification_layout, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Any non-empty payload is treated as a "show" or "hide" signal for the remove button. The
        // holder is cast to MyViewHolder, so the cast throws if it is a time-off or read-only row.
        // Other payload strings leave the row unchanged. An empty payload list goes to the
        // two-argument bind through super.
        if (!payloads.isEmpty()) {
            final MyViewHolder holder1 = (MyViewHolder) holder;
            if (payloads.get(0).equals("show")) {
                holder1.removeJob.setVisibility(View.VISIBLE);
            } else if (payloads.get(0).equals("hide")) {
                holder1.removeJob.setVisibility(View.GONE);
            }
        } else {
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        if (viewHolder instanceof MyViewHolder) {
            MyViewHolder mViewHolder = (MyViewHolder) viewHolder;
            Classification classification = classifications.get(position);
            // The remove button is hidden for a single row, and for row 0 whenever the last
            // classification is Time Off. addItem and removeClassification later switch row 0's
            // button with partial binds.
            if (position == 0 && getItemCount() == 1) {
                mViewHolder.removeJob.setVisibility(View.GONE);
            } else if (position == 0 && classifications.get(classifications.size() - 1).getName().equalsIgnoreCase("Time Off")) {
                mViewHolder.removeJob.setVisibility(View.GONE);
            } else if (selectedTimeSheetDetail.getStatus() == 2 || selectedTimeSheetDetail.getStatus() == 3) {
                mViewHolder.removeJob.setVisibility(View.GONE);
            } else {
                mViewHolder.removeJob.setVisibility(View.VISIBLE);
            }
            // A recycled holder still holds the task sub-rows from its last binding; they are
            // cleared first because setClassificationTask appends fresh ones.
            mViewHolder.tasksContainer.removeAllViews();
            try {
                Log.e("Selected timeshdetails","" + selectedTimeSheetDetail.toString());
                // setClassificationType and the methods it calls declare Exception. Any failure is
                // printed, and the row is left partly bound.
                setClassificationType(mViewHolder, classification, position);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (viewHolder instanceof TimeOffLayoutHolder) {
            Classification data = classifications.get(position);
            final TimeOffLayoutHolder mViewHolder = (TimeOffLayoutHolder) viewHolder;
            mViewHolder.timeclassification.setText("Time Off");
            mViewHolder.timeofftask.setText("Time Off");

            // The previous watcher is kept in the field's tag. Removing it before setText stops
            // the new text from being handled as a user edit, and stops watchers piling up on a
            // recycled holder.
            if (mViewHolder.timetime.getTag() instanceof TextWatcher) {
                mViewHolder.timetime.removeTextChangedListener((TextWatcher) mViewHolder.timetime.getTag());
            }
            // Hours are stored as a decimal string and shown as HH:MM through hrsToHHMM;
            // parseFloat throws if the string is not a number.
            mViewHolder.timetime.setText(appdict.hrsToHHMM(Float.parseFloat(data.getHours())));
            // A leave status of "1", or a status of 2 or 3, leaves the field read-only, and then
            // no watcher is attached.
            if (selectedTimeSheetDetail.getLeaveStatus().equals("1") || selectedTimeSheetDetail.getStatus() == 2 || selectedTimeSheetDetail.getStatus() == 3) {
                mViewHolder.timetime.setEnabled(false);
            } else {
                mViewHolder.timetime.setEnabled(true);
                setTimeChangeListener(mViewHolder.timetime, mViewHolder, data.getHours());
            }
        } else if (viewHolder instanceof SubmittedClassificationViewHolder) {
            SubmittedClassificationViewHolder holder = (SubmittedClassificationViewHolder) viewHolder;
            Classification classification = classifications.get(position);
            holder.classificationType.setText(classification.getName());
            holder.tasksContainer.removeAllViews();
            // Each task gets its own new sub-row. When the task name is empty, the
            // classification's name is shown in its place.
            for (TimesheetTask task : classification.getTasks()) {
                View SubView = inflater.inflate(R.layout.task_layout, null, false);
                SubmittedTaskViewHolder holder1 = new SubmittedTaskViewHolder(SubView);

                String taskName;
                if (!TextUtils.isEmpty(task.getTaskName())) {
                    taskName = task.getTaskName();
                } else {
                    taskName = classification.getName();
                }
                holder1.task.setText(taskName);

                Double submItted_Hrs = 0.0;
                submItted_Hrs = Double.valueOf(selectedTimeSheetDetail.getSubmitted_hours());

                // Read-only rows keep the stored task hours in every case. Double.valueOf throws if
                // submitted hours are not numeric.
                if (allow_morethan_24hrs.equalsIgnoreCase("0") && submItted_Hrs > 0) {
                    // more than 16 hours already submitted: the stored hours are kept as well
                    if (submItted_Hrs > 16) {
                        if (submItted_Hrs < 25) {
                            Double remHrs = 24 - submItted_Hrs;
                            task.setHours(task.getHours());
                        } else {
                            task.setHours(task.getHours());
                        }
                    } else {
                        task.setHours(task.getHours());
                    }
                } else {
                    task.setHours(task.getHours());
                }
                // parseDouble throws if the stored task hours are not a number.
                holder1.timesheetsTime.setText(appdict.hrsToHHMM(Double.parseDouble(task.getHours())));
                setSubmittedTsLayout(task, holder1);
                holder.tasksContainer.addView(SubView);
            }
        }
    }

    /**
     * Styles the icons of a read-only task row. The billable icon gets the approve colour when the
     * category is "1" and light grey for any other value; a null category would throw at equals.
     * At comment level 2 the comment icon is greyed and disabled. At any other level, the task's
     * comment is stored in the icon's tag and opened in a read-only popup when the icon is tapped.
     */
    private void setSubmittedTsLayout(TimesheetTask task, SubmittedTaskViewHolder holder1) {

        if (task.getCategory().equals("1")) {
            holder1.tsClassificationDollar.setColorFilter(ContextCompat.getColor(context, R.color.approveColor));
        } else {
            holder1.tsClassificationDollar.setColorFilter(ContextCompat.getColor(context, R.color.color_gray_light));
        }

        if (commentLevel == 2) {
            holder1.tsClassificationComment.setColorFilter(ContextCompat.getColor(context, R.color.color_gray_light));
            holder1.tsClassificationComment.setEnabled(false);
        } else {
            holder1.tsClassificationComment.setColorFilter(ContextCompat.getColor(context, R.color.colorPrimary));
            holder1.tsClassificationComment.setEnabled(true);
            holder1.tsClassificationComment.setTag(task.getCellwiseComment());
            holder1.tsClassificationComment.setOnClickListener(v -> showMessage(context, (String) v.getTag()));
        }
    }

    /**
     * Watches the hours field of a time-off row. A value is stored only when it fully matches
     * regEx. The task is located by the position of the field's direct parent inside
     * holder.tasksContainer, so that parent has to be a LinearLayout child of the container;
     * otherwise indexOfChild gives -1 and get throws. After storing, every classification's hours
     * are rebuilt from its tasks, and the total is either reported to the activity or refused with
     * a dialog. The watcher is placed in the field's tag so the next bind can remove it.
     */
    private void setTimeChangeListener(EditText timesheetsTime, TimeOffLayoutHolder holder, String data) {
        TextWatcher watcher = new TextWatcher() {
            public void afterTextChanged(Editable editable) {
                Pattern mPattern = Pattern.compile(regEx);
                Matcher mMatcher = mPattern.matcher(editable.toString());
                if (mMatcher.matches()) {
                    LinearLayout parentTaskLayout = (LinearLayout) timesheetsTime.getParent();
                    // getAdapterPosition is RecyclerView.NO_POSITION (-1) while the row is
                    // detached or being laid out, and get then throws.
                    final Classification selectedClassification = classifications.get(holder.getAdapterPosition());
                    selectedClassification.getTasks().get(holder.tasksContainer.indexOfChild(parentTaskLayout)).setHours(String.valueOf(appdict.hhmmToHrs(editable.toString())));
                    float totalHoursWorked = 0f;
                    Classification classification;

                    // Each classification's hours are overwritten with the sum of its own tasks,
                    // so the classification totals follow every task edit.
                    for (int i = 0; i < classifications.size(); i++) {
                        classification = classifications.get(i);
                        float sumHours = 0;
                        sumHours = sumClassificationHours(classification);
                        totalHoursWorked = totalHoursWorked + sumHours;
                        classification.setHours(String.valueOf(sumHours));
                    }
                    if (allow_morethan_24hrs.equalsIgnoreCase("0")) {
                        Float totalSumHours = Float.parseFloat(submitted_hours);

                        // Example: with 18 hours already submitted, entering 07:00 gives 7 + 18 =
                        // 25, which is over 24, so the dialog restores the hours this row was
                        // bound with. Entering 06:00 gives exactly 24 and is reported to the
                        // activity.
                        if (totalHoursWorked + totalSumHours > 24) {
                            showErrorDialog1(timesheetsTime, "Only 24 hours can be logged per day. You have already submitted " + submitted_hours + " hours in another timesheet for this day", data);
                        } else {
                            ((EditTimeSheetDetailsNew) context).onTaskTimeChanged(totalHoursWorked, timesheetIndex);
                        }

                    } else {
                        if (0f > 24) {
                            showErrorDialog(timesheetsTime);
                        } else {
                            ((EditTimeSheetDetailsNew) context).onTaskTimeChanged(totalHoursWorked, timesheetIndex);
                        }
                    }
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        };
        timesheetsTime.addTextChangedListener(watcher);
        timesheetsTime.setTag(watcher);
    }

    private void setClassificationType(MyViewHolder holder, Classification classification, int position) throws Exception {
        // A new spinner adapter is built on each bind, but it shares classificationSpinnerList
        // with every other row. Their selected flags therefore describe which classifications are
        // in use across all rows of this timesheet.
        ClassificationsSpinnerAdapter spinnerTimesheetTypesArrayAdapter = new ClassificationsSpinnerAdapter(context, R.layout.spinner_row, classificationSpinnerList);
        holder.spinnerTimesheetTypes.setAdapter(spinnerTimesheetTypesArrayAdapter);
        for (int i = 0; i < classificationSpinnerList.size(); i++) {
            TimesheetClassification timesheetClassification = classificationSpinnerList.get(i);
            // Finds the spinner entry whose id matches this row's classification, skipping time
            // off. It selects that entry, tags the spinner with it and flags it as used; the tag
            // is how the listener later knows which entry to release.
            if (timesheetClassification.getId().equals(classification.getId()) && !timesheetClassification.getName().equalsIgnoreCase("time off")) {
                holder.spinnerTimesheetTypes.setSelection(i);
                holder.spinnerTimesheetTypes.setTag(timesheetClassification);
                timesheetClassification.setSelected(true);
                if (selectedClassifications.indexOf(timesheetClassification) == -1) {
                    selectedClassifications.add(timesheetClassification);
                } else{
                    selectedClassifications.set(selectedClassifications.indexOf(timesheetClassification), timesheetClassification);
                }

            }
        }
        holder.spinnerTimesheetTypes.setEnabled((selectedTimeSheetDetail.getStatus() != 2 || selectedTimeSheetDetail.getStatus() != 3) ? true : false);
        holder.spinnerTimesheetTypes.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int pos, long id) {
                try {
                    // The entry chosen before (kept in the tag) is released, and the new one is
                    // flagged and tagged, so exactly one entry per row carries the flag for this
                    // spinner.
                    TimesheetClassification timesheetClassification = (TimesheetClassification) holder.spinnerTimesheetTypes.getTag();
                    timesheetClassification.setSelected(false);

                    TimesheetClassification selectedClassification = (TimesheetClassification) holder.spinnerTimesheetTypes.getSelectedItem();
                    selectedClassification.setSelected(true);

                    holder.spinnerTimesheetTypes.setTag(selectedClassification);
                    if (selectedTimeSheetDetail.getStatus() != 2 || selectedTimeSheetDetail.getStatus() != 3) {
                        // The classification at this row's position in every editable timesheet
                        // takes the new id, name and identification. Its tasks take the new
                        // classification id, and placeholder "Select Task" tasks also take the
                        // classification's category.
                        for (int i = 0; i < timeSheetDetailList.size(); i++) {
                            TimeSheetDetail tempTimesheetDetail = timeSheetDetailList.get(i);
                            if (!(tempTimesheetDetail.getStatus() == 2 || tempTimesheetDetail.getStatus() == 3)) {
                                Classification classification = tempTimesheetDetail.getClassification().get(holder.getAdapterPosition());
                                classification.setId(selectedClassification.getId());
                                classification.setName(selectedClassification.getName());
                                classification.setIdentification(selectedClassification.getIdentification());
                                for (TimesheetTask task : classification.getTasks()) {
                                    task.setClassificationId(classification.getId());
                                    if (task.getTaskName().equalsIgnoreCase("Select Task")) {
                                        task.setCategory(classification.getCategory());
                                    }
                                }
                                // The index is looked up in this timesheet's spinner list and then
                                // used on timesheet i's list, so all the per-timesheet spinner
                                // lists have to keep the same order.
                                EditTimeSheetDetailsNew.classificationSpinnerListList.get(i).get(classificationSpinnerList.indexOf(timesheetClassification)).setSelected(false);
                                EditTimeSheetDetailsNew.classificationSpinnerListList.get(i).get(classificationSpinnerList.indexOf(selectedClassification)).setSelected(true);
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any exception thrown inside the loop, for example a timesheet with fewer
                    // classifications, is printed, and the remaining timesheets are left
                    // unchanged.
                    e.printStackTrace();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        setClassificationTask(holder, classification);
    }

    private void setClassificationTask(MyViewHolder holder, Classification classification) throws Exception {
        // This adapter is built once per holder and reused for every bind and every task sub-row,
        // so the same task objects back all of the row's task spinners.
        ClassificationsTaskSpinnerAdapter timesheetTaskArrayAdapter = holder.timesheetTaskArrayAdapter;

        for (int i = 0; i < classification.getTasks().size(); i++) {
            final TimesheetTask timesheetTask = classification.getTasks().get(i);
            View taskView = inflater.inflate(R.layout.ts_classification_type_layout, null, false);
            final TaskViewHolder taskViewHolder = new TaskViewHolder(taskView);

            taskViewHolder.classificationTaskSpinner.setAdapter(timesheetTaskArrayAdapter);

            if (timesheetTaskArrayAdapter.getAdapterTasks().size() > 0) {
                // contains and indexOf depend on TimesheetTask equality to match a model task
                // against the holder's copied task entries. If the list is non-empty but has no
                // match, neither frame is changed, and the layout's own visibility applies.
                if (timesheetTaskArrayAdapter.getAdapterTasks().contains(timesheetTask)) {
                    taskViewHolder.classificationTaskSpinner.setSelection(timesheetTaskArrayAdapter.getAdapterTasks().indexOf(timesheetTask));
                    timesheetTask.setSelected(true);
                    //if multiple tasks enabled
                    taskViewHolder.taskSpinnerFrameLayout.setVisibility(View.VISIBLE);
                    taskViewHolder.taskFrameLayout.setVisibility(View.GONE);
                    taskViewHolder.classificationTaskSpinner.setEnabled((selectedTimeSheetDetail.getStatus() == 2 && selectedTimeSheetDetail.getStatus() == 3) == true ? false : true);
                }
            //if multi task disabled, showing classification name as task
            } else {
                // With no tasks defined, the spinner is disabled, and a plain label showing the
                // classification's name takes its place.
                taskViewHolder.classificationTaskSpinner.setEnabled(false);
                taskViewHolder.taskSpinnerFrameLayout.setVisibility(View.GONE);
                taskViewHolder.taskFrameLayout.setVisibility(View.VISIBLE);
                taskViewHolder.taskTv.setText(classification.getName());
            }

            // The index held here is the task's slot in the classification's task list; the
            // listener reads it to know which slot to replace.
            taskViewHolder.classificationTaskSpinner.setTag(i);         //setting current position to tag of task spinner
            taskViewHolder.classificationTaskSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int pos, long id) {
                    // The tag holds the slot index of this sub-row's task, which decides which
                    // model entry the selection replaces.
                    int taskPosition = (int) taskViewHolder.classificationTaskSpinner.getTag();
                    final Classification selectedClassification = classifications.get(holder.getAdapterPosition());
                    TimesheetTask selectedTimesheetTask = (TimesheetTask) taskViewHolder.classificationTaskSpinner.getSelectedItem();
                    selectedTimesheetTask.setSelected(true);
                    selectedTimesheetTask.setClassificationId(selectedClassification.getId());

                    if (selectedTimesheetTask.getTaskName().equalsIgnoreCase("Select Task")) {
                        selectedTimesheetTask.setCategory(selectedClassification.getCategory());
                        taskViewHolder.tsClassificationDollar.setVisibility(View.VISIBLE);
                    } else {
                        taskViewHolder.tsClassificationDollar.setVisibility(View.VISIBLE);
                    }
                    // Payment status always copies the category, including the category just taken
                    // from the classification for a "Select Task" placeholder.
                    selectedTimesheetTask.setPaymentStatus(selectedTimesheetTask.getCategory());

                    // The hours of the task being replaced carry over. For example, a slot at 2.5
                    // hours still has 2.5 hours after another task is picked.
                    selectedTimesheetTask.setHours(selectedClassification.getTasks().get(taskPosition).getHours());

                    if (selectedTimesheetTask.getTaskName().equalsIgnoreCase("Select Task")) {
                        selectedTimesheetTask.setCategory(selectedClassification.getCategory());
                        taskViewHolder.tsClassificationDollar.setVisibility(View.VISIBLE);
                    } else {
                        taskViewHolder.tsClassificationDollar.setVisibility(View.VISIBLE);
                    }

                    // The adapter's own task object now takes this slot in the model list,
                    // replacing the task that was there.
                    selectedClassification.getTasks().set(taskPosition, selectedTimesheetTask);
                    ClassificationsTaskSpinnerAdapter tasksAdapter = (ClassificationsTaskSpinnerAdapter) taskViewHolder.classificationTaskSpinner.getAdapter();
                    // Each adapter task's selected flag is reset to whether this classification
                    // now contains it.
                    unselectNotSelectedTasks(selectedClassification, tasksAdapter);


                    if (selectedTimeSheetDetail.getStatus() != 2 || selectedTimeSheetDetail.getStatus() != 3) {
                        // Only the task id and name are copied to other timesheets; their hours
                        // and categories stay as they are.
                        setTaskForOtherDates(selectedClassification, selectedTimesheetTask, taskPosition);
                    }

                    // The icon colour follows the category as it stands after the placeholder rule
                    // above: approve colour for "1", light grey for any other value.
                    if (selectedTimesheetTask.getCategory().equals("1")) {
                        taskViewHolder.tsClassificationDollar.setColorFilter(ContextCompat.getColor(context, R.color.approveColor));
                    } else {
                        taskViewHolder.tsClassificationDollar.setColorFilter(ContextCompat.getColor(context, R.color.color_gray_light));
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {

                }
            });

            // Attaches the add and remove click handlers before the row joins the container. The
            // handlers find their task by the row's position in the container when they run.
            setupAddRemoveTasks(holder, classification, timesheetTaskArrayAdapter, taskViewHolder);

            setOtherDetails(timesheetTask, taskViewHolder, holder);

            // The sub-row's tag holds its index in the task list.
            taskView.setTag(i);
            holder.tasksContainer.addView(taskView);


            if (classification.getTasks().contains(timesheetTask)) {
                taskViewHolder.removeTask.setVisibility(View.VISIBLE);
                taskViewHolder.addTask.setVisibility(View.GONE);
            } else {
                taskViewHolder.removeTask.setVisibility(View.GONE);
                taskViewHolder.addTask.setVisibility(View.VISIBLE);
            }
            // This line decides remove visibility in the end: remove shows on every task row
            // unless the status is 2. The last row's remove is hidden again after the loop.
            taskViewHolder.removeTask.setVisibility((selectedTimeSheetDetail.getStatus() == 2) == true ? View.GONE : View.VISIBLE);
        }
        // The last task row carries the add button, where adding is offered, and never its own remove button. This needs at
        // least one task: with none, getChildAt returns null, findViewById throws, and the bind's
        // catch logs it.
        View taskUtils = holder.tasksContainer.getChildAt(holder.tasksContainer.getChildCount() - 1);

        boolean canAddTask = isTaskEnabled && !TextUtils.isEmpty(classification.getName()) && !classification.getName().equalsIgnoreCase("time off");
        taskUtils.findViewById(R.id.add_classification).setVisibility((selectedTimeSheetDetail.getStatus() == 2 || !canAddTask) ? View.GONE : (View.VISIBLE));
        taskUtils.findViewById(R.id.remove_classification).setVisibility(View.GONE);
    }

    /**
     * Attaches add and remove handlers only when tasks are enabled and the classification has a
     * non-empty name other than "time off". Otherwise the add button is hidden, and the remove
     * button keeps whatever listener it had, if any.
     */
    private void setupAddRemoveTasks(final MyViewHolder holder, final Classification classification, final ClassificationsTaskSpinnerAdapter timesheetTaskArrayAdapter, final TaskViewHolder taskViewHolder) {
        if (isTaskEnabled) {
            if (!TextUtils.isEmpty(classification.getName()) && !classification.getName().equalsIgnoreCase("time off")) {
                taskViewHolder.addTask.setVisibility(View.VISIBLE);

                //add task onclick listener
                taskViewHolder.addTask.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // More adapter tasks than sub-rows means some task is still unused. For
                        // example, with 4 tasks and 2 rows, adding goes ahead; with 2 tasks and 2
                        // rows, the toast is shown instead.
                        if (timesheetTaskArrayAdapter.getAdapterTasks().size() > holder.tasksContainer.getChildCount()) {
                            //adding the first task not yet in the classification
                            Classification selectedClassification = timeSheetDetailList.get(timesheetIndex).getClassification().get(holder.getAdapterPosition());
                            for (TimesheetTask task : timesheetTaskArrayAdapter.getAdapterTasks()) {
                                if (!selectedClassification.getTasks().contains(task)) {
                                    // Only the first unused task is added to every editable
                                    // timesheet, and the row is then rebound. Each click therefore
                                    // adds one task.
                                    addTaskForOtherDates(selectedClassification, task);
                                    notifyItemChanged(holder.getAdapterPosition());
                                    break;
                                }
                            }
                        } else {
                            Toast.makeText(context, "No More Tasks Available", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

                //remove task onclick listener
                taskViewHolder.removeTask.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // The remove button's grandparent is the task sub-row, and its index
                            // in the container is the task's index in the classification.
                            RelativeLayout parentTaskLayout = (RelativeLayout) taskViewHolder.removeTask.getParent().getParent();
                            int tasksChildIndex = holder.tasksContainer.indexOfChild(parentTaskLayout);

                            // Removal is by index in every editable timesheet. The row is then
                            // rebound, and all totals are rebuilt because the removed hours no
                            // longer count.
                            removeTaskFromOtherDates(classification, tasksChildIndex);
                            notifyItemChanged(holder.getAdapterPosition());
                            recalculateHoursForThisTimesheet();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                taskViewHolder.addTask.setVisibility(View.GONE);
            }
        } else {
            taskViewHolder.addTask.setVisibility(View.GONE);
        }

    }

    /**
     * Rebuilds hours for every timesheet in the list, not only this one. Each classification gets
     * the sum of its tasks, and each timesheet's setbNobHours gets the total of its
     * classifications; for example, tasks of 2.5 and 1.5 give a classification 4.0. The activity
     * then refreshes its date adapters.
     */
    private void recalculateHoursForThisTimesheet() {
        Classification classification;
        for(TimeSheetDetail tempTimesheetDetail: timeSheetDetailList){
            float totalHoursWorked = 0f;
            for(int i = 0; i < tempTimesheetDetail.getClassification().size(); i++){
                classification = tempTimesheetDetail.getClassification().get(i);
                float sumHours = 0;
                sumHours = sumClassificationHours(classification);
                totalHoursWorked = totalHoursWorked + sumHours;
                classification.setHours(String.valueOf(sumHours));
            }
            tempTimesheetDetail.setbNobHours(String.valueOf(totalHoursWorked));
        }
        ((EditTimeSheetDetailsNew)context).refreshDatesAdapters();
    }

    /**
     * After a task swap, sets each adapter task's flag to whether the classification still holds
     * it, judged by equals, so the flags mirror the current task list.
     */
    private void unselectNotSelectedTasks(Classification selectedClassification, ClassificationsTaskSpinnerAdapter tasksAdapter) {
        for (TimesheetTask adapterTask : tasksAdapter.getAdapterTasks()) {
            adapterTask.setSelected(selectedClassification.getTasks().contains(adapterTask));
        }
    }

    /*changing task in other dates(Selected classification)*/
    private void setTaskForOtherDates(Classification selectedClassification, TimesheetTask selectedTimesheetTask, int taskPosition) {
        // Each timesheet's copy of the classification is found by indexOf, which uses equals. A
        // timesheet without a match gives -1, get throws, and the catch leaves the remaining
        // timesheets unchanged.
        try {
            for (TimeSheetDetail tempTimesheetDetail : timeSheetDetailList) {
                if (!(tempTimesheetDetail.getStatus() == 2 || tempTimesheetDetail.getStatus() == 3)) {
                    Classification classificationTemp = tempTimesheetDetail.getClassification().get(tempTimesheetDetail.getClassification().indexOf(selectedClassification));
                    TimesheetTask timesheetTask = classificationTemp.getTasks().get(taskPosition);
                    timesheetTask.setTaskId(selectedTimesheetTask.getTaskId());
                    timesheetTask.setTaskName(selectedTimesheetTask.getTaskName());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*Adding task into other dates(Selected classification)*/
    private void addTaskForOtherDates(Classification selectedClassification, TimesheetTask selectedTimesheetTask) {
        // Each editable timesheet gets its own new TimesheetTask with "0.0" hours and an empty
        // comment, unless it already holds an equal task.
        try {
            for (TimeSheetDetail tempTimesheetDetail : timeSheetDetailList) {
                if (!(tempTimesheetDetail.getStatus() == 2 || tempTimesheetDetail.getStatus() == 3)) {
                    Classification classificationTemp = tempTimesheetDetail.getClassification().get(tempTimesheetDetail.getClassification().indexOf(selectedClassification));
                    if (!classificationTemp.getTasks().contains(selectedTimesheetTask)) {
                        // A "Select Task" placeholder takes the classification's category; any
                        // other task keeps its own category.
                        if (selectedTimesheetTask.getTaskName().equalsIgnoreCase("Select Task")) {
                            classificationTemp.getTasks().add(new TimesheetTask(classificationTemp.getId(), selectedTimesheetTask.getTaskId(), selectedClassification.getCategory(), "", selectedClassification.getCategory(), "0.0", selectedTimesheetTask.getTaskName()));
                        } else {
                            classificationTemp.getTasks().add(new TimesheetTask(classificationTemp.getId(), selectedTimesheetTask.getTaskId(), selectedTimesheetTask.getCategory(), "", selectedTimesheetTask.getCategory(), "0.0", selectedTimesheetTask.getTaskName()));
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*removing task from other dates(Selected classification)*/
    private void removeTaskFromOtherDates(Classification selectedClassification, int taskPosition) {
        // Tasks are removed by index, so the task lists of all editable timesheets have to line
        // up. An index out of range throws, and the catch stops the loop at that timesheet.
        try {
            for (TimeSheetDetail tempTimesheetDetail : timeSheetDetailList) {
                if (!(tempTimesheetDetail.getStatus() == 2 || tempTimesheetDetail.getStatus() == 3)) {
                    Classification classificationTemp = tempTimesheetDetail.getClassification().get(tempTimesheetDetail.getClassification().indexOf(selectedClassification));
                    classificationTemp.getTasks().remove(taskPosition);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets up one editable task sub-row's icons, click handlers and hours. The billable icon is
     * always visible, and it is coloured by category only when currencySign is not "0". The
     * comment icon is greyed, disabled and hidden when the comment level is 2 or the status is 2.
     * Finally the hours are shown, and the hours watcher is attached.
     */
    private void setOtherDetails(TimesheetTask timesheetTask, final TaskViewHolder taskViewHolder, MyViewHolder holder) {

        if (currencySign.equals("0")) {
            taskViewHolder.tsClassificationDollar.setVisibility(View.VISIBLE);


        } else {
            taskViewHolder.tsClassificationDollar.setVisibility(View.VISIBLE);

            // Category "1" gets the approve colour; an empty, null or other category gets light
            // grey.
            if (!TextUtils.isEmpty(timesheetTask.getCategory()) && timesheetTask.getCategory().equals("1")) {
                taskViewHolder.tsClassificationDollar.setColorFilter(ContextCompat.getColor(context, R.color.approveColor));
            } else {
                taskViewHolder.tsClassificationDollar.setColorFilter(ContextCompat.getColor(context, R.color.color_gray_light));
            }
        }

        if (commentLevel == 2 || selectedTimeSheetDetail.getStatus() == 2) {
            taskViewHolder.tsClassificationCmnt.setColorFilter(ContextCompat.getColor(context, R.color.color_gray_light));
            taskViewHolder.tsClassificationCmnt.setEnabled(false);
            taskViewHolder.tsClassificationCmnt.setVisibility(View.GONE);
        } else {
            taskViewHolder.tsClassificationCmnt.setColorFilter(ContextCompat.getColor(context, R.color.colorPrimary));
            taskViewHolder.tsClassificationCmnt.setEnabled(true);
        }

        /*comment on click listener*/
        taskViewHolder.tsClassificationCmnt.setOnClickListener(v -> {
            // The task is found by its sub-row's index in the container, so the comment dialog
            // edits the task the user tapped.
            Classification selectedClassification = classifications.get(holder.getAdapterPosition());
            RelativeLayout parentJobLayout1 = (RelativeLayout) v.getParent().getParent();
            int parentJobLayoutPosition = holder.tasksContainer.indexOfChild(parentJobLayout1);
            TimesheetTask selectedTaskHolder = selectedClassification.getTasks().get(parentJobLayoutPosition);
            showCommentDialog(selectedTaskHolder);
        });

        /*bill_able onclick listener*/
        taskViewHolder.tsClassificationDollar.setOnClickListener(v -> {
            Classification selectedClassification = classifications.get(holder.getAdapterPosition());
            RelativeLayout parentJobLayout1 = (RelativeLayout) v.getParent().getParent();
            int parentJobLayoutPosition = holder.tasksContainer.indexOfChild(parentJobLayout1);
            TimesheetTask selectedTaskHolder = selectedClassification.getTasks().get(parentJobLayoutPosition);
            // Toggles the category: "1" becomes "2", and any other value becomes "1". A null
            // category would throw at equals.
            selectedTaskHolder.setCategory(selectedTaskHolder.getCategory().equals("1") ? "2" : "1");
            String category = selectedTaskHolder.getCategory();

            if (!TextUtils.isEmpty(category) && category.equals("1")) {
                taskViewHolder.tsClassificationDollar.setColorFilter(ContextCompat.getColor(context, R.color.approveColor));
            } else {
                taskViewHolder.tsClassificationDollar.setColorFilter(ContextCompat.getColor(context, R.color.color_gray_light));
            }
            // Writes the new category to the activity's static timesheet at timesheetIndex. The
            // classification's own category also takes the value of the task toggled last.
            EditTimeSheetDetailsNew.timeSheetDetailList.get(timesheetIndex).getClassification().get(holder.getAdapterPosition()).setCategory(category);
            EditTimeSheetDetailsNew.timeSheetDetailList.get(timesheetIndex).getClassification().get(holder.getAdapterPosition()).getTasks().get(parentJobLayoutPosition).setCategory(category);
            EditTimeSheetDetailsNew.timeSheetDetailList.get(timesheetIndex).getClassification().get(holder.getAdapterPosition()).getTasks().get(parentJobLayoutPosition).setPaymentStatus(category);

            // Only the category and timesheetIndex reach the activity; the other arguments are not
            // passed on.
            setBillableChangeListener(category, holder,taskViewHolder.tsClassificationDollar, selectedTimeSheetDetail);
        });

        taskViewHolder.timesheetsTime.setEnabled((selectedTimeSheetDetail.getStatus() != 2 || selectedTimeSheetDetail.getStatus() != 3) ? true : false);
        Double submItted_Hrs = 0.0;
        submItted_Hrs = Double.valueOf(selectedTimeSheetDetail.getSubmitted_hours());

        // The model task keeps its own hours, whatever was already submitted.
        if (allow_morethan_24hrs.equalsIgnoreCase("0") && submItted_Hrs > 0) {
            // more than 16 hours already submitted: the task's hours are kept as well
            if (submItted_Hrs > 16) {
                if (submItted_Hrs < 25) {
                    Double remHrs = 24 - submItted_Hrs;
                    timesheetTask.setHours(timesheetTask.getHours());
                } else {
                    timesheetTask.setHours(timesheetTask.getHours());
                }
            } else {
                timesheetTask.setHours(timesheetTask.getHours());
            }
        } else {
            timesheetTask.setHours(timesheetTask.getHours());
        }
        // parseDouble throws if the task hours are not a number. The text is set before the
        // watcher below is attached, so filling the field is not handled as an edit.
        taskViewHolder.timesheetsTime.setText(appdict.hrsToHHMM(Double.parseDouble(timesheetTask.getHours())));
        // These hours become the value the error dialog restores.
        setTimeChangeListener(taskViewHolder.timesheetsTime, holder, timesheetTask.getHours());
    }

    /**
     * Forwards the new billable category and this timesheet's index to the host activity.
     */
    private void setBillableChangeListener(String data, MyViewHolder holder, ImageView timeTimeDollar, TimeSheetDetail timesheetDetail) {
        ((EditTimeSheetDetailsNew) context).onTaskBillableChanged(data, timesheetIndex);
    }

    /**
     * Watches an editable task row's hours, with the same storing, rebuilding and 24-hour check as
     * the time-off version. Here the task is found through the field's grandparent, a
     * RelativeLayout sub-row of holder.tasksContainer. The watcher is not stored in the tag: each
     * bind inflates new sub-rows, so each field receives a single watcher.
     */
    private void setTimeChangeListener(EditText timesheetsTime, MyViewHolder holder, String data) {
        timesheetsTime.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable editable) {
                Pattern mPattern = Pattern.compile(regEx);
                Matcher mMatcher = mPattern.matcher(editable.toString());
                if (mMatcher.matches()) {
                    // indexOfChild gives -1 if the grandparent is not a direct child of the
                    // container, and get then throws inside the text change callback.
                    RelativeLayout parentTaskLayout = (RelativeLayout) timesheetsTime.getParent().getParent();
                    final Classification selectedClassification = classifications.get(holder.getAdapterPosition());
                    selectedClassification.getTasks().get(holder.tasksContainer.indexOfChild(parentTaskLayout)).setHours(String.valueOf(appdict.hhmmToHrs(editable.toString())));

                    float totalHoursWorked = 0f;
                    Classification classification;

                    for (int i = 0; i < classifications.size(); i++) {
                        classification = classifications.get(i);
                        float sumHours = 0;
                        sumHours = sumClassificationHours(classification);
                        totalHoursWorked = totalHoursWorked + sumHours;
                        classification.setHours(String.valueOf(sumHours));
                    }


                    if (allow_morethan_24hrs.equalsIgnoreCase("0")) {
                        Float totalSumHours = Float.parseFloat(submitted_hours);

                        // Example: with 10 hours submitted elsewhere and 15 hours across this
                        // timesheet's tasks, the total is 25, so the entry is reverted to the
                        // hours the row was bound with.
                        if (totalHoursWorked + totalSumHours > 24) {
                            showErrorDialog1(timesheetsTime, "Only 24 hours can be logged per day. You have already submitted " + submitted_hours + " hours in another timesheet for this day", data);
                        } else {
                            ((EditTimeSheetDetailsNew) context).onTaskTimeChanged(totalHoursWorked, timesheetIndex);
                        }

                    } else {
                        if (0f > 24) {
                            showErrorDialog(timesheetsTime);
                        } else {
                            ((EditTimeSheetDetailsNew) context).onTaskTimeChanged(totalHoursWorked, timesheetIndex);
                        }
                    }
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
    }

    /**
     * Adds up the task hours as floats; for example, "2.5" and "1.5" give 4.0. An empty task list
     * gives 0, and a non-numeric hours string throws NumberFormatException.
     */
    private float sumClassificationHours(Classification classification) {
        float sumHours = 0f;
        for (TimesheetTask task : classification.getTasks()) {
            sumHours = sumHours + Float.parseFloat(task.getHours());
        }
        return sumHours;
    }

    @Override
    public int getItemCount() {
        return classifications.size();
    }

    public void addItem() {

        // Stops once every classification from the response is already on the list, for example 5
        // rows out of 5 offered.
        if (getItemCount() == classificationResponse.getTimesheetClassifications().size()) {
            Toast.makeText(context, "No More Classifications Available", Toast.LENGTH_SHORT).show();
            return;
        }

        // Timesheets with status 2 or 3 get an alert instead of a new row.
        if ((selectedTimeSheetDetail.getStatus() == 2 || selectedTimeSheetDetail.getStatus() == 3)) {
            appdict.showAlert(context, "Alert", "Submitted/Approved timesheet can not be modified");
            return;
        }

        // The first entry not yet flagged as used is taken. It is not flagged here;
        // setClassificationType flags it when the new row binds.
        ArrayList<TimesheetClassification> classificationSpinnerList = getUnselectedItems();
        if (classificationSpinnerList.size() > 0) {

            TimesheetClassification newClassification = classificationSpinnerList.get(0);
            // Only this timesheet's last item is checked, yet every editable timesheet gets the
            // insert before its own last item.
            if (classifications.get(classifications.size() - 1).getName().equalsIgnoreCase("Time off")) {
                    for (TimeSheetDetail tempTimesheetDetail: timeSheetDetailList){
                    if (!(tempTimesheetDetail.getStatus() == 2 || tempTimesheetDetail.getStatus() == 3)) {
                    Classification newClassification1 = new Classification(newClassification.getId(), newClassification.getName(), newClassification.getIdentification(), "0.0", "1", "", newClassification.getCategory(), newClassification.getCategory());
                    // If the response defines any tasks, the new classification starts with one
                    // copy of the first task at "0.0" hours, carrying the classification's
                    // category.
                    if (classificationResponse.getTimesheetTasks().size() > 0) {
                        final TimesheetTask newTask = classificationResponse.getTimesheetTasks().get(0);
                        TimesheetTask newTask1 = new TimesheetTask(newClassification.getId(), newTask.getTaskId(), newClassification1.getCategory(), newTask.getCellwiseComment(), newClassification1.getCategory(), "0.0", newTask.getTaskName());
                        newClassification1.setTasks(new ArrayList<TimesheetTask>() {{
                            add(newTask1);
                        }});
                    }
                        // keeps Time Off as the last classification
                        tempTimesheetDetail.getClassification().add(tempTimesheetDetail.getClassification().size()-1, newClassification1);
                    }
                    }
            } else {
                for (TimeSheetDetail tempTimesheetDetail: timeSheetDetailList) {
                    if (!(tempTimesheetDetail.getStatus() == 2 || tempTimesheetDetail.getStatus() == 3)) {
                        Classification newClassification1 = new Classification(newClassification.getId(), newClassification.getName(), newClassification.getIdentification(), "0.0", "1", "", newClassification.getCategory(), newClassification.getCategory());
                        if (classificationResponse.getTimesheetTasks().size() > 0) {
                            final TimesheetTask newTask = classificationResponse.getTimesheetTasks().get(0);
                            TimesheetTask newTask1 = new TimesheetTask(newClassification.getId(), newTask.getTaskId(), newClassification1.getCategory(), newTask.getCellwiseComment(), newClassification1.getCategory(), "0.0", newTask.getTaskName());
                            newClassification1.setTasks(new ArrayList<TimesheetTask>() {{
                                add(newTask1);
                            }});
                        }
                        // Without a trailing Time Off, the new classification is appended at the
                        // end of each editable timesheet.
                        tempTimesheetDetail.getClassification().add(newClassification1);
                    }
                }
            }
            // The insert position is counted after the lists have grown. For example, [A, Time
            // Off] becomes [A, B, Time Off], a count of 3, so the insert is reported at 3 - 2 = 1.
            if (classifications.get(classifications.size() - 1).getName().equalsIgnoreCase("Time off")) {
                notifyItemInserted(getItemCount() - 2);
            } else {
                notifyItemInserted(getItemCount() - 1);
            }

            // When a second editable row appears, row 0 gets a "show" partial bind so its remove
            // button becomes visible.
            if (getItemCount() == 2 || (getItemCount() == 3 && (classifications.get(classifications.size() - 1).getName().equals("Time Off")))) {
                notifyItemChanged(0, "show");
            }
         }
    }

    @NonNull
    private ArrayList<TimesheetClassification> getUnselectedItems() {
        ArrayList<TimesheetClassification> selectedClassificationList = new ArrayList<>();
        for(int i = 0; i < classificationSpinnerList.size(); i++){
            TimesheetClassification timesheetClassification = classificationSpinnerList.get(i);
            if(!timesheetClassification.isSelected()){
                selectedClassificationList.add(timesheetClassification);
            }
        }
        return selectedClassificationList;
    }

    public void removeAllItems() {
        // Empties the list the rows are drawn from and redraws everything, leaving zero rows.
        classifications.clear();
        notifyDataSetChanged();
    }

    class TimeOffLayoutHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.classification_task)
        TextView timeofftask;
        @BindView(R.id.timeoff_classification)
        TextView timeclassification;
        @BindView(R.id.timesheets_time)
        EditText timetime;
        @BindView(R.id.tasks_container)
        LinearLayout tasksContainer;


        public TimeOffLayoutHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Filters run in order: the shared filter drops anything that cannot become HH:MM, and
            // LengthFilter caps the text at 5 characters.
            timetime.setFilters(new InputFilter[]{filter, new InputFilter.LengthFilter(5)});
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.spinner_timesheet_types)
        Spinner spinnerTimesheetTypes;
        @BindView(R.id.tasks_container)
        LinearLayout tasksContainer;
        @BindView(R.id.removeJob)
        ImageView removeJob;
        /**
         * Built once per holder from copies of the response's tasks, each with an empty
         * classification id, an empty comment and "0.0" hours.
         */
        public ClassificationsTaskSpinnerAdapter timesheetTaskArrayAdapter;

        MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            ArrayList<TimesheetTask> taskNames = new ArrayList<>();
            for (TimesheetTask task : classificationResponse.getTimesheetTasks()) {
                taskNames.add(new TimesheetTask("", task.getTaskId(), task.getCategory(), "", "", "0.0", task.getTaskName()));
            }

            timesheetTaskArrayAdapter = new ClassificationsTaskSpinnerAdapter(context, R.layout.spinner_row, taskNames);
        }

        @OnClick(R.id.removeJob)
        public void removeClassification() {
            // A single remaining row is never removed, but the remove-button update and the totals
            // still run.
            if(classifications.size() > 1){
                // The position is read before any removal, because it indexes both the adapter and
                // each timesheet's list.
                int position = getAdapterPosition();

                removeClassificationFromOtherDates(position);
                notifyItemRemoved(position);
            }
            // With one editable row left (or two, the last being Time Off), row 0's remove button
            // is hidden through a partial bind.
            if (getItemCount() == 1 || (getItemCount() == 2 && (classifications.get(classifications.size() - 1).getName().equals("Time Off")))) {
                notifyItemChanged(0, "hide");
            }
            // Totals are rebuilt for all timesheets, because the removed classification's hours no
            // longer count.
            recalculateHoursForThisTimesheet();
        }

        private void removeClassificationFromOtherDates(int position) {
            Classification selectedClassification = classifications.get(position);
            // A stand-alone entry with only the id and name is used to look up the spinner index
            // with indexOf, so the lookup succeeds only if TimesheetClassification equality
            // matches on these fields.
            TimesheetClassification selectedTimesheetClassification = new TimesheetClassification();
            selectedTimesheetClassification.setId(classifications.get(position).getId());
            selectedTimesheetClassification.setName(classifications.get(position).getName());
            for (int i = 0; i < timeSheetDetailList.size(); i++) {
                TimeSheetDetail tempTimesheetDetail = timeSheetDetailList.get(i);
                if (!(tempTimesheetDetail.getStatus() == 2 || tempTimesheetDetail.getStatus() == 3)) {
                    // Only timesheets holding an equal classification are changed, and they lose
                    // the item at this row's position, so their lists have to match this one's
                    // order.
                    if(tempTimesheetDetail.getClassification().contains(selectedClassification)){
                        // Releasing the entry in timesheet i's spinner list lets addItem offer
                        // that classification again.
                        EditTimeSheetDetailsNew.classificationSpinnerListList.get(i).get(classificationSpinnerList.indexOf(selectedTimesheetClassification)).setSelected(false);
                        tempTimesheetDetail.getClassification().remove(position);
                    }
                }
            }
        }

    }

    class TaskViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.classification_task_spinner)
        Spinner classificationTaskSpinner;
        @BindView(R.id.timesheets_time)
        EditText timesheetsTime;
        @BindView(R.id.ts_classification_dollar)
        ImageView tsClassificationDollar;
        @BindView(R.id.ts_classification_cmnt)
        ImageView tsClassificationCmnt;
        @BindView(R.id.remove_classification)
        ImageView removeTask;
        @BindView(R.id.add_classification)
        ImageView addTask;
        @BindView(R.id.endLayout)
        LinearLayout endLayout;
        @BindView(R.id.task)
        TextView taskTv;
        @BindView(R.id.taskFrameLayout)
        FrameLayout taskFrameLayout;
        @BindView(R.id.taslSpinnerFrameLayout)
        FrameLayout taskSpinnerFrameLayout;

        TaskViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The same filter pair as the time-off row, so the task hours field accepts only HH:MM
            // text of up to 5 characters.
            timesheetsTime.setFilters(new InputFilter[]{filter, new InputFilter.LengthFilter(5)});
        }
    }

    class SubmittedClassificationViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.timesheet_classification)
        TextView classificationType;
        @BindView(R.id.tasks_container)
        LinearLayout tasksContainer;

        SubmittedClassificationViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class SubmittedTaskViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.task)
        TextView task;
        @BindView(R.id.timesheets_time)
        TextView timesheetsTime;
        @BindView(R.id.ts_classification_dollar)
        ImageView tsClassificationDollar;
        @BindView(R.id.ts_classification_cmnt)
        ImageView tsClassificationComment;

        SubmittedTaskViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void showMessage(final Context context, String msg) {
        final CustomizedDialog logoutDialog = new CustomizedDialog(context, R.layout.popup_msg);
        logoutDialog.setCancelable(true);
        final TextView label_tags = (TextView) logoutDialog.findViewById(R.id.label_tags);
        TextView txtDialogHeader = (TextView)logoutDialog.findViewById(R.id.txt_DialogHeader);
        TextView btnDialogOK = (TextView)logoutDialog.findViewById(R.id.btn_Dialog_ok);

        txtDialogHeader.setText("Comment");
        btnDialogOK.setText("Ok");

        // TextUtils.isEmpty is true for both null and "", so a task with no comment shows "N/A".
        if(!TextUtils.isEmpty(msg)){
            label_tags.setText(msg);
        }else{
            label_tags.setText("N/A");
        }

        btnDialogOK.setOnClickListener(v -> {
            logoutDialog.dismiss();
        });
        logoutDialog.show();
    }

    public void showCommentDialog(final TimesheetTask task){
        final CustomizedDialog logoutDialog = new CustomizedDialog(context, R.layout.popup_comments);
        final EditText label_tags = (EditText) logoutDialog.findViewById(R.id.label_tags);
        TextView txtDialogHeader = (TextView) logoutDialog.findViewById(R.id.txt_DialogHeader);
        TextView btnDialogOK = (TextView) logoutDialog.findViewById(R.id.btn_Dialog_ok);
        TextView txtcancel = (TextView) logoutDialog.findViewById(R.id.btn_cancel);

        txtDialogHeader.setText("Add Comment");
        btnDialogOK.setText("Ok");
        txtcancel.setText("Cancel");
        // An existing comment is pre-filled. OK saves the trimmed text into the task object, and
        // Cancel discards the edit.
        if(!TextUtils.isEmpty(task.getCellwiseComment())){
            label_tags.setText(task.getCellwiseComment());
        }
        label_tags.setEnabled(selectedTimeSheetDetail.getStatus() != 2 || selectedTimeSheetDetail.getStatus() != 3);


        txtcancel.setOnClickListener(v -> {
            logoutDialog.dismiss();
        });

        btnDialogOK.setOnClickListener(v -> {
            task.setCellwiseComment(label_tags.getText().toString().trim());
            logoutDialog.dismiss();
        });
        logoutDialog.show();
    }

    private void showErrorDialog(EditText timesheetsTime){
        final CustomizedDialog errorDialog = new CustomizedDialog(context, R.layout.popup_msg);
        errorDialog.setCancelable(false);
        TextView label_tags = (TextView) errorDialog.findViewById(R.id.label_tags);
        label_tags.setText("You can log only 24 hours per day");
        TextView btnOk = (TextView) errorDialog.findViewById(R.id.btn_Dialog_ok);
        btnOk.setText("OK");
        // Setting "00:00" fires the field's watcher again, which stores zero hours and rebuilds
        // the totals.
        btnOk.setOnClickListener(view -> {
            errorDialog.dismiss();
            timesheetsTime.setText("00:00");
        });
        errorDialog.show();
    }

    private void showErrorDialog1(EditText timesheetsTime, String s, String data){
        final CustomizedDialog errorDialog = new CustomizedDialog(context, R.layout.popup_msg);
        errorDialog.setCancelable(false);
        TextView label_tags = (TextView) errorDialog.findViewById(R.id.label_tags);
        label_tags.setText(s);
        TextView btnOk = (TextView) errorDialog.findViewById(R.id.btn_Dialog_ok);
        btnOk.setText("OK");
        // The restored text is the bound hours as HH:MM; for example, "7.5" shows as hrsToHHMM
        // renders it. Setting it fires the watcher again, which stores those hours back if the
        // text matches regEx.
        btnOk.setOnClickListener(view -> {
            errorDialog.dismiss();
            timesheetsTime.setText(appdict.hrsToHHMM(Double.parseDouble(data)));
        });

        errorDialog.show();
    }
}
