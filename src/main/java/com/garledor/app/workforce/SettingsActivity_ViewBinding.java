/*
 * Connects SettingsActivity to its layout with ButterKnife: each view the activity needs is looked
 * up by id, stored in the activity's fields, and clicks are routed to the activity's handler
 * methods. The constructor does all lookups in one pass and fails at once if any required view is
 * missing or of the wrong type. Views that carry a click listener are also kept in this class, so
 * that unbind can later detach their listeners and clear the activity's fields. Unbind is meant to
 * be called once, after binding and before the views are discarded.
 */
package com.garledor.app.workforce;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garledor.app.workforce.views.MaterialRippleLayout;
import com.garledor.app.workforce.views.WFTextViewNormal;

public class SettingsActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled and whose handlers are called; it is set by the
   * constructor and cleared by unbind, and a null value marks that the bindings have already been
   * released.
   */
  private SettingsActivity target;

  /**
   * Each view* field keeps a view that had a click listener attached, so unbind can remove that
   * listener. Views that were only assigned to activity fields, with no listener, are not kept
   * here.
   */
  private View viewTouchIdSwitch;

  private View viewPasscodeSwitch;

  private View viewResetBtn;

  private View viewEnableTouchLayout;

  private View viewEnablePasscodeLayout;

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

  private View viewCancelBtn;

  private View viewDeleteBtn;

  private View viewContactsUs;

  private View viewHelpDocuments;

  private View viewSignOut;

  /**
   * Binds against the window's decor view, so every lookup searches the whole window. The
   * activity's content must already be set, or the first required lookup will throw.
   */
  @UiThread
  public SettingsActivity_ViewBinding(SettingsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The views are found under source and wired in the order listed; if any lookup or cast throws,
   * the views bound before it keep their listeners, because this constructor does not roll them
   * back.
   */
  @UiThread
  public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException when the id is not under source, and the
    // quoted text names the field and method in that message. castView then checks that the view
    // really is a Switch.
    view = Utils.findRequiredView(source, R.id.touchIdSwitch, "field 'touchIdSwitch' and method 'enableFingerPrintClicked'");
    target.touchIdSwitch = Utils.castView(view, R.id.touchIdSwitch, "field 'touchIdSwitch'", Switch.class);
    viewTouchIdSwitch = view;
    // A DebouncingOnClickListener drops further clicks until the reset it posts to the main thread
    // has run, so a quick double tap calls the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.enableFingerPrintClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.passcodeSwitch, "field 'passcodeSwitch' and method 'enablePasscodeClicked'");
    target.passcodeSwitch = Utils.castView(view, R.id.passcodeSwitch, "field 'passcodeSwitch'", Switch.class);
    viewPasscodeSwitch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.enablePasscodeClicked();
      }
    });
    // Only read from the layout and assigned to a field; with no listener there is nothing to
    // detach later, so no view* field is kept.
    target.enableTouchId = Utils.findRequiredViewAsType(source, R.id.enableTouchId, "field 'enableTouchId'", WFTextViewNormal.class);
    target.passwordInputLayout = Utils.findRequiredViewAsType(source, R.id.passwordInputLayout, "field 'passwordInputLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.resetBtn, "field 'resetBtn' and method 'resetBtnClicked'");
    target.resetBtn = Utils.castView(view, R.id.resetBtn, "field 'resetBtn'", ImageView.class);
    viewResetBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.resetBtnClicked();
      }
    });
    target.passcodeOnOffTv = Utils.findRequiredViewAsType(source, R.id.turnOnOffPasscodeTv, "field 'passcodeOnOffTv'", TextView.class);
    target.enterPasscodeText = Utils.findRequiredViewAsType(source, R.id.enterPasscodeText, "field 'enterPasscodeText'", TextView.class);
    target.passcodePreviewLayout = Utils.findRequiredViewAsType(source, R.id.passcodePreviewLayout, "field 'passcodePreviewLayout'", LinearLayout.class);
    target.passcodeRootLayout = Utils.findRequiredViewAsType(source, R.id.passcodeRootLayout, "field 'passcodeRootLayout'", RelativeLayout.class);
    // This row calls the same enableFingerPrintClicked handler as the touch-id switch, so a tap on
    // either one toggles fingerprint the same way.
    view = Utils.findRequiredView(source, R.id.enableTouchLayout, "field 'enableTouchLayout' and method 'enableFingerPrintClicked'");
    target.enableTouchLayout = Utils.castView(view, R.id.enableTouchLayout, "field 'enableTouchLayout'", MaterialRippleLayout.class);
    viewEnableTouchLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.enableFingerPrintClicked();
      }
    });
    // Bound only for its click handler: the activity has no field for this view. Its handler is
    // enablePasscodeLayoutClicked, not the switch's enablePasscodeClicked.
    view = Utils.findRequiredView(source, R.id.enablePasscodeLayout, "method 'enablePasscodeLayoutClicked'");
    viewEnablePasscodeLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.enablePasscodeLayoutClicked();
      }
    });
    // Each of the ten digit keys is wired the same way to onViewClicked, and the tapped view is
    // passed in as a TextView.
    view = Utils.findRequiredView(source, R.id.keyOne, "method 'onViewClicked'");
    viewKeyOne = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // castParam casts the clicked view to TextView for the handler, and it throws an
        // IllegalStateException if the key's view is not a TextView.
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
    // The cancel and delete buttons have no field on the activity, so only their click handlers
    // are bound.
    view = Utils.findRequiredView(source, R.id.cancelBtn, "method 'cancelBtnClicked'");
    viewCancelBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.cancelBtnClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.deleteBtn, "method 'deleteBtnClicked'");
    viewDeleteBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.deleteBtnClicked();
      }
    });
    // These last three rows pass the clicked view to onViewClicked without a cast. The handler
    // must therefore tell them apart, and from the digit keys, by the view it receives.
    view = Utils.findRequiredView(source, R.id.tv_contacts_us, "method 'onViewClicked'");
    viewContactsUs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.help_documents, "method 'onViewClicked'");
    viewHelpDocuments = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.sign_out, "method 'onViewClicked'");
    viewSignOut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * Releases everything the constructor set up. The activity's view fields become null, so the
   * activity must not touch them after this call.
   */
  @Override
  @CallSuper
  public void unbind() {
    SettingsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before any other work, so a second call to unbind finds null and
    // throws.
    this.target = null;

    target.touchIdSwitch = null;
    target.passcodeSwitch = null;
    target.enableTouchId = null;
    target.passwordInputLayout = null;
    target.resetBtn = null;
    target.passcodeOnOffTv = null;
    target.enterPasscodeText = null;
    target.passcodePreviewLayout = null;
    target.passcodeRootLayout = null;
    target.enableTouchLayout = null;

    // Each listener holds a reference to the activity; removing it stops a view that outlives the
    // activity from keeping the activity alive or calling into it.
    viewTouchIdSwitch.setOnClickListener(null);
    viewTouchIdSwitch = null;
    viewPasscodeSwitch.setOnClickListener(null);
    viewPasscodeSwitch = null;
    viewResetBtn.setOnClickListener(null);
    viewResetBtn = null;
    viewEnableTouchLayout.setOnClickListener(null);
    viewEnableTouchLayout = null;
    viewEnablePasscodeLayout.setOnClickListener(null);
    viewEnablePasscodeLayout = null;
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
    viewCancelBtn.setOnClickListener(null);
    viewCancelBtn = null;
    viewDeleteBtn.setOnClickListener(null);
    viewDeleteBtn = null;
    viewContactsUs.setOnClickListener(null);
    viewContactsUs = null;
    viewHelpDocuments.setOnClickListener(null);
    viewHelpDocuments = null;
    viewSignOut.setOnClickListener(null);
    viewSignOut = null;
  }
}
