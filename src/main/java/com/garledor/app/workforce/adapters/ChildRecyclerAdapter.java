/*
 * Shows a list of recorded time entries as expandable rows. Each row has classification and task
 * spinners, a comment box, start and end locations and a billable dollar icon. Binding fills a row
 * from its Time model, selects spinner items from the classification and task lists that
 * AddTimeSheetNewDesign holds in static fields, and sets click and selection listeners. Edits are
 * written to fields shared by the whole adapter. A tap on the dollar icon, or collapsing a changed
 * row when mode is 0, passes those values to the hosting activity's onItemChanged, so the context
 * given to the constructor must be that activity, because those paths cast it.
 */
package com.garledor.app.workforce.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.transition.ChangeBounds;
import android.support.transition.TransitionManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.garledor.app.workforce.AddTimeSheetNewDesign;
import com.garledor.app.workforce.R;
import com.garledor.app.workforce.models.Time;
import com.garledor.app.workforce.models.TimesheetClassification;
import com.garledor.app.workforce.models.TimesheetTask;

import java.util.List;

public class ChildRecyclerAdapter extends RecyclerView.Adapter<ChildRecyclerAdapter.ViewHolder> {

    /**
     * Row that the expand listener treats as open. Every bind overwrites it, and a tap on a
     * different row collapses it before it is replaced.
     */
    private ViewHolder prevHolder;
    private boolean firstTime = true;
    /**
     * Time entries indexed by adapter position. Listeners read the entry at the position captured
     * when the row was bound.
     */
    List<Time> items;
    /**
     * The same list object the activity's static field held at construction. Spinner positions map
     * straight to indexes here, because each spinner's adapter is built from this list.
     */
    private final List<TimesheetClassification> classificationSpinnerList;
    private final List<TimesheetTask> taskSpinnerList;
    private Context mContext;
    /**
     * timmerId is sent as a string with every change; mode 0 allows saving on collapse; only
     * isLocationEnable equal to 1 shows the location block.
     */
    int timmerId, mode, isLocationEnable;
    /**
     * These fields are shared by every row. Apart from the ids read back from the row's spinners
     * before a save, onItemChanged sends whatever the most recent bind, spinner callback or click
     * wrote to them, whichever row that came from.
     */
    String isbillable = "", isChanged = "0";
    String row_id = "0", timer_id = "", type = "", classification_id1 = "", classification_id = "", comment1 = "";
    String classification_category = "", task_id1 = "", task_id = "", task_category = "";
    String  comment = "", location = "", latlong = "";
    String jobName, jobId, stopTime;
    /**
     * Position of the single open row for toggleDetailsVisibility1, where -1 means none is open.
     */
    private int mExpandedPosition = -1;
    /**
     * Scrolled to the tapped row and used as the root of the expand and collapse transitions.
     */
    private RecyclerView mRecyclerView;

