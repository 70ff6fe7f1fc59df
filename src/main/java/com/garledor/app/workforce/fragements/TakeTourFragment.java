/*
 * Shows one page of a five-page introductory tour and plays that page's entrance animations.
 * newInstance packs a zero-based position, a title and a description into the fragment arguments.
 * onCreateView reads them back, fills the shared header texts and marks the matching dot
 * indicator. Through setTakeTourMainLayout it then inflates the page's own layout into
 * takeTourMainLayout and loads one Animation per animated view. Positions 1 to 4 stay still until
 * startAnimationForCurrentPage starts their first step; after that, a per-page AnimationListener
 * starts each next view when the previous animation ends. Position 0 instead grows its logo on a
 * short timer, and a click on tv_take_tour leaves the tour for SignInActivity.
 */
package com.garledor.app.workforce.fragements;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.garledor.app.workforce.AppDict;
import com.garledor.app.workforce.R;
import com.garledor.app.workforce.SignInActivity;

/**
 * Each instance renders exactly one page, chosen by the position argument. setTakeTourMainLayout
 * runs only one switch case, so only the field group for that position is assigned and the other
 * groups stay null.
 */
public final class TakeTourFragment extends Fragment {

    /**
     * Zero-based page index read from the arguments. Values 0 to 4 choose an indicator and a page
     * layout; any other value leaves every dot unselected and the content area empty.
     */
    int pagePosition;
    /**
     * Header texts from the arguments; an empty string hides the matching TextView.
     */
    String title;
    String description;
    TextView tvTitle;
    TextView tvDescription;
    /**
     * Five dots, one per page; dot n+1 is selected for position n.
     */
    ImageView indicator1;
    ImageView indicator2;
    ImageView indicator3;
    ImageView indicator4;
    ImageView indicator5;
    /**
     * Container that receives the page-specific layout, either attached during inflation (position
     * 0) or added with matchParentParams (positions 1 to 4).
     */
    RelativeLayout takeTourMainLayout;
    /**
     * One match-parent LayoutParams object shared by every case. Each instance adds at most one
     * page view with it, because only one switch case runs.
     */
    RelativeLayout.LayoutParams matchParentParams;
    /**
     * Grow animation for the position 0 logo. It has no listener, so nothing is chained after it.
     */
    Animation firstPageAnim;
    AppDict appDict;
    /**
     * Created in onCreateView on the thread that runs it, so the delayed logo reveal for position
     * 0 runs on that same thread.
     */
    Handler handler;

    /**
     * Views and animations for position 1. They are assigned only in case 1 of
     * setTakeTourMainLayout and chained by animationListenerPage2.
     */
    ImageView ivTakeTour;
    ImageView ivEmployees;
    ImageView ivExpenses;
    ImageView ivTimesheets;
    ImageView ivLeaves;
    ImageView ivReports;
    ImageView ivAuthorization;
    ImageView ivVendors;
    ImageView ivClients;
    ImageView ivFiles;
    ImageView ivHomeCircle;
    Animation ivTakeTourAnim;
    Animation ivEmployeesAnim;
    Animation ivExpensesAnim;
    Animation ivTimeSheetsAnim;
    Animation ivLeavesAnim;
    Animation ivReportsAnim;
    Animation ivAuthorizationAnim;
    Animation ivVendorsAnim;
    Animation ivClientsAnim;
    Animation ivFilesAnim;
    Animation ivHomeCircleAnim;
    /**
     * Set once the current page's first animation has been started, so later calls to
     * startAnimationForCurrentPage do not restart the chain. It is a plain instance field and
     * onSaveInstanceState does not write it, so a recreated fragment starts with false again.
     */
    boolean isVisited = false;

    /**
     * Views and animations for position 2, chained by animationListenerPage3. Only the Img1 to
     * Img9 animations and those of Circle2, Circle4 and Circle7 carry the listener.
     */
    ImageView ivP3Img1;
    ImageView ivP3Img2;
    ImageView ivP3Img3;
    ImageView ivP3Img4;
    ImageView ivP3Img5;
    ImageView ivP3Img6;
    ImageView ivP3Img7;
    ImageView ivP3Img8;
    ImageView ivP3Img9;
    ImageView ivP3Circle1;
    ImageView ivP3Circle2;
    ImageView ivP3Circle3;
    ImageView ivP3Circle4;
    ImageView ivP3Circle5;
    ImageView ivP3Circle6;
    ImageView ivP3Circle7;
    ImageView ivP3Circle8;
    Animation ivP3Img1Anim;
    Animation ivP3Img2Anim;
    Animation ivP3Img3Anim;
    Animation ivP3Img4Anim;
    Animation ivP3Img5Anim;
    Animation ivP3Img6Anim;
    Animation ivP3Img7Anim;
    Animation ivP3Img8Anim;
    Animation ivP3Img9Anim;
    Animation ivP3Circle1Anim;
    Animation ivP3Circle2Anim;
    Animation ivP3Circle3Anim;
    Animation ivP3Circle4Anim;
    Animation ivP3Circle5Anim;
    Animation ivP3Circle6Anim;
    Animation ivP3Circle7Anim;
    Animation ivP3Circle8Anim;

