/*
 * Drives the list that edits one day's classifications. Each Classification of the selected day
 * becomes either a time-off row (identification "2") or a job row with a classification spinner
 * and one inflated sub-row per task. Edits are written into the Classification and TimesheetTask
 * objects and copied into the other dates of the same group in partitionedTimesList, picked by
 * index / 7. Totals go back to the host EditTimeSheetDetailsNew, whose static lists several
 * methods also touch, so context must be that activity. Row positions, sub-row indexes in
 * tasksContainer and task indexes in other dates are expected to line up.
 */
package com.garledor.app.workforce.adapters;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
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
import java.util.regex.Pattern;

/**
 * Timesheet job tasks adapter
 */
public class TimesheetJobCreateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final LayoutInflater inflater;
    private final List<TimeSheetDetail> timeSheetDetailList;
    /**
     * The day being edited. Its status and submitted hours decide whether rows can be removed,
     * whether other dates are updated, and how the 24-hour check works.
     */
    private final TimeSheetDetail selectedTimeSheetDetail;
    /**
     * Lists of TimeSheetDetail grouped by index / 7. Every date in this day's group gets the same
     * classification and task changes as this day.
     */
    private final List<List<TimeSheetDetail>> partitionedTimesList;
    private final List<TimesheetClassification> classificationSpinnerList;
    public static ArrayList<ArrayList<Classification>> mList;
    /**
     * Spinner choices for each group, indexed by index / 7. An entry's selected flag marks a
     * classification that some row already uses, and addItem and getUnselectedItems depend on that
     * flag.
     */
    private final List<List<TimesheetClassification>> classificationSpinnerListList;
    private final ClassificationResponse classificationResponse;
    /**
     * This date's position in the activity's timeSheetDetailList. Integer division by 7 picks its
     * group, so indexes 0 to 6 use group 0 and 7 to 13 use group 1.
     */
    private final int index;
    /**
     * Level 2 disables the comment icon on every task row, and any other value enables it. An
     * empty property gives 1.
     */
    private int commentLevel;
    /**
     * "0" hides the payment icon on task rows. An empty property also becomes "0".
     */
    private final String currencySign;
    /**
     * The rows shown. The item count, the view types and every edit are read from this list.
     */
    private List<Classification> classifications;
    private final AppDict appdict;
    /**
     * "0" turns on the per-day limit in both time watchers. Any other value skips the comparison
     * with 24.
     */
    private final String allow_morethan_24hrs;
    /**
     * Hours already submitted for this day elsewhere. The watchers parse this as a float and add
     * it to the day total before comparing with 24.
     */
    private final String submitted_hours;
    private final boolean isTaskEnabled;
    private Context context;
    /**
     * View types from getItemViewType. onCreateViewHolder treats every value other than
     * OTHER_CLASSIFICATION as time off.
     */
    private static final int OTHER_CLASSIFICATION = 1;
    private static final int TIME_OFF = 2;
    String addString = "";
    private String TAG = "test3";
    /**
     * Spinner classifications that job rows currently show, filled in setClassificationType. An
     * entry already present is replaced in place, not added twice.
     */
    private ArrayList<TimesheetClassification> selectedClassifications = new ArrayList<>();
    //Filter for time text filed

    String regEx = "([01]?[0-9]|2[0-3]):[0-5][0-9]|24:00";
    /**
     * Rejects an edit to an hours field unless the resulting text still fits H, HH, HH:, HH:M or
     * HH:MM no later than 24:00. It rebuilds the text the field would hold by putting source
     * between dest's first dstart characters and the part after dend, then checks it one position
     * at a time. Returning null keeps the edit, and returning "" drops it.
     */
    private InputFilter filter = new InputFilter() {
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

            // Deletions arrive with an empty source and are always kept, so the field can be
            // cleared.
            if (source.length() == 0) {
                return null;
            }

            String result = "";
            result += dest.toString().substring(0, dstart);
            result += source.toString().substring(start, end);
            result += dest.toString().substring(dend, dest.length());

            // If the field starts with a colon, every colon in the candidate becomes "0:" so the
            // digit checks see a leading hour. For example, typing "3" after ":" is checked as
            // "0:3". Only the checked text changes, not the field.
            if (dest.toString().startsWith(":")) {
                result = result.replace(":", "0:");
            }


            // Text longer than five characters can never be HH:MM, so it is refused at once.
            if (result.length() > 5) {
                return "";
            }
            boolean keepOriginal = true;
            if (result.length() > 0) {
                char c = result.charAt(0);
                // The first character must be 0, 1 or 2. Anything else, including a colon, is
                // refused.
                if (c >= '0' && c <= '2') { // Left code point
                    if (Character.isLetter(c)) keepOriginal = false;
                } else {
                    keepOriginal = false;
                }
            }

            if (result.length() > 1) {
                char c2 = result.charAt(1);

                // After a leading 2, the second digit may be 0 to 4, so "24" passes here and the
                // minute checks below hold it to 24:00. After 0 or 1, any digit is allowed.
                if (result.charAt(0) == '2')// Right code point
                {
                    if (c2 >= '0' && c2 <= '4') {
                        if (Character.isLetter(c2)) keepOriginal = false;
                    } else {
                        keepOriginal = false;
                    }
                } else {

                    if (c2 >= '0' && c2 <= '9') {
                        if (Character.isLetter(c2)) keepOriginal = false;
                    } else {
                        keepOriginal = false;
                    }
                }
                // Once two hour digits are typed at the end with no colon, ":" follows them. For
                // example, "0" then "9" leaves "09:" in the field. Other input without a colon is
                // dropped.
                if (keepOriginal) {
                    if (!result.contains(":"))
                        return result.length() == 2 && dend == dest.length() ? source.subSequence(start, end) + ":" : "";
                }
            }

            // A full five-character candidate must have its colon at position 2, so "123:4" is
            // refused.
            if (result.length() == 5) {
                char c3 = result.charAt(2);
                if (c3 == ':') {
                    if (Character.isLetter(c3)) keepOriginal = false;
                } else {
                    keepOriginal = false;
                }
            }


            // The first minute digit must be 0 after "24" and 0 to 5 otherwise. For example,
            // "24:3" is refused and "23:3" is kept.
            if (result.length() > 3) {
                char c3 = result.charAt(3);
                char zeroFour = result.charAt(0);
                char oneFour = result.charAt(1);
                if (zeroFour == '2' && oneFour == '4') {
                    if (!(c3 == '0') || Character.isLetter(c3)) keepOriginal = false;
                } else {
                    if (!(c3 >= '0' && c3 <= '5') || Character.isLetter(c3)) keepOriginal = false;
                }
            }

            // After "24", the last minute digit must be 0, so "24:00" is the only value with that
            // hour.
            if (result.length() > 4) {
                char c3 = result.charAt(4);
                char zero = result.charAt(0);
                char one = result.charAt(1);

                if (zero == '2' && one == '4') {
                    if (c3 != '0' || Character.isLetter(c3)) keepOriginal = false;
                } else {
                    if (!(c3 >= '0' && c3 <= '9') || Character.isLetter(c3)) keepOriginal = false;
                }
            }

            // Example: typing 1, 7, 3 and 0 keeps "1", turns the second key into "17:" through the
            // colon rule above, then keeps "17:3" and "17:30".
            return keepOriginal ? null : "";
        }
    };

    public TimesheetJobCreateAdapter(Context context, TimeSheetDetail selectedTimeSheetDetail, TimeSheetProperty timeSheetProperty, AppDict appdict, ClassificationResponse classificationResponse, List<TimeSheetDetail> timeSheetDetailList, boolean isTaskEnabled, int index, List<List<TimesheetClassification>> classificationSpinnerListList, List<List<TimeSheetDetail>> partitionedTimesList) {
        // A non-empty comment level that is not a whole number makes Integer.parseInt throw here.
        this.commentLevel = Integer.parseInt(TextUtils.isEmpty(timeSheetProperty.getCommentLevel()) ? "1" : timeSheetProperty.getCommentLevel());
        this.currencySign = TextUtils.isEmpty(timeSheetProperty.getCurrencySign()) ? "0" : timeSheetProperty.getCurrencySign();
        this.classifications = selectedTimeSheetDetail.getClassification();
        this.context = context;
        this.appdict = appdict;
        this.classificationResponse = classificationResponse;
        // context is cast to Activity here and to EditTimeSheetDetailsNew elsewhere. This inflater
        // builds task sub-rows, while row holders inflate from the parent's context.
        this.inflater = ((Activity) context).getLayoutInflater();
        this.timeSheetDetailList = timeSheetDetailList;
        this.selectedTimeSheetDetail = selectedTimeSheetDetail;
        this.isTaskEnabled = isTaskEnabled;
        this.index = index;
        this.partitionedTimesList = partitionedTimesList;
        this.classificationSpinnerListList = classificationSpinnerListList;
        // This spinner list is read from the activity's static list at index / 7, the same group
        // the loops below use in classificationSpinnerListList.
        this.classificationSpinnerList = EditTimeSheetDetailsNew.classificationSpinnerListList.get(index / 7);
        this.allow_morethan_24hrs = timeSheetProperty.getAllow_more_than_24_hrs();
        this.submitted_hours = selectedTimeSheetDetail.getSubmitted_hours();
    }

    private boolean indexExists(List list, int index) {
        return index >= 0 && index < list.size();
    }

    @Override
    public int getItemViewType(int position) {


        // Identification "2" (ignoring case) means time off, and every other value gives a job
        // row.
        if (classifications.get(position).getIdentification().equalsIgnoreCase("2")) {
            return TIME_OFF;
        } else {
            return OTHER_CLASSIFICATION;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {

        // Job rows use the job layout and build their own task adapter in MyViewHolder. Every
        // other view type gets the time-off layout.
        if (i == OTHER_CLASSIFICATION) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.timesheet_job_create_layout, parent, false);
            return new MyViewHolder(view);
        } else {
            View view1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.timesheet_time_off_layout, parent, false);
            return new TimeOffLayoutHolder(view1);
        }


    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Payload binds only toggle the remove icon, with "show" or "hide"; other payloads change
        // nothing. The cast to MyViewHolder throws for a time-off row, so payloads must target job
        // rows.
        if (!payloads.isEmpty()) {
            MyViewHolder myViewHolder = (MyViewHolder) holder;
            if (payloads.get(0).equals("show")) {
                myViewHolder.removeJob.setVisibility(View.VISIBLE);
            } else if (payloads.get(0).equals("hide")) {
                myViewHolder.removeJob.setVisibility(View.GONE);
            }
        } else {
            // An empty payload list falls through to the full bind below.
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The full bind sets up a job row or a time-off row. A job row gets its remove icon
        // visibility, an emptied task container and fresh sub-rows. A time-off row gets fixed
        // labels, its hours and a new watcher.
        if (holder instanceof MyViewHolder) {
            final MyViewHolder myViewHolder = (MyViewHolder) holder;
            final Classification currentClassification = classifications.get(position);


            // The remove icon is hidden for a sole row, for the first row when the only other row
            // is time off, and when the status is 2 or 3. Otherwise it is shown, and the "show"
            // payload also makes it visible.
            if ((position == 0 && getItemCount() == 1) || (position == 0 && getItemCount() == 2 && classifications.get(classifications.size() - 1).getIdentification().equalsIgnoreCase("2")) || (selectedTimeSheetDetail.getStatus() == 2 || selectedTimeSheetDetail.getStatus() == 3)) {
                myViewHolder.removeJob.setVisibility(View.GONE);
            } else {
                myViewHolder.removeJob.setVisibility(View.VISIBLE);
            }

            // A recycled holder still has the sub-rows of its previous row. Without clearing them,
            // new task rows would be appended under the old ones.
            myViewHolder.tasksContainer.removeAllViews();

            // Errors while filling a job row are only printed. The row stays partly drawn and the
            // rest of the list keeps binding.
            try {
                setClassificationType(myViewHolder, currentClassification);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            final Classification currentClassification = classifications.get(position);
            TimeOffLayoutHolder timeOffLayoutHolder = (TimeOffLayoutHolder) holder;
            timeOffLayoutHolder.timeclassification.setText("Time Off");
            timeOffLayoutHolder.timeofftask.setText("Time Off");
            // Hours are stored as a decimal string and displayed through appdict.hrsToHHMM. An
            // empty or non-numeric value makes Float.parseFloat throw.
            timeOffLayoutHolder.timetime.setText(appdict.hrsToHHMM(Float.parseFloat(currentClassification.getHours())));
            // The hours captured here are what the limit dialog restores if a later edit goes over
            // 24 hours.
            setTimeChangeListener(timeOffLayoutHolder.timetime, timeOffLayoutHolder, currentClassification.getHours());

        }


    }

    //  Logic for TimeOff
    private void setTimeChangeListener(final EditText timesheets_time, TimeOffLayoutHolder holder, String hour) {
        // Time-off fields keep their watcher on the holder. A rebind first removes the old
        // watcher, so a recycled field never fires for the row it used to show.
        final TimeOffLayoutHolder finalholder = holder;
        final String taskHours = hour;
        if (finalholder.timeWatcher != null) {
            timesheets_time.removeTextChangedListener(finalholder.timeWatcher);
        }
        finalholder.timeWatcher = new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {


            }

            @Override
            public void afterTextChanged(Editable editable) {
                // regEx accepts "7:05" through "23:59" and "24:00" but not "7:5", so partial or
                // out-of-range text leaves the model untouched.
                if (Pattern.compile(regEx).matcher(editable.toString()).matches()) {
                    // The task index is the position of the field's parent LinearLayout in
                    // tasksContainer. The time-off layout must keep that nesting, or the cast or
                    // the lookup fails.
                    TimesheetTask task = classifications.get(finalholder.getAdapterPosition()).getTasks().get(finalholder.tasksContainer.indexOfChild((LinearLayout) timesheets_time.getParent()));
                    task.setHours(String.valueOf(appdict.hhmmToHrs(editable.toString())));

                    // The day total is rebuilt from every task, not adjusted by the difference,
                    // and each classification's hours string is refreshed along the way.
                    float totalHours = 0.0f;
                    for (int i = 0; i < classifications.size(); i++) {
                        Classification tempClassification = classifications.get(i);
                        float classificationHours = 0.0f;

                        classificationHours += sumClassificationHours(tempClassification);
                        totalHours += classificationHours;
                        tempClassification.setHours(String.valueOf(classificationHours));
                    }


                    //Changes for 24 hrs
                    if (allow_morethan_24hrs.equalsIgnoreCase("0"))
                    {
                        // Example: with "8" submitted elsewhere, a day total of 16.5 gives 24.5
                        // and opens the dialog, while 16 gives exactly 24 and is reported to the
                        // activity.
                        if ((totalHours + Float.parseFloat(submitted_hours) > 24)) {

                            // The dialog's OK restores taskHours, which is the value captured when
                            // this watcher was set, not the last accepted entry.
                            showErrorDialog1(timesheets_time, "Only 24 hours can be logged per day. You have already submitted " + submitted_hours + " hours in another timesheet for this day", taskHours);
                        } else {
                            ((EditTimeSheetDetailsNew) context).onTaskTimeChanged(totalHours, index);
                        }

                    } else {
                        // more than 24 hours are allowed, so the error dialog is never shown here
                        if (0.0f > 24) {

                            showErrorDialog(timesheets_time);
                        } else {
                            ((EditTimeSheetDetailsNew) context).onTaskTimeChanged(totalHours, index);
                        }
                    }

                }

            }
        };
        timesheets_time.addTextChangedListener(finalholder.timeWatcher);

    }

    //   Logic for All task
    private void setTimeChangeListener(final EditText timesheets_time, final MyViewHolder holder, String taskHrs) {
        // A job-row field gets a new watcher on each call and none is removed. This works because
        // every call receives a freshly inflated sub-row field. The flow matches the time-off
        // watcher, except that the task is found through the field's grandparent RelativeLayout.
        final String taskHours = taskHrs;
        timesheets_time.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {


            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (Pattern.compile(regEx).matcher(editable.toString()).matches()) {
                    // getAdapterPosition is read when the text changes, so the watcher follows its
                    // row even if earlier rows have been removed since binding.
                    TimesheetTask task = classifications.get(holder.getAdapterPosition()).getTasks().get(holder.tasksContainer.indexOfChild((RelativeLayout) timesheets_time.getParent().getParent()));
                    task.setHours(String.valueOf(appdict.hhmmToHrs(editable.toString())));

                    float totalHours = 0.0f;
                    for (int i = 0; i < classifications.size(); i++) {
                        Classification tempClassification = classifications.get(i);
                        float classificationHours = 0.0f;

                        classificationHours += sumClassificationHours(tempClassification);
                        totalHours += classificationHours;
                        tempClassification.setHours(String.valueOf(classificationHours));
                    }

                    //Check for 24 hrs
                    if (allow_morethan_24hrs.equalsIgnoreCase("0"))
                    {
                        if (totalHours + Float.parseFloat(submitted_hours) > 24) {
                            showErrorDialog1(timesheets_time, "Only 24 hours can be logged per day. You have already submitted " + submitted_hours + " hours in another timesheet for this day", taskHours);

                        } else {
                            ((EditTimeSheetDetailsNew) context).onTaskTimeChanged(totalHours, index);
                        }

                    } else {
                        // more than 24 hours are allowed, so the error dialog is never shown here
                        if (0.0f > 24) {

                            showErrorDialog(timesheets_time);
                        } else {
                            ((EditTimeSheetDetailsNew) context).onTaskTimeChanged(totalHours, index);
                        }
                    }

                }

            }
        });

    }


    /**
     * Non-cancelable dialog that only OK closes. OK then writes hourss back into the field in
     * HH:MM form, and that setText runs the field's watcher again on the restored text.
     */
    private void showErrorDialog1(final EditText timesheets_time, String message, final String hourss) {


        final CustomizedDialog alertDialog = new CustomizedDialog(context, R.layout.popup_msg);
        alertDialog.setCancelable(false);
        TextView headerDialog = alertDialog.findViewById(R.id.label_tags);
        headerDialog.setText(message);
        TextView head = alertDialog.findViewById(R.id.btn_Dialog_ok);
        head.setText("OK");


        head.setOnClickListener(v -> {
            alertDialog.dismiss();
            timesheets_time.setText(appdict.hrsToHHMM(Double.parseDouble(hourss)));
        });
        alertDialog.show();

    }


    private void setClassificationType(MyViewHolder holder, Classification currentClassification) throws Exception {
        // Every bind gives the row's classification spinner a new adapter over this group's
        // choices.
        ClassificationsSpinnerAdapter timesheetAdapter = new ClassificationsSpinnerAdapter(context, R.layout.spinner_row, classificationSpinnerList);
        holder.spinnerTimesheetTypes.setAdapter(timesheetAdapter);


        // The loop does not stop at the first match. Time-off entries are skipped, so a time-off
        // choice is never preselected in a job row.
        for (int i = 0; i < classificationSpinnerListList.get(index / 7).size(); i++) {
            TimesheetClassification tempClassification = classificationSpinnerListList.get(index / 7).get(i);
            if (tempClassification.getId().equals(currentClassification.getId()) && !tempClassification.getIdentification().equalsIgnoreCase("2")) {
                holder.spinnerTimesheetTypes.setSelection(i);
                // The tag remembers the current choice, so the listener can clear that choice's
                // selected flag when the user picks another.
                holder.spinnerTimesheetTypes.setTag(tempClassification);
                tempClassification.setSelected(true);
                if (selectedClassifications.indexOf(tempClassification) == -1) {
                    selectedClassifications.add(tempClassification);
                } else {
                    selectedClassifications.set(selectedClassifications.indexOf(tempClassification), tempClassification);
                }

            }

        }


        holder.spinnerTimesheetTypes.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    /*
                     *get the previous selected item from tag from selected Items
                     *  and deselect the previous item from the list
                     */

                    TimesheetClassification previousSelectedClassification = (TimesheetClassification) holder.spinnerTimesheetTypes.getTag();
                    // If nothing matched at bind time, the tag is null and this throws. The catch
                    // below then skips the whole update.
                    previousSelectedClassification.setSelected(false);

                    /*
                     *get the newly selected Item
                     */
                    TimesheetClassification currentSelectedClassification = (TimesheetClassification) holder.spinnerTimesheetTypes.getSelectedItem();

                    /*
                     *select the new Item then set it as Tag for next use
                     */
                    currentSelectedClassification.setSelected(true);
                    holder.spinnerTimesheetTypes.setTag(currentSelectedClassification);

                    // The new choice is written into this row's slot in every date of the group,
                    // this date included, so all dates keep the same classification in that
                    // position.
                    for (TimeSheetDetail td : partitionedTimesList.get(index / 7)) {
                        Classification timesheetClassification = td.getClassification().get(holder.getAdapterPosition());
                        timesheetClassification.setId(currentSelectedClassification.getId());
                        timesheetClassification.setName(currentSelectedClassification.getName());
                        try {
                            // If the first task has category "2", the classification's category is
                            // set to "2"; otherwise it takes the new choice's category. A
                            // classification with no tasks throws here, keeps its old category,
                            // and the loop continues.
                            TimesheetTask tmp = timesheetClassification.getTasks().get(0);
                            if (tmp.getCategory().equalsIgnoreCase("2")) {
                                timesheetClassification.setCategory("2");
                            } else {
                                timesheetClassification.setCategory(currentSelectedClassification.getCategory());
                            }
                        } catch (Exception e) {

                            e.printStackTrace();
                        }
                        timesheetClassification.setIdentification(currentSelectedClassification.getIdentification());

                        // Each task is pointed at the new classification id. Placeholder tasks
                        // named "Select Task" also take the classification's category.
                        for (TimesheetTask t : timesheetClassification.getTasks()) {
                            t.setClassificationId(timesheetClassification.getId());
                            if (t.getTaskName().equalsIgnoreCase("Select Task")) {
                                t.setCategory(timesheetClassification.getCategory());
                            }

                        }

                        // The flags are set again in the activity's static list, using positions
                        // from classificationSpinnerList. This assumes both lists keep the same
                        // order.
                        EditTimeSheetDetailsNew.classificationSpinnerListList.get(index / 7)
                                .get(classificationSpinnerList.indexOf(previousSelectedClassification))
                                .setSelected(false);
                        EditTimeSheetDetailsNew.classificationSpinnerListList.get(index / 7)
                                .get(classificationSpinnerList.indexOf(currentSelectedClassification))
                                .setSelected(true);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        setClassificationTask(holder, currentClassification);

    }

    /**
     * Inflates one row per task. All rows share the holder's task adapter, and each spinner's tag
     * keeps its task index. The last row afterwards shows add when adding is offered and hides
     * remove.
     */
    private void setClassificationTask(final MyViewHolder holder, final Classification currentClassification) throws Exception {
        // One task spinner adapter is built per holder. All sub-rows of a row share it, along with
        // its tasks' selected flags.
        final ClassificationsTaskSpinnerAdapter timesheetTaskArrayAdapter = holder.timesheetTaskArrayAdapter;

        for (int i = 0; i < currentClassification.getTasks().size(); i++) {
            TimesheetTask tmpTask = currentClassification.getTasks().get(i);
            View classificationTaskView = inflater.inflate(R.layout.ts_classification_type_layout, null, false);
            final TaskViewHolder taskViewHolder = new TaskViewHolder(classificationTaskView);
            taskViewHolder.classificationTaskSpinner.setAdapter(timesheetTaskArrayAdapter);
            // The adapter holds copies made in MyViewHolder, so whether a task is found here
            // depends on how TimesheetTask defines equality.
            if (timesheetTaskArrayAdapter.getAdapterTasks().contains(tmpTask)) {
                taskViewHolder.classificationTaskSpinner.setSelection(timesheetTaskArrayAdapter.getAdapterTasks().indexOf(tmpTask));
                tmpTask.setSelected(true);
            }

            // The tag carries this sub-row's task index into the listener, which reads it back
            // from the spinner.
            taskViewHolder.classificationTaskSpinner.setTag(i);

            taskViewHolder.classificationTaskSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @SuppressWarnings({"ConstantConditions", "unchecked"})
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                    // A copy of the spinner's task replaces the task at index i. Hours and
                    // comment carry over, and the old category becomes its payment status.
                    int i = (int) taskViewHolder.classificationTaskSpinner.getTag();

                    Classification currentClassification = classifications.get(holder.getAdapterPosition());
                    TimesheetTask spinnerTask = (TimesheetTask) taskViewHolder.classificationTaskSpinner.getSelectedItem();
                    TimesheetTask selectedTask = new TimesheetTask(currentClassification.getId(), spinnerTask.getTaskId(), spinnerTask.getCategory(), "", "", "0.0", spinnerTask.getTaskName());
                    selectedTask.setSelected(true);
                    selectedTask.setClassificationId(currentClassification.getId());
                    if (selectedTask.getTaskName().equalsIgnoreCase("Select Task")) {
                        selectedTask.setCategory(currentClassification.getCategory());
                    }

                    selectedTask.setPaymentStatus(currentClassification.getTasks().get(i).getCategory());

                    selectedTask.setHours(currentClassification.getTasks().get(i).getHours());
                    selectedTask.setCellwiseComment(currentClassification.getTasks().get(i).getCellwiseComment());

                    currentClassification.getTasks().set(i, selectedTask);

                    ClassificationsTaskSpinnerAdapter classificationSpinnerAdapter = (ClassificationsTaskSpinnerAdapter) taskViewHolder.classificationTaskSpinner.getAdapter();
                    // Each offered task is marked selected only while this classification still
                    // holds a matching task.
                    unselectNotSelectedTasks(currentClassification, classificationSpinnerAdapter);
                    // Other dates are updated only when the status is neither 2 nor 3, the same
                    // statuses that hide the row's remove icon.
                    if (selectedTimeSheetDetail.getStatus() != 2 && (selectedTimeSheetDetail.getStatus() != 3)) {
                        setTaskForOtherDates(currentClassification, selectedTask, i);
                    }

                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }

            });


            // The add and remove handlers are attached before the sub-row joins the container.
            // They look up indexes only when clicked.
            setupAddRemoveTasks(holder, currentClassification, timesheetTaskArrayAdapter, taskViewHolder);
            setOtherDetails(tmpTask, taskViewHolder, holder);
            classificationTaskView.setTag(i);
            holder.tasksContainer.addView(classificationTaskView);

            if (currentClassification.getTasks().contains(tmpTask)) {
                taskViewHolder.removeTask.setVisibility(View.VISIBLE);
                taskViewHolder.addTask.setVisibility(View.GONE);
            }
            else{
                taskViewHolder.removeTask.setVisibility(View.GONE);
                taskViewHolder.addTask.setVisibility(View.VISIBLE);
            }

        }
        // This runs after the loop, so it picks the last task sub-row. With no tasks, getChildAt
        // returns null and the next line throws, which the bind's catch prints.
        View addRemoveViewContainer = holder.tasksContainer.getChildAt(holder.tasksContainer.getChildCount() - 1);
        // The same condition as in setupAddRemoveTasks: tasks are enabled, the classification has
        // a name, and it is not time off.
        boolean canAddTask = isTaskEnabled && !TextUtils.isEmpty(currentClassification.getName()) && !currentClassification.getIdentification().equalsIgnoreCase("2");
        addRemoveViewContainer.findViewById(R.id.add_classification).setVisibility(canAddTask ? View.VISIBLE : View.GONE);
        addRemoveViewContainer.findViewById(R.id.remove_classification).setVisibility(View.GONE);

    }

    private void setupAddRemoveTasks(final MyViewHolder holder, final Classification currentClassification, final ClassificationsTaskSpinnerAdapter timesheetTaskArrayAdapter, final TaskViewHolder taskViewHolder) {
        // Add is hidden when tasks are disabled, the classification has no name, or it is time
        // off. In that case neither click handler is attached.
        if (((!isTaskEnabled) || (TextUtils.isEmpty(currentClassification.getName()))) || currentClassification.getIdentification().equalsIgnoreCase("2")) {
            taskViewHolder.addTask.setVisibility(View.GONE);
        } else {
            taskViewHolder.addTask.setVisibility(View.VISIBLE);
            taskViewHolder.addTask.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Adding is allowed while the adapter offers more tasks than the row shows.
                    // For example, 4 offered and 3 shown allows one more, and 4 shown brings the
                    // toast.
                    if (timesheetTaskArrayAdapter.getAdapterTasks().size() > holder.tasksContainer.getChildCount()) {
                        for (TimesheetTask timesheetTask : timesheetTaskArrayAdapter.getAdapterTasks()) {
                            // The first offered task not yet in the classification is appended
                            // here, the row is rebound, and the same task goes to the other dates.
                            // The loop then stops, so one click adds one task.
                            if (!currentClassification.getTasks().contains(timesheetTask)) {
                                Classification classification = classifications.get(holder.getAdapterPosition());
                                TimesheetTask timesheetTaskTmp = new TimesheetTask(classification.getId(), timesheetTask.getTaskId(), timesheetTask.getCategory(), "", "", "0.0", timesheetTask.getTaskName());
                                classification.getTasks().add(timesheetTaskTmp);
                                notifyItemChanged(holder.getAdapterPosition());
                                addTaskForOtherDates(classification, timesheetTaskTmp);

                                break;
                            }
                        }
                    } else
                    {
                        Toast.makeText(context, "No More Tasks Available", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            taskViewHolder.removeTask.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // The task index is the sub-row's position in tasksContainer, found
                        // through the remove icon's grandparent.
                        int position = holder.tasksContainer.indexOfChild((RelativeLayout) taskViewHolder.removeTask.getParent().getParent());
                        // The task is removed here first and then at the same index in the other
                        // dates. Totals are recomputed for every date afterwards.
                        currentClassification.getTasks().remove(position);
                        notifyItemChanged(holder.getAdapterPosition());
                        removeTaskFromOtherDates(currentClassification, position);
                        recalculateHoursForThisTimesheet();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Resets each offered task's selected flag from whether this classification still contains it.
     */
    private void unselectNotSelectedTasks(Classification currentClassification, ClassificationsTaskSpinnerAdapter classificationSpinnerAdapter) {
        Classification currentClassificationTmp = currentClassification;
        for (TimesheetTask tmpTask : classificationSpinnerAdapter.getAdapterTasks()) {
            tmpTask.setSelected(currentClassificationTmp.getTasks().contains(tmpTask));
        }
    }

    /**
     * Copies the chosen task's id and name into the task at taskIndex of the matching
     * classification in each date of the group. Hours, comment and category stay separate for each
     * date. If a date has no matching classification, indexOf gives -1, get throws, and the catch
     * ends the loop for the remaining dates.
     */
    private void setTaskForOtherDates(Classification currentClassification, TimesheetTask selectedTask, int taskIndex) {
        try {
            for (TimeSheetDetail td : partitionedTimesList.get(index / 7))
            {
                int position = td.getClassification().indexOf(currentClassification);
                Classification toBeUpdatedClassification = td.getClassification().get(position);
                TimesheetTask toBeUpdatedTask = toBeUpdatedClassification.getTasks().get(taskIndex);
                toBeUpdatedTask.setTaskId(selectedTask.getTaskId());
                toBeUpdatedTask.setTaskName(selectedTask.getTaskName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends a fresh zero-hour copy of the task to the matching classification in every other
     * date of the group. This date is skipped because the click handler already added the task
     * here.
     */
    private void addTaskForOtherDates(Classification currentClassification, TimesheetTask timesheetTaskTmp) {
        try {
            for (TimeSheetDetail td : partitionedTimesList.get(index / 7)) {
                if (!selectedTimeSheetDetail.getDate().equals(td.getDate())) {
                    int position = td.getClassification().indexOf(currentClassification);
                    Classification clf = td.getClassification().get(position);
                    TimesheetTask timesheetTask = new TimesheetTask(clf.getId(), timesheetTaskTmp.getTaskId(), timesheetTaskTmp.getCategory(), "", "", "0.0", timesheetTaskTmp.getTaskName());
                    clf.getTasks().add(timesheetTask);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the task at the same index from the matching classification in every other date.
     * Dates are compared with equals on getDate, and a failure ends the loop through the catch.
     */
    private void removeTaskFromOtherDates(Classification currentClassification, int position) {
        try {
            for (TimeSheetDetail td : partitionedTimesList.get(index / 7)) {
                if (!selectedTimeSheetDetail.getDate().equals(td.getDate())) {
                    int classificationIndex = td.getClassification().indexOf(currentClassification);
                    Classification classification = td.getClassification().get(classificationIndex);
                    classification.getTasks().remove(position);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    private void setOtherDetails(TimesheetTask timesheetTask, final TaskViewHolder timeslayoutcontrol, final MyViewHolder finalHolder) {
        // The payment icon is hidden when currencySign is "0". Otherwise it shows approveColor for
        // category "1" and light gray for anything else.
        if (currencySign.equals("0")) {
            timeslayoutcontrol.tsClassificationDollar.setVisibility(View.GONE);
        } else {
            timeslayoutcontrol.tsClassificationDollar.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(timesheetTask.getCategory()) && timesheetTask.getCategory().equals("1")) {
                timeslayoutcontrol.tsClassificationDollar.setColorFilter(ContextCompat.getColor(context, R.color.approveColor));
            } else {
                timeslayoutcontrol.tsClassificationDollar.setColorFilter(ContextCompat.getColor(context, R.color.color_gray_light));
            }
        }

        // Comment level 2 grays out and disables the comment icon. Any other level enables it and
        // opens the comment dialog on click.
        if (commentLevel == 2) {
            timeslayoutcontrol.tsClassificationCmnt.setColorFilter(ContextCompat.getColor(context, R.color.color_gray_light));
            timeslayoutcontrol.tsClassificationCmnt.setEnabled(false);
        } else {
            timeslayoutcontrol.tsClassificationCmnt.setColorFilter(ContextCompat.getColor(context, R.color.colorPrimary));
            timeslayoutcontrol.tsClassificationCmnt.setEnabled(true);
            timeslayoutcontrol.tsClassificationCmnt.setTag(timesheetTask);
            timeslayoutcontrol.tsClassificationCmnt.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // The task is looked up at click time from the row's current position and the
                    // sub-row index, not from the tag set above.
                    TimesheetTask templatetask = classifications.get(finalHolder.getAdapterPosition()).getTasks().get
                            (finalHolder.tasksContainer.indexOfChild((RelativeLayout) view.getParent().getParent()));
                    showCommentDialog(templatetask);
                }
            });
        }
        timeslayoutcontrol.tsClassificationDollar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TimesheetTask timesheetTaskTmp = classifications.get(finalHolder.getAdapterPosition()).getTasks().get(finalHolder.tasksContainer.indexOfChild((RelativeLayout) view.getParent().getParent()));
                // Toggles the category between "1" and "2"; any value other than "1" becomes "1".
                timesheetTaskTmp.setCategory(timesheetTaskTmp.getCategory().equals("1") ? "2" : "1");

                if (!TextUtils.isEmpty(timesheetTaskTmp.getCategory()) && timesheetTaskTmp.getCategory().equals("1")) {
                    timeslayoutcontrol.tsClassificationDollar.setColorFilter(ContextCompat.getColor(context, R.color.approveColor));
                } else {
                    timeslayoutcontrol.tsClassificationDollar.setColorFilter(ContextCompat.getColor(context, R.color.color_gray_light));
                }

                // The activity's static list is updated on this row's classification of this date,
                // at the task's row index.
                EditTimeSheetDetailsNew.timeSheetDetailList.get(index).getClassification().get(finalHolder.getAdapterPosition())
                        .setCategory(timesheetTaskTmp.getCategory());
                EditTimeSheetDetailsNew.timeSheetDetailList.get(index).getClassification().get(finalHolder.getAdapterPosition())
                        .getTasks().get(finalHolder.tasksContainer.indexOfChild((RelativeLayout) view.getParent().getParent()))
                        .setCategory(timesheetTaskTmp.getCategory());
                EditTimeSheetDetailsNew.timeSheetDetailList.get(index).getClassification().get(finalHolder.getAdapterPosition())
                        .getTasks().get(finalHolder.tasksContainer.indexOfChild((RelativeLayout) view.getParent().getParent()))
                        .setPaymentStatus(timesheetTaskTmp.getCategory());

                // The activity is notified with an empty string and this date's index.
                setBillableChangeListener();

            }
        });


        Double timeHr = 0.0;
        Double submittedHr = Double.valueOf(selectedTimeSheetDetail.getSubmitted_hours());
        timesheetTask.setHours(timesheetTask.getHours());

        // The text is set before the watcher is attached, so the initial value is not treated as a
        // user edit.
        timeslayoutcontrol.timesheetsTime.setText(appdict.hrsToHHMM(Double.parseDouble(timesheetTask.getHours())));
        setTimeChangeListener(timeslayoutcontrol.timesheetsTime, finalHolder, timesheetTask.getHours());


    }

    private void setBillableChangeListener() {

        ((EditTimeSheetDetailsNew) context).onTaskBillableChanged("", index);

    }

    /**
     * Adds each task's hours string as a float; an empty or non-numeric string throws
     * NumberFormatException. Example: tasks "1.5" and "2.25" give 3.75, and no tasks give 0.0.
     */
    @SuppressWarnings({"ConstantConditions", "ResultOfMethodCallIgnored"})
    private float sumClassificationHours(Classification classification) {
        float sum = 0.0f;
        for (TimesheetTask t : classification.getTasks()) {
            sum += Float.parseFloat(t.getHours());
        }
        return sum;
    }

    /**
     * Recomputes every classification total and the day total for each detail in
     * timeSheetDetailList, stores the day total with setbNobHours, and then asks the activity to
     * refresh its date adapters.
     */
    @SuppressWarnings({"ConstantConditions", "ResultOfMethodCallIgnored"})
    private void recalculateHoursForThisTimesheet() {
        for (TimeSheetDetail td : timeSheetDetailList) {
            float totalHours = 0.0f;
            for (int i = 0; i < td.getClassification().size(); i++) {
                Classification tempClassification = td.getClassification().get(i);
                float classificationHours = 0.0f;

                classificationHours += sumClassificationHours(tempClassification);
                totalHours += classificationHours;
                tempClassification.setHours(String.valueOf(classificationHours));
            }
            td.setbNobHours(String.valueOf(totalHours));

        }
        ((EditTimeSheetDetailsNew) context).refreshDatesAdapters();
    }

    @Override
    public int getItemCount() {
        return classifications.size();
    }


    public void addItem() {

        // The row count is compared with the number of spinner choices in this group. Example: 5
        // choices and 5 rows give the toast, and with 4 rows the first unselected choice is added.
        if (getItemCount() == classificationSpinnerListList.get(index / 7).size()) {
            Toast.makeText(context, "No More Classifications Available", Toast.LENGTH_SHORT).show();
        } else {
            ArrayList<TimesheetClassification> selectedClassifications = getUnselectedItems();
            if (selectedClassifications.size() > 0) {
                // The first unselected choice, in spinner order, is used.
                TimesheetClassification selectedClassification = selectedClassifications.get(0);

                // When the last row is time off, the new classification is inserted just before
                // it, so time off stays last.
                if (classifications.get(classifications.size() - 1).getIdentification().equalsIgnoreCase("2")) {
                    for (TimeSheetDetail td : timeSheetDetailList) {
                        // Each date gets its own Classification and task object, so an edit on one
                        // date does not reach another through a shared object.
                        Classification classification = new Classification(selectedClassification.getId(), selectedClassification.getName(), selectedClassification.getIdentification(), "0.0", "1", "", selectedClassification.getCategory(), selectedClassification.getCategory());

                        // With no tasks in the response, the classification keeps whatever task
                        // list its constructor gave it.
                        if (classificationResponse.getTimesheetTasks().size() > 0) {
                            final TimesheetTask tmpTask = classificationResponse.getTimesheetTasks().get(0);
                            final TimesheetTask task = new TimesheetTask(selectedClassification.getId(), tmpTask.getTaskId(), classification.getCategory(), tmpTask.getCellwiseComment(), classification.getCategory(), "0.0", tmpTask.getTaskName());


                            classification.setTasks(new ArrayList<TimesheetTask>() {{
                                add(task);
                            }});
                        }
                        td.getClassification().add(td.getClassification().size() - 1, classification);


                    }
                } else {
                    for (TimeSheetDetail td : timeSheetDetailList) {
                        Classification classification = new Classification(selectedClassification.getId(), selectedClassification.getName(), selectedClassification.getIdentification(), "0.0", "1", "", selectedClassification.getCategory(), selectedClassification.getCategory());

                        if (classificationResponse.getTimesheetTasks().size() > 0) {
                            final TimesheetTask tmpTask = classificationResponse.getTimesheetTasks().get(0);
                            final TimesheetTask task = new TimesheetTask(selectedClassification.getId(), tmpTask.getTaskId(), classification.getCategory(), tmpTask.getCellwiseComment(), classification.getCategory(), "0.0", tmpTask.getTaskName());


                            classification.setTasks(new ArrayList<TimesheetTask>() {{
                                add(task);
                            }});
                        }
                        td.getClassification().add(classification);


                    }
                }


                // The reported position matches where the row went: second to last before a
                // time-off row, otherwise last. Example: four rows with time off last report
                // position 2.
                if (classifications.get(classifications.size() - 1).getIdentification().equalsIgnoreCase("2")) {
                    notifyItemInserted(getItemCount() - 2);
                } else {
                    notifyItemInserted(getItemCount() - 1);
                }
                // Going from one job row to two, with or without a trailing time off, lets row 0
                // show its remove icon again through the "show" payload.
                if (getItemCount() == 2 || (getItemCount() == 3 && classifications.get(classifications.size() - 1).getIdentification().equals("2"))) {
                    notifyItemChanged(0, "show");
                }

                logLargeString(EditTimeSheetDetailsNew.timeSheetDetailList.toString());
            }
        }

    }

    /**
     * Logs in chunks of 3000 characters and recurses on the rest. A 7000-character string is
     * logged as 3000, 3000 and then 1000 characters.
     */
    public void logLargeString(String str) {
        if (str.length() > 3000) {
            Log.i(TAG, str.substring(0, 3000));
            logLargeString(str.substring(3000));
        } else {
            Log.i(TAG, str);
        }
    }


    /**
     * Collects this group's spinner choices whose selected flag is clear, in spinner order. The
     * list is empty when every choice is in use.
     */
    @NonNull
    private ArrayList<TimesheetClassification> getUnselectedItems() {
        ArrayList<TimesheetClassification> selectedClassifications = new ArrayList<>();
        for (int i = 0; i < classificationSpinnerListList.get(index / 7).size(); i++) {
            TimesheetClassification tmpClassification = classificationSpinnerListList.get(index / 7).get(i);
            if (!tmpClassification.isSelected()) {

                selectedClassifications.add(tmpClassification);
            }
        }
        return selectedClassifications;
    }


    /**
     * Cancelable dialog titled "Comment" that shows the message, or "N/A" when the message is null
     * or empty.
     */
    public void showMessage(Context context, String message) {

        final CustomizedDialog alertDialog = new CustomizedDialog(context, R.layout.popup_msg);
        alertDialog.setCancelable(true);
        TextView headerDialog = alertDialog.findViewById(R.id.label_tags);
        TextView label = alertDialog.findViewById(R.id.txt_DialogHeader);
        TextView okText = alertDialog.findViewById(R.id.btn_Dialog_ok);
        label.setText("Comment");
        okText.setText("Ok");


        if (!TextUtils.isEmpty(message)) {
            headerDialog.setText(message);

        } else {
            headerDialog.setText("N/A");

        }
        okText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });


        alertDialog.show();
    }

    /**
     * Edits the task's cell-wise comment in place. OK stores the trimmed text on the task even
     * when it is empty, and Cancel leaves it unchanged.
     */
    public void showCommentDialog(final TimesheetTask timesheetTask) {

        final CustomizedDialog alertDialog = new CustomizedDialog(context, R.layout.popup_comments);
        final EditText commentDialog = alertDialog.findViewById(R.id.label_tags);
        final TextView label = alertDialog.findViewById(R.id.txt_DialogHeader);
        final TextView okText = alertDialog.findViewById(R.id.btn_Dialog_ok);
        TextView cancelText = alertDialog.findViewById(R.id.btn_cancel);
        label.setText("Add Comment");
        okText.setText("Ok");
        cancelText.setText("Cancel");

        if (!TextUtils.isEmpty(timesheetTask.getCellwiseComment())) {
            commentDialog.setText(timesheetTask.getCellwiseComment());
        }
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        okText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                timesheetTask.setCellwiseComment(commentDialog.getText().toString().trim());
                alertDialog.dismiss();
            }
        });

        alertDialog.show();

    }


    /**
     * Non-cancelable dialog whose OK resets the field to "00:00", which runs the field's watcher
     * again.
     */
    private void showErrorDialog(EditText timesheets_time) {

        final CustomizedDialog alertDialog = new CustomizedDialog(context, R.layout.popup_msg);
        alertDialog.setCancelable(false);
        TextView headerDialog = alertDialog.findViewById(R.id.label_tags);
        headerDialog.setText("You can log only 24 hours per day");
        TextView head = alertDialog.findViewById(R.id.btn_Dialog_ok);
        head.setText("OK");


        head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                timesheets_time.setText("00:00");
            }
        });
        alertDialog.show();

    }

    /**
     * Job row holder. Besides binding its views, it builds its own task spinner adapter from new
     * tasks copied from the response, each with an empty classification id and "0.0" hours, so the
     * spinner's tasks are separate objects from the model's tasks.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.spinner_timesheet_types)
        Spinner spinnerTimesheetTypes;
        @BindView(R.id.tasks_container)
        LinearLayout tasksContainer;
        @BindView(R.id.removeJob)
        ImageView removeJob;
        public ClassificationsTaskSpinnerAdapter timesheetTaskArrayAdapter;

        MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

            ArrayList<TimesheetTask> tmpTmpTaskList = new ArrayList<>();
            for (TimesheetTask tmpTask : classificationResponse.getTimesheetTasks()) {
                tmpTmpTaskList.add(new TimesheetTask("", tmpTask.getTaskId(), tmpTask.getCategory(), "", "", "0.0", tmpTask.getTaskName()));
            }

            timesheetTaskArrayAdapter = new ClassificationsTaskSpinnerAdapter(context, R.layout.spinner_row, tmpTmpTaskList);

        }

        @OnClick(R.id.removeJob)
        public void removeClassification() {
            // The last remaining row cannot be removed.
            if (classifications.size() > 1) {
                int position = getAdapterPosition();
                /*
                 *get & deselect the selected Item from classificationSpinnerList
                 */
                TimesheetClassification timesheetClassification = new TimesheetClassification();
                timesheetClassification.setId(classifications.get(position).getId());
                timesheetClassification.setName(classifications.get(position).getName());
                try {
                    timesheetClassification = classificationSpinnerListList.get(index / 7).get(classificationSpinnerListList.get(index / 7).indexOf(timesheetClassification));
                    timesheetClassification.setSelected(false);
                } catch (Exception e) {

                    e.printStackTrace();
                }
                // The data is removed first, so notifyItemRemoved and the recalculation run after
                // the change.
                removeClassificationFromOtherDates();

                notifyItemRemoved(position);
                recalculateHoursForThisTimesheet();
            }

        }

        /**
         * Removes the slot at this row's position from every date in the group that contains an
         * equal classification, this date included. Each date's failure is caught on its own, so
         * the loop goes on.
         */
        private void removeClassificationFromOtherDates() {
            Classification classification = classifications.get(getAdapterPosition());
            for (TimeSheetDetail td : partitionedTimesList.get(index / 7)) {
                try {
                    if (td.getClassification().contains(classification)) {
                        td.getClassification().remove(getAdapterPosition());

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Holder for one inflated task sub-row inside a job row, not a list item of its own. It only
     * binds the sub-row's views and installs the time filter.
     */
    class TaskViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.classification_task_spinner)
        Spinner classificationTaskSpinner;
        @BindView(R.id.timesheets_time)
        EditText timesheetsTime;
        @BindView(R.id.ts_classification_dollar)
        ImageView tsClassificationDollar;
        @BindView(R.id.ts_classification_cmnt)
        ImageView tsClassificationCmnt;
        @BindView(R.id.add_classification)
        ImageView addTask;
        @BindView(R.id.remove_classification)
        ImageView removeTask;
        @BindView(R.id.endLayout)
        LinearLayout endLayout;


        TaskViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Both filters run on each edit, and the time filter already refuses candidates longer
            // than five characters.
            timesheetsTime.setFilters(new InputFilter[]{filter, new InputFilter.LengthFilter(5)});

        }
    }

    //Holder for Time off
    class TimeOffLayoutHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.classification_task)
        TextView timeofftask;
        @BindView(R.id.timesheets_time)
        EditText timetime;
        @BindView(R.id.timeoff_classification)
        TextView timeclassification;
        @BindView(R.id.tasks_container)
        LinearLayout tasksContainer;
        /**
         * Kept so the next bind can remove this watcher before adding a new one.
         */
        TextWatcher timeWatcher;


        public TimeOffLayoutHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Time-off hours use the same time filter and five-character limit as task rows.
            timetime.setFilters(new InputFilter[]{filter, new InputFilter.LengthFilter(5)});
        }
    }
}
