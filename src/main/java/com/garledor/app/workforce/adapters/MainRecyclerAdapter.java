/*
 * Shows timer entries grouped by date: each outer row holds a date heading and a nested vertical
 * RecyclerView of that date's entries. onBindViewHolder picks the child adapter from displayMode.
 * A value of 1 gives the detail adapter, which gets the scroll view and layout manager; any other
 * value gives the plain adapter, which gets the location flag. Either child adapter is wrapped
 * first in an alpha and then in a scale entry animation.
 */
package com.garledor.app.workforce.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garledor.app.workforce.AppDict;
import com.garledor.app.workforce.R;
import com.garledor.app.workforce.models.TimerList;

import java.util.List;

import jp.wasabeef.recyclerview.adapters.AlphaInAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;

public class MainRecyclerAdapter extends RecyclerView.Adapter<MainRecyclerAdapter.ViewHolder> {

    private Context mContext;
    List<TimerList> sectionList;
    /**
     * Timer id handed unchanged to every child adapter this adapter builds.
     */
    int timmerId;
    int displayMode;
    int isLocationEnable;
    /**
     * Stays null unless the six-argument constructor was used; only the detail child adapter
     * receives it.
     */
    ScrollView mScrollView;

    /**
     * The Integer timer id is unboxed into an int field, so passing null throws a
     * NullPointerException here.
     */
    public MainRecyclerAdapter(Context mContext, List<TimerList> sectionList, Integer timerId, int displayMode, int isLocationEnable){
        this.mContext = mContext;
        this.sectionList = sectionList;
        this.timmerId = timerId;
        this.displayMode = displayMode;
        this.isLocationEnable = isLocationEnable;
    }

    public MainRecyclerAdapter(Context mContext, List<TimerList> sectionList, Integer timerId, int displayMode, int isLocationEnable, ScrollView scrollView){
        this.mContext = mContext;
        this.sectionList = sectionList;
        this.timmerId = timerId;
        this.displayMode = displayMode;
        this.isLocationEnable = isLocationEnable;
        this.mScrollView = scrollView;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.section_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The section's date string becomes the heading text and its time list feeds the child
        // RecyclerView.
        TimerList section = sectionList.get(position);
        String sectionName = section.getDate();
        List childList = section.getTime();

        Log.e("Times", ""+ childList.toString());

        holder.sectionNameTextView.setText(AppDict.formatExpenseDateAndDay1(sectionName));

        // A fresh layout manager and child adapter are built on every bind, so a recycled row
        // drops the child adapter of the section it showed before.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // setup child RecyclerView
        holder.childRecyclerView.setLayoutManager(layoutManager);
        // Only displayMode 1 selects the detail adapter, which also receives the outer ScrollView
        // and this row's layout manager; the plain adapter receives isLocationEnable instead.
        if (displayMode == 1){
            ChildRecyclerAdapterDetail detailAdapter = new ChildRecyclerAdapterDetail(mContext, holder.childRecyclerView, childList, timmerId, displayMode, mScrollView, layoutManager);
            // The scale adapter wraps the alpha adapter, which wraps the real one, so both
            // animations apply to each child row as it appears.
            AlphaInAnimationAdapter alphaAdapter = new AlphaInAnimationAdapter(detailAdapter);
            ScaleInAnimationAdapter scaleInAnimationAdapter = new ScaleInAnimationAdapter(alphaAdapter);
            holder.childRecyclerView.setAdapter(scaleInAnimationAdapter);
        }else {
            ChildRecyclerAdapter adapter = new ChildRecyclerAdapter(mContext, holder.childRecyclerView, childList, timmerId, displayMode, isLocationEnable);
            AlphaInAnimationAdapter alphaAdapter = new AlphaInAnimationAdapter(adapter);
            ScaleInAnimationAdapter scaleInAnimationAdapter = new ScaleInAnimationAdapter(alphaAdapter);
            holder.childRecyclerView.setAdapter(scaleInAnimationAdapter);
        }
    }

    @Override
    public int getItemCount() {
        return sectionList.size();
    }

    /**
     * Declared as an inner, non-static class, so each holder keeps a reference to its enclosing
     * adapter.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        TextView sectionNameTextView;
        RecyclerView childRecyclerView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            sectionNameTextView = itemView.findViewById(R.id.sectionNameTextView);
            childRecyclerView = itemView.findViewById(R.id.childRecyclerView);
        }
    }
}