    /**
     * Keeps references to the two static spinner lists as they are at this moment, not copies.
     */
    public ChildRecyclerAdapter(Context mContext, RecyclerView recyclerView, List<Time> items, int timmerId, int mode, int isLocationEnable) {
        mRecyclerView = recyclerView;
        this.mContext = mContext;
        this.items = items;
        this.timmerId = timmerId;
        this.mode = mode;
        this.isLocationEnable = isLocationEnable;
        this.classificationSpinnerList = AddTimeSheetNewDesign.classificationSpinnerList;
        this.taskSpinnerList = AddTimeSheetNewDesign.timesheetTaskList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_group, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Final so the click lambda below can read the model this row was bound with.
        final Time time = items.get(position);
        if (isLocationEnable == 1) {
            holder.ll_StartStopLocation.setVisibility(View.VISIBLE);
        } else {
            holder.ll_StartStopLocation.setVisibility(View.GONE);
        }
        holder.itemDate.setText(time.getStartTime() + " - " + time.getEndTime());
        holder.itemTextView.setText(time.getClassificationName());
        // Appending "" makes a CharSequence, so the value is shown as text rather than used as a
        // resource id.
        holder.itemStatus.setText(time.getTimeDiffTs() + "");

        // A null comment and the literal text "null", in any case, both show as an empty box.
        if (time.getUserComments() == null || time.getUserComments().equalsIgnoreCase("null")) {
            holder.edit_comment.setText("");
        } else {
            holder.edit_comment.setText(time.getUserComments() + "");
        }
        holder.ts_classification_dollar.setVisibility(View.VISIBLE);
        holder.tv_Location.setText(time.getStartLocation() + "");
        holder.tv_EndLocation.setText(time.getEndLocation() + "");
        // These hold the values of the most recently bound row. They are replaced on
        // every bind.
        classification_id1 = time.getClassificationId();
        task_id1 = time.getTaskId();
        comment1 = time.getUserComments();
        // setClassificationType declares Exception. If it throws, the task spinner and the dollar
        // listener are not set for this row, and the trace is only printed.
        try {
            setClassificationType(holder, time.getClassificationId(), position);
            setTaskType(holder, time.getTaskId(), position);

            // The branch follows the model's isBillable, not the icon colour. With 0 it tints
            // approveColor and sends "1"; with any other value it tints gray and sends "0".
            holder.ts_classification_dollar.setOnClickListener(view -> {
                // Runs first so the ids sent come from this row's spinners rather than from
                // whichever row last wrote the shared fields.
                readRowIds(holder);
                if (time.getIsBillable() == 0) {
                    holder.ts_classification_dollar.setColorFilter(ContextCompat.getColor(this.mContext, R.color.approveColor));
                    isbillable = "1";
                    row_id = items.get(position).getId();
                    type = "3";
                    comment = holder.edit_comment.getText().toString();
                    location = items.get(position).getStartLocation();
                    ((AddTimeSheetNewDesign) mContext).onItemChanged(classification_id, task_id,
                            location, comment, row_id, type, classification_category, task_category, String.valueOf(timmerId), isbillable);
                } else {
                    holder.ts_classification_dollar.setColorFilter(ContextCompat.getColor(this.mContext, R.color.color_gray_light));
                    isbillable = "0";
                    row_id = items.get(position).getId();
                    type = "3";
                    comment = holder.edit_comment.getText().toString();
                    location = items.get(position).getStartLocation();
                    ((AddTimeSheetNewDesign) mContext).onItemChanged(classification_id, task_id,
                            location, comment, row_id, type, classification_category, task_category, String.valueOf(timmerId), isbillable);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Every bind starts the row collapsed, so expansion does not survive recycling or a data
        // refresh.
        toggleDetailsVisibility(holder, position);
    }

    /**
     * Attaches a tap listener that flips the row's detail panel and closes the previous open row.
     * With mode 0, collapsing saves the row if it changed.
     */
    private void toggleDetailsVisibility(final ViewHolder holder, final int position) {

        holder.detailsDisplayLayout.setVisibility(View.GONE);
        prevHolder = holder;

        holder.itemView.setOnClickListener(v -> {
            // The current visibility decides the direction: a panel that is GONE means this tap
            // expands.
            final boolean expand = holder.detailsDisplayLayout.getVisibility() == View.GONE;
            ChangeBounds transition = new ChangeBounds();
            transition.setDuration(200L);
            // Uses the position from bind time, so it scrolls to where the row was when it was
            // bound.
            mRecyclerView.scrollToPosition(position);
            if (expand) {
                holder.detailsDisplayLayout.setVisibility(View.VISIBLE);
                holder.itemTextView.setVisibility(View.GONE);
                AddTimeSheetNewDesign.closeDetailLayout();
            } else {
                holder.detailsDisplayLayout.setVisibility(View.GONE);
                holder.itemTextView.setVisibility(View.VISIBLE);
                if (mode == 0) {
                    row_id = items.get(position).getId();
                    type = "3";
                    // The comment counts as changed only when it is non-empty, is not "null", and
                    // differs case-insensitively from the model. For example, model "ok" and typed
                    // "OK" is no change. Clearing a comment does not set the flag, but a spinner
                    // edit may already have set it.
                    if (!holder.edit_comment.getText().toString().equalsIgnoreCase("null") && !holder.edit_comment.getText().toString().equalsIgnoreCase("") &&
                            !holder.edit_comment.getText().toString().equalsIgnoreCase(items.get(position).getUserComments())) {
                        isChanged = "1";
                    }
                    comment = holder.edit_comment.getText().toString();
                    location = items.get(position).getStartLocation();
                    // One request is sent per collapse, and then isChanged goes back to "0".
                    // Billable comes from the row model and the ids from this row's spinners here,
                    // not from the shared fields.
                    if (isChanged.equalsIgnoreCase("1")) {
                        isbillable = String.valueOf(items.get(position).getIsBillable());
                        readRowIds(holder);
                        Log.e("Billable", isbillable + "%%%%");
                        ((AddTimeSheetNewDesign) mContext).onItemChanged(classification_id, task_id,
                                location, comment, row_id, type, classification_category, task_category, String.valueOf(timmerId), isbillable);
                        isChanged = "0";
                    }
                }
            }

            // Compares views rather than holders. Tapping the row that is already tracked leaves
            // prevHolder alone.
            if (prevHolder.itemView != holder.itemView) {
                prevHolder.detailsDisplayLayout.setVisibility(View.GONE);
                prevHolder.itemTextView.setVisibility(View.VISIBLE);
                prevHolder.itemView.setActivated((false));
                prevHolder = holder;
            }
            // One 200 ms ChangeBounds on the whole list, so neighbouring rows slide along with the
            // resized row.
            TransitionManager.beginDelayedTransition(mRecyclerView, transition);
            // Activated state follows the new expanded state, so drawables keyed on it match the
            // panel.
            holder.itemView.setActivated(expand);
        });
    }

    /**
     * Copies the selected classification and task ids and categories into the shared fields. A
     * spinner with no selection reports -1, and then the earlier values are kept.
     */
    private void readRowIds(ViewHolder holder) {
        int classificationPosition = holder.spinner_jobs.getSelectedItemPosition();
        int taskPosition = holder.spinner_task.getSelectedItemPosition();
        if (classificationPosition >= 0) {
            classification_id = classificationSpinnerList.get(classificationPosition).getId();
            classification_category = classificationSpinnerList.get(classificationPosition).getCategory();
        }
        if (taskPosition >= 0) {
            task_id = taskSpinnerList.get(taskPosition).getTaskId();
            task_category = taskSpinnerList.get(taskPosition).getCategory();
        }
    }

    /**
     * Variant where openness is stored as one position and applied on rebind, so at most one row
     * is open. Both booleans are fixed when the row is bound, not when it is tapped.
     */
    private void toggleDetailsVisibility1(final ViewHolder holder, final int position) {

        final boolean isExpanded = position == mExpandedPosition;
        final boolean expand = holder.detailsDisplayLayout.getVisibility() == View.GONE;

        holder.detailsDisplayLayout.setVisibility(isExpanded ? View.VISIBLE : View.GONE);
        holder.itemTextView.setVisibility(isExpanded ? View.GONE : View.VISIBLE);
        holder.itemView.setActivated(isExpanded);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the open row clears the position to -1; tapping any other row makes it
                // the only open one.
                mExpandedPosition = isExpanded ? -1 : position;
                if (expand) {
                    AddTimeSheetNewDesign.closeDetailLayout();
                } else if (mode == 0) {
                    row_id = items.get(position).getId();
                    type = "3";
                    comment = holder.edit_comment.getText().toString();
                    location = items.get(position).getStartLocation();
                    // When spinners flagged a change, this sends once with the shared ids, which
                    // may come from another row.
                    if (isChanged.equalsIgnoreCase("1")) {
                        ((AddTimeSheetNewDesign) mContext).onItemChanged(classification_id, task_id,
                                location, comment, row_id, type, classification_category, task_category, String.valueOf(timmerId), isbillable);
                        isChanged = "0";
                    }
                    // String.equalsIgnoreCase(null) is false, so a model with a null comment sends
                    // here as well, even if the first request was already sent.
                    if (!holder.edit_comment.getText().toString().equalsIgnoreCase(items.get(position).getUserComments())) {
                        ((AddTimeSheetNewDesign) mContext).onItemChanged(classification_id, task_id,
                                location, comment, row_id, type, classification_category, task_category, String.valueOf(timmerId), isbillable);
                        isChanged = "0";
                    }
                }
                TransitionManager.beginDelayedTransition(mRecyclerView);
                // Rebinds every row, which applies mExpandedPosition to each of them.
                notifyDataSetChanged();
            }
        });
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Gives the row a new adapter over the shared list and selects the entry whose id equals the
     * bound id. It tints the dollar icon and sets the shared billable flag from that entry's
     * category. There is no break, so with duplicate ids the last match wins. With no match, the
     * spinner keeps its default selection and the icon is left as it was.
     */
    private void setClassificationType(final ViewHolder holder, String classificationId, int position)
            throws Exception {
        ClassificationsSpinnerAdapter adapter = new ClassificationsSpinnerAdapter(mContext,
                R.layout.spinner_row, classificationSpinnerList);
        holder.spinner_jobs.setAdapter(adapter);

        for (int i = 0; i < classificationSpinnerList.size(); i++) {
            String type_id = classificationSpinnerList.get(i).getId();
            if (type_id.equals(classificationId)) {
                holder.spinner_jobs.setSelection(i);
                holder.spinner_jobs.setTag(type_id);
                if (classificationSpinnerList.get(i).getCategory().equalsIgnoreCase("1")) {
                    holder.ts_classification_dollar.setColorFilter(ContextCompat.getColor(this.mContext, R.color.approveColor));
                    isbillable = "1";
                } else {
                    holder.ts_classification_dollar.setColorFilter(ContextCompat.getColor(this.mContext, R.color.color_gray_light));
                    isbillable = "0";
                }
            }
        }
        holder.spinner_jobs.setEnabled(true);
        // Selecting a classification sets the shared billable flag from its category, where "1"
        // means billable. It marks a change only when the id is not "0" and differs from
        // the id this row was bound with.
        holder.spinner_jobs.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long l) {
                try {
                    classification_id = classificationSpinnerList.get(position).getId();
                    classification_category = classificationSpinnerList.get(position).getCategory();
                    if (classification_category.equalsIgnoreCase("1")) {
                        isbillable = "1";
                    } else {
                        isbillable = "0";
                    }
                    if (!classification_id.equalsIgnoreCase("0")) {
                        if (!classification_id.equalsIgnoreCase(classificationId)) {
                            isChanged = "1";
                        } else {
                            isChanged = "0";
                        }
                    } else {
                        isChanged = "0";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Same pattern as setClassificationType, except that binding never changes billable; only a
     * user pick with a non-zero task id does.
     */
    private void setTaskType(final ViewHolder holder, String taskId1, int p)
    {
        ClassificationsTaskSpinnerAdapter adapter = new ClassificationsTaskSpinnerAdapter(mContext,
                R.layout.spinner_row, taskSpinnerList);
        holder.spinner_task.setAdapter(adapter);
        for (int i = 0; i < taskSpinnerList.size(); i++) {
            String type_id = taskSpinnerList.get(i).getTaskId();
            if (type_id.equals(taskId1)) {
                holder.spinner_task.setSelection(i);
                holder.spinner_task.setTag(type_id);
            }
        }
        holder.spinner_task.setEnabled(true);
        holder.spinner_task.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long l) {
                try {
                    task_id = taskSpinnerList.get(position).getTaskId();
                    task_category = taskSpinnerList.get(position).getCategory();
                    // A task id of "0" clears the change flag and leaves billable as the
                    // classification set it. Any other id sets billable from its category and
                    // flags a change only if it differs from the id this row was bound with.
                    if (!task_id.equalsIgnoreCase("0")) {
                        if (task_category.equalsIgnoreCase("1")) {
                            isbillable = "1";
                        } else {
                            isbillable = "0";
                        }
                        if (!task_id.equalsIgnoreCase(taskId1)) {
                            isChanged = "1";
                        } else {
                            isChanged = "0";
                        }
                    } else {
                        isChanged = "0";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Finds the row's views once per inflated layout so later binds reuse them without new
     * lookups.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView itemTextView, itemDate, tv_startLocation, tv_stopLocation, tv_Billable, tv_Task, tv_Payclassifications, itemStatus;
        TextView  tv_Comment, tv_StartTime, tv_StopTime, txt_totalHours, tv_Location , tv_EndLocation;
        LinearLayout detailsDisplayLayout, lblListHeader122, ll_dollar, ll_StartStopLocation;
        Spinner spinner_jobs, spinner_task;
        EditText edit_comment;
        ImageView ts_classification_dollar;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ts_classification_dollar = itemView.findViewById(R.id.ts_classification_dollar);
            itemTextView = itemView.findViewById(R.id.lblListHeader1);
            itemDate = itemView.findViewById(R.id.lblListHeader);
            itemStatus = itemView.findViewById(R.id.txt_status);
            detailsDisplayLayout = itemView.findViewById(R.id.expense_expand_layout);
            lblListHeader122 = itemView.findViewById(R.id.lblListHeader122);
            ll_dollar = itemView.findViewById(R.id.ll_dollar);
            ll_StartStopLocation = itemView.findViewById(R.id.ll_StartStopLocation);
            spinner_jobs = itemView.findViewById(R.id.spinner_jobs);
            spinner_task = itemView.findViewById(R.id.spinner_task);
            edit_comment = itemView.findViewById(R.id.edit_comment);
            tv_Location = itemView.findViewById(R.id.tv_Location);
            tv_EndLocation = itemView.findViewById(R.id.tv_EndLocation);
        }
    }
}
