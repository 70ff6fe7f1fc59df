/*
 * Binds views from the activity's window into fields of an EditTimeSheetDetailsNew and wires three
 * click handlers, then clears all of it in unbind. Each view is looked up by id through
 * ButterKnife's Utils, and a missing required view is reported as an error naming the field. The
 * three clickable views are also kept here so that unbind can detach their listeners. Bind first,
 * then call unbind once; the target field being null marks a cleared binding, so a second unbind
 * throws.
 */
package com.garledor.app.workforce;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class EditTimeSheetDetailsNew_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which nulls it; that null is what makes a repeated
   * unbind throw instead of clearing twice.
   */
  private EditTimeSheetDetailsNew target;

  /**
   * Kept only so unbind can remove this view's listener, because the target's own field is nulled
   * separately.
   */
  private View addMoreClickView;

  private View attachmentClickView;

  private View viewAttachmentClickView;

  @UiThread
  public EditTimeSheetDetailsNew_ViewBinding(EditTimeSheetDetailsNew target) {
    // Uses the window's decor view as the root, so every id below is searched across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditTimeSheetDetailsNew_ViewBinding(final EditTimeSheetDetailsNew target, View source) {
    this.target = target;

    View view;
    target.createJobsRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_ts_jobs, "field 'createJobsRecyclerView'", RecyclerView.class);
    // Fetched once as a plain View, then cast for the field, so the same instance both fills
    // target.addMore and receives the click listener.
    view = Utils.findRequiredView(source, R.id.addMore, "field 'addMore' and method 'addMore'");
    target.addMore = Utils.castView(view, R.id.addMore, "field 'addMore'", TextView.class);
    addMoreClickView = view;
    // The anonymous listener captures target, so the target stays reachable from the view until
    // unbind removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addMore();
      }
    });
    view = Utils.findRequiredView(source, R.id.attachmentTv, "field 'attachmentTv' and method 'onAttachmentClicked'");
    target.attachmentTv = Utils.castView(view, R.id.attachmentTv, "field 'attachmentTv'", TextView.class);
    attachmentClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is cast to TextView because onAttachmentClicked takes that type; the
        // cast uses the description strings if it fails.
        target.onAttachmentClicked(Utils.castParam(p0, "doClick", 0, "onAttachmentClicked", 0, TextView.class));
      }
    });
    target.timeSheetComment = Utils.findRequiredViewAsType(source, R.id.timesheet_comment_daywise, "field 'timeSheetComment'", EditText.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.attachmentLayout = Utils.findRequiredViewAsType(source, R.id.attachment_layout, "field 'attachmentLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.view_attachment, "field 'viewAttachment' and method 'viewAttachment'");
    target.viewAttachment = Utils.castView(view, R.id.view_attachment, "field 'viewAttachment'", ImageView.class);
    viewAttachmentClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the attachment handler, viewAttachment receives the clicked view uncast.
        target.viewAttachment(p0);
      }
    });
    target.additionInfoEditText = Utils.findRequiredViewAsType(source, R.id.addition_info_edit_text, "field 'additionInfoEditText'", EditText.class);
    target.timesheetsCustomLabel = Utils.findRequiredViewAsType(source, R.id.timesheets_custom_label, "field 'timesheetsCustomLabel'", EditText.class);
    target.timesheetsClass2 = Utils.findRequiredViewAsType(source, R.id.timesheets_class_level2, "field 'timesheetsClass2'", EditText.class);
    target.timesheetsClass1 = Utils.findRequiredViewAsType(source, R.id.timesheets_class_level1, "field 'timesheetsClass1'", EditText.class);
    target.employeeSelectionLayout = Utils.findRequiredViewAsType(source, R.id.row_employeeName, "field 'employeeSelectionLayout'", LinearLayout.class);
    target.ll_SignLayout = Utils.findRequiredViewAsType(source, R.id.ll_SignLayout, "field 'll_SignLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditTimeSheetDetailsNew target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.createJobsRecyclerView = null;
    target.addMore = null;
    target.attachmentTv = null;
    target.timeSheetComment = null;
    target.tabLayout = null;
    target.attachmentLayout = null;
    target.viewAttachment = null;
    target.additionInfoEditText = null;
    target.timesheetsCustomLabel = null;
    target.timesheetsClass2 = null;
    target.timesheetsClass1 = null;
    target.employeeSelectionLayout = null;
    target.ll_SignLayout = null;

    // Listeners are removed after the fields are nulled so the views no longer reference the
    // target through the captured variable.
    addMoreClickView.setOnClickListener(null);
    addMoreClickView = null;
    attachmentClickView.setOnClickListener(null);
    attachmentClickView = null;
    viewAttachmentClickView.setOnClickListener(null);
    viewAttachmentClickView = null;
  }
}
