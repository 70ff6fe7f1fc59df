/*
 * Shows one RecyclerView row per classification and fills each row with task rows that are built
 * on every bind. onBindViewHolder clears the row's container, inflates a task_layout for every
 * task, and fills in its name and hours. setOtherDetails then tints the billing icon and,
 * depending on commentLevel, enables a comment icon. A click on that icon passes the comment
 * stored in the icon's tag to showMessage. Task rows are not recycled: each bind builds them
 * again.
 */
package com.garledor.app.workforce.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garledor.app.workforce.AppDict;
import com.garledor.app.workforce.R;
import com.garledor.app.workforce.ViewTimeSheetDetailsNew;
import com.garledor.app.workforce.models.Classification;
import com.garledor.app.workforce.models.TimeSheetDetail;
import com.garledor.app.workforce.models.TimesheetTask;
import com.garledor.app.workforce.views.CustomizedDialog;

import java.util.List;

public class ViewTimesheetsDetailsAdapter extends RecyclerView.Adapter<ViewTimesheetsDetailsAdapter.MyViewHolder> {

    private final AppDict appdict;
    /**
     * A value of 2 greys out and disables every comment icon; any other value enables the icon and
     * its popup.
     */
    private int commentLevel;
    private List<Classification> classifications;
    private ViewTimeSheetDetailsNew viewTimeSheetDetailsNew;
    private TimeSheetDetail selectedTimeSheetDetail;
    private final LayoutInflater inflater;
    private String TAG="test3";
    public ViewTimesheetsDetailsAdapter(ViewTimeSheetDetailsNew viewTimeSheetDetailsNew, List<Classification> classifications, int commentLevel, AppDict appdict, TimeSheetDetail selectedTimeSheetDetail) {
        this.commentLevel = commentLevel;
        this.classifications = classifications;
        this.viewTimeSheetDetailsNew = viewTimeSheetDetailsNew;
        this.appdict = appdict;
        this.selectedTimeSheetDetail = selectedTimeSheetDetail;
        // Taken from the activity once and reused for every task row built in onBindViewHolder.
        inflater = viewTimeSheetDetailsNew.getLayoutInflater();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; passing parent
        // still applies the root's layout attributes.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.classification_layout, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Classification classification = classifications.get(position);
        holder.classificationType.setText(classification.getName());
        // A recycled holder still holds the task rows of the classification it last showed;
        // without this, rows would pile up.
        holder.tasksContainer.removeAllViews();

        for (TimesheetTask task : classification.getTasks()) {
            // With a null parent the root layout attributes of task_layout are ignored, and
            // addView gives the row the container's default layout params.
            View view = inflater.inflate(R.layout.task_layout, null, false);
            TaskViewHolder taskHolder = new TaskViewHolder(view);
            // A null or empty task name shows the placeholder "Select Task".
            taskHolder.task.setText(TextUtils.isEmpty(task.getTaskName()) ? "Select Task" : task.getTaskName());
            // getHours must not be null. An empty string leaves the freshly inflated layout's
            // default time text, and a non-numeric value makes parseDouble throw. For example,
            // "1.5" reaches hrsToHHMM as 1.5.
            if (!task.getHours().equalsIgnoreCase("")) {
                taskHolder.timesheetsTime.setText(appdict.hrsToHHMM(Double.parseDouble(task.getHours())));
            }
            setOtherDetails(task, taskHolder);
            holder.tasksContainer.addView(view);
        }
    }

    private void setOtherDetails(TimesheetTask task, TaskViewHolder holder) {
        // Only a category of exactly "1" gets approveColor; every other value, such as "01" or
        // "0", gets light gray. getCategory must not be null.
        if (task.getCategory().equals("1")) {
            holder.tsClassificationDollar.setColorFilter(ContextCompat.getColor(viewTimeSheetDetailsNew, R.color.approveColor));

        } else {
            holder.tsClassificationDollar.setColorFilter(ContextCompat.getColor(viewTimeSheetDetailsNew, R.color.color_gray_light));
        }

        // In this branch no click listener is set, and the disabled icon stays grey.
        if (commentLevel == 2) {
            holder.tsClassificationComment.setColorFilter(ContextCompat.getColor(viewTimeSheetDetailsNew, R.color.color_gray_light));
            holder.tsClassificationComment.setEnabled(false);

        } else {
            holder.tsClassificationComment.setColorFilter(ContextCompat.getColor(viewTimeSheetDetailsNew, R.color.colorPrimary));
            holder.tsClassificationComment.setEnabled(true);

            // Keeping the comment in the view's tag lets the click handler read it back from the
            // clicked view.
            holder.tsClassificationComment.setTag(task.getCellwiseComment());
            holder.tsClassificationComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String message = (String) v.getTag();
                    showMessage(viewTimeSheetDetailsNew, message);

                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // One item per classification; tasks add task views inside a row, not rows.
        return classifications.size();
    }

    /**
     * Builds a cancelable dialog from popup_msg titled "Comment". It shows msg, or "N/A" when msg
     * is null or empty, and its Ok button only dismisses it.
     */
    public void showMessage(Context context, String msg) {
        final CustomizedDialog alertDialog = new CustomizedDialog(context, R.layout.popup_msg);
        alertDialog.setCancelable(true);

        TextView tv_message = (TextView) alertDialog.findViewById(R.id.label_tags);
        TextView tv_Header = (TextView) alertDialog.findViewById(R.id.txt_DialogHeader);
        TextView tv_ok = (TextView) alertDialog.findViewById(R.id.btn_Dialog_ok);

        tv_Header.setText("Comment");
        tv_ok.setText("Ok");
        tv_message.setEnabled(false);
        if (!TextUtils.isEmpty(msg)) {
            tv_message.setText(msg);
        } else {
            tv_message.setText("N/A");
        }

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.timesheet_classification)
        TextView classificationType;
        @BindView(R.id.tasks_container)
        LinearLayout tasksContainer;

        MyViewHolder(View view) {
            super(view);
            // Binding in the constructor sets classificationType and tasksContainer before any
            // onBindViewHolder call reads them.
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Only holds the views of one task row. Shown code creates these holders locally in
     * onBindViewHolder and does not hand them to the RecyclerView.
     */
    class TaskViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.task)
        TextView task;
        @BindView(R.id.timesheets_time)
        TextView timesheetsTime;
        @BindView(R.id.ts_classification_dollar)
        ImageView tsClassificationDollar;
        @BindView(R.id.ts_classification_cmnt)
        ImageView tsClassificationComment;

        TaskViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
