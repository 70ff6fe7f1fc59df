package com.garledor.app.workforce.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * An ArrayAdapter for auto-complete fields whose filter asks keepObject which items match the
 * typed text, instead of comparing their toString() prefixes. The items given to the constructor
 * are copied and stay the pool every filter pass starts from.
 */
public abstract class FilteredArrayAdapter<T> extends ArrayAdapter<T> {

    private final List<T> originalObjects;
    private Filter filter;

    public FilteredArrayAdapter(Context context, int resource, T[] objects) {
        // A growable copy: filtering clears and refills the adapter's list.
        super(context, resource, new ArrayList<>(Arrays.asList(objects)));
        originalObjects = Collections.unmodifiableList(new ArrayList<>(Arrays.asList(objects)));
    }

    /**
     * Whether obj matches the typed text mask. Called on the filter's worker thread.
     */
    protected abstract boolean keepObject(T obj, String mask);

    @NonNull
    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    String mask = constraint == null ? "" : constraint.toString();
                    ArrayList<T> kept = new ArrayList<>();
                    for (T object : originalObjects) {
                        if (keepObject(object, mask)) {
                            kept.add(object);
                        }
                    }
                    FilterResults results = new FilterResults();
                    results.values = kept;
                    results.count = kept.size();
                    return results;
                }

                @Override
                @SuppressWarnings("unchecked")
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    setNotifyOnChange(false);
                    clear();
                    addAll((List<T>) results.values);
                    // One change notification for the whole swap.
                    notifyDataSetChanged();
                }
            };
        }
        return filter;
    }
}