    /**
     * Views and animations for position 3. Only ivP4Anim1, 6, 7, 11, 12 and 13 carry
     * animationListenerPage4; every other animation ends its branch of the sequence.
     */
    ImageView ivP4Img1;
    ImageView ivP4Img2;
    ImageView ivP4Img3;
    ImageView ivP4Img4;
    ImageView ivP4Img5;
    ImageView ivP4Img6;
    ImageView ivP4Img7;
    ImageView ivP4Img8;
    ImageView ivP4Img9;
    ImageView ivP4Img10;
    ImageView ivP4Img11;
    ImageView ivP4Img12;
    ImageView ivP4Img13;
    ImageView ivP4Img14;
    Animation ivP4Anim1;
    Animation ivP4Anim2;
    Animation ivP4Anim3;
    Animation ivP4Anim4;
    Animation ivP4Anim5;
    Animation ivP4Anim6;
    Animation ivP4Anim7;
    Animation ivP4Anim8;
    Animation ivP4Anim9;
    Animation ivP4Anim10;
    Animation ivP4Anim11;
    Animation ivP4Anim12;
    Animation ivP4Anim13;
    Animation ivP4Anim14;

    /**
     * Views and animations for position 4. Each of the four rows has an icon, a text and an image
     * text, and only the vertical line and the icon animations report to animationListenerPage5.
     */
    ImageView ivP5VerticalLine;
    TextView tvP5Clients;
    TextView tvP5Vendors;
    TextView tvP5WorkAuth;
    TextView tvP5Files;
    ImageView ivP5ClientsIcon;
    ImageView ivP5VendorsIcon;
    ImageView ivP5WorkAuthIcon;
    ImageView ivP5FilesIcon;
    ImageView ivP5ClientsImgTxt;
    ImageView ivP5VendorsImgTxt;
    ImageView ivP5WorkAuthImgTxt;
    ImageView ivP5FilesImgTxt;
    Animation ivP5VerticalLineAnim;
    Animation tvP5ClientsTxtAnim;
    Animation tvP5VendorsTxtAnim;
    Animation tvP5WorkAuthTxtAnim;
    Animation tvP5FilesTxtAnim;
    Animation ivP5ClientsIconAnim;
    Animation ivP5VendorsIconAnim;
    Animation ivP5WorkAuthIconAnim;
    Animation ivP5FilesIconAnim;
    Animation ivP5ClientsImgTxtAnim;
    Animation ivP5VendorsImgTxtAnim;
    Animation ivP5WorkAuthImgTxtAnim;
    Animation ivP5FilesImgTxtAnim;

    /**
     * Holds the ButterKnife binding made in onCreateView, released in onDestroyView.
     */
    Unbinder unbinder;

