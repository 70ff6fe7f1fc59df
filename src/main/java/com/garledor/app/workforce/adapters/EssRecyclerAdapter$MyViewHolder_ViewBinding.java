/*
 * Finds the five text views of a request row inside the row view and stores them in the row
 * holder's fields, then unbind nulls those same fields. The constructor must receive the row's
 * root view. Unbind is one-shot: it drops its target before clearing, so any later call throws
 * IllegalStateException.
 */
package com.garledor.app.workforce.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garledor.app.workforce.R;
import com.garledor.app.workforce.views.WFTextViewLight;
import com.garledor.app.workforce.views.WFTextViewNormal;

public class EssRecyclerAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private EssRecyclerAdapter.MyViewHolder target;

  @UiThread
  public EssRecyclerAdapter$MyViewHolder_ViewBinding(EssRecyclerAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Each lookup needs the id present in the row layout and the view to match the given class.
    // Otherwise it throws with the quoted field name in its message.
    target.requestNo = Utils.findRequiredViewAsType(source, R.id.request_no, "field 'requestNo'", WFTextViewNormal.class);
    // groupName, appliedBy and appliedOn are looked up as the light text view class, while
    // requestNo and status use the normal one; the layout must use matching types.
    target.groupName = Utils.findRequiredViewAsType(source, R.id.group_name, "field 'groupName'", WFTextViewLight.class);
    target.appliedBy = Utils.findRequiredViewAsType(source, R.id.applied_by, "field 'appliedBy'", WFTextViewLight.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", WFTextViewNormal.class);
    target.appliedOn = Utils.findRequiredViewAsType(source, R.id.applied_on, "field 'appliedOn'", WFTextViewLight.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EssRecyclerAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the holder stop referencing the row's views.
    target.requestNo = null;
    target.groupName = null;
    target.appliedBy = null;
    target.status = null;
    target.appliedOn = null;
  }
}
