/*
 * Stand-in for recyclerview-animators' AlphaInAnimationAdapter: only the member this app calls (the
 * constructor). Wraps an adapter (see AnimationAdapter) and fades each newly bound item view in
 * from alpha 0.
 */
package jp.wasabeef.recyclerview.adapters;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class AlphaInAnimationAdapter extends AnimationAdapter {

    private static final float FROM = 0f;

    public AlphaInAnimationAdapter(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter) {
        super(adapter);
    }

    @Override
    Animator[] getAnimators(View view) {
        return new Animator[] {ObjectAnimator.ofFloat(view, View.ALPHA, FROM, 1f)};
    }

    @Override
    void clear(View view) {
        view.setAlpha(1f);
    }
}
