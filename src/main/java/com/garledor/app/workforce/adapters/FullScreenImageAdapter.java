/*
 * Pages through employees one per screen, showing each employee's photo, loaded with Glide, when
 * an image name is present, and the employee's initials otherwise. instantiateItem inflates a page
 * for a position, adds it to the container and returns the page view itself as its key.
 * isViewFromObject compares that key to a view by identity, and destroyItem removes the same view
 * from the container.
 */
package com.garledor.app.workforce.adapters;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.garledor.app.workforce.AppDict;
import com.garledor.app.workforce.R;
import com.garledor.app.workforce.WorkForceApplication;
import com.garledor.app.workforce.models.EmployeeBean;

import java.util.ArrayList;

// Adapter class extends with PagerAdapter
public class FullScreenImageAdapter extends PagerAdapter {

    private Activity context;
    private ArrayList<EmployeeBean> employeeBeans;
    private final AppDict appDict;
    private final RequestOptions options;
    private final WorkForceApplication application;

    public FullScreenImageAdapter(Activity context, ArrayList<EmployeeBean> employeeBeans,
                                  WorkForceApplication application, AppDict appDict) {
        this.context = context;
        this.employeeBeans = employeeBeans;
        this.application = application;
        this.appDict = appDict;
        // Shared load options: images are center-cropped and requested at 300 by 300 pixels, the
        // same for every page.
        this.options = new RequestOptions();
        options.centerCrop();
        options.override(300, 300);
    }

    @Override
    public int getCount() {
        return employeeBeans.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return (view == object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View viewLayout = inflater.inflate(R.layout.full_screen_layout, container, false);
        ImageView imgView = (ImageView) viewLayout.findViewById(R.id.imgDisplay);
        TextView initialsTV = (TextView) viewLayout.findViewById(R.id.initialsTV);
        EmployeeBean employeeBean = employeeBeans.get(position);
        // TextUtils.isEmpty treats both a null and an empty image name as missing, so either case
        // falls to the initials view. Each branch sets the visibility of both views so that only
        // one of them shows.
        if(!TextUtils.isEmpty(employeeBean.getImage())) {
            imgView.setVisibility(View.VISIBLE);
            initialsTV.setVisibility(View.GONE);
            Glide.with(context)
                    .asBitmap()
                    .load(AppDict.IMAGE_URL+employeeBean.getImage())
                    .apply(options)
                    .into(imgView);
        }
        else {
            imgView.setVisibility(View.GONE);
            initialsTV.setVisibility(View.VISIBLE);
            String initials = AppDict.getInitials(employeeBean.getEmpName());
            initialsTV.setText(initials);
        }
        container.addView(viewLayout);
        return viewLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast requires full_screen_layout's root to be a RelativeLayout; object is the page
        // view that instantiateItem returned.
        container.removeView((RelativeLayout) object);
    }
}
