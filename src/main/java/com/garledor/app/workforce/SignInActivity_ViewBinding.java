/*
 * Connects SignInActivity to its layout with ButterKnife: the constructor looks up each required
 * view by id, assigns it to the activity's fields, and routes clicks to the activity's handlers.
 * Views with listeners are also kept here, so unbind can detach those listeners and null the
 * activity's fields. Construction fails fast with an IllegalStateException if a view is missing or
 * of the wrong type, and unbind may be called only once.
 */
package com.garledor.app.workforce;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garledor.app.workforce.views.WFTextViewNormal;

public class SignInActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. Null means the bindings are already released.
   */
  private SignInActivity target;

  /**
   * Views that carry a click listener are kept here for unbind. Views assigned to a field without
   * a listener are not stored.
   */
  private View viewPasscodeLogin;

  private View viewTouchIdLogin;

  private View viewTouchIdLoginBtn;

  private View viewUserLoginBtn;

  private View viewResetBtn;

  private View viewCancelBtn;

  private View viewKeyOne;

  private View viewKeyTwo;

  private View viewKeyThree;

  private View viewKeyFour;

  private View viewKeyFive;

  private View viewKeySix;

  private View viewKeySeven;

  private View viewKeyEight;

  private View viewKeyNine;

  private View viewKeyZero;

  private View viewDeleteBtn;

  /**
   * Searches the whole window through its decor view, so the activity's content has to be set
   * before this runs.
   */
  @UiThread
  public SignInActivity_ViewBinding(SignInActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each view is found under source in the order below; a missing view or wrong type throws and
   * stops the binding at that point.
   */
  @UiThread
  public SignInActivity_ViewBinding(final SignInActivity target, View source) {
    this.target = target;

    View view;
    // A plain field assignment: findRequiredViewAsType does the lookup and the type check in one
    // call, and no listener is attached.
    target.authTypesLayout = Utils.findRequiredViewAsType(source, R.id.authTypesLayout, "field 'authTypesLayout'", LinearLayout.class);
    // passcodeLogin and touchIdLogin both send the raw clicked view to onViewClicked, so the
    // handler has to tell the two sign-in choices apart by that view.
    view = Utils.findRequiredView(source, R.id.passcodeLogin, "field 'passcodeLogin' and method 'onViewClicked'");
    target.passcodeLogin = Utils.castView(view, R.id.passcodeLogin, "field 'passcodeLogin'", WFTextViewNormal.class);
    viewPasscodeLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The debouncing listener ignores repeat clicks until its posted reset runs, so one tap
        // triggers only one sign-in action.
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.touchIdLogin, "field 'touchIdLogin' and method 'onViewClicked'");
    target.touchIdLogin = Utils.castView(view, R.id.touchIdLogin, "field 'touchIdLogin'", WFTextViewNormal.class);
    viewTouchIdLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.passwordInputLayout = Utils.findRequiredViewAsType(source, R.id.passwordInputLayout, "field 'passwordInputLayout'", LinearLayout.class);
    // This image button has its own handler, touchIdBtnClicked, which is separate from the
    // touchIdLogin text option above.
    view = Utils.findRequiredView(source, R.id.touchIdLoginBtn, "field 'touchIdLoginBtn' and method 'touchIdBtnClicked'");
    target.touchIdLoginBtn = Utils.castView(view, R.id.touchIdLoginBtn, "field 'touchIdLoginBtn'", ImageView.class);
    viewTouchIdLoginBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.touchIdBtnClicked();
      }
    });
    // A tap here calls loginWithPwd with no arguments.
    view = Utils.findRequiredView(source, R.id.userLoginBtn, "field 'userLoginBtn' and method 'loginWithPwd'");
    target.userLoginBtn = Utils.castView(view, R.id.userLoginBtn, "field 'userLoginBtn'", ImageView.class);
    viewUserLoginBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.loginWithPwd();
      }
    });
    view = Utils.findRequiredView(source, R.id.resetBtn, "field 'resetBtn' and method 'resetBtnClicked'");
    target.resetBtn = Utils.castView(view, R.id.resetBtn, "field 'resetBtn'", ImageView.class);
    viewResetBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.resetBtnClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancelBtn, "field 'cancelBtn' and method 'cancelBtnClicked'");
    target.cancelBtn = Utils.castView(view, R.id.cancelBtn, "field 'cancelBtn'", WFTextViewNormal.class);
    viewCancelBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.cancelBtnClicked();
      }
    });
    target.passcodePreviewLayout = Utils.findRequiredViewAsType(source, R.id.passcodePreviewLayout, "field 'passcodePreviewLayout'", LinearLayout.class);
    target.enterPasscodeText = Utils.findRequiredViewAsType(source, R.id.enterPasscodeText, "field 'enterPasscodeText'", TextView.class);
    // Each of the ten digit keys goes to onViewClicked with the tapped view cast to TextView.
    // castParam throws an IllegalStateException if a key's view is not a TextView.
    view = Utils.findRequiredView(source, R.id.keyOne, "method 'onViewClicked'");
    viewKeyOne = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(Utils.castParam(clicked, "doClick", 0, "onViewClicked", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.keyTwo, "method 'onViewClicked'");
    viewKeyTwo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(Utils.castParam(clicked, "doClick", 0, "onViewClicked", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.keyThree, "method 'onViewClicked'");
    viewKeyThree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(Utils.castParam(clicked, "doClick", 0, "onViewClicked", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.keyFour, "method 'onViewClicked'");
    viewKeyFour = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(Utils.castParam(clicked, "doClick", 0, "onViewClicked", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.keyFive, "method 'onViewClicked'");
    viewKeyFive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(Utils.castParam(clicked, "doClick", 0, "onViewClicked", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.keySix, "method 'onViewClicked'");
    viewKeySix = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(Utils.castParam(clicked, "doClick", 0, "onViewClicked", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.keySeven, "method 'onViewClicked'");
    viewKeySeven = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(Utils.castParam(clicked, "doClick", 0, "onViewClicked", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.keyEight, "method 'onViewClicked'");
    viewKeyEight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(Utils.castParam(clicked, "doClick", 0, "onViewClicked", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.keyNine, "method 'onViewClicked'");
    viewKeyNine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(Utils.castParam(clicked, "doClick", 0, "onViewClicked", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.keyZero, "method 'onViewClicked'");
    viewKeyZero = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(Utils.castParam(clicked, "doClick", 0, "onViewClicked", 0, TextView.class));
      }
    });
    // The delete key is bound only for clicks; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.deleteBtn, "method 'deleteBtnClicked'");
    viewDeleteBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.deleteBtnClicked();
      }
    });
  }

  /**
   * Undoes the binding: the activity's view fields are nulled and every stored listener is
   * removed.
   */
  @Override
  @CallSuper
  public void unbind() {
    SignInActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later call to unbind throw instead of running again.
    this.target = null;

    target.authTypesLayout = null;
    target.passcodeLogin = null;
    target.touchIdLogin = null;
    target.passwordInputLayout = null;
    target.touchIdLoginBtn = null;
    target.userLoginBtn = null;
    target.resetBtn = null;
    target.cancelBtn = null;
    target.passcodePreviewLayout = null;
    target.enterPasscodeText = null;

    // The listeners refer back to the activity; detaching them keeps views that live on from
    // calling into a released activity or holding it in memory.
    viewPasscodeLogin.setOnClickListener(null);
    viewPasscodeLogin = null;
    viewTouchIdLogin.setOnClickListener(null);
    viewTouchIdLogin = null;
    viewTouchIdLoginBtn.setOnClickListener(null);
    viewTouchIdLoginBtn = null;
    viewUserLoginBtn.setOnClickListener(null);
    viewUserLoginBtn = null;
    viewResetBtn.setOnClickListener(null);
    viewResetBtn = null;
    viewCancelBtn.setOnClickListener(null);
    viewCancelBtn = null;
    viewKeyOne.setOnClickListener(null);
    viewKeyOne = null;
    viewKeyTwo.setOnClickListener(null);
    viewKeyTwo = null;
    viewKeyThree.setOnClickListener(null);
    viewKeyThree = null;
    viewKeyFour.setOnClickListener(null);
    viewKeyFour = null;
    viewKeyFive.setOnClickListener(null);
    viewKeyFive = null;
    viewKeySix.setOnClickListener(null);
    viewKeySix = null;
    viewKeySeven.setOnClickListener(null);
    viewKeySeven = null;
    viewKeyEight.setOnClickListener(null);
    viewKeyEight = null;
    viewKeyNine.setOnClickListener(null);
    viewKeyNine = null;
    viewKeyZero.setOnClickListener(null);
    viewKeyZero = null;
    viewDeleteBtn.setOnClickListener(null);
    viewDeleteBtn = null;
  }
}