    public TakeTourFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory instead of the empty constructor, because onCreateView reads all three
     * argument keys and needs the arguments Bundle to exist. Title and description should be
     * non-null, since onCreateView calls equals on them; pass an empty string to hide either view.
     */
    public static TakeTourFragment newInstance(int position, String title, String description) {
        TakeTourFragment fragment = new TakeTourFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putString("title", title);
        args.putString("description", description);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Drives position 1 as a strict chain: the end of each animation starts the next view, from
     * ivTakeTour through employees, expenses, timesheets, leaves, reports, authorization, vendors,
     * clients and files to the home circle. The finished Animation is matched against each field.
     * That works because every view got its own instance, loaded separately from image_grow; one
     * shared instance would always match the first branch.
     */
    Animation.AnimationListener animationListenerPage2 = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Each next view is made visible just before its animation starts. ivHomeCircleAnim
            // also has this listener, but no branch matches it, so the chain stops after the home
            // circle.
            if (animation.equals(ivTakeTourAnim)) {
                ivEmployees.setVisibility(View.VISIBLE);
                ivEmployees.startAnimation(ivEmployeesAnim);
            } else if (animation.equals(ivEmployeesAnim)) {
                ivExpenses.setVisibility(View.VISIBLE);
                ivExpenses.startAnimation(ivExpensesAnim);
            } else if (animation.equals(ivExpensesAnim)) {
                ivTimesheets.setVisibility(View.VISIBLE);
                ivTimesheets.startAnimation(ivTimeSheetsAnim);
            } else if (animation.equals(ivTimeSheetsAnim)) {
                ivLeaves.setVisibility(View.VISIBLE);
                ivLeaves.startAnimation(ivLeavesAnim);
            } else if (animation.equals(ivLeavesAnim)) {
                ivReports.setVisibility(View.VISIBLE);
                ivReports.startAnimation(ivReportsAnim);
            } else if (animation.equals(ivReportsAnim)) {
                ivAuthorization.setVisibility(View.VISIBLE);
                ivAuthorization.startAnimation(ivAuthorizationAnim);
            } else if (animation.equals(ivAuthorizationAnim)) {
                ivVendors.setVisibility(View.VISIBLE);
                ivVendors.startAnimation(ivVendorsAnim);
            } else if (animation.equals(ivVendorsAnim)) {
                ivClients.setVisibility(View.VISIBLE);
                ivClients.startAnimation(ivClientsAnim);
            } else if (animation.equals(ivClientsAnim)) {
                ivFiles.setVisibility(View.VISIBLE);
                ivFiles.startAnimation(ivFilesAnim);
            } else if (animation.equals(ivFilesAnim)) {
                ivHomeCircle.setVisibility(View.VISIBLE);
                ivHomeCircle.startAnimation(ivHomeCircleAnim);
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };

    /**
     * Runs position 2 as a sequence that later fans out. img1 to img9 grow one after another, then
     * circles 2 and 3 grow together. The end of circle 2 starts circles 4, 5 and 6, the end of
     * circle 4 starts circle 7, and the end of circle 7 starts circles 1 and 8.
     */
    Animation.AnimationListener animationListenerPage3 = new Animation.AnimationListener() {

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            if (animation.equals(ivP3Img1Anim)) {
                ivP3Img2.setVisibility(View.VISIBLE);
                ivP3Img2.startAnimation(ivP3Img2Anim);
            } else if (animation.equals(ivP3Img2Anim)) {
                ivP3Img3.setVisibility(View.VISIBLE);
                ivP3Img3.startAnimation(ivP3Img3Anim);
            } else if (animation.equals(ivP3Img3Anim)) {
                ivP3Img4.setVisibility(View.VISIBLE);
                ivP3Img4.startAnimation(ivP3Img4Anim);
            } else if (animation.equals(ivP3Img4Anim)) {
                ivP3Img5.setVisibility(View.VISIBLE);
                ivP3Img5.startAnimation(ivP3Img5Anim);
            } else if (animation.equals(ivP3Img5Anim)) {
                ivP3Img6.setVisibility(View.VISIBLE);
                ivP3Img6.startAnimation(ivP3Img6Anim);
            } else if (animation.equals(ivP3Img6Anim)) {
                ivP3Img7.setVisibility(View.VISIBLE);
                ivP3Img7.startAnimation(ivP3Img7Anim);
            } else if (animation.equals(ivP3Img7Anim)) {
                ivP3Img8.setVisibility(View.VISIBLE);
                ivP3Img8.startAnimation(ivP3Img8Anim);
            } else if (animation.equals(ivP3Img8Anim)) {
                ivP3Img9.setVisibility(View.VISIBLE);
                ivP3Img9.startAnimation(ivP3Img9Anim);
            } else if (animation.equals(ivP3Img9Anim)) {
                // Both animations start in the same callback, so the two circles grow at once.
                // Circle 3 has no listener, so only circle 2 carries the sequence on.
                ivP3Circle2.setVisibility(View.VISIBLE);
                ivP3Circle2.startAnimation(ivP3Circle2Anim);
                ivP3Circle3.setVisibility(View.VISIBLE);
                ivP3Circle3.startAnimation(ivP3Circle3Anim);
            } else if (animation.equals(ivP3Circle2Anim)) {
                ivP3Circle4.setVisibility(View.VISIBLE);
                ivP3Circle4.startAnimation(ivP3Circle4Anim);
                ivP3Circle5.setVisibility(View.VISIBLE);
                ivP3Circle5.startAnimation(ivP3Circle5Anim);
                ivP3Circle6.setVisibility(View.VISIBLE);
                ivP3Circle6.startAnimation(ivP3Circle6Anim);
            } else if (animation.equals(ivP3Circle4Anim)) {
                ivP3Circle7.setVisibility(View.VISIBLE);
                ivP3Circle7.startAnimation(ivP3Circle7Anim);
            } else if (animation.equals(ivP3Circle7Anim)) {
                // Last step of the page: circles 1 and 8 have no listener, so nothing runs after
                // them.
                ivP3Circle1.setVisibility(View.VISIBLE);
                ivP3Circle1.startAnimation(ivP3Circle1Anim);
                ivP3Circle8.setVisibility(View.VISIBLE);
                ivP3Circle8.startAnimation(ivP3Circle8Anim);
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };

    /**
     * Position 3 opens with img1 to img5 growing at once and then grows two columns in step. After
     * img1 come img6 and img9, after img6 come img7 and img10, and after img7 come img8 and img11.
     * From img11 the chain runs alone through img12 and img13 to img14. img8, img9, img10 and
     * img14 have no listener, so each one ends its branch.
     */
    Animation.AnimationListener animationListenerPage4 = new Animation.AnimationListener() {

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            if (animation.equals(ivP4Anim1)) {
                ivP4Img6.setVisibility(View.VISIBLE);
                ivP4Img6.startAnimation(ivP4Anim6);
                ivP4Img9.setVisibility(View.VISIBLE);
                ivP4Img9.startAnimation(ivP4Anim9);
            } else if (animation.equals(ivP4Anim6)) {
                ivP4Img7.setVisibility(View.VISIBLE);
                ivP4Img7.startAnimation(ivP4Anim7);
                ivP4Img10.setVisibility(View.VISIBLE);
                ivP4Img10.startAnimation(ivP4Anim10);
            } else if (animation.equals(ivP4Anim7)) {
                ivP4Img8.setVisibility(View.VISIBLE);
                ivP4Img8.startAnimation(ivP4Anim8);
                ivP4Img11.setVisibility(View.VISIBLE);
                ivP4Img11.startAnimation(ivP4Anim11);
            } else if (animation.equals(ivP4Anim11)) {
                ivP4Img12.setVisibility(View.VISIBLE);
                ivP4Img12.startAnimation(ivP4Anim12);
            } else if (animation.equals(ivP4Anim12)) {
                ivP4Img13.setVisibility(View.VISIBLE);
                ivP4Img13.startAnimation(ivP4Anim13);
            } else if (animation.equals(ivP4Anim13)) {
                ivP4Img14.setVisibility(View.VISIBLE);
                ivP4Img14.startAnimation(ivP4Anim14);
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };

    /**
     * Position 4 first slides the vertical line down, then reveals four rows in turn: clients,
     * vendors, work authorization, files. Each row shows three views together: an icon that grows,
     * a text that fades in and an image text that slides in. Only the icon animation moves on to
     * the next row, so a row's text and image text never hold back the next row.
     */
    Animation.AnimationListener animationListenerPage5 = new Animation.AnimationListener() {

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            if (animation.equals(ivP5VerticalLineAnim)) {
                ivP5ClientsIcon.setVisibility(View.VISIBLE);
                tvP5Clients.setVisibility(View.VISIBLE);
                ivP5ClientsImgTxt.setVisibility(View.VISIBLE);
                ivP5ClientsIcon.startAnimation(ivP5ClientsIconAnim);
                tvP5Clients.startAnimation(tvP5ClientsTxtAnim);
                ivP5ClientsImgTxt.startAnimation(ivP5ClientsImgTxtAnim);
            } else if (animation.equals(ivP5ClientsIconAnim)) {
                ivP5VendorsIcon.setVisibility(View.VISIBLE);
                tvP5Vendors.setVisibility(View.VISIBLE);
                ivP5VendorsImgTxt.setVisibility(View.VISIBLE);
                ivP5VendorsIcon.startAnimation(ivP5VendorsIconAnim);
                tvP5Vendors.startAnimation(tvP5VendorsTxtAnim);
                ivP5VendorsImgTxt.startAnimation(ivP5VendorsImgTxtAnim);
            } else if (animation.equals(ivP5VendorsIconAnim)) {
                ivP5WorkAuthIcon.setVisibility(View.VISIBLE);
                tvP5WorkAuth.setVisibility(View.VISIBLE);
                ivP5WorkAuthImgTxt.setVisibility(View.VISIBLE);
                ivP5WorkAuthIcon.startAnimation(ivP5WorkAuthIconAnim);
                tvP5WorkAuth.startAnimation(tvP5WorkAuthTxtAnim);
                ivP5WorkAuthImgTxt.startAnimation(ivP5WorkAuthImgTxtAnim);
            } else if (animation.equals(ivP5WorkAuthIconAnim)) {
                ivP5FilesIcon.setVisibility(View.VISIBLE);
                tvP5Files.setVisibility(View.VISIBLE);
                ivP5FilesImgTxt.setVisibility(View.VISIBLE);
                ivP5FilesIcon.startAnimation(ivP5FilesIconAnim);
                tvP5Files.startAnimation(tvP5FilesTxtAnim);
                ivP5FilesImgTxt.startAnimation(ivP5FilesImgTxtAnim);
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };

    /**
     * Order matters here. The arguments are read before any view is configured. The dots are
     * cleared before the current one is selected. ButterKnife binds only after
     * setTakeTourMainLayout has added the page content, so a tv_take_tour inside a page layout is
     * also reached by the binding.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_take_tour, null);

        pagePosition = getArguments().getInt("position");
        title = getArguments().getString("title");
        description = getArguments().getString("description");

        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvDescription = (TextView) view.findViewById(R.id.tv_description);
        indicator1 = (ImageView) view.findViewById(R.id.indicator1);
        indicator2 = (ImageView) view.findViewById(R.id.indicator2);
        indicator3 = (ImageView) view.findViewById(R.id.indicator3);
        indicator4 = (ImageView) view.findViewById(R.id.indicator4);
        indicator5 = (ImageView) view.findViewById(R.id.indicator5);
        takeTourMainLayout = (RelativeLayout) view.findViewById(R.id.take_tour_main_layout);
        appDict = new AppDict(getActivity());
        matchParentParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        firstPageAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.image_grow);
        handler = new Handler();

        // Position 1 fixes the description at two lines; other positions keep whatever line
        // setting the layout gives.
        if (pagePosition == 1) {
            tvDescription.setLines(2);
        }

        // An empty title hides the view with GONE, which also frees its space. A null title would
        // reach equals and throw, so callers pass an empty string instead.
        if (title.equals("")) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);
        }

        if (description.equals("")) {
            tvDescription.setVisibility(View.GONE);
        } else {
            tvDescription.setText(description);
        }

        // Clearing first means at most one dot stays selected: exactly one for positions 0 to 4,
        // none for any other value.
        resetPagerIndicator();
        setCurrentPagerIndicator();
        setTakeTourMainLayout();

        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    /**
     * Saves nothing beyond the superclass. Position and texts survive recreation through the
     * arguments Bundle, not through this state.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reads the position again from the arguments, the same source onCreateView used, so the
        // switch in startAnimationForCurrentPage sees this fragment's page.
        pagePosition = getArguments().getInt("position");
    }

    /**
     * setCurrentPagerIndicator only ever sets true, so it relies on this reset to avoid leaving an
     * earlier dot selected.
     */
    public void resetPagerIndicator() {
        indicator1.setSelected(false);
        indicator2.setSelected(false);
        indicator3.setSelected(false);
        indicator4.setSelected(false);
        indicator5.setSelected(false);
    }

    /**
     * Maps the zero-based position to a one-based dot; for example, position 2 selects indicator3.
     * Outside 0 to 4 the default branch leaves all dots as they are.
     */
    public void setCurrentPagerIndicator() {
        switch (pagePosition) {
            case 0: {
                indicator1.setSelected(true);
                break;
            }
            case 1: {
                indicator2.setSelected(true);
                break;
            }
            case 2: {
                indicator3.setSelected(true);
                break;
            }
            case 3: {
                indicator4.setSelected(true);
                break;
            }
            case 4: {
                indicator5.setSelected(true);
                break;
            }
            default: {
                //do nothing
                break;
            }
        }
    }

    /**
     * Builds the content for the current position and prepares, but does not start, the animations
     * of positions 1 to 4. Each animated view gets its own Animation loaded from its resource. The
     * listener is attached only to animations whose end has to start another step.
     */
    public void setTakeTourMainLayout() {
        switch (pagePosition) {
            case 0: {
                // Passing takeTourMainLayout with attachToRoot true adds take_tour1 straight into
                // it and returns the container itself, so the logo lookup searches the whole
                // container.
                View view = getActivity().getLayoutInflater().inflate(R.layout.take_tour1, takeTourMainLayout, true);
                final ImageView imageView = (ImageView) view.findViewById(R.id.take_tour_splash_logo);

                // Position 0 has no case in startAnimationForCurrentPage. Instead the logo is made
                // visible and grown 300 ms after this runs, through the handler created in
                // onCreateView. The runnable captures the local imageView, which is why that
                // variable is final.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        imageView.setVisibility(View.VISIBLE);
                        imageView.startAnimation(firstPageAnim);
                    }
                }, 300);
                break;
            }
            case 1: {
                // Inflated without a parent and added below with matchParentParams so the page
                // fills the container; cases 2 to 4 follow the same pattern.
                View view = getActivity().getLayoutInflater().inflate(R.layout.take_tour2, null, false);
                ivHomeCircle = (ImageView) view.findViewById(R.id.home_circle);
                ivTakeTour = (ImageView) view.findViewById(R.id.take_tour_splash_logo);
                ivEmployees = (ImageView) view.findViewById(R.id.iv_employees);
                ivExpenses = (ImageView) view.findViewById(R.id.iv_expenses);
                ivTimesheets = (ImageView) view.findViewById(R.id.iv_timesheets);
                ivLeaves = (ImageView) view.findViewById(R.id.iv_leaves);
                ivReports = (ImageView) view.findViewById(R.id.iv_reports);
                ivAuthorization = (ImageView) view.findViewById(R.id.iv_authorization);
                ivVendors = (ImageView) view.findViewById(R.id.iv_vendors);
                ivClients = (ImageView) view.findViewById(R.id.iv_clients);
                ivFiles = (ImageView) view.findViewById(R.id.iv_files);
                ivHomeCircleAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.image_grow);
                ivTakeTourAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.image_grow);
                ivEmployeesAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.image_grow);
                ivExpensesAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.image_grow);
                ivTimeSheetsAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.image_grow);
                ivLeavesAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.image_grow);
                ivReportsAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.image_grow);
                ivAuthorizationAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.image_grow);
                ivVendorsAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.image_grow);
                ivClientsAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.image_grow);
                ivFilesAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.image_grow);
                // Listeners are attached here, before startAnimationForCurrentPage can start the
                // first step, so every end event in the chain reaches animationListenerPage2.
                ivHomeCircleAnim.setAnimationListener(animationListenerPage2);
                ivTakeTourAnim.setAnimationListener(animationListenerPage2);
                ivEmployeesAnim.setAnimationListener(animationListenerPage2);
                ivExpensesAnim.setAnimationListener(animationListenerPage2);
                ivTimeSheetsAnim.setAnimationListener(animationListenerPage2);
                ivLeavesAnim.setAnimationListener(animationListenerPage2);
                ivReportsAnim.setAnimationListener(animationListenerPage2);
                ivAuthorizationAnim.setAnimationListener(animationListenerPage2);
                ivVendorsAnim.setAnimationListener(animationListenerPage2);
                ivClientsAnim.setAnimationListener(animationListenerPage2);
                ivFilesAnim.setAnimationListener(animationListenerPage2);
                takeTourMainLayout.addView(view, matchParentParams);
                break;
            }
            case 2: {
                View view = getActivity().getLayoutInflater().inflate(R.layout.take_tour3, null, false);
                ivP3Img1 = (ImageView) view.findViewById(R.id.img1);
                ivP3Img2 = (ImageView) view.findViewById(R.id.img2);
                ivP3Img3 = (ImageView) view.findViewById(R.id.img3);
                ivP3Img4 = (ImageView) view.findViewById(R.id.img4);
                ivP3Img5 = (ImageView) view.findViewById(R.id.img5);
                ivP3Img6 = (ImageView) view.findViewById(R.id.img6);
                ivP3Img7 = (ImageView) view.findViewById(R.id.img7);
                ivP3Img8 = (ImageView) view.findViewById(R.id.img8);
                ivP3Img9 = (ImageView) view.findViewById(R.id.img9);
                ivP3Circle1 = (ImageView) view.findViewById(R.id.circle1);
                ivP3Circle2 = (ImageView) view.findViewById(R.id.circle2);
                ivP3Circle3 = (ImageView) view.findViewById(R.id.circle3);
                ivP3Circle4 = (ImageView) view.findViewById(R.id.circle4);
                ivP3Circle5 = (ImageView) view.findViewById(R.id.circle5);
                ivP3Circle6 = (ImageView) view.findViewById(R.id.circle6);
                ivP3Circle7 = (ImageView) view.findViewById(R.id.circle7);
                ivP3Circle8 = (ImageView) view.findViewById(R.id.circle8);
                ivP3Img1Anim = AnimationUtils.loadAnimation(getActivity(), R.anim.image_grow);
                ivP3Img2Anim = AnimationUtils.loadAnimation(getActivity(), R.anim.image_grow);
                ivP3Img3Anim = AnimationUtils.loadAnimation(getActivity(), R.anim.image_grow);
                ivP3Img4Anim = AnimationUtils.loadAnimation(getActivity(), R.anim.image_grow);
                ivP3Img5Anim = AnimationUtils.loadAnimation(getActivity(), R.anim.image_grow);
                ivP3Img6Anim = AnimationUtils.loadAnimation(getActivity(), R.anim.image_grow);
                ivP3Img7Anim = AnimationUtils.loadAnimation(getActivity(), R.anim.image_grow);
                ivP3Img8Anim = AnimationUtils.loadAnimation(getActivity(), R.anim.image_grow);
                ivP3Img9Anim = AnimationUtils.loadAnimation(getActivity(), R.anim.image_grow);
                ivP3Circle1Anim = AnimationUtils.loadAnimation(getActivity(), R.anim.image_grow);
                ivP3Circle2Anim = AnimationUtils.loadAnimation(getActivity(), R.anim.image_grow);
                ivP3Circle3Anim = AnimationUtils.loadAnimation(getActivity(), R.anim.image_grow);
                ivP3Circle4Anim = AnimationUtils.loadAnimation(getActivity(), R.anim.image_grow);
                ivP3Circle5Anim = AnimationUtils.loadAnimation(getActivity(), R.anim.image_grow);
                ivP3Circle6Anim = AnimationUtils.loadAnimation(getActivity(), R.anim.image_grow);
                ivP3Circle7Anim = AnimationUtils.loadAnimation(getActivity(), R.anim.image_grow);
                ivP3Circle8Anim = AnimationUtils.loadAnimation(getActivity(), R.anim.image_grow);
                ivP3Img1Anim.setAnimationListener(animationListenerPage3);
                ivP3Img2Anim.setAnimationListener(animationListenerPage3);
                ivP3Img3Anim.setAnimationListener(animationListenerPage3);
                ivP3Img4Anim.setAnimationListener(animationListenerPage3);
                ivP3Img5Anim.setAnimationListener(animationListenerPage3);
                ivP3Img6Anim.setAnimationListener(animationListenerPage3);
                ivP3Img7Anim.setAnimationListener(animationListenerPage3);
                ivP3Img8Anim.setAnimationListener(animationListenerPage3);
                ivP3Img9Anim.setAnimationListener(animationListenerPage3);
                // Only circles 2, 4 and 7 get the listener, matching the branches in
                // animationListenerPage3; circles 1, 3, 5, 6 and 8 finish without starting
                // anything.
                ivP3Circle2Anim.setAnimationListener(animationListenerPage3);
                ivP3Circle4Anim.setAnimationListener(animationListenerPage3);
                ivP3Circle7Anim.setAnimationListener(animationListenerPage3);
                takeTourMainLayout.addView(view, matchParentParams);
                break;
            }
            case 3: {
                View view = getActivity().getLayoutInflater().inflate(R.layout.take_tour4, null, false);
                ivP4Img1 = (ImageView) view.findViewById(R.id.img1);
                ivP4Img2 = (ImageView) view.findViewById(R.id.img2);
                ivP4Img3 = (ImageView) view.findViewById(R.id.img3);
                ivP4Img4 = (ImageView) view.findViewById(R.id.img4);
                ivP4Img5 = (ImageView) view.findViewById(R.id.img5);
                ivP4Img6 = (ImageView) view.findViewById(R.id.img6);
                ivP4Img7 = (ImageView) view.findViewById(R.id.img7);
                ivP4Img8 = (ImageView) view.findViewById(R.id.img8);
                ivP4Img9 = (ImageView) view.findViewById(R.id.img9);
                ivP4Img10 = (ImageView) view.findViewById(R.id.img10);
                ivP4Img11 = (ImageView) view.findViewById(R.id.img11);
                ivP4Img12 = (ImageView) view.findViewById(R.id.img12);
                ivP4Img13 = (ImageView) view.findViewById(R.id.img13);
                ivP4Img14 = (ImageView) view.findViewById(R.id.img14);
                ivP4Anim1 = AnimationUtils.loadAnimation(getActivity(), R.anim.image_grow);
                ivP4Anim2 = AnimationUtils.loadAnimation(getActivity(), R.anim.image_grow);
                ivP4Anim3 = AnimationUtils.loadAnimation(getActivity(), R.anim.image_grow);
                ivP4Anim4 = AnimationUtils.loadAnimation(getActivity(), R.anim.image_grow);
                ivP4Anim5 = AnimationUtils.loadAnimation(getActivity(), R.anim.image_grow);
                ivP4Anim6 = AnimationUtils.loadAnimation(getActivity(), R.anim.image_grow);
                ivP4Anim7 = AnimationUtils.loadAnimation(getActivity(), R.anim.image_grow);
                ivP4Anim8 = AnimationUtils.loadAnimation(getActivity(), R.anim.image_grow);
                ivP4Anim9 = AnimationUtils.loadAnimation(getActivity(), R.anim.image_grow);
                ivP4Anim10 = AnimationUtils.loadAnimation(getActivity(), R.anim.image_grow);
                ivP4Anim11 = AnimationUtils.loadAnimation(getActivity(), R.anim.image_grow);
                ivP4Anim12 = AnimationUtils.loadAnimation(getActivity(), R.anim.image_grow);
                ivP4Anim13 = AnimationUtils.loadAnimation(getActivity(), R.anim.image_grow);
                ivP4Anim14 = AnimationUtils.loadAnimation(getActivity(), R.anim.image_grow);
                // ivP4Anim2 to ivP4Anim5 get no listener: those images start together with img1
                // and lead nowhere, while ivP4Anim1 alone opens the rest of the page.
                ivP4Anim1.setAnimationListener(animationListenerPage4);
                ivP4Anim6.setAnimationListener(animationListenerPage4);
                ivP4Anim7.setAnimationListener(animationListenerPage4);
                ivP4Anim11.setAnimationListener(animationListenerPage4);
                ivP4Anim12.setAnimationListener(animationListenerPage4);
                ivP4Anim13.setAnimationListener(animationListenerPage4);
                takeTourMainLayout.addView(view, matchParentParams);
                break;
            }
            case 4: {
                View view = getActivity().getLayoutInflater().inflate(R.layout.take_tour5, null, false);
                ivP5VerticalLine = (ImageView) view.findViewById(R.id.vertical_line);
                tvP5Clients = (TextView) view.findViewById(R.id.clients_text);
                tvP5Vendors = (TextView) view.findViewById(R.id.vendors_text);
                tvP5WorkAuth = (TextView) view.findViewById(R.id.work_auth_text);
                tvP5Files = (TextView) view.findViewById(R.id.files_text);
                ivP5ClientsIcon = (ImageView) view.findViewById(R.id.clients_icon);
                ivP5VendorsIcon = (ImageView) view.findViewById(R.id.vendors_icon);
                ivP5WorkAuthIcon = (ImageView) view.findViewById(R.id.work_auth_icon);
                ivP5FilesIcon = (ImageView) view.findViewById(R.id.files_icon);
                ivP5ClientsImgTxt = (ImageView) view.findViewById(R.id.clients_image_text);
                ivP5VendorsImgTxt = (ImageView) view.findViewById(R.id.vendors_image_text);
                ivP5WorkAuthImgTxt = (ImageView) view.findViewById(R.id.work_auth_image_text);
                ivP5FilesImgTxt = (ImageView) view.findViewById(R.id.files_image_text);
                // The line uses slide_down, texts use fade_in and icons use image_grow. Image
                // texts alternate right_to_left_slide and left_to_right_slide, so clients and work
                // authorization slide one way and vendors and files the other.
                ivP5VerticalLineAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_down);
                tvP5ClientsTxtAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in);
                tvP5VendorsTxtAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in);
                tvP5WorkAuthTxtAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in);
                tvP5FilesTxtAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in);
                ivP5ClientsIconAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.image_grow);
                ivP5VendorsIconAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.image_grow);
                ivP5WorkAuthIconAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.image_grow);
                ivP5FilesIconAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.image_grow);
                ivP5ClientsImgTxtAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.right_to_left_slide);
                ivP5VendorsImgTxtAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.left_to_right_slide);
                ivP5WorkAuthImgTxtAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.right_to_left_slide);
                ivP5FilesImgTxtAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.left_to_right_slide);
                // The line's end opens the clients row, and each icon's end opens the next row.
                // The files icon also has the listener but matches no branch, so it ends the
                // sequence.
                ivP5VerticalLineAnim.setAnimationListener(animationListenerPage5);
                ivP5ClientsIconAnim.setAnimationListener(animationListenerPage5);
                ivP5VendorsIconAnim.setAnimationListener(animationListenerPage5);
                ivP5WorkAuthIconAnim.setAnimationListener(animationListenerPage5);
                ivP5FilesIconAnim.setAnimationListener(animationListenerPage5);
                takeTourMainLayout.addView(view, matchParentParams);
                break;
            }
            default: {
                break;
            }

        }
    }

    /**
     * Starts the first step of the current page's animation chain, at most once per fragment
     * instance because of isVisited. It must run after onCreateView, because the views and
     * animations it uses are assigned only by setTakeTourMainLayout. Position 0 has no case
     * because its logo runs on its own timer.
     */
    public void startAnimationForCurrentPage() {
        switch (pagePosition) {
            case 1: {
                if (!isVisited) {
                    ivTakeTour.startAnimation(ivTakeTourAnim);
                    isVisited = true;
                }
                break;
            }
            case 2: {
                if (!isVisited) {
                    ivP3Img1.startAnimation(ivP3Img1Anim);
                    isVisited = true;
                }
                break;
            }
            case 3: {
                if (!isVisited) {
                    // img1 starts the listener-driven chain while img2 to img5 grow alongside it;
                    // only ivP4Anim1 leads on to the later images.
                    ivP4Img1.startAnimation(ivP4Anim1);
                    ivP4Img2.setVisibility(View.VISIBLE);
                    ivP4Img2.startAnimation(ivP4Anim2);
                    ivP4Img3.setVisibility(View.VISIBLE);
                    ivP4Img3.startAnimation(ivP4Anim3);
                    ivP4Img4.setVisibility(View.VISIBLE);
                    ivP4Img4.startAnimation(ivP4Anim4);
                    ivP4Img5.setVisibility(View.VISIBLE);
                    ivP4Img5.startAnimation(ivP4Anim5);
                    isVisited = true;
                }
                break;
            }
            case 4: {
                if (!isVisited) {
                    ivP5VerticalLine.startAnimation(ivP5VerticalLineAnim);
                    isVisited = true;
                }
                break;
            }
            default: {
                break;
            }

        }
    }

    /**
     * Releases the binding made in onCreateView; a rebuilt view is bound again there.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Bound by ButterKnife to tv_take_tour. It opens SignInActivity and finishes the host
     * activity, so going back from sign-in does not return to the tour.
     */
    @OnClick(R.id.tv_take_tour)
    public void onViewClicked() {
        startActivity(new Intent(getActivity(), SignInActivity.class));
        getActivity().finish();
    }
}
