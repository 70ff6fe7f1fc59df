/*
 * Binds QrCodeDisplayActivity's qrCodeIv field to the qrCode ImageView and forwards debounced
 * clicks on parentLayout to onParentClicked, which closes the screen. unbind, allowed only once,
 * clears that field and removes the listener.
 */
package com.garledor.app.workforce;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class QrCodeDisplayActivity_ViewBinding implements Unbinder {
  private QrCodeDisplayActivity target;

  private View view2131297029;

  @UiThread
  public QrCodeDisplayActivity_ViewBinding(QrCodeDisplayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QrCodeDisplayActivity_ViewBinding(final QrCodeDisplayActivity target, View source) {
    this.target = target;

    View view;
    target.qrCodeIv = Utils.findRequiredViewAsType(source, R.id.qrCode, "field 'qrCodeIv'", ImageView.class);
    // parentLayout is a click target but not a field, so it is kept in view2131297029 only so
    // unbind can detach it.
    view = Utils.findRequiredView(source, R.id.parentLayout, "method 'onParentClicked'");
    view2131297029 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onParentClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QrCodeDisplayActivity target = this.target;
    // A second call throws here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.qrCodeIv = null;

    view2131297029.setOnClickListener(null);
    view2131297029 = null;
  }
}
