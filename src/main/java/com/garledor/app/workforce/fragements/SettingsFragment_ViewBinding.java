/*
 * Connects the settings fragment to its inflated layout: the constructor looks up three views into
 * the fragment's fields and attaches a click listener to seven views, each of which passes the
 * clicked view to onCliked. The constructor runs when the fragment binds in onCreateView, and
 * unbind undoes it when the view is destroyed. The view fields keep every view whose listener was
 * set, so unbind can remove each listener later.
 */
package com.garledor.app.workforce.fragements;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garledor.app.workforce.R;
import com.garledor.app.workforce.views.WFTextViewNormal;

public class SettingsFragment_ViewBinding implements Unbinder {
  private SettingsFragment target;

  /**
   * Each of these seven fields holds one clickable view from the constructor so that unbind can
   * detach its listener.
   */
  private View view2131297254;

  private View view2131297169;

  private View view2131296946;

  private View view2131297178;

  private View view2131296984;

  private View view2131297006;

  private View view2131296509;

  @UiThread
  public SettingsFragment_ViewBinding(final SettingsFragment target, View source) {
    this.target = target;

    View view;
    // switchCompanyBtn is both stored in the switchCompany field and wired to onCliked, so it is
    // looked up once and then cast to ImageView.
    view = Utils.findRequiredView(source, R.id.switchCompanyBtn, "field 'switchCompany' and method 'onCliked'");
    target.switchCompany = Utils.castView(view, R.id.switchCompanyBtn, "field 'switchCompany'", ImageView.class);
    view2131297254 = view;
    // DebouncingOnClickListener drops a click that follows right after another, so a fast double
    // tap does not start two activities.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCliked(v);
      }
    });
    // These two views are only assigned and get no listener, so they need no view field for
    // unbind.
    target.companyName = Utils.findRequiredViewAsType(source, R.id.companyName, "field 'companyName'", TextView.class);
    target.versionCode = Utils.findRequiredViewAsType(source, R.id.version_code, "field 'versionCode'", WFTextViewNormal.class);
    view = Utils.findRequiredView(source, R.id.secureLogin, "method 'onCliked'");
    view2131297169 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCliked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.logoutBtn, "method 'onCliked'");
    view2131296946 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCliked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.settingsBackBtn, "method 'onCliked'");
    view2131297178 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCliked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.myprofile, "method 'onCliked'");
    view2131296984 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCliked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.notificationSettingsBtn, "method 'onCliked'");
    view2131297006 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCliked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.contactUsBtn, "method 'onCliked'");
    view2131296509 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCliked(v);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    SettingsFragment target = this.target;
    // Nulling target before clearing the rest means a second unbind call fails here instead of
    // touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.switchCompany = null;
    target.companyName = null;
    target.versionCode = null;

    // Removing each listener stops the views from holding the anonymous listener, and through it
    // the fragment, after unbinding.
    view2131297254.setOnClickListener(null);
    view2131297254 = null;
    view2131297169.setOnClickListener(null);
    view2131297169 = null;
    view2131296946.setOnClickListener(null);
    view2131296946 = null;
    view2131297178.setOnClickListener(null);
    view2131297178 = null;
    view2131296984.setOnClickListener(null);
    view2131296984 = null;
    view2131297006.setOnClickListener(null);
    view2131297006 = null;
    view2131296509.setOnClickListener(null);
    view2131296509 = null;
  }
}
