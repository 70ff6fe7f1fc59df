/*
 * Connects a NotificationsFragment's list, refresh layout and text views to its fields and sends
 * back-button clicks to the fragment's onClicked. Unbinding later removes all of these links. The
 * constructor finds each required view by id inside the given source view. unbind clears the
 * fields and the listener, and it may run only once.
 */
package com.garledor.app.workforce.fragements;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garledor.app.workforce.R;
import com.garledor.app.workforce.views.WFTextViewNormal;

public class NotificationsFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment while bound. It becomes null after unbind, which is how a second unbind
   * call is detected.
   */
  private NotificationsFragment target;

  /**
   * Kept only so unbind can remove the click listener from the back button, since the fragment has
   * no field for that view.
   */
  private View notificationsBackBtnView;

  @UiThread
  public NotificationsFragment_ViewBinding(final NotificationsFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type. The quoted
    // text names the field in that error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_notifications, "field 'mRecyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", WFTextViewNormal.class);
    target.notificationTotalCount = Utils.findRequiredViewAsType(source, R.id.notificationTotalCount, "field 'notificationTotalCount'", WFTextViewNormal.class);
    view = Utils.findRequiredView(source, R.id.notificationsBackBtn, "method 'onClicked'");
    notificationsBackBtnView = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks until the current one has
    // been handled, so rapid taps do not each call onClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationsFragment target = this.target;
    // A second unbind is treated as an error rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.swipeRefreshLayout = null;
    target.emptyView = null;
    target.notificationTotalCount = null;

    // The anonymous listener captures the fragment, so detaching it drops the view's reference to
    // the fragment.
    notificationsBackBtnView.setOnClickListener(null);
    notificationsBackBtnView = null;
  }
}
