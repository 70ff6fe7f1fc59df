/*
 * Stand-in for recyclerview-animators' ScaleInAnimationAdapter: only the member this app calls (the
 * constructor). Wraps an adapter (see AnimationAdapter) and scales each newly bound item view up
 * from half its size.
 */
package jp.wasabeef.recyclerview.adapters;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ScaleInAnimationAdapter extends AnimationAdapter {

    private static final float FROM = 0.5f;

    public ScaleInAnimationAdapter(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter) {
        super(adapter);
    }

    @Override
    Animator[] getAnimators(View view) {
        return new Animator[] {
                ObjectAnimator.ofFloat(view, View.SCALE_X, FROM, 1f),
                ObjectAnimator.ofFloat(view, View.SCALE_Y, FROM, 1f)
        };
    }

    @Override
    void clear(View view) {
        view.setScaleX(1f);
        view.setScaleY(1f);
    }
}
