/*
 * Connects an AddTimeSheetNewDesign screen to its layout: the constructor looks up views by id,
 * stores them in the screen's fields and sets click listeners that call the screen's methods. Each
 * view that gets a listener is also kept in a private field, so unbind can remove the listener
 * after nulling the screen's fields. Binding must come before the screen uses these fields, and
 * unbind may run only once.
 */
package com.garledor.app.workforce;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AddTimeSheetNewDesign_ViewBinding implements Unbinder {
  private AddTimeSheetNewDesign target;

  /**
   * Each of these private fields keeps one clickable view, only so that unbind can detach its
   * listener.
   */
  private View cancelManagerView;

  private View saveManagerView;

  private View saveWorkLocationView;

  private View cancelWorkLocationView;

  private View attachmentView;

  private View addTimerView;

  private View actionbarRightView;

  private View switchCompanyView;

  private View showDialogView;

  private View loginView;

  @UiThread
  public AddTimeSheetNewDesign_ViewBinding(AddTimeSheetNewDesign target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddTimeSheetNewDesign_ViewBinding(final AddTimeSheetNewDesign target, View source) {
    // The target is final so the anonymous listeners below can call back into it.
    this.target = target;

    View view;
    target.ll_updateworklocation = Utils.findRequiredViewAsType(source, R.id.ll_updateworklocation, "field 'll_updateworklocation'", LinearLayout.class);
    target.ll_updatereportingmngr = Utils.findRequiredViewAsType(source, R.id.ll_updatereportingmngr, "field 'll_updatereportingmngr'", LinearLayout.class);
    target.ll_addUpdateworklocation = Utils.findRequiredViewAsType(source, R.id.ll_addUpdateworklocation, "field 'll_addUpdateworklocation'", LinearLayout.class);
    target.ll_addUpdateReportmanger = Utils.findRequiredViewAsType(source, R.id.ll_addUpdateReportmanger, "field 'll_addUpdateReportmanger'", LinearLayout.class);
    target.et_workmail = Utils.findRequiredViewAsType(source, R.id.et_workmail, "field 'et_workmail'", EditText.class);
    target.et_workphone = Utils.findRequiredViewAsType(source, R.id.et_workphone, "field 'et_workphone'", EditText.class);
    target.et_Address1 = Utils.findRequiredViewAsType(source, R.id.et_Address1, "field 'et_Address1'", EditText.class);
    target.et_City = Utils.findRequiredViewAsType(source, R.id.et_City, "field 'et_City'", EditText.class);
    target.et_ReportmangerName = Utils.findRequiredViewAsType(source, R.id.et_ReportmangerName, "field 'et_ReportmangerName'", EditText.class);
    target.et_Reportmangermail = Utils.findRequiredViewAsType(source, R.id.et_Reportmangermail, "field 'et_Reportmangermail'", EditText.class);
    target.et_ReportmangerMobile = Utils.findRequiredViewAsType(source, R.id.et_ReportmangerMobile, "field 'et_ReportmangerMobile'", EditText.class);
    target.et_Zipcode = Utils.findRequiredViewAsType(source, R.id.et_Zipcode, "field 'et_Zipcode'", EditText.class);
    target.edit_comment = Utils.findRequiredViewAsType(source, R.id.edit_comment, "field 'edit_comment'", EditText.class);
    // Clickable views are found first and then cast, so that a missing view and a wrong view type
    // each fail with a message naming both the field and the method.
    view = Utils.findRequiredView(source, R.id.tv_CancelManager, "field 'tv_CancelManager' and method 'cancelManagerDetails'");
    target.tv_CancelManager = Utils.castView(view, R.id.tv_CancelManager, "field 'tv_CancelManager'", TextView.class);
    cancelManagerView = view;
    // DebouncingOnClickListener drops further clicks until the main thread re-enables it, so a
    // quick double tap calls cancelManagerDetails once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelManagerDetails();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_SaveManager, "field 'tv_SaveManager' and method 'saveManagerDetails'");
    target.tv_SaveManager = Utils.castView(view, R.id.tv_SaveManager, "field 'tv_SaveManager'", TextView.class);
    saveManagerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveManagerDetails();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_SaveWorkLocation, "field 'tv_SaveWorkLocation' and method 'saveWorkLocation'");
    target.tv_SaveWorkLocation = Utils.castView(view, R.id.tv_SaveWorkLocation, "field 'tv_SaveWorkLocation'", TextView.class);
    saveWorkLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveWorkLocation();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_CancelWorkLocation, "field 'tv_CancelWorkLocation' and method 'cancelWorkLocation'");
    target.tv_CancelWorkLocation = Utils.castView(view, R.id.tv_CancelWorkLocation, "field 'tv_CancelWorkLocation'", TextView.class);
    cancelWorkLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelWorkLocation();
      }
    });
    target.spinner_country = Utils.findRequiredViewAsType(source, R.id.spinner_country, "field 'spinner_country'", Spinner.class);
    target.spinner_state = Utils.findRequiredViewAsType(source, R.id.spinner_state, "field 'spinner_state'", Spinner.class);
    // The field name attachmentTv differs from the id tv_Attachment; the binding goes by the id,
    // and the click calls openfileextra.
    view = Utils.findRequiredView(source, R.id.tv_Attachment, "field 'attachmentTv' and method 'openfileextra'");
    target.attachmentTv = Utils.castView(view, R.id.tv_Attachment, "field 'attachmentTv'", TextView.class);
    attachmentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openfileextra();
      }
    });
    target.tv_customlabel = Utils.findRequiredViewAsType(source, R.id.tv_customlabel, "field 'tv_customlabel'", TextView.class);
    target.timesheets_location = Utils.findRequiredViewAsType(source, R.id.timesheets_location, "field 'timesheets_location'", EditText.class);
    // Both the field and the click method are named add_timer, and a tap calls the method through
    // the debounced listener.
    view = Utils.findRequiredView(source, R.id.add_timer, "field 'add_timer' and method 'add_timer'");
    target.add_timer = Utils.castView(view, R.id.add_timer, "field 'add_timer'", ImageView.class);
    addTimerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.add_timer();
      }
    });
    // The info icon is bound from the id expense_btn_info into actionBarInfo, with no click
    // handler here.
    target.actionBarInfo = Utils.findRequiredViewAsType(source, R.id.expense_btn_info, "field 'actionBarInfo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_actionbar_right, "field 'btn_actionbar_right' and method 'btn_actionbar_rightView'");
    target.btn_actionbar_right = Utils.castView(view, R.id.btn_actionbar_right, "field 'btn_actionbar_right'", ImageView.class);
    actionbarRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_actionbar_rightView();
      }
    });
    target.ll_firstlayout = Utils.findRequiredViewAsType(source, R.id.ll_firstlayout, "field 'll_firstlayout'", LinearLayout.class);
    target.ll_secondLayout = Utils.findRequiredViewAsType(source, R.id.ll_secondLayout, "field 'll_secondLayout'", LinearLayout.class);
    target.carview_bottom = Utils.findRequiredViewAsType(source, R.id.carview_bottom, "field 'carview_bottom'", CardView.class);
    target.topCardView = Utils.findRequiredViewAsType(source, R.id.topCardView, "field 'topCardView'", CardView.class);
    // A tap on switchCompanyBtn calls tv_showdialog1, which is a different method from the one
    // bound to the tv_showdialog view below.
    view = Utils.findRequiredView(source, R.id.switchCompanyBtn, "field 'switchCompanyBtn' and method 'tv_showdialog1'");
    target.switchCompanyBtn = Utils.castView(view, R.id.switchCompanyBtn, "field 'switchCompanyBtn'", ImageView.class);
    switchCompanyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_showdialog1();
      }
    });
    target.ll_ApproxLocation = Utils.findRequiredViewAsType(source, R.id.ll_ApproxLocation, "field 'll_ApproxLocation'", LinearLayout.class);
    target.ll_ApproxLocationBottom = Utils.findRequiredViewAsType(source, R.id.ll_ApproxLocationBottom, "field 'll_ApproxLocationBottom'", LinearLayout.class);
    // Only a click is bound for tv_showdialog and login; no screen field is set, so unbind has no
    // field to clear for them.
    view = Utils.findRequiredView(source, R.id.tv_showdialog, "method 'tv_showdialog'");
    showDialogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_showdialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.login, "method 'login'");
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddTimeSheetNewDesign target = this.target;
    // The target is cleared first, so a second call throws instead of acting on released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the screen's references to the layout views.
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
    target.edit_comment = null;
    target.tv_CancelManager = null;
    target.tv_SaveManager = null;
    target.tv_SaveWorkLocation = null;
    target.tv_CancelWorkLocation = null;
    target.spinner_country = null;
    target.spinner_state = null;
    target.attachmentTv = null;
    target.tv_customlabel = null;
    target.timesheets_location = null;
    target.add_timer = null;
    target.actionBarInfo = null;
    target.btn_actionbar_right = null;
    target.ll_firstlayout = null;
    target.ll_secondLayout = null;
    target.carview_bottom = null;
    target.topCardView = null;
    target.switchCompanyBtn = null;
    target.ll_ApproxLocation = null;
    target.ll_ApproxLocationBottom = null;

    // Removing each listener stops the views from calling the screen through the anonymous
    // listeners; the view fields are then nulled as well.
    cancelManagerView.setOnClickListener(null);
    cancelManagerView = null;
    saveManagerView.setOnClickListener(null);
    saveManagerView = null;
    saveWorkLocationView.setOnClickListener(null);
    saveWorkLocationView = null;
    cancelWorkLocationView.setOnClickListener(null);
    cancelWorkLocationView = null;
    attachmentView.setOnClickListener(null);
    attachmentView = null;
    addTimerView.setOnClickListener(null);
    addTimerView = null;
    actionbarRightView.setOnClickListener(null);
    actionbarRightView = null;
    switchCompanyView.setOnClickListener(null);
    switchCompanyView = null;
    showDialogView.setOnClickListener(null);
    showDialogView = null;
    loginView.setOnClickListener(null);
    loginView = null;
  }
}
