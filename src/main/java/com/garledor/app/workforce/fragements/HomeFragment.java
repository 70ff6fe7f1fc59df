/*
 * Builds the home tab's grid of module tiles from the layout and gives it the module adapter owned
 * by the hosting activity, so the fragment keeps no module data of its own.
 */
package com.garledor.app.workforce.fragements;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garledor.app.workforce.HomeActivity;
import com.garledor.app.workforce.R;

/**
 * The home tab: a tile for each module the user may open, three to a row.
 */
public class HomeFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        RecyclerView modules = view.findViewById(R.id.modulesRecyclerView);
        modules.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        // The cast means the fragment works only inside HomeActivity; any other host throws
        // ClassCastException here.
        modules.setAdapter(((HomeActivity) getActivity()).getModulesAdapter());
        return view;
    }
}
