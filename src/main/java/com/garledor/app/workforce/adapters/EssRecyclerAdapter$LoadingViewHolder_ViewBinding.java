/*
 * Binds the loading row's progress bar from the inflated row view into the holder's field, and
 * nulls it again on unbind. Unbinding works once; a second call throws because the stored target
 * is already gone.
 */
package com.garledor.app.workforce.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garledor.app.workforce.R;

public class EssRecyclerAdapter$LoadingViewHolder_ViewBinding implements Unbinder {
  private EssRecyclerAdapter.LoadingViewHolder target;

  @UiThread
  public EssRecyclerAdapter$LoadingViewHolder_ViewBinding(EssRecyclerAdapter.LoadingViewHolder target,
      View source) {
    this.target = target;

    // The lookup throws, naming progressWheel in its message, if the view has no progress_wheel
    // child or that child is not a ProgressBar.
    target.progressWheel = Utils.findRequiredViewAsType(source, R.id.progress_wheel, "field 'progressWheel'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EssRecyclerAdapter.LoadingViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first is what makes a repeated unbind fail at the null check above.
    this.target = null;

    target.progressWheel = null;
  }
}
