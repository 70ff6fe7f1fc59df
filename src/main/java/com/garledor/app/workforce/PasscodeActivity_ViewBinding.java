/*
 * Connects PasscodeActivity's annotated fields and click handlers to the views under a given root,
 * and unbind undoes that connection. The constructor looks up each required view and stores it in
 * the target's field. For each click target it installs a DebouncingOnClickListener that forwards
 * to the matching activity method. All ten digit keys forward to onViewClicked with the pressed
 * view cast to TextView, while the delete, touch ID and user buttons each have their own handler.
 * Each clickable view is also kept in one of this object's view fields so unbind can remove its
 * listener, and unbind may run only once per binding.
 */
package com.garledor.app.workforce;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garledor.app.workforce.views.WFTextViewNormal;

public class PasscodeActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; it becomes null after unbind, which is how a repeated unbind is
   * detected.
   */
  private PasscodeActivity target;

  /**
   * Kept only so unbind can detach the touch ID button's listener; each view field below does the
   * same for one clickable view.
   */
  private View view2131297344;

  private View view2131297479;

  private View view2131296845;

  private View view2131296849;

  private View view2131296848;

  private View view2131296843;

  private View view2131296842;

  private View view2131296847;

  private View view2131296846;

  private View view2131296841;

  private View view2131296844;

  private View view2131296850;

  private View view2131296542;

  @UiThread
  public PasscodeActivity_ViewBinding(PasscodeActivity target) {
    // The single-argument form binds against the window's decor view, so setContentView must
    // already have run or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PasscodeActivity_ViewBinding(final PasscodeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent under source or the view has another type;
    // the quoted description names the field in that error.
    target.passcodePreviewLayout = Utils.findRequiredViewAsType(source, R.id.passcodePreviewLayout, "field 'passcodePreviewLayout'", LinearLayout.class);
    target.enterPasscodeText = Utils.findRequiredViewAsType(source, R.id.enterPasscodeText, "field 'enterPasscodeText'", TextView.class);
    target.passcodeRootLayout = Utils.findRequiredViewAsType(source, R.id.passcodeRootLayout, "field 'passcodeRootLayout'", RelativeLayout.class);
    target.cancelBtn = Utils.findRequiredViewAsType(source, R.id.cancelBtn, "field 'cancelBtn'", WFTextViewNormal.class);
    target.passwordInputLayout = Utils.findRequiredViewAsType(source, R.id.passwordInputLayout, "field 'passwordInputLayout'", LinearLayout.class);
    // A view that is both a field and a click target is looked up once with findRequiredView and
    // then cast for the field, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.touchIdLoginBtn, "field 'touchIdLoginBtn' and method 'touchIdClicked'");
    target.touchIdLoginBtn = Utils.castView(view, R.id.touchIdLoginBtn, "field 'touchIdLoginBtn'", ImageView.class);
    view2131297344 = view;
    // DebouncingOnClickListener calls doClick for a click and drops further clicks on any
    // debounced view until its posted re-enable runs, so a rapid double tap does not call
    // touchIdClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.touchIdClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.userLoginBtn, "field 'userLoginBtn' and method 'userloginClicked'");
    target.userLoginBtn = Utils.castView(view, R.id.userLoginBtn, "field 'userLoginBtn'", ImageView.class);
    view2131297479 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.userloginClicked();
      }
    });
    // Digit keys are click targets but not fields, so each is kept only in its view field for
    // unbind.
    view = Utils.findRequiredView(source, R.id.keyOne, "method 'onViewClicked'");
    view2131296845 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam casts the clicked view to TextView because onViewClicked reads its text as the
        // digit; a key that is not a TextView would throw here.
        target.onViewClicked(Utils.castParam(p0, "doClick", 0, "onViewClicked", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.keyTwo, "method 'onViewClicked'");
    view2131296849 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(Utils.castParam(p0, "doClick", 0, "onViewClicked", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.keyThree, "method 'onViewClicked'");
    view2131296848 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(Utils.castParam(p0, "doClick", 0, "onViewClicked", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.keyFour, "method 'onViewClicked'");
    view2131296843 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(Utils.castParam(p0, "doClick", 0, "onViewClicked", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.keyFive, "method 'onViewClicked'");
    view2131296842 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(Utils.castParam(p0, "doClick", 0, "onViewClicked", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.keySix, "method 'onViewClicked'");
    view2131296847 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(Utils.castParam(p0, "doClick", 0, "onViewClicked", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.keySeven, "method 'onViewClicked'");
    view2131296846 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(Utils.castParam(p0, "doClick", 0, "onViewClicked", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.keyEight, "method 'onViewClicked'");
    view2131296841 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(Utils.castParam(p0, "doClick", 0, "onViewClicked", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.keyNine, "method 'onViewClicked'");
    view2131296844 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(Utils.castParam(p0, "doClick", 0, "onViewClicked", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.keyZero, "method 'onViewClicked'");
    view2131296850 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(Utils.castParam(p0, "doClick", 0, "onViewClicked", 0, TextView.class));
      }
    });
    // The delete button forwards to deleteBtnClicked, which removes the last digit and empties its
    // dot.
    view = Utils.findRequiredView(source, R.id.deleteBtn, "method 'deleteBtnClicked'");
    view2131296542 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteBtnClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PasscodeActivity target = this.target;
    // Reading target into a local and nulling the field first makes a second unbind throw instead
    // of clearing everything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's view fields drops its references into the view tree.
    target.passcodePreviewLayout = null;
    target.enterPasscodeText = null;
    target.passcodeRootLayout = null;
    target.cancelBtn = null;
    target.passwordInputLayout = null;
    target.touchIdLoginBtn = null;
    target.userLoginBtn = null;

    // Each anonymous listener captures the activity, so removing it cuts the link from the view
    // back to the activity before the stored view reference is dropped.
    view2131297344.setOnClickListener(null);
    view2131297344 = null;
    view2131297479.setOnClickListener(null);
    view2131297479 = null;
    view2131296845.setOnClickListener(null);
    view2131296845 = null;
    view2131296849.setOnClickListener(null);
    view2131296849 = null;
    view2131296848.setOnClickListener(null);
    view2131296848 = null;
    view2131296843.setOnClickListener(null);
    view2131296843 = null;
    view2131296842.setOnClickListener(null);
    view2131296842 = null;
    view2131296847.setOnClickListener(null);
    view2131296847 = null;
    view2131296846.setOnClickListener(null);
    view2131296846 = null;
    view2131296841.setOnClickListener(null);
    view2131296841 = null;
    view2131296844.setOnClickListener(null);
    view2131296844 = null;
    view2131296850.setOnClickListener(null);
    view2131296850 = null;
    view2131296542.setOnClickListener(null);
    view2131296542 = null;
  }
}
