/*
 * Wires MyProfileActivity's bound fields and click methods to the views of its layout, following
 * ButterKnife's Unbinder contract. The constructor looks up each id under the given root view,
 * assigns the activity's fields, and attaches debounced click listeners. The photo and initials
 * views call imageClicked, and the edit, QR and back buttons call editProfileClicked. References
 * to the clickable views are kept so that unbind can detach their listeners and null every bound
 * field.
 */
package com.garledor.app.workforce;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garledor.app.workforce.views.CircularImageView;

public class MyProfileActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which then also serves as the mark that the bindings have already been
   * cleared.
   */
  private MyProfileActivity target;

  private View viewUserImage;

  private View viewEmployeeText;

  private View viewEditProfileBtn;

  private View viewQrCodeBtn;

  private View viewBackBtn;

  @UiThread
  public MyProfileActivity_ViewBinding(MyProfileActivity target) {
    // Uses the window's decor view as the root, so every id in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyProfileActivity_ViewBinding(final MyProfileActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout; the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.userImage, "field 'userImageView' and method 'imageClicked'");
    // castView checks that the found view is a CircularImageView before the field is assigned.
    target.userImageView = Utils.castView(view, R.id.userImage, "field 'userImageView'", CircularImageView.class);
    viewUserImage = view;
    // The debouncing listener drops a tap that comes in before the previous one has been handled,
    // so a quick double tap runs imageClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imageClicked();
      }
    });
    // The initials view shares imageClicked with the photo, so tapping either one opens the same
    // enlarged image.
    view = Utils.findRequiredView(source, R.id.image_employee_text, "field 'empTextImage' and method 'imageClicked'");
    target.empTextImage = Utils.castView(view, R.id.image_employee_text, "field 'empTextImage'", TextView.class);
    viewEmployeeText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imageClicked();
      }
    });
    // These views are only looked up and typed; none of them gets a click listener.
    target.empName = Utils.findRequiredViewAsType(source, R.id.name, "field 'empName'", TextView.class);
    target.role = Utils.findRequiredViewAsType(source, R.id.role, "field 'role'", TextView.class);
    target.empId = Utils.findRequiredViewAsType(source, R.id.employee_id, "field 'empId'", TextView.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", TextView.class);
    target.roleName = Utils.findRequiredViewAsType(source, R.id.role_name, "field 'roleName'", TextView.class);
    target.reportingManager = Utils.findRequiredViewAsType(source, R.id.reporting_manager, "field 'reportingManager'", TextView.class);
    target.financeManager = Utils.findRequiredViewAsType(source, R.id.finance_manager, "field 'financeManager'", TextView.class);
    target.department = Utils.findRequiredViewAsType(source, R.id.department, "field 'department'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    target.companyName = Utils.findRequiredViewAsType(source, R.id.company_name, "field 'companyName'", TextView.class);
    target.img_call = Utils.findRequiredViewAsType(source, R.id.img_call, "field 'img_call'", ImageView.class);
    target.img_mail = Utils.findRequiredViewAsType(source, R.id.img_mail, "field 'img_mail'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.edit_profile_btn, "method 'editProfileClicked'");
    viewEditProfileBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on because editProfileClicked branches on its id for the
        // edit, QR and back buttons.
        target.editProfileClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qrCodeBtn, "method 'editProfileClicked'");
    viewQrCodeBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editProfileClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.backBtn, "method 'editProfileClicked'");
    viewBackBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editProfileClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyProfileActivity target = this.target;
    // A second call to unbind fails here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userImageView = null;
    target.empTextImage = null;
    target.empName = null;
    target.role = null;
    target.empId = null;
    target.email = null;
    target.roleName = null;
    target.reportingManager = null;
    target.financeManager = null;
    target.department = null;
    target.phone = null;
    target.companyName = null;
    target.img_call = null;
    target.img_mail = null;

    // Listeners are removed before the view references are dropped, so the views no longer call
    // back into the activity.
    viewUserImage.setOnClickListener(null);
    viewUserImage = null;
    viewEmployeeText.setOnClickListener(null);
    viewEmployeeText = null;
    viewEditProfileBtn.setOnClickListener(null);
    viewEditProfileBtn = null;
    viewQrCodeBtn.setOnClickListener(null);
    viewQrCodeBtn = null;
    viewBackBtn.setOnClickListener(null);
    viewBackBtn = null;
  }
}
