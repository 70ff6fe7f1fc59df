/*
 * Connects EssActivitiesAdapter.MyViewHolder's fields to views in one row and routes
 * attachment-button clicks to the holder's attachmentClick. The constructor looks up each view by
 * id and checks its type, and it keeps the button view so unbind can detach its listener. unbind
 * may run only once: it clears the target reference and every bound field.
 */
package com.garledor.app.workforce.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garledor.app.workforce.R;
import com.garledor.app.workforce.views.CircularImageView;
import com.garledor.app.workforce.views.WFTextViewLight;
import com.garledor.app.workforce.views.WFTextViewMedium;

public class EssActivitiesAdapter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind sets it to null, and that null is how a second unbind is
   * detected.
   */
  private EssActivitiesAdapter.MyViewHolder target;

  /**
   * Holds the attachment button so unbind can remove its click listener after the holder fields
   * are cleared.
   */
  private View view2131296351;

  @UiThread
  public EssActivitiesAdapter$MyViewHolder_ViewBinding(EssActivitiesAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view is another type, and the
    // quoted description names the field in that error.
    target.commentProfileImage = Utils.findRequiredViewAsType(source, R.id.comment_profileImage, "field 'commentProfileImage'", CircularImageView.class);
    target.nameInitialsTv = Utils.findRequiredViewAsType(source, R.id.nameInitialsTv, "field 'nameInitialsTv'", WFTextViewMedium.class);
    target.imageLayout = Utils.findRequiredViewAsType(source, R.id.image_layout, "field 'imageLayout'", FrameLayout.class);
    target.commentAuthor = Utils.findRequiredViewAsType(source, R.id.comment_author, "field 'commentAuthor'", WFTextViewMedium.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", WFTextViewLight.class);
    target.commentTime = Utils.findRequiredViewAsType(source, R.id.comment_time, "field 'commentTime'", WFTextViewMedium.class);
    target.commentDesc = Utils.findRequiredViewAsType(source, R.id.comment_desc, "field 'commentDesc'", WFTextViewLight.class);
    target.labelAttachments = Utils.findRequiredViewAsType(source, R.id.label_Attachments, "field 'labelAttachments'", WFTextViewLight.class);
    // The button is first found as a plain View, so the same reference can take the click listener
    // and be kept for unbind before it is cast to ImageView.
    view = Utils.findRequiredView(source, R.id.attachmentBtn, "field 'attachmentBtn' and method 'attachmentClick'");
    target.attachmentBtn = Utils.castView(view, R.id.attachmentBtn, "field 'attachmentBtn'", ImageView.class);
    view2131296351 = view;
    // DebouncingOnClickListener drops taps that follow too quickly after one already handled, so
    // one quick double tap calls attachmentClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.attachmentClick();
      }
    });
    target.requestGroup = Utils.findRequiredViewAsType(source, R.id.requestGroup, "field 'requestGroup'", WFTextViewLight.class);
    target.requestType = Utils.findRequiredViewAsType(source, R.id.requestType, "field 'requestType'", WFTextViewLight.class);
    target.changeRequestLayout = Utils.findRequiredViewAsType(source, R.id.changeRequestLayout, "field 'changeRequestLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EssActivitiesAdapter.MyViewHolder target = this.target;
    // A second unbind throws rather than running on cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commentProfileImage = null;
    target.nameInitialsTv = null;
    target.imageLayout = null;
    target.commentAuthor = null;
    target.status = null;
    target.commentTime = null;
    target.commentDesc = null;
    target.labelAttachments = null;
    target.attachmentBtn = null;
    target.requestGroup = null;
    target.requestType = null;
    target.changeRequestLayout = null;

    // Removing the listener drops the lambda's reference to the holder, so the row view no longer
    // keeps it reachable.
    view2131296351.setOnClickListener(null);
    view2131296351 = null;
  }
}
