/*
 * Connects a HomeActivity's view fields and click handlers to views found under a root view, and
 * later takes those connections apart. The constructor looks up each required view by id and
 * assigns it to the matching activity field. Clickable views get a DebouncingOnClickListener that
 * forwards to an activity method, and each of them is also kept in one of the view2131… fields so
 * unbind can detach its listener. unbind pairs with one construction and throws if called again
 * after the target is cleared.
 */
package com.garledor.app.workforce;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garledor.app.workforce.views.WFTextViewNormal;

public class HomeActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields this binding fills; set to null by unbind, which is how a repeated
   * unbind is detected.
   */
  private HomeActivity target;

  /**
   * Each view2131… field holds a clicked view only so unbind can remove its listener; all of them
   * are set in the two-argument constructor.
   */
  private View view2131297106;

  private View view2131296435;

  private View view2131296779;

  private View view2131296542;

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

  /**
   * Binds against the window's decor view, so the activity's layout must already be set; otherwise
   * the required lookups fail.
   */
  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequiredView/findRequiredViewAsType/castView call throws if the id is absent under
   * source or the view is not of the requested type; the quoted strings only name the field or
   * method in that error.
   */
  @UiThread
  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    // Reused for every view that needs a click handler, so it always holds the most recently
    // looked-up clickable view.
    View view;
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.profileDetailsLayout = Utils.findRequiredViewAsType(source, R.id.profile_details, "field 'profileDetailsLayout'", RelativeLayout.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
    // resetBtn is both a field and a click target, so the plain view is fetched first, cast for
    // the field, and also kept raw for unbind.
    view = Utils.findRequiredView(source, R.id.resetBtn, "field 'resetBtn' and method 'resetBtnClicked'");
    target.resetBtn = Utils.castView(view, R.id.resetBtn, "field 'resetBtn'", ImageView.class);
    view2131297106 = view;
    // The debouncing listener drops rapid repeat clicks, so holding a button cannot fire
    // resetBtnClicked several times in a burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.resetBtnClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancelBtn, "field 'cancelBtn' and method 'cancelBtnClicked'");
    target.cancelBtn = Utils.castView(view, R.id.cancelBtn, "field 'cancelBtn'", WFTextViewNormal.class);
    view2131296435 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelBtnClicked();
      }
    });
    target.passwordInputLayout = Utils.findRequiredViewAsType(source, R.id.passwordInputLayout, "field 'passwordInputLayout'", LinearLayout.class);
    target.passcodePreviewLayout = Utils.findRequiredViewAsType(source, R.id.passcodePreviewLayout, "field 'passcodePreviewLayout'", LinearLayout.class);
    target.enterPasscodeText = Utils.findRequiredViewAsType(source, R.id.enterPasscodeText, "field 'enterPasscodeText'", TextView.class);
    target.touchIdLoginBtn = Utils.findRequiredViewAsType(source, R.id.touchIdLoginBtn, "field 'touchIdLoginBtn'", ImageView.class);
    target.userLoginBtn = Utils.findRequiredViewAsType(source, R.id.userLoginBtn, "field 'userLoginBtn'", ImageView.class);
    // This frame has no activity field; the stored view is the only reference, and imageClicked
    // receives the clicked view itself.
    view = Utils.findRequiredView(source, R.id.image_frame_layout, "method 'imageClicked'");
    view2131296779 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imageClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.deleteBtn, "method 'deleteBtnClicked'");
    view2131296542 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteBtnClicked();
      }
    });
    // All ten digit keys share onViewClicked, so the handler can tell them apart only by the view
    // it receives.
    view = Utils.findRequiredView(source, R.id.keyOne, "method 'onViewClicked'");
    view2131296845 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam casts the clicked view to TextView for the handler's parameter type and throws
        // if the key is some other kind of view.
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
    // keyZero is the last key bound; any new key follows the same lookup, store and listener
    // pattern and needs a matching line in unbind.
    view = Utils.findRequiredView(source, R.id.keyZero, "method 'onViewClicked'");
    view2131296850 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(Utils.castParam(p0, "doClick", 0, "onViewClicked", 0, TextView.class));
      }
    });
  }

  /**
   * Clears target before anything else, so a second call fails fast instead of nulling fields
   * twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    HomeActivity target = this.target;
    // A second unbind on the same instance ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the activity's bound fields are null, so activity code that runs after
    // unbind and touches them gets a NullPointerException.
    target.tabLayout = null;
    target.viewPager = null;
    target.profileDetailsLayout = null;
    target.container = null;
    target.resetBtn = null;
    target.cancelBtn = null;
    target.passwordInputLayout = null;
    target.passcodePreviewLayout = null;
    target.enterPasscodeText = null;
    target.touchIdLoginBtn = null;
    target.userLoginBtn = null;

    // Each anonymous listener captured target, so removing the listeners stops the views from
    // keeping the activity reachable; every stored view is then dropped too.
    view2131297106.setOnClickListener(null);
    view2131297106 = null;
    view2131296435.setOnClickListener(null);
    view2131296435 = null;
    view2131296779.setOnClickListener(null);
    view2131296779 = null;
    view2131296542.setOnClickListener(null);
    view2131296542 = null;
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
  }
}
