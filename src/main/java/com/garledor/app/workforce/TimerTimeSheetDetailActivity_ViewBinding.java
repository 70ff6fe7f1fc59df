/*
 * Looks up the timesheet detail screen's views by resource id inside a root view, stores them in
 * the activity's fields, and attaches five click handlers through ButterKnife's debouncing
 * listener. The constructor does all the binding at once, and unbind reverses it: it clears each
 * field it set, detaches the five listeners and drops its own reference to the activity. Every
 * lookup is required, so the constructor throws if the layout lacks one of these ids or holds a
 * view of another type, instead of leaving a field null. The instance can be unbound only once,
 * and a second call throws.
 */
package com.garledor.app.workforce;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TimerTimeSheetDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value here is how unbind detects that it
   * has already run.
   */
  private TimerTimeSheetDetailActivity target;

  /**
   * Views that received click listeners, kept only so unbind can remove those listeners again.
   * Each anonymous listener captures the activity, so a listener left attached keeps the activity
   * reachable from its view.
   */
  private View viewTvAttachment;
  private View viewSwitchCompanyBtn;
  private View viewTvShow;
  private View viewImgApprove;
  private View viewImgReject;

  @UiThread
  public TimerTimeSheetDetailActivity_ViewBinding(
      TimerTimeSheetDetailActivity target) {
    // Uses the window's decor view as the search root, so this has to run after the activity has
    // set its content view; before that, the required lookups find nothing and throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TimerTimeSheetDetailActivity_ViewBinding(
      final TimerTimeSheetDetailActivity target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a listener, because the uncast view is
    // still needed for setOnClickListener after the cast.
    View view;
    // Field names and ids do not always match: tvHeader comes from lblListHeader, and
    // tv_Submitted_Date further down comes from tv_Date. The quoted description is what appears in
    // the exception message when a lookup fails.
    target.tvHeader = Utils.findRequiredViewAsType(source, R.id.lblListHeader, "field 'tvHeader'",
        TextView.class);
    target.tv_tofromDate = Utils.findRequiredViewAsType(source, R.id.tv_tofromDate, "field 'tv_tofromDate'",
        TextView.class);
    target.tv_Time = Utils.findRequiredViewAsType(source, R.id.tv_Time, "field 'tv_Time'",
        TextView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'",
        TextView.class);
    target.tv_Submitted_Date = Utils.findRequiredViewAsType(source, R.id.tv_Date, "field 'tv_Submitted_Date'",
        TextView.class);
    target.tv_Class = Utils.findRequiredViewAsType(source, R.id.tv_Class, "field 'tv_Class'",
        TextView.class);
    target.tv_Customfield = Utils.findRequiredViewAsType(source, R.id.tv_Customfield, "field 'tv_Customfield'",
        TextView.class);
    // The description names both the field and the handler, so the error for a missing view points
    // at both of them.
    view = Utils.findRequiredView(source, R.id.tv_Attachment, "field 'tv_Attachment' and method 'onAttachmentClicked'");
    target.tv_Attachment = Utils.castView(view, R.id.tv_Attachment, "field 'tv_Attachment'", TextView.class);
    viewTvAttachment = view;
    // The debouncing listener drops repeat taps that arrive before it re-enables itself, so a
    // quick double tap calls onAttachmentClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam checks that the clicked view is a TextView before passing it on, which matches
        // the parameter type of onAttachmentClicked.
        target.onAttachmentClicked(Utils.castParam(p0, "doClick", 0, "onAttachmentClicked", 0, TextView.class));
      }
    });
    target.tv_ApproximateLocation = Utils.findRequiredViewAsType(source, R.id.tv_ApproximateLocation, "field 'tv_ApproximateLocation'",
        TextView.class);
    target.edit_comment = Utils.findRequiredViewAsType(source, R.id.edit_comment, "field 'edit_comment'",
        EditText.class);
    target.tv_standardtime = Utils.findRequiredViewAsType(source, R.id.tv_standardtime, "field 'tv_standardtime'",
        TextView.class);
    target.tv_Breaktime = Utils.findRequiredViewAsType(source, R.id.tv_Breaktime, "field 'tv_Breaktime'",
        TextView.class);
    target.tv_Overtime = Utils.findRequiredViewAsType(source, R.id.tv_Overtime, "field 'tv_Overtime'",
        TextView.class);
    target.tv_Doubletime = Utils.findRequiredViewAsType(source, R.id.tv_Doubletime, "field 'tv_Doubletime'",
        TextView.class);
    target.tv_BillableHours = Utils.findRequiredViewAsType(source, R.id.tv_BillableHours, "field 'tv_BillableHours'",
        TextView.class);
    target.tv_NonBillablehours = Utils.findRequiredViewAsType(source, R.id.tv_NonBillablehours, "field 'tv_NonBillablehours'",
        TextView.class);
    target.ll_OT = Utils.findRequiredViewAsType(source, R.id.ll_OT, "field 'll_OT'",
        LinearLayout.class);
    target.ll_DT = Utils.findRequiredViewAsType(source, R.id.ll_DT, "field 'll_DT'",
        LinearLayout.class);
    target.ll_updateworklocation = Utils.findRequiredViewAsType(source, R.id.ll_updateworklocation, "field 'll_updateworklocation'",
        LinearLayout.class);
    target.ll_updatereportingmngr = Utils.findRequiredViewAsType(source, R.id.ll_updatereportingmngr, "field 'll_updatereportingmngr'",
        LinearLayout.class);
    target.ll_addUpdateworklocation = Utils.findRequiredViewAsType(source, R.id.ll_addUpdateworklocation, "field 'll_addUpdateworklocation'",
        LinearLayout.class);
    target.ll_addUpdateReportmanger = Utils.findRequiredViewAsType(source, R.id.ll_addUpdateReportmanger, "field 'll_addUpdateReportmanger'",
        LinearLayout.class);
    target.et_workmail = Utils.findRequiredViewAsType(source, R.id.et_workmail, "field 'et_workmail'",
        EditText.class);
    target.et_workphone = Utils.findRequiredViewAsType(source, R.id.et_workphone, "field 'et_workphone'",
        EditText.class);
    target.et_Address1 = Utils.findRequiredViewAsType(source, R.id.et_Address1, "field 'et_Address1'",
        EditText.class);
    target.et_City = Utils.findRequiredViewAsType(source, R.id.et_City, "field 'et_City'",
        EditText.class);
    target.et_ReportmangerName = Utils.findRequiredViewAsType(source, R.id.et_ReportmangerName, "field 'et_ReportmangerName'",
        EditText.class);
    target.et_Reportmangermail = Utils.findRequiredViewAsType(source, R.id.et_Reportmangermail, "field 'et_Reportmangermail'",
        EditText.class);
    target.et_ReportmangerMobile = Utils.findRequiredViewAsType(source, R.id.et_ReportmangerMobile, "field 'et_ReportmangerMobile'",
        EditText.class);
    target.et_Zipcode = Utils.findRequiredViewAsType(source, R.id.et_Zipcode, "field 'et_Zipcode'",
        EditText.class);
    target.et_Country = Utils.findRequiredViewAsType(source, R.id.et_Country, "field 'et_Country'",
        EditText.class);
    target.et_State = Utils.findRequiredViewAsType(source, R.id.et_State, "field 'et_State'",
        EditText.class);
    target.tv_CancelManager = Utils.findRequiredViewAsType(source, R.id.tv_CancelManager, "field 'tv_CancelManager'",
        TextView.class);
    target.tv_SaveManager = Utils.findRequiredViewAsType(source, R.id.tv_SaveManager, "field 'tv_SaveManager'",
        TextView.class);
    target.tv_SaveWorkLocation = Utils.findRequiredViewAsType(source, R.id.tv_SaveWorkLocation, "field 'tv_SaveWorkLocation'",
        TextView.class);
    target.tv_CancelWorkLocation = Utils.findRequiredViewAsType(source, R.id.tv_CancelWorkLocation, "field 'tv_CancelWorkLocation'",
        TextView.class);
    // switchCompanyBtn is typed as an ImageView. Its click calls showList1 with no arguments,
    // while tv_show below calls showList.
    view = Utils.findRequiredView(source, R.id.switchCompanyBtn, "field 'switchCompanyBtn' and method 'showList1'");
    target.switchCompanyBtn = Utils.castView(view, R.id.switchCompanyBtn, "field 'switchCompanyBtn'", ImageView.class);
    viewSwitchCompanyBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showList1();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_show, "field 'tv_show' and method 'showList'");
    target.tv_show = Utils.castView(view, R.id.tv_show, "field 'tv_show'", TextView.class);
    viewTvShow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showList();
      }
    });
    target.spinner_country = Utils.findRequiredViewAsType(source, R.id.spinner_country, "field 'spinner_country'",
        Spinner.class);
    target.spinner_state = Utils.findRequiredViewAsType(source, R.id.spinner_state, "field 'spinner_state'",
        Spinner.class);
    target.ll_firstlayout = Utils.findRequiredViewAsType(source, R.id.ll_firstlayout, "field 'll_firstlayout'",
        LinearLayout.class);
    target.ll_secondLayout = Utils.findRequiredViewAsType(source, R.id.ll_secondLayout, "field 'll_secondLayout'",
        LinearLayout.class);
    target.mainRecyclerView = Utils.findRequiredViewAsType(source, R.id.mainRecyclerView, "field 'mainRecyclerView'",
        RecyclerView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'",
        ScrollView.class);
    // approveRejectLayout is bound from the bottomLayout1 id, not from an id matching its name.
    target.approveRejectLayout = Utils.findRequiredViewAsType(source, R.id.bottomLayout1, "field 'approveRejectLayout'",
        LinearLayout.class);
    target.ll_LogoutTime = Utils.findRequiredViewAsType(source, R.id.ll_LogoutTime, "field 'll_LogoutTime'",
        LinearLayout.class);
    // ll_LoginTime is a RelativeLayout even though it shares the ll_ prefix with the LinearLayout
    // fields. Changing either the layout element or the field type alone makes this cast throw.
    target.ll_LoginTime = Utils.findRequiredViewAsType(source, R.id.ll_LoginTime, "field 'll_LoginTime'",
        RelativeLayout.class);
    target.tv_LogoutTime = Utils.findRequiredViewAsType(source, R.id.tv_LogoutTime, "field 'tv_LogoutTime'",
        TextView.class);
    target.tv_Logout_Location = Utils.findRequiredViewAsType(source, R.id.tv_Logout_Location, "field 'tv_Logout_Location'",
        TextView.class);
    target.tv_LoginTime = Utils.findRequiredViewAsType(source, R.id.tv_LoginTime, "field 'tv_LoginTime'",
        TextView.class);
    target.tv_Login_Location = Utils.findRequiredViewAsType(source, R.id.tv_Login_Location, "field 'tv_Login_Location'",
        TextView.class);
    // Approve and reject get no fields, only listeners. Both call the same changeStatus with the
    // tapped view, so that view is the only thing that tells the two buttons apart.
    view = Utils.findRequiredView(source, R.id.img_Approve, "method 'changeStatus'");
    viewImgApprove = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeStatus(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_Reject, "method 'changeStatus'");
    viewImgReject = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeStatus(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TimerTimeSheetDetailActivity target = this.target;
    // The target is copied to a local, and this.target is nulled before the fields are cleared, so
    // a second unbind stops at this exception instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field the constructor assigned, so the activity no longer holds these views
    // after unbinding.
    target.tvHeader = null;
    target.tv_tofromDate = null;
    target.tv_Time = null;
    target.tv_status = null;
    target.tv_Submitted_Date = null;
    target.tv_Class = null;
    target.tv_Customfield = null;
    target.tv_Attachment = null;
    target.tv_ApproximateLocation = null;
    target.edit_comment = null;
    target.tv_standardtime = null;
    target.tv_Breaktime = null;
    target.tv_Overtime = null;
    target.tv_Doubletime = null;
    target.tv_BillableHours = null;
    target.tv_NonBillablehours = null;
    target.ll_OT = null;
    target.ll_DT = null;
    target.ll_updateworklocation = null;
    target.ll_updatereportingmngr = null;
    target.ll_addUpdateworklocation = null;
    target.ll_addUpdateReportmanger = null;
    target.et_workmail = null;
    target.et_workphone = null;
    target.et_Address1 = null;
    target.et_City = null;
    target.et_ReportmangerName = null;
    target.et_Reportmangermail = null;
    target.et_ReportmangerMobile = null;
    target.et_Zipcode = null;
    target.et_Country = null;
    target.et_State = null;
    target.tv_CancelManager = null;
    target.tv_SaveManager = null;
    target.tv_SaveWorkLocation = null;
    target.tv_CancelWorkLocation = null;
    target.switchCompanyBtn = null;
    target.tv_show = null;
    target.spinner_country = null;
    target.spinner_state = null;
    target.ll_firstlayout = null;
    target.ll_secondLayout = null;
    target.mainRecyclerView = null;
    target.scrollView = null;
    target.approveRejectLayout = null;
    target.ll_LogoutTime = null;
    target.ll_LoginTime = null;
    target.tv_LogoutTime = null;
    target.tv_Logout_Location = null;
    target.tv_LoginTime = null;
    target.tv_Login_Location = null;

    // Removing each listener breaks the link from the view back to the activity captured in its
    // handler. Nulling the stored view afterwards drops this object's own reference to it.
    viewTvAttachment.setOnClickListener(null);
    viewTvAttachment = null;
    viewSwitchCompanyBtn.setOnClickListener(null);
    viewSwitchCompanyBtn = null;
    viewTvShow.setOnClickListener(null);
    viewTvShow = null;
    viewImgApprove.setOnClickListener(null);
    viewImgApprove = null;
    viewImgReject.setOnClickListener(null);
    viewImgReject = null;
  }
}
