/*
 * Looks up the views of the ESS details screen by resource id, stores them in the activity's
 * fields, and attaches click listeners that pass taps to the activity's onViewClicked or onClick
 * methods. The constructor does all lookup and wiring in one pass on the UI thread, and unbind
 * reverses it by nulling the activity's fields and detaching every listener it set. The binding
 * keeps the activity in target and keeps the nine clickable views, so unbind can reach them later.
 * unbind can succeed only once: it sets target to null, and a second call throws.
 */
package com.garledor.app.workforce;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garledor.app.workforce.views.WFEditTextNormal;

/**
 * Implements Unbinder so whoever holds this object can release the activity's view references
 * through unbind.
 */
public class ESSDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Also acts as the bound/unbound flag: it is non-null from construction until unbind and null
   * after that.
   */
  private ESSDetailsActivity target;

  /**
   * This field and the eight below hold each view that got a listener, even when the activity
   * keeps no field for it, so unbind can detach the listener.
   */
  private View replyView;

  private View changeStatusView;

  private View escalateView;

  private View changeRequestGroupView;

  private View closeBtnView;

  private View attachmentBtnView;

  private View formSaveBtnView;

  private View approveBtnView;

  private View rejectBtnView;

  @UiThread
  public ESSDetailsActivity_ViewBinding(ESSDetailsActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set;
    // otherwise every required lookup below fails and the constructor throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ESSDetailsActivity_ViewBinding(final ESSDetailsActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it holds the raw View so the same instance can be cast into
    // the activity field, saved for unbind and given its listener.
    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not the given class; the
    // quoted text only names the field in that error.
    target.essStatus = Utils.findRequiredViewAsType(source, R.id.essStatus, "field 'essStatus'", TextView.class);
    target.requestBy = Utils.findRequiredViewAsType(source, R.id.requestBy, "field 'requestBy'", TextView.class);
    target.requestGroup = Utils.findRequiredViewAsType(source, R.id.requestGroup, "field 'requestGroup'", TextView.class);
    target.requestType = Utils.findRequiredViewAsType(source, R.id.requestType, "field 'requestType'", TextView.class);
    target.showMoreBtn = Utils.findRequiredViewAsType(source, R.id.btn_more, "field 'showMoreBtn'", TextView.class);
    target.textDesc = Utils.findRequiredViewAsType(source, R.id.text_desc, "field 'textDesc'", TextView.class);
    // Reply, change status, escalate and change request group all go to onViewClicked, so that
    // method must tell the four apart from the clicked view, for example by its id.
    view = Utils.findRequiredView(source, R.id.reply, "field 'reply' and method 'onViewClicked'");
    target.reply = Utils.castView(view, R.id.reply, "field 'reply'", TextView.class);
    replyView = view;
    // DebouncingOnClickListener ignores taps that follow too quickly after an accepted one and
    // calls doClick only for accepted taps, so a fast double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The anonymous listener captures the final target parameter, so the activity stays
        // reachable through the view until unbind removes the listener.
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.changeStatus, "field 'changeStatus' and method 'onViewClicked'");
    target.changeStatus = Utils.castView(view, R.id.changeStatus, "field 'changeStatus'", TextView.class);
    changeStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.escalate, "field 'escalate' and method 'onViewClicked'");
    target.escalate = Utils.castView(view, R.id.escalate, "field 'escalate'", TextView.class);
    escalateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.changeRequestGroup, "field 'changeRequestGroup' and method 'onViewClicked'");
    target.changeRequestGroup = Utils.castView(view, R.id.changeRequestGroup, "field 'changeRequestGroup'", TextView.class);
    changeRequestGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.parentLayoutEssAction = Utils.findRequiredViewAsType(source, R.id.parentLayoutEssAction, "field 'parentLayoutEssAction'", RelativeLayout.class);
    target.replyText = Utils.findRequiredViewAsType(source, R.id.replyText, "field 'replyText'", WFEditTextNormal.class);
    target.statusLayout = Utils.findRequiredViewAsType(source, R.id.statusLayout, "field 'statusLayout'", LinearLayout.class);
    target.attachmentLayout = Utils.findRequiredViewAsType(source, R.id.attachment_layout, "field 'attachmentLayout'", RelativeLayout.class);
    target.assignToLayout = Utils.findRequiredViewAsType(source, R.id.assignToLayout, "field 'assignToLayout'", LinearLayout.class);
    target.labelStatus = Utils.findRequiredViewAsType(source, R.id.labelStatus, "field 'labelStatus'", TextView.class);
    target.labelAssignTo = Utils.findRequiredViewAsType(source, R.id.labelAssignTo, "field 'labelAssignTo'", TextView.class);
    // formLabel is bound to id label, not to an id with the same name; renaming either the field
    // or the layout id must keep this pairing.
    target.formLabel = Utils.findRequiredViewAsType(source, R.id.label, "field 'formLabel'", TextView.class);
    // From the close button on, taps go to onClick instead of onViewClicked.
    view = Utils.findRequiredView(source, R.id.closeBtn, "field 'closeBtn' and method 'onClick'");
    target.closeBtn = Utils.castView(view, R.id.closeBtn, "field 'closeBtn'", ImageView.class);
    closeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.activitiesRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.spinnerStatus = Utils.findRequiredViewAsType(source, R.id.spinner_status, "field 'spinnerStatus'", Spinner.class);
    target.spinnerAssignedto = Utils.findRequiredViewAsType(source, R.id.spinner_Assignedto, "field 'spinnerAssignedto'", Spinner.class);
    target.attachmentName = Utils.findRequiredViewAsType(source, R.id.attachmentName, "field 'attachmentName'", TextView.class);
    target.requestNo = Utils.findRequiredViewAsType(source, R.id.request_no, "field 'requestNo'", TextView.class);
    target.bottomActionLayout = Utils.findRequiredViewAsType(source, R.id.bottomLayout, "field 'bottomActionLayout'", LinearLayout.class);
    target.approveRejectLayout = Utils.findRequiredViewAsType(source, R.id.approveRejectToolbarLayout, "field 'approveRejectLayout'", LinearLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", TextView.class);
    target.attachmentTv = Utils.findRequiredViewAsType(source, R.id.attachment, "field 'attachmentTv'", TextView.class);
    target.essAttachmentLayout = Utils.findRequiredViewAsType(source, R.id.ess_attachment_layout, "field 'essAttachmentLayout'", LinearLayout.class);
    // The attachment, save, approve and reject buttons are bound only for clicks and have no
    // activity field; this binding holds the only reference to them.
    view = Utils.findRequiredView(source, R.id.attachmentBtn, "method 'onClick'");
    attachmentBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.form_btn_save, "method 'onClick'");
    formSaveBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // With approve and reject, onClick receives taps from five views (close, attachment, save,
    // approve, reject) and has to branch on the view it is given.
    view = Utils.findRequiredView(source, R.id.approveBtn, "method 'onClick'");
    approveBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rejectBtn, "method 'onClick'");
    rejectBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target into a local before clearing the field, so the activity's fields can still be
    // nulled after the binding marks itself released.
    ESSDetailsActivity target = this.target;
    // A second unbind stops here with a clear message instead of failing on a null dereference
    // further down.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments, activity code that touches any of these view fields gets null, so
    // such code must not run after unbind.
    target.essStatus = null;
    target.requestBy = null;
    target.requestGroup = null;
    target.requestType = null;
    target.showMoreBtn = null;
    target.textDesc = null;
    target.reply = null;
    target.changeStatus = null;
    target.escalate = null;
    target.changeRequestGroup = null;
    target.parentLayoutEssAction = null;
    target.replyText = null;
    target.statusLayout = null;
    target.attachmentLayout = null;
    target.assignToLayout = null;
    target.labelStatus = null;
    target.labelAssignTo = null;
    target.formLabel = null;
    target.closeBtn = null;
    target.mRecyclerView = null;
    target.spinnerStatus = null;
    target.spinnerAssignedto = null;
    target.attachmentName = null;
    target.requestNo = null;
    target.bottomActionLayout = null;
    target.approveRejectLayout = null;
    target.emptyView = null;
    target.attachmentTv = null;
    target.essAttachmentLayout = null;

    // Removing each listener breaks the chain from the view back to the captured activity; then
    // dropping the binding's own view references lets the view tree be collected apart from this
    // object.
    replyView.setOnClickListener(null);
    replyView = null;
    changeStatusView.setOnClickListener(null);
    changeStatusView = null;
    escalateView.setOnClickListener(null);
    escalateView = null;
    changeRequestGroupView.setOnClickListener(null);
    changeRequestGroupView = null;
    closeBtnView.setOnClickListener(null);
    closeBtnView = null;
    attachmentBtnView.setOnClickListener(null);
    attachmentBtnView = null;
    formSaveBtnView.setOnClickListener(null);
    formSaveBtnView = null;
    approveBtnView.setOnClickListener(null);
    approveBtnView = null;
    rejectBtnView.setOnClickListener(null);
    rejectBtnView = null;
  }
}
