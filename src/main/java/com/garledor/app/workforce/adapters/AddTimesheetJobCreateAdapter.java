/*
 * Shows one day's timesheet classifications as RecyclerView rows and writes edits back into the
 * shared day models so the editable days of the week stay in step. getItemViewType gives a
 * read-only layout for day status 2, 3 or 4, a time-off layout for identification "2", and an
 * editable layout otherwise, whose task lines are inflated by hand into tasksContainer. Changes to
 * classification, task, billable flag, comment or hours mutate Classification and TimesheetTask
 * objects, copy structural changes to every day whose status is not 2 or 3, recompute hour totals
 * and report them to the hosting AddTimesheetActivityNew.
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

import com.garledor.app.workforce.AddTimesheetActivityNew;
import com.garledor.app.workforce.AppDict;
import com.garledor.app.workforce.R;
import com.garledor.app.workforce.models.Classification;
import com.garledor.app.workforce.models.ClassificationResponse;
import com.garledor.app.workforce.models.TimeSheetDetail;
import com.garledor.app.workforce.models.TimeSheetProperty;
import com.garledor.app.workforce.models.TimesheetClassification;
import com.garledor.app.workforce.models.TimesheetTask;
import com.garledor.app.workforce.views.CustomizedDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AddTimesheetJobCreateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder.
     */
    private static final int OTHER_CLASSIFICATION = 0x01;
    private static final int TIME_OFF = 0x02;
    private static final int SUBMITTED_TIMESHEET = 0x03;
    /**
     * Accepts H:MM or HH:MM with hours 0 to 24 and minutes 00 to 59; the hours watchers act only
     * on a full match. Example: "7:30" and "24:00" match, "25:00" and "7:3" do not.
     */
    private static String regEx = "([01]?[0-9]|2[0-4]):[0-5][0-9]";
    private static Pattern pattern = Pattern.compile(regEx);
    /**
     * allow_morethan_24hrs is "0" when the daily 24-hour cap applies; submitted_hours is the day's
     * already submitted hours, added to the new total before the cap check.
     */
    private final String allow_morethan_24hrs, submitted_hours;
    /**
     * Position of this day in the activity's static per-day lists and in timeSheetDetailList; it
     * is passed back with every total or billable change.
     */
    private final int timesheetIndex;
    private final AppDict appdict;
    private final String currencySign;
    private final boolean isTaskEnabled;
    private final TimeSheetDetail selectedTimeSheetDetail;
    private final List<TimeSheetDetail> timeSheetDetailList;
    private final List<TimesheetClassification> classificationSpinnerList;
    private final ClassificationResponse classificationResponse;
    /**
     * Set by addItem; while it is "1", the next task line built by setOtherDetails shows 00:00,
     * sets its task's hours to "0" and resets this flag to "0", so only one line is affected.
     */
    String addString = "";
    /**
     * A value of 2 turns the comment icons off; any other value turns them on.
     */
    private int commentLevel;
    /**
     * getItemCount and every position lookup read this list directly, while the add and remove
     * flows change the day lists in timeSheetDetailList and then notify, so those flows depend on
     * the selected day's list being this one.
     */
    private List<Classification> classifications;
    private LayoutInflater inflater;
    private String TAG = "test3";
    private Context context;
    /**
     * Classifications matched to a row during binding; an entry equal to one already present is
     * replaced rather than added again.
     */
    private ArrayList<TimesheetClassification> selectedClassifications = new ArrayList<>();
    /**
     * Keyed by day index; the hours watcher overwrites the value for each classification it
     * totals, so after one pass it holds the last classification's total.
     */
    Map<Integer, String> mListOfSavingData = new HashMap<>();

    public AddTimesheetJobCreateAdapter(Context context, TimeSheetDetail selectedTimeSheetDetail, TimeSheetProperty appgeneral, AppDict appDict, ClassificationResponse classificationResponse, List<TimeSheetDetail> timeSheetDetailList, boolean isTaskEnabled, int timesheetIndex) {
        // The comment level must be a numeric string or construction throws NumberFormatException.
        this.commentLevel = Integer.parseInt(appgeneral.getCommentLevel());
        this.currencySign = appgeneral.getCurrencySign();
        this.allow_morethan_24hrs = appgeneral.getAllow_more_than_24_hrs();
        this.submitted_hours = selectedTimeSheetDetail.getSubmitted_hours();
        this.classifications = selectedTimeSheetDetail.getClassification();
        this.context = context;
        this.appdict = appDict;
        this.classificationResponse = classificationResponse;
        // The context is cast to Activity here and to AddTimesheetActivityNew in the callbacks, so
        // it must be an instance of that activity.
        this.inflater = ((Activity) context).getLayoutInflater();
        this.timeSheetDetailList = timeSheetDetailList;
        this.selectedTimeSheetDetail = selectedTimeSheetDetail;
        this.isTaskEnabled = isTaskEnabled;
        this.timesheetIndex = timesheetIndex;
        // Shares this day's entry of the activity's static spinner lists; selected flags set on
        // its items are seen by the activity and by getUnselectedItems.
        this.classificationSpinnerList = AddTimesheetActivityNew.classificationSpinnerList.get(timesheetIndex);
    }

    @Override
    public int getItemViewType(int position) {
        // Day status 2, 3 or 4 makes every row read-only whatever its identification; only for
        // other statuses does identification "2" choose the time-off layout.
        if (selectedTimeSheetDetail.getStatus() == 0x02 || selectedTimeSheetDetail.getStatus() == 0x03 || selectedTimeSheetDetail.getStatus() == 0x04) {
            return SUBMITTED_TIMESHEET;
        }
        if (classifications.get(position).getIdentification().equalsIgnoreCase("2")) {
            return TIME_OFF;
        }
        return OTHER_CLASSIFICATION;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == OTHER_CLASSIFICATION) {
            return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.timesheet_job_create_layout, parent, false));
        }
        // Any view type other than the two editable ones gets the read-only classification layout.
        if (viewType == TIME_OFF) {
            return new TimeOffLayoutHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.timesheet_time_off_layout, parent, false));
        } else {
            return new SubmittedClassificationViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.classification_layout, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // Payload binds only toggle the remove icon: addItem sends "show" and removeClassification
        // sends "hide", both to row 0, so the cast expects row 0 to be an editable row. An empty
        // payload list falls through to a full bind.
        if (!payloads.isEmpty()) {
            MyViewHolder itemHolder = (MyViewHolder) holder;
            Object payload = payloads.get(0);
            if (payload.equals("show")) {
                itemHolder.removeJob.setVisibility(View.VISIBLE);
            } else if (payload.equals("hide")) {
                itemHolder.removeJob.setVisibility(View.GONE);
            }
        } else {
            // The base implementation forwards to the two-argument onBindViewHolder, which
            // rebuilds the whole row.
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MyViewHolder) {
            MyViewHolder myViewHolder = (MyViewHolder) holder;
            Classification classification = classifications.get(position);
            // The remove button is hidden when this is the only row, or when this is the first row
            // and the only other row is time off (so it is the only removable one), or when status
            // is 2 or 3. Otherwise it is shown.
            if ((position == 0 && getItemCount() == 1) || (position == 0 && getItemCount() == 2 && classifications.get(classifications.size() - 1).getIdentification().equalsIgnoreCase("2")) || (selectedTimeSheetDetail.getStatus() == 0x02 || selectedTimeSheetDetail.getStatus() == 0x03)) {
                myViewHolder.removeJob.setVisibility(View.GONE);
            } else {
                myViewHolder.removeJob.setVisibility(View.VISIBLE);
            }
            // Task lines are added by hand into tasksContainer, so a recycled holder must be
            // emptied before rebuilding or lines from the row it showed before would remain.
            myViewHolder.tasksContainer.removeAllViews();
            // Any exception while building the spinners and task lines is printed and swallowed,
            // which can leave the row partly built.
            try {
                setClassificationType(myViewHolder, classification, position);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (holder instanceof TimeOffLayoutHolder) {
            TimeOffLayoutHolder holder1 = (TimeOffLayoutHolder) holder;
            Classification classification = classifications.get(position);
            holder1.timeclassification.setText("Time Off");
            holder1.timeofftask.setText("Time Off");
            // The watcher attached by an earlier bind is kept in the field's tag; detaching it
            // before setText keeps the text set here from running it and keeps watchers from
            // piling up on a recycled field.
            if (holder1.timetime.getTag() instanceof TextWatcher) {
                holder1.timetime.removeTextChangedListener((TextWatcher) holder1.timetime.getTag());
            }
            // The stored hours must parse as a float or this bind throws; they are shown as HH:MM.
            holder1.timetime.setText(appdict.hrsToHHMM(Float.parseFloat(classification.getHours())));
            // A leave status of "1" or a day status of 2 or 3 locks the field, and a watcher is
            // attached only when it stays editable.
            if ((selectedTimeSheetDetail.getLeaveStatus().equals("1") || selectedTimeSheetDetail.getStatus() == 0x02 || selectedTimeSheetDetail.getStatus() == 0x03)) {
                holder1.timetime.setEnabled(false);
            } else {
                holder1.timetime.setEnabled(true);
                setTimeChangeListener(holder1.timetime, holder1, classification.getHours());
            }
        } else if (holder instanceof SubmittedClassificationViewHolder) {
            SubmittedClassificationViewHolder myViewHolder = (SubmittedClassificationViewHolder) holder;
            Classification classification = classifications.get(position);
            myViewHolder.classificationType.setText(classification.getName());
            myViewHolder.tasksContainer.removeAllViews();
            // Each task gets a newly inflated line with its own holder; these line holders are
            // outside RecyclerView's recycling.
            for (TimesheetTask task : classification.getTasks()) {
                View view = inflater.inflate(R.layout.task_layout, null, false);
                SubmittedTaskViewHolder taskViewHolder = new SubmittedTaskViewHolder(view);
                //**** Submitted Tasks start from Here *****//
                taskViewHolder.task.setText(TextUtils.isEmpty(task.getTaskName()) ? classification.getName() : task.getTaskName());

                // Submitted task rows keep their own recorded hours in every case.
                Double defaultValue = 0D;
                // The day's submitted hours must parse as a double or the bind throws here.
                Double totalHours = Double.valueOf(selectedTimeSheetDetail.getSubmitted_hours());
                if ((allow_morethan_24hrs.equalsIgnoreCase("0") && (totalHours > defaultValue))) {
                    if (totalHours > 16) {
                        if (totalHours < 25) {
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
                // Task hours are stored as decimal strings and shown in HH:MM form.
                taskViewHolder.timesheetsTime.setText(appdict.hrsToHHMM(Double.parseDouble(task.getHours())));
                setSubmittedTsLayout(task, taskViewHolder);
                myViewHolder.tasksContainer.addView(view);
            }
        }
    }

    /**
     * Tints the billable icon with approveColor for category "1" and light gray for anything else,
     * then sets the comment icon up as a read-only viewer unless commentLevel is 2.
     */
    private void setSubmittedTsLayout(TimesheetTask task, SubmittedTaskViewHolder taskViewHolder) {
        if (task.getCategory().equals("1")) {
            taskViewHolder.tsClassificationDollar.setColorFilter(ContextCompat.getColor(context, R.color.approveColor));
        } else {
            taskViewHolder.tsClassificationDollar.setColorFilter(ContextCompat.getColor(context, R.color.color_gray_light));
        }

        //* Comments
        if (commentLevel == 2) {
            taskViewHolder.tsClassificationComment.setColorFilter(ContextCompat.getColor(context, R.color.color_gray_light));
            taskViewHolder.tsClassificationComment.setEnabled(false);
        } else {
            taskViewHolder.tsClassificationComment.setColorFilter(ContextCompat.getColor(context, R.color.colorPrimary));
            taskViewHolder.tsClassificationComment.setEnabled(true);
            // The comment text travels in the view's tag, so the click handler shows the value set
            // when the line was bound.
            taskViewHolder.tsClassificationComment.setTag(task.getCellwiseComment());
            taskViewHolder.tsClassificationComment.setOnClickListener(v -> {
                String cmnts = (String) v.getTag();
                showMessage(context, cmnts);
            });
        }
    }

    /**
     * Builds the watcher for a time-off hours field and keeps it in the field's tag so the next
     * bind can remove it; hours is the value shown at bind time, put back if the daily cap is
     * exceeded.
     */
    private void setTimeChangeListener(EditText timetime, TimeOffLayoutHolder holder1, String hours) {
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only complete HH:MM text is acted on, so partial input such as "7:" changes
                // nothing in the model.
                Matcher matcher = pattern.matcher(s.toString());
                if (matcher.matches()) {
                    float weeklyTotalHours = 0;
                    // The task slot is the index of the field's parent LinearLayout within
                    // tasksContainer and the row is the holder's adapter position, which ties the
                    // model update to the current view order.
                    classifications.get(holder1.getAdapterPosition()).getTasks().get(holder1.tasksContainer.indexOfChild((LinearLayout) timetime.getParent())).setHours(String.valueOf(appdict.hhmmToHrs(s.toString())));
                    // Recomputes each classification's total from its tasks and sums them.
                    // Example: tasks of 2.0 and 1.5 hours in one row and 4.0 in another give row
                    // totals 3.5 and 4.0 and a day total of 7.5.
                    for (int i = 0; i < classifications.size(); i++) {
                        Classification classification = classifications.get(i);
                        float dailyTotalHours = 0;
                        dailyTotalHours += sumClassificationHours(classification);
                        weeklyTotalHours += dailyTotalHours;
                        classification.setHours(String.valueOf(dailyTotalHours));
                    }
                    // With the cap on, submitted_hours plus the new day total must not pass 24.
                    // Example: 10 submitted plus 15 entered is 25, so the dialog shows and
                    // restores the field; 10 plus 14 is 24 and is reported to the activity.
                    if (allow_morethan_24hrs.equalsIgnoreCase("0")) {
                        if ((Float.parseFloat(submitted_hours) + weeklyTotalHours) > 24) {
                            showErrorDialog1(timetime, "Only 24 hours can be logged per day. You have already submitted " + submitted_hours + " hours in another timesheet for this day", hours);
                        } else {
                            ((AddTimesheetActivityNew) context).onTaskTimeChanged(weeklyTotalHours, timesheetIndex);
                        }
                    } else {
                        // No 24-hour cap is applied when more than 24 hours per day are allowed
                        if (0F > 24) {
                            showErrorDialog(timetime);
                        } else {
                            ((AddTimesheetActivityNew) context).onTaskTimeChanged(weeklyTotalHours, timesheetIndex);
                        }
                    }
                }
            }
        };
        // Tagging the watcher lets onBindViewHolder find and detach it when the holder is bound
        // again.
        timetime.setTag(watcher);
        timetime.addTextChangedListener(watcher);
    }

    /**
     * Fills the row's classification spinner from the shared per-day list, selects the entry whose
     * id matches this classification (skipping time-off entries), records it in the spinner's tag,
     * attaches the change listener and then builds the task lines. The tag holds the current
     * choice so the listener can clear its selected flag when the user picks another.
     */
    private void setClassificationType(MyViewHolder holder, Classification classification, int position) throws Exception {
        Log.e("Classifications", "" + classificationSpinnerList.toString());
        /***
         * Step1. Create the Classification adapter here
         */
        ClassificationsSpinnerAdapter classificationsSpinnerAdapter = new ClassificationsSpinnerAdapter(context, R.layout.spinner_row, classificationSpinnerList);
        holder.spinnerTimesheetTypes.setAdapter(classificationsSpinnerAdapter);
        //Classification Spinner code
        for (int i = 0; i < classificationSpinnerList.size(); i++) {
            TimesheetClassification timesheetClassification = classificationSpinnerList.get(i);
            if (timesheetClassification.getId().equals(classification.getId()) && !timesheetClassification.getIdentification().equalsIgnoreCase("2")) {
                holder.spinnerTimesheetTypes.setSelection(i);
                holder.spinnerTimesheetTypes.setTag(timesheetClassification);
                // Marking the entry selected keeps it out of getUnselectedItems, so addItem does
                // not offer it again.
                timesheetClassification.setSelected(true);
                // indexOf compares with TimesheetClassification.equals, so an equal entry is
                // replaced rather than added a second time.
                if (selectedClassifications.indexOf(timesheetClassification) == -1) {
                    selectedClassifications.add(timesheetClassification);
                } else {
                    selectedClassifications.set(selectedClassifications.indexOf(timesheetClassification), timesheetClassification);
                }
            }
        }
        holder.spinnerTimesheetTypes.setEnabled(selectedTimeSheetDetail.getStatus() != 0x02 || selectedTimeSheetDetail.getStatus() != 0x03);
        holder.spinnerTimesheetTypes.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // The previous choice comes from the tag and the new one is written back to
                    // it, so each change can unmark the entry it replaces; a null tag throws here
                    // and is caught below.
                    TimesheetClassification lastSelectedTimesheetClassification = (TimesheetClassification) holder.spinnerTimesheetTypes.getTag();
                    lastSelectedTimesheetClassification.setSelected(false);
                    TimesheetClassification timesheetClassification = (TimesheetClassification) holder.spinnerTimesheetTypes.getSelectedItem();
                    timesheetClassification.setSelected(true);
                    holder.spinnerTimesheetTypes.setTag(timesheetClassification);
                    if ((selectedTimeSheetDetail.getStatus() != 0x02 || selectedTimeSheetDetail.getStatus() != 0x03)) {
                        // The new classification's id, name and identification are copied onto the
                        // row at the same adapter position in every day whose status is not 2 or
                        // 3, so all editable days keep matching rows.
                        for (int dayIndex = 0; dayIndex < timeSheetDetailList.size(); dayIndex++) {
                            TimeSheetDetail timeSheetDetail = timeSheetDetailList.get(dayIndex);
                            if (timeSheetDetail.getStatus() == 0x02 || timeSheetDetail.getStatus() == 0x03) {
                                continue;
                            }
                            Classification classification = timeSheetDetail.getClassification().get(holder.getAdapterPosition());
                            classification.setId(timesheetClassification.getId());
                            classification.setName(timesheetClassification.getName());
                            classification.setIdentification(timesheetClassification.getIdentification());

                            for (TimesheetTask timesheetTask : classification.getTasks()) {
                                timesheetTask.setClassificationId(classification.getId());

                                // Tasks still on the "Select Task" placeholder take the
                                // classification's category as their billable flag.
                                if (timesheetTask.getTaskName().equalsIgnoreCase("Select Task")) {
                                    timesheetTask.setCategory(classification.getCategory());
                                }
                            }
                            // Each day's spinner list is indexed with positions found in this
                            // day's list, so the lists for all days must hold the same entries in
                            // the same order.
                            List<TimesheetClassification> classificationSpinnerList = AddTimesheetActivityNew.classificationSpinnerList.get(dayIndex);
                            classificationSpinnerList.get(AddTimesheetJobCreateAdapter.this.classificationSpinnerList.indexOf(lastSelectedTimesheetClassification)).setSelected(false);
                            classificationSpinnerList.get(AddTimesheetJobCreateAdapter.this.classificationSpinnerList.indexOf(timesheetClassification)).setSelected(true);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        setClassificationTask(holder, classification);
    }

    /**
     * Builds one line per task of this classification into tasksContainer, every line sharing the
     * row holder's task spinner adapter, then sets the add and remove icons of the last line. An
     * exception here goes up to setClassificationType's caller, which prints it.
     */
    private void setClassificationTask(MyViewHolder holder, Classification classification) throws Exception {
        /***
         * Step2. Loop from here to Create Multiple Tasks for One Single Classification
         * Step3. Use the holder's Task Adapter
         */
        ClassificationsTaskSpinnerAdapter timesheetTaskArrayAdapter = holder.timesheetTaskArrayAdapter;
        for (int i = 0; i < classification.getTasks().size(); i++) {
            TimesheetTask task = classification.getTasks().get(i);
            View view = inflater.inflate(R.layout.ts_classification_type_layout, null, false);
            TaskViewHolder taskViewHolder = new TaskViewHolder(view);
            taskViewHolder.classificationTaskSpinner.setAdapter(timesheetTaskArrayAdapter);
            // With catalogue tasks present, the spinner is shown and set to the index of an equal
            // task; a task with no equal in the catalogue leaves the spinner at its default item.
            // With an empty catalogue, the spinner is disabled and the classification name is
            // shown in the plain label.
            if (timesheetTaskArrayAdapter.getAdapterTasks().size() > 0) {
                /***
                 * Step4. Set the task in spinner
                 */
                if (timesheetTaskArrayAdapter.getAdapterTasks().contains(task)) {
                    taskViewHolder.classificationTaskSpinner.setSelection(timesheetTaskArrayAdapter.getAdapterTasks().indexOf(task));
                    task.setSelected(true);
                    taskViewHolder.taskSpinnerFrameLayout.setVisibility(View.VISIBLE);
                    taskViewHolder.taskFrameLayout.setVisibility(View.GONE);
                    Spinner classificationTaskSpinner = taskViewHolder.classificationTaskSpinner;
                    classificationTaskSpinner.setEnabled(selectedTimeSheetDetail.getStatus() == 0x02 && selectedTimeSheetDetail.getStatus() == 0x03 ? false : true);
                }
            } else {
                taskViewHolder.classificationTaskSpinner.setEnabled(false);
                taskViewHolder.taskSpinnerFrameLayout.setVisibility(View.GONE);
                taskViewHolder.taskFrameLayout.setVisibility(View.VISIBLE);
                taskViewHolder.taskTv.setText(classification.getName());
            }
            /***
             * Step5. Set the task in other days too
             */
            taskViewHolder.classificationTaskSpinner.setTag(i);
            taskViewHolder.classificationTaskSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // A copy of the catalogue task chosen in the spinner replaces the task at this
                    // slot.
                    int taskPosition = (int) taskViewHolder.classificationTaskSpinner.getTag();
                    Classification classification = classifications.get(holder.getAdapterPosition());
                    TimesheetTask selectedTask = (TimesheetTask) taskViewHolder.classificationTaskSpinner.getSelectedItem();
                    selectedTask.setSelected(true);
                    selectedTask.setClassificationId(classification.getId());

                    if (selectedTask.getTaskName().equalsIgnoreCase("Select Task")) {
                        selectedTask.setCategory(classification.getCategory());
                        taskViewHolder.tsClassificationDollar.setVisibility(View.VISIBLE);
                    } else {
                        taskViewHolder.tsClassificationDollar.setVisibility(View.VISIBLE);
                    }
                    selectedTask.setPaymentStatus(selectedTask.getCategory());
                    // The replacement keeps the hours already recorded at this slot, so changing
                    // the task does not reset its time.
                    selectedTask.setHours(classification.getTasks().get(taskPosition).getHours());
                    if (selectedTask.getTaskName().equalsIgnoreCase("Select Task")) {
                        selectedTask.setCategory(classification.getCategory());
                        taskViewHolder.tsClassificationDollar.setVisibility(View.VISIBLE);
                    } else {
                        taskViewHolder.tsClassificationDollar.setVisibility(View.VISIBLE);
                    }
                    // Putting a new TimesheetTask in the list keeps the catalogue item, which
                    // every line using this adapter shares, out of the day's task list.
                    classification.getTasks().set(taskPosition, new TimesheetTask(classification.getId(), selectedTask.getTaskId(), selectedTask.getCategory(), selectedTask.getCellwiseComment(), selectedTask.getCategory(), selectedTask.getHours(), selectedTask.getTaskName()));
                    ClassificationsTaskSpinnerAdapter classificationsTaskSpinnerAdapter = (ClassificationsTaskSpinnerAdapter) taskViewHolder.classificationTaskSpinner.getAdapter();
                    // Re-derives the catalogue's selected flags from the tasks now in this
                    // classification, so the task that was replaced is no longer marked.
                    unselectNotSelectedTasks(classification, classificationsTaskSpinnerAdapter);
                    // Set tasks for other days
                    if ((selectedTimeSheetDetail.getStatus() != 0x02 || selectedTimeSheetDetail.getStatus() != 0x03)) {
                        // Other days get only the task id and name at the same slot; their hours
                        // and categories stay as they were.
                        setTaskForOtherDates(classification, selectedTask, taskPosition);
                    }
                    //Payroll Status Code
                    if (selectedTask.getCategory().equals("1")) {
                        taskViewHolder.tsClassificationDollar.setColorFilter(ContextCompat.getColor(context, R.color.approveColor));
                    } else {
                        taskViewHolder.tsClassificationDollar.setColorFilter(ContextCompat.getColor(context, R.color.color_gray_light));
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
            setupAddRemoveTasks(holder, classification, timesheetTaskArrayAdapter, taskViewHolder);
            setOtherDetails(task, taskViewHolder, holder);
            // The line's position in the container is kept as its tag.
            view.setTag(i);
            holder.tasksContainer.addView(view);
            if (classification.getTasks().contains(task)) {
                taskViewHolder.removeTask.setVisibility(View.VISIBLE);
                taskViewHolder.addTask.setVisibility(View.GONE);
            } else {
                taskViewHolder.removeTask.setVisibility(View.GONE);
                taskViewHolder.addTask.setVisibility(View.VISIBLE);
            }
            // Whatever the branch above chose, the remove icon ends up hidden only for day status
            // 2.
            taskViewHolder.removeTask.setVisibility((selectedTimeSheetDetail.getStatus() == 0x02) ? View.GONE : View.VISIBLE);
        }
        // The last task row shows the add button when adding is offered and status is not 2, and
        // never shows a remove button. The container must have at least one row here, or
        // getChildAt returns null and findViewById throws.
        holder.tasksContainer.getChildAt(holder.tasksContainer.getChildCount() - 1).findViewById(R.id.add_classification).setVisibility((selectedTimeSheetDetail.getStatus() == 2 || !isTaskEnabled || TextUtils.isEmpty(classification.getName()) || classification.getIdentification().equalsIgnoreCase("2")) ? View.GONE : View.VISIBLE);
        holder.tasksContainer.getChildAt(holder.tasksContainer.getChildCount() - 1).findViewById(R.id.remove_classification).setVisibility(View.GONE);
    }

    /**
     * The add icon appends the first catalogue task not yet in this classification to every
     * editable day and rebinds the row; the remove icon deletes this line's task from every
     * editable day, rebinds and recomputes totals. Both listeners are set only when tasks are
     * enabled and the classification has a name and is not time off.
     */
    private void setupAddRemoveTasks(MyViewHolder holder, Classification classification, ClassificationsTaskSpinnerAdapter timesheetTaskArrayAdapter, TaskViewHolder taskViewHolder) {
        if (isTaskEnabled && !TextUtils.isEmpty(classification.getName()) && !classification.getIdentification().equalsIgnoreCase("2")) {
            taskViewHolder.addTask.setVisibility(View.VISIBLE);
            taskViewHolder.addTask.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Adding is offered only while the catalogue has more tasks than the row has
                    // lines. Example: 3 catalogue tasks and 2 lines allow one more; 3 and 3 show
                    // the toast.
                    if (timesheetTaskArrayAdapter.getAdapterTasks().size() > holder.tasksContainer.getChildCount()) {
                        // The row is read through timeSheetDetailList at timesheetIndex rather
                        // than through classifications.
                        Classification classification1 = timeSheetDetailList.get(timesheetIndex).getClassification().get(holder.getAdapterPosition());
                        for (TimesheetTask timesheetTask : timesheetTaskArrayAdapter.getAdapterTasks()) {
                            if (classification1.getTasks().contains(timesheetTask)) {
                                continue;
                            }
                            addTaskForOtherDates(classification1, timesheetTask);
                            notifyItemChanged(holder.getAdapterPosition());
                            // One click adds only the first task that is missing.
                            break;
                        }
                    } else {
                        Toast.makeText(context, "No More Tasks Available", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            taskViewHolder.removeTask.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The line index is found by walking from the icon up two parents to the
                        // line's RelativeLayout, so the layout must keep that nesting or the cast
                        // throws.
                        int viewToRemove = holder.tasksContainer.indexOfChild((RelativeLayout) taskViewHolder.removeTask.getParent().getParent());
                        removeTaskFromOtherDates(classification, viewToRemove);
                        notifyItemChanged(holder.getAdapterPosition());
                        // Totals are recomputed after the rebind is requested, so removed task
                        // hours drop out of every day's sums.
                        recalculateHoursForThisTimesheet();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            taskViewHolder.addTask.setVisibility(View.GONE);
        }
    }

    /**
     * Recomputes each classification's hours and each day's total for every day in the list,
     * locked days included, stores the day total with setbNobHours, then asks the activity to
     * refresh its date adapters.
     */
    private void recalculateHoursForThisTimesheet() {
        for (TimeSheetDetail timeSheetDetail : timeSheetDetailList) {
            float weeklyTotalHours = 0;
            for (int i = 0; i < timeSheetDetail.getClassification().size(); i++) {
                Classification classification = timeSheetDetail.getClassification().get(i);
                float dailyTotalHours = 0;
                dailyTotalHours += sumClassificationHours(classification);
                weeklyTotalHours += dailyTotalHours;
                classification.setHours(String.valueOf(dailyTotalHours));
            }
            timeSheetDetail.setbNobHours(String.valueOf(weeklyTotalHours));
        }
        ((AddTimesheetActivityNew) context).refreshDatesAdapters();
    }

    /**
     * Marks a catalogue task selected exactly when an equal task is in this classification, and
     * clears the flag on every other one.
     */
    private void unselectNotSelectedTasks(Classification classification, ClassificationsTaskSpinnerAdapter classificationsTaskSpinnerAdapter) {
        for (TimesheetTask timesheetTask : classificationsTaskSpinnerAdapter.getAdapterTasks()) {
            timesheetTask.setSelected(classification.getTasks().contains(timesheetTask));
        }
    }

    /**
     * Finds the equal classification in each editable day and overwrites the id and name of the
     * task at position. A day without that classification or with fewer tasks throws inside the
     * try, which prints it and skips the remaining days.
     */
    private void setTaskForOtherDates(Classification classification, TimesheetTask selectedTask, int position) {
        try {
            for (TimeSheetDetail timeSheetDetail : timeSheetDetailList) {
                if (timeSheetDetail.getStatus() == 2 || timeSheetDetail.getStatus() == 3) {
                    continue;
                }
                Classification classification1 = timeSheetDetail.getClassification().get(timeSheetDetail.getClassification().indexOf(classification));
                TimesheetTask timesheetTask = classification1.getTasks().get(position);
                timesheetTask.setTaskId(selectedTask.getTaskId());
                timesheetTask.setTaskName(selectedTask.getTaskName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends a new task with zero hours and an empty comment to the equal classification in each
     * editable day, unless that day already holds an equal task. A "Select Task" placeholder takes
     * the classification's category; any other task keeps its own.
     */
    private void addTaskForOtherDates(Classification classification, TimesheetTask timesheetTask) {
        try {
            for (TimeSheetDetail timeSheetDetail : timeSheetDetailList) {
                if (timeSheetDetail.getStatus() == 2 || timeSheetDetail.getStatus() == 3) {
                    continue;
                }
                Classification classification1 = timeSheetDetail.getClassification().get(timeSheetDetail.getClassification().indexOf(classification));
                if (!classification1.getTasks().contains(timesheetTask)) {
                    if (timesheetTask.getTaskName().equalsIgnoreCase("Select Task")) {
                        classification1.getTasks().add(new TimesheetTask(classification1.getId(), timesheetTask.getTaskId(), classification.getCategory(), "", classification.getCategory(), "0.0", timesheetTask.getTaskName()));
                    } else {
                        classification1.getTasks().add(new TimesheetTask(classification1.getId(), timesheetTask.getTaskId(), timesheetTask.getCategory(), "", timesheetTask.getCategory(), "0.0", timesheetTask.getTaskName()));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the task at position from the equal classification in each editable day; an
     * out-of-range position or a missing classification throws inside the try and leaves later
     * days untouched.
     */
    private void removeTaskFromOtherDates(Classification classification, int position) {
        try {
            for (TimeSheetDetail timeSheetDetail : timeSheetDetailList) {
                if (timeSheetDetail.getStatus() == 2 || timeSheetDetail.getStatus() == 3) {
                    continue;
                }
                Classification classification1 = timeSheetDetail.getClassification().get(timeSheetDetail.getClassification().indexOf(classification));
                classification1.getTasks().remove(position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets up the billable and comment icons and the hours field for one task line. The click
     * handlers find their task from the row position and the line's index at click time, so they
     * act on whatever task is at that slot when clicked.
     */
    private void setOtherDetails(TimesheetTask task, TaskViewHolder holder1, MyViewHolder holder) {
        // Billable indicator
        if (currencySign.equals("0")) {
            holder1.tsClassificationDollar.setVisibility(View.VISIBLE);
        } else {
            // The icon is tinted only when currencySign is not "0": approveColor for category "1",
            // light gray otherwise.
            holder1.tsClassificationDollar.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(task.getCategory()) && task.getCategory().equals("1")) {
                holder1.tsClassificationDollar.setColorFilter(ContextCompat.getColor(context, R.color.approveColor));
            } else {
                holder1.tsClassificationDollar.setColorFilter(ContextCompat.getColor(context, R.color.color_gray_light));
            }
        }
        // Comments
        if ((commentLevel != 2) && (!(selectedTimeSheetDetail.getStatus() == 2))) {
            holder1.tsClassificationCmnt.setColorFilter(ContextCompat.getColor(context, R.color.colorPrimary));
            holder1.tsClassificationCmnt.setEnabled(true);
        } else {
            holder1.tsClassificationCmnt.setColorFilter(ContextCompat.getColor(context, R.color.color_gray_light));
            holder1.tsClassificationCmnt.setEnabled(false);
            // When comments are off the icon is also removed from the layout.
            holder1.tsClassificationCmnt.setVisibility(View.GONE);
        }
        holder1.tsClassificationCmnt.setOnClickListener(v -> {
            // The task is found by row position and by the index of the line's RelativeLayout, two
            // parents above the icon.
            TimesheetTask timesheetTask = classifications.get(holder.getAdapterPosition()).getTasks().get(holder.tasksContainer.indexOfChild((RelativeLayout) v.getParent().getParent()));
            showCommentDialog(timesheetTask);
        });
        holder1.tsClassificationDollar.setOnClickListener(v -> {
            TimesheetTask timesheetTask = classifications.get(holder.getAdapterPosition()).getTasks().get(holder.tasksContainer.indexOfChild((RelativeLayout) v.getParent().getParent()));
            // Category "1" becomes "2" and any other value becomes "1". Example: "2" turns into
            // "1", so the icon is tinted with approveColor.
            timesheetTask.setCategory(timesheetTask.getCategory().equals("1") ? "2" : "1");
            if (!TextUtils.isEmpty(timesheetTask.getCategory()) && timesheetTask.getCategory().equals("1")) {
                holder1.tsClassificationDollar.setColorFilter(ContextCompat.getColor(context, R.color.approveColor));
            } else {
                holder1.tsClassificationDollar.setColorFilter(ContextCompat.getColor(context, R.color.color_gray_light));
            }
            // Local Data
            AddTimesheetActivityNew.timeSheetDetailList.get(timesheetIndex).getClassification().get(holder.getAdapterPosition()).setCategory(timesheetTask.getCategory());

            AddTimesheetActivityNew.timeSheetDetailList.get(timesheetIndex).getClassification().get(holder.getAdapterPosition()).getTasks().get(holder.tasksContainer.indexOfChild((RelativeLayout) v.getParent().getParent())).setCategory(timesheetTask.getCategory());

            AddTimesheetActivityNew.timeSheetDetailList.get(timesheetIndex).getClassification().get(holder.getAdapterPosition()).getTasks().get(holder.tasksContainer.indexOfChild((RelativeLayout) v.getParent().getParent())).setPaymentStatus(timesheetTask.getCategory());

            // Tells the activity about the new category for this day.
            setBillableChangeListener(timesheetTask.getCategory(), holder, holder1.tsClassificationDollar, selectedTimeSheetDetail);
        });

        holder1.timesheetsTime.setEnabled(selectedTimeSheetDetail.getStatus() != 2 || selectedTimeSheetDetail.getStatus() != 3);
        // Editable task rows keep their own hours; the 24-hour cap is checked when hours are
        // typed.
        Double defaultValue = 0D;
        Double totalHours = Double.valueOf(selectedTimeSheetDetail.getSubmitted_hours());
        if ((allow_morethan_24hrs.equalsIgnoreCase("0") && (totalHours > defaultValue))) {
            if (totalHours > 16) {
                if (totalHours < 25) {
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
        if (addString.equalsIgnoreCase("1")) {
            holder1.timesheetsTime.setText("00:00");
            task.setHours("0");
            addString = "0";
        } else {
            holder1.timesheetsTime.setText(appdict.hrsToHHMM(Double.parseDouble(task.getHours())));
        }
        // hours is captured at bind time so the cap dialog can put it back.
        setTimeChangeListener(holder1.timesheetsTime, holder, task.getHours());
    }

    /**
     * Forwards the new category and this day's index to the activity.
     */
    private void setBillableChangeListener(String category, MyViewHolder holder, ImageView tsClassificationDollar, TimeSheetDetail timeSheetDetail) {
        ((AddTimesheetActivityNew) context).onTaskBillableChanged(category, timesheetIndex);
    }

    /**
     * Adds an hours watcher to a task line. It is not kept in the tag; task lines are inflated
     * again on every bind, so an old watcher stays with the discarded view.
     */
    private void setTimeChangeListener(EditText timesheetsTime, MyViewHolder holder, String hours) {
        timesheetsTime.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                Matcher matcher = pattern.matcher(s.toString());
                if (matcher.matches()) {
                    float weeklyTotalHours = 0;
                    // The task slot comes from the line's RelativeLayout two parents above the
                    // field, and the row from the holder's adapter position.
                    classifications.get(holder.getAdapterPosition()).getTasks().get(holder.tasksContainer.indexOfChild((RelativeLayout) timesheetsTime.getParent().getParent())).setHours(String.valueOf(appdict.hhmmToHrs(s.toString())));
                    for (int i = 0; i < classifications.size(); i++) {
                        Classification classification = classifications.get(i);
                        float dailyTotalHours = 0;
                        dailyTotalHours += sumClassificationHours(classification);
                        weeklyTotalHours += dailyTotalHours;
                        classification.setHours(String.valueOf(dailyTotalHours));
                        // Example: row totals of 3.5 then 4.0 leave "4.0" stored for this day.
                        mListOfSavingData.put(timesheetIndex, String.valueOf(dailyTotalHours));
                    }
                    // The same cap rule as for time off: submitted_hours plus the day total above
                    // 24 shows the dialog, which restores the value shown at bind time.
                    if (allow_morethan_24hrs.equalsIgnoreCase("0")) {
                        if ((Float.parseFloat(submitted_hours) + weeklyTotalHours) > 24) {
                            showErrorDialog1(timesheetsTime, "Only 24 hours can be logged per day. You have already submitted " + submitted_hours + " hours in another timesheet for this day", hours);
                        } else {
                            ((AddTimesheetActivityNew) context).onTaskTimeChanged(weeklyTotalHours, timesheetIndex);
                        }
                    } else {
                        // No 24-hour cap is applied when more than 24 hours per day are allowed
                        if (0F > 24) {
                            showErrorDialog(timesheetsTime);
                        } else {
                            ((AddTimesheetActivityNew) context).onTaskTimeChanged(weeklyTotalHours, timesheetIndex);
                        }
                    }
                }
            }
        });
    }

    /**
     * Sums task hours as floats; an empty task list gives 0, and any hours string that does not
     * parse throws NumberFormatException to the caller.
     */
    private float sumClassificationHours(Classification classification) {
        float totalHours = 0;
        for (TimesheetTask timesheetTask : classification.getTasks()) {
            totalHours += Float.parseFloat(timesheetTask.getHours());
        }
        return totalHours;
    }

    @Override
    public int getItemCount() {
        return classifications.size();
    }

    /**
     * Adds the first unselected classification, with one zero-hour task built from the first
     * catalogue task when there is one, to every editable day. If the last row is time off, the
     * new row goes just before it so time off stays last; otherwise it is appended. hours is kept
     * in addString for the next task-line bind.
     */
    public void addItem(String hours) {
        addString = hours;
        // A row count equal to the catalogue size means there is nothing left to add.
        if (getItemCount() == classificationResponse.getTimesheetClassifications().size()) {
            Toast.makeText(context, "No More Classifications Available", Toast.LENGTH_SHORT).show();
        } else {
            if ((selectedTimeSheetDetail.getStatus() == 2 || selectedTimeSheetDetail.getStatus() == 3)) {
                appdict.showAlert(context, "Alert", "Submitted/Approved timesheet can not be modified");
            } else {
                ArrayList<TimesheetClassification> unselectedClassifications = getUnselectedItems();
                // With no unselected entries the call does nothing and shows no message.
                if (unselectedClassifications.size() > 0) {
                    TimesheetClassification timesheetClassification = unselectedClassifications.get(0);
                    if (classifications.get(classifications.size() - 1).getIdentification().equalsIgnoreCase("2")) {
                        for (TimeSheetDetail timeSheetDetail : timeSheetDetailList) {
                            if (timeSheetDetail.getStatus() == 2 || timeSheetDetail.getStatus() == 3) {
                                continue;
                            }
                            Classification classification = new Classification(timesheetClassification.getId(), timesheetClassification.getName(), timesheetClassification.getIdentification(), "0.0", "1", "", timesheetClassification.getCategory(), timesheetClassification.getCategory());
                            if (classificationResponse.getTimesheetTasks().size() > 0) {
                                TimesheetTask timesheetTask = classificationResponse.getTimesheetTasks().get(0);
                                TimesheetTask nexTimesheetTask = new TimesheetTask(timesheetClassification.getId(), timesheetTask.getTaskId(), classification.getCategory(), timesheetTask.getCellwiseComment(), classification.getCategory(), "0.0", timesheetTask.getTaskName());
                                classification.setTasks(new ArrayList<TimesheetTask>() {
                                    {
                                        add(nexTimesheetTask);
                                    }
                                });
                            }
                            // Inserting at size - 1 keeps time off in the last slot. Example: rows
                            // [A, TimeOff] become [A, New, TimeOff].
                            timeSheetDetail.getClassification().add(timeSheetDetail.getClassification().size() - 1, classification);
                        }
                    } else {
                        for (TimeSheetDetail timeSheetDetail : timeSheetDetailList) {
                            // insert classification here
                            if (timeSheetDetail.getStatus() == 2 || timeSheetDetail.getStatus() == 3) {
                                continue;
                            }
                            Classification classification = new Classification(timesheetClassification.getId(), timesheetClassification.getName(), timesheetClassification.getIdentification(), "0.0", "1", "", timesheetClassification.getCategory(), timesheetClassification.getCategory());
                            if (classificationResponse.getTimesheetTasks().size() > 0) {
                                TimesheetTask timesheetTask = classificationResponse.getTimesheetTasks().get(0);
                                TimesheetTask nexTimesheetTask = new TimesheetTask(timesheetClassification.getId(), timesheetTask.getTaskId(), classification.getCategory(), timesheetTask.getCellwiseComment(), classification.getCategory(), "0.0", timesheetTask.getTaskName());
                                classification.setTasks(new ArrayList<TimesheetTask>() {
                                    {
                                        add(nexTimesheetTask);
                                    }
                                });
                            }
                            timeSheetDetail.getClassification().add(classification);
                        }
                    }
                    // The notified position follows the insert: one before the end when time off
                    // is last. Example: after [A, New, TimeOff] the insert is notified at position
                    // 1.
                    if (classifications.get(classifications.size() - 1).getIdentification().equalsIgnoreCase("2")) {
                        notifyItemInserted(getItemCount() - 2);
                    } else {
                        notifyItemInserted(getItemCount() - 1);
                    }
                    // Going from one editable row to two makes row 0 removable, so its icon is
                    // shown through the payload path.
                    if (getItemCount() == 2 || (getItemCount() == 3 && classifications.get(classifications.size() - 1).getIdentification().equals("2"))) {
                        notifyItemChanged(0, "show");
                    }
                    logLargeString(AddTimesheetActivityNew.timeSheetDetailList.toString());
                }
            }
        }

    }

    /**
     * Logs text in pieces of at most 3000 characters by recursion. Example: 7000 characters are
     * logged as 3000, 3000 and 1000.
     */
    public void logLargeString(String text) {
        if (text.length() > 3000) {
            Log.i(TAG, text.substring(0, 3000));
            logLargeString(text.substring(3000));
        } else {
            Log.i(TAG, text); // print remain
        }
    }

    @NonNull
    private ArrayList<TimesheetClassification> getUnselectedItems() {
        ArrayList<TimesheetClassification> unselectedClassifications = new ArrayList<>();
        for (int i = 0; i < classificationSpinnerList.size(); i++) {
            TimesheetClassification timesheetClassification = classificationSpinnerList.get(i);
            if (!timesheetClassification.isSelected()) {
                unselectedClassifications.add(timesheetClassification);
            }
        }
        return unselectedClassifications;
    }

    /**
     * Empties the list the adapter reads and rebinds every row.
     */
    public void removeAllItems() {
        classifications.clear();
        notifyDataSetChanged();
    }

    // Shows a read-only comment popup
    public void showMessage(Context context, String cmnts) {
        final CustomizedDialog customizedDialog = new CustomizedDialog(context, R.layout.popup_msg);
        customizedDialog.setCancelable(true);
        TextView labelofCommnets = customizedDialog.findViewById(R.id.label_tags);
        TextView txt_DialogHeader = customizedDialog.findViewById(R.id.txt_DialogHeader);
        TextView btn_Dialog_ok = customizedDialog.findViewById(R.id.btn_Dialog_ok);
        txt_DialogHeader.setText("Comment");
        btn_Dialog_ok.setText("Ok");
        // An empty or null comment shows "N/A".
        if (!TextUtils.isEmpty(cmnts)) {
            labelofCommnets.setText(cmnts);
        } else {
            labelofCommnets.setText("N/A");
        }
        btn_Dialog_ok.setOnClickListener(v -> {
            customizedDialog.dismiss();
        });
        customizedDialog.show();
    }

    //***************** Comments Pop up For XML layout **********************//
    public void showCommentDialog(TimesheetTask selectedTimesheet) {
        final CustomizedDialog customizedDialog = new CustomizedDialog(context, R.layout.popup_comments);
        EditText et_tags = customizedDialog.findViewById(R.id.label_tags);
        TextView txt_DialogHeader = customizedDialog.findViewById(R.id.txt_DialogHeader);
        TextView btn_Dialog_ok = customizedDialog.findViewById(R.id.btn_Dialog_ok);
        TextView btn_cancel = customizedDialog.findViewById(R.id.btn_cancel);
        txt_DialogHeader.setText("Add Comment");
        btn_Dialog_ok.setText("Ok");
        btn_cancel.setText("Cancel");
        if (!TextUtils.isEmpty(selectedTimesheet.getCellwiseComment())) {
            et_tags.setText(selectedTimesheet.getCellwiseComment());
        }
        et_tags.setEnabled(selectedTimeSheetDetail.getStatus() != 2 || selectedTimeSheetDetail.getStatus() != 3);
        btn_cancel.setOnClickListener(v -> {
            customizedDialog.dismiss();
        });
        btn_Dialog_ok.setOnClickListener(v -> {
            // The comment is stored, trimmed, only on Ok; Cancel leaves the task unchanged.
            selectedTimesheet.setCellwiseComment(et_tags.getText().toString().trim());
            customizedDialog.dismiss();
        });
        customizedDialog.show();
    }

    /**
     * Shows a dialog that cannot be dismissed by back or outside taps; its Ok resets the field to
     * 00:00.
     */
    private void showErrorDialog(final EditText timetime) {
        final CustomizedDialog customizedDialog = new CustomizedDialog(context, R.layout.popup_msg);
        customizedDialog.setCancelable(false);
        TextView labelofCommnets = (TextView) customizedDialog.findViewById(R.id.label_tags);
        labelofCommnets.setText("You can log only 24 hours per day");
        TextView btn_Dialog_ok = (TextView) customizedDialog.findViewById(R.id.btn_Dialog_ok);
        btn_Dialog_ok.setText("OK");
        btn_Dialog_ok.setOnClickListener(v -> {
            customizedDialog.dismiss();
            // Setting the text runs the field's watcher again with 00:00, which recomputes the
            // totals.
            timetime.setText("00:00");
        });
        customizedDialog.show();
    }

    /**
     * The third parameter is the hours value captured at bind time, not the day's submitted hours;
     * Ok puts that value back in the field, which runs the watcher again.
     */
    private void showErrorDialog1(final EditText timetime, String message, String submitted_hours) {
        final CustomizedDialog customizedDialog = new CustomizedDialog(context, R.layout.popup_msg);
        customizedDialog.setCancelable(false);
        TextView labelofCommnets = (TextView) customizedDialog.findViewById(R.id.label_tags);
        labelofCommnets.setText(message);
        TextView btn_Dialog_ok = (TextView) customizedDialog.findViewById(R.id.btn_Dialog_ok);
        btn_Dialog_ok.setText("OK");
        btn_Dialog_ok.setOnClickListener(v -> {
            customizedDialog.dismiss();
            timetime.setText(appdict.hrsToHHMM(Double.parseDouble(submitted_hours)));
        });
        customizedDialog.show();
    }

    /**
     * Holds one editable task line; it is created by hand for each line by setClassificationTask.
     */
    class TaskViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.endLayout)
        LinearLayout endLayout;
        @BindView(R.id.remove_classification)
        ImageView removeTask;
        @BindView(R.id.add_classification)
        ImageView addTask;
        @BindView(R.id.ts_classification_cmnt)
        ImageView tsClassificationCmnt;
        @BindView(R.id.ts_classification_dollar)
        ImageView tsClassificationDollar;
        @BindView(R.id.timesheets_time)
        EditText timesheetsTime;
        @BindView(R.id.classification_task_spinner)
        Spinner classificationTaskSpinner;
        @BindView(R.id.task)
        TextView taskTv;
        @BindView(R.id.taskFrameLayout)
        FrameLayout taskFrameLayout;
        @BindView(R.id.taslSpinnerFrameLayout)
        FrameLayout taskSpinnerFrameLayout;

        TaskViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The HH:MM filter runs first and the length filter caps the text at five characters,
            // which fits HH:MM.
            timesheetsTime.setFilters(new InputFilter[]{filter, new InputFilter.LengthFilter(5)});
        }
    }

    /**
     * Holds an editable classification row with its classification spinner, task container and
     * remove icon, plus the task spinner adapter shared by all its lines.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        public ClassificationsTaskSpinnerAdapter timesheetTaskArrayAdapter;
        @BindView(R.id.tasks_container)
        LinearLayout tasksContainer;
        @BindView(R.id.spinner_timesheet_types)
        Spinner spinnerTimesheetTypes;
        @BindView(R.id.removeJob)
        ImageView removeJob;

        MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Each holder builds its own copy of the task catalogue with an empty classification
            // id and comment and 0.0 hours, so selected flags on these copies belong to one row.
            ArrayList<TimesheetTask> modifiedList = new ArrayList<>();
            for (TimesheetTask timesheetTask : classificationResponse.getTimesheetTasks()) {
                modifiedList.add(new TimesheetTask("", timesheetTask.getTaskId(), timesheetTask.getCategory(), "", "", "0.0", timesheetTask.getTaskName()));
            }
            this.timesheetTaskArrayAdapter = new ClassificationsTaskSpinnerAdapter(context, R.layout.spinner_row, modifiedList);
        }

        @OnClick(R.id.removeJob)
        public void removeClassification() {
            // The last remaining row cannot be removed; with one row a click only hides its icon
            // and recomputes totals.
            if (classifications.size() > 1) {
                int position = getAdapterPosition();
                removeClassificationFromOtherDates(position);
                notifyItemRemoved(position);
            }
            // Dropping to a single editable row, alone or followed by a time-off row, hides row
            // 0's remove icon.
            if (getItemCount() == 1 || (getItemCount() == 2 && classifications.get(classifications.size() - 1).getIdentification().equals("2"))) {
                notifyItemChanged(0, "hide");
            }
            recalculateHoursForThisTimesheet();
        }

        /**
         * Removes the row at position from every editable day holding an equal classification, and
         * unmarks the matching entry in that day's spinner list so addItem can offer it again.
         */
        private void removeClassificationFromOtherDates(int position) {
            Classification classification = classifications.get(position);
            // indexOf finds an entry only if TimesheetClassification.equals compares by the id and
            // name set here.
            TimesheetClassification timesheetClassification = new TimesheetClassification();
            timesheetClassification.setId(classifications.get(position).getId());
            timesheetClassification.setName(classifications.get(position).getName());
            for (int dayIndex = 0; dayIndex < timeSheetDetailList.size(); dayIndex++) {
                TimeSheetDetail timeSheetDetail = timeSheetDetailList.get(dayIndex);
                if (timeSheetDetail.getStatus() == 2 || timeSheetDetail.getStatus() == 3) {
                    continue;
                }
                if (timeSheetDetail.getClassification().contains(classification)) {
                    List<TimesheetClassification> classificationList = AddTimesheetActivityNew.classificationSpinnerList.get(dayIndex);
                    classificationList.get(classificationSpinnerList.indexOf(timesheetClassification)).setSelected(false);
                    // Removal is by this day's position, not by the equal object.
                    timeSheetDetail.getClassification().remove(position);
                }
            }
        }
    }

    /**
     * Holds a time-off row: two labels, the editable hours field and a task container.
     */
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
            // The same HH:MM filter and five-character cap as on task lines.
            timetime.setFilters(new InputFilter[]{filter, new InputFilter.LengthFilter(5)});
        }
    }

    /**
     * Holds a read-only row: the classification name and a container for its task lines.
     */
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

    /**
     * Holds one read-only task line built inside a submitted row.
     */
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

    // Restricts input to an HH:MM time of at most 24:00
    private InputFilter filter = (source, start, end, dest, dstart, dend) -> {
        int length = source.length();
        // Deletions, which arrive as an empty source, are accepted unchanged.
        if (length == 0) return null;

        String destTxt = dest.toString();
        // resultingTxt is the text the field would hold if the edit were accepted.
        String resultingTxt = destTxt.substring(0, dstart)
                + source.toString().substring(start, end)
                + destTxt.substring(dend, dest.length());

        if (dest.toString().startsWith(":")) {
            resultingTxt = resultingTxt.replace(":", "0:");
        }

        // Returning "" rejects the edit and returning null accepts it, so anything longer than
        // HH:MM is refused.
        if (resultingTxt.length() > 5) return "";
        boolean isValid = true;
        if (resultingTxt.length() > 0) {
            char prevChar = resultingTxt.charAt(0);
            // The first character must be a digit from 0 to 2.
            isValid = isValid & ((prevChar >= '0') && (prevChar <= '2') && !Character.isLetter(prevChar));
        }
        if (resultingTxt.length() > 1) {
            char currentChar = resultingTxt.charAt(1);

            // After a leading 2 the second digit may be 0 to 4; after 0 or 1 it may be any digit.
            if (resultingTxt.charAt(0) == '2') {
                isValid = isValid & ((currentChar >= '0') && (currentChar <= '4') && !Character.isLetter(currentChar));
            } else {
                isValid = isValid & ((currentChar >= '0') && (currentChar <= '9') && !Character.isLetter(currentChar));
            }

            if (isValid && !resultingTxt.contains(":")) {
                // Typing the second digit at the end adds the colon. Example: "0" followed by "7"
                // becomes "07:". Any other colon-free text of two or more characters is rejected.
                return resultingTxt.length() == 2 && dend == dest.length() ? source.subSequence(start, end) + ":" : "";
            }
        }
        if (resultingTxt.length() == 5) {
            char prevChar = resultingTxt.charAt(2);
            // The third character must be the colon.
            isValid = isValid & (prevChar == ':' && !Character.isLetter(prevChar));
        }
        if (resultingTxt.length() > 3) {
            char currentChar = resultingTxt.charAt(3);
            char one = resultingTxt.charAt(0);
            char two = resultingTxt.charAt(1);

            // For hour 24 the minutes must be 00; otherwise the tens of minutes run from 0 to 5.
            // Example: "24:3" is rejected and "23:5" is accepted.
            if (one == '2' && two == '4') {
                isValid = isValid & ((currentChar == '0') && !Character.isLetter(currentChar));
            } else {
                isValid = isValid & ((currentChar >= '0') && (currentChar <= '5') && !Character.isLetter(currentChar));
            }
        }
        if (resultingTxt.length() > 4) {
            char currentChar = resultingTxt.charAt(4);
            char one = resultingTxt.charAt(0);
            char two = resultingTxt.charAt(1);

            if (one == '2' && two == '4') {
                isValid = isValid & ((currentChar == '0') && !Character.isLetter(currentChar));
            } else {
                isValid = isValid & ((currentChar >= '0') && (currentChar <= '9') && !Character.isLetter(currentChar));
            }
        }
        // Accepts the edit only if every check above held.
        return isValid ? null : "";

    };

}
