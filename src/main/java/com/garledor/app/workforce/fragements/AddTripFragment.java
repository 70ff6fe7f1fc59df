/*
 * Collects the header of an expense claim and hands it to the host activity, which must implement
 * TripFragmentData. When the view is created, a server request fetches delegates, modes of
 * expense, jobs, expense types and the code-generation flag; its response fills the spinners and
 * then starts a second request for currencies. Each list gets a placeholder row at index 0, and
 * validation treats index 0 as "nothing chosen". The self/behalf toggle, the employee spinner and
 * the two date pickers all change shared fields (isSelf, the delegate lists, the selected dates),
 * which validate and the submit click then read.
 */
package com.garledor.app.workforce.fragements;

import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.garledor.app.workforce.AddExpenseFragmentActivity;
import com.garledor.app.workforce.AppDict;
import com.garledor.app.workforce.R;
import com.garledor.app.workforce.WorkForceActivity;
import com.garledor.app.workforce.WorkForceApplication;
import com.garledor.app.workforce.adapters.CurrenciesSpinnerAdapter;
import com.garledor.app.workforce.adapters.ExpenseListSpinnerAdapter;
import com.garledor.app.workforce.callback.CustomRetrofitCallback;
import com.garledor.app.workforce.models.CurrencyItem;
import com.garledor.app.workforce.models.CurrencyList;
import com.garledor.app.workforce.models.DelegateItemBean;
import com.garledor.app.workforce.models.TripBean;
import com.garledor.app.workforce.models.TripStaticBean;
import com.garledor.app.workforce.retrofit.RetrofitRestClient;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Listens for clicks on the date fields, the self/behalf toggle and both "add bill" views, all
 * routed through onClick.
 */
public class AddTripFragment extends Fragment implements View.OnClickListener {

    /**
     * One bean per fragment instance, filled again on each successful submit and passed to the
     * host; validate also writes the client-approved flag into it.
     */
    private TripBean tripBean;
    ExpenseListSpinnerAdapter expenseTypeAdapter,employeeSpinnerAdapter,jobsSpinnerAdapter;
    ExpenseListSpinnerAdapter modeOfExpenseSpinnerAdapter;
    CurrenciesSpinnerAdapter currenciesAdapter;
    /**
     * Kept hidden; setApprovers writes the chosen expense type's approvers into it and also
     * forwards them to the host activity.
     */
    public String startDateYMD = null;TextView approvers;
    public String endDateYMD = null;public Spinner spinnerCurrency;
    TextView tvSelf, tvBehalf, addBillTv;
    AppDict appdict;
    RelativeLayout ll_add_bill;
    WorkForceApplication workApplication;
    public SwitchCompat clientApprovedSwitch;
    LinearLayout rowJobs,employeeRow;
    ViewGroup delegateLayout;
    public Spinner spinnerExpenseType, spinnerJobs, spinnerEmployee, spinnerModeOfExpense;
    /**
     * Filled by currenciesResponse with a " Select Currency Type" row prepended at index 0.
     */
    public List<CurrencyItem> currencyItems;
    /**
     * The self lists are replaced wholesale by the server response, which puts a placeholder at
     * index 0 of each; the delagate* lists are taken from whichever delegate is chosen in the
     * employee spinner.
     */
    public List<DelegateItemBean> expenseTypeList = new ArrayList<>(),
            modeOfExpense = new ArrayList<>(),delegateList = new ArrayList<>();
    public ArrayList<DelegateItemBean> expenseJobs = new ArrayList<>(),
            delagateJobList= new ArrayList<>(), delagateExpenseTypeList= new ArrayList<>();

    public EditText editTripDetails,expCodeEditText;
    /**
     * True while filing for oneself; setApprovers uses it to pick which expense-type list the
     * spinner position indexes into.
     */
    public boolean isSelf = true;
    /**
     * expenseCodeAutoGen comes from the static response: 0 means the user must type the code, and
     * validate then copies the trimmed text into expenseCode; otherwise expenseCode keeps its
     * empty start value.
     */
    public String expenseCode = "";TextView textFromDate, textEndDate;public int expenseCodeAutoGen;
    /**
     * Static, so every instance shares them; they only seed the initial day shown by each date
     * picker and are moved to the last accepted pick.
     */
    public static Calendar startCalender, endCalendar;
    /**
     * Set in onAttach from the host activity; submits go through it.
     */
    private TripFragmentData mCallback;
    /**
     * startSelectedDate and endSelectedDate hold the picked days for comparing; firstTimeInEndDate
     * makes endDateMethod shift the start back one day only once per start pick.
     */
    GregorianCalendar startSelectedDate,endSelectedDate;boolean firstTimeInEndDate = true;

    /**
     * Shows the jobs row only while the client-approved switch is on, which matches validate
     * requiring a job only in that state.
     */
    CompoundButton.OnCheckedChangeListener clientApprovedCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked){
                rowJobs.setVisibility(View.VISIBLE);
            }else {
                rowJobs.setVisibility(View.GONE);
            }
        }
    };


    private String TAG = "test1";

    /**
     * The Container Activity must implement this interface so the frag can deliver messages
     */
    public interface TripFragmentData {
        /**
         * when trip data is entered
         */
        void sendTripData(TripBean tripBean, CurrencyItem selectedCurrencyCode);
    }

    /**
     * The bean is created here rather than in onCreateView, so it lives as long as the fragment
     * object.
     */
    public AddTripFragment() {
        tripBean = new TripBean();
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);

        // This makes sure that the container activity has implemented
        // the callback interface. If not, it throws an exception
        try {
            // The cast fails at attach time if the host does not implement TripFragmentData, so
            // mCallback is never left unset for a later submit.
            mCallback = (TripFragmentData) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement OnHeadlineSelectedListener");
        }
    }

    // create the trip fragment view
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView:AddTripFragment ");
        // Inflated without a parent; the framework adds the returned view to the container.
        View rootView = inflater.inflate(R.layout.activity_add_expense, null);

        workApplication = ((WorkForceApplication) getActivity().getApplication());
        appdict = new AppDict(getActivity());

        // The self and behalf toggles are found in the activity's layout, not in this fragment's
        // view, so the host layout must contain them before this runs.
        tvSelf = (TextView) getActivity().findViewById(R.id.tv_self);
        tvBehalf = (TextView) getActivity().findViewById(R.id.tv_behalf);
        // Their shared parent is the block that setAdapterForSpinner shows only when delegates
        // exist.
        delegateLayout = (ViewGroup) tvSelf.getParent();

        approvers = (TextView)rootView.findViewById(R.id.approvers);
        approvers.setVisibility(View.GONE);


        addBillTv = (TextView) rootView.findViewById(R.id.tv_add_bill);
        ll_add_bill = (RelativeLayout)rootView.findViewById(R.id.ll_add_bill);
        clientApprovedSwitch = (SwitchCompat)rootView.findViewById(R.id.switch_client_approved);
        rowJobs = (LinearLayout)rootView.findViewById(R.id.row_jobs);
        spinnerJobs = (Spinner) rootView.findViewById(R.id.spinner_jobs);
        spinnerEmployee = (Spinner) rootView.findViewById(R.id.spinner_Employee);
        spinnerExpenseType = (Spinner) rootView.findViewById(R.id.spinner_Expensetype);
        employeeRow = (LinearLayout)rootView.findViewById(R.id.row_employeeName);
        spinnerModeOfExpense = (Spinner)rootView.findViewById(R.id.spinner_mode_of_expense);
        spinnerCurrency = (Spinner)rootView.findViewById(R.id.spinner_currency);
        editTripDetails = (EditText) rootView.findViewById(R.id.edit_TripDetails);
        expCodeEditText = (EditText)rootView.findViewById(R.id.edit_expCode);
        textFromDate = (TextView) rootView.findViewById(R.id.edit_from);
        textEndDate = (TextView) rootView.findViewById(R.id.edit_to);


        startCalender = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault());
        endCalendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault());

        clientApprovedSwitch.setOnCheckedChangeListener(clientApprovedCheckedChangeListener);

        // The start picker is seeded from today at midnight in the default zone until a start date
        // is picked.
        startCalender = Calendar.getInstance();
        startCalender.set(Calendar.HOUR_OF_DAY, 0);
        startCalender.set(Calendar.MINUTE, 0);
        startCalender.set(Calendar.SECOND, 0);
        startCalender.set(Calendar.MILLISECOND, 0);

        spinnerEmployee.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (i==0){
                    ((TextView)view).setTextColor(Color.parseColor("#585ef1"));
                }else {
                    ((TextView)view).setTextColor(Color.parseColor("#585ef1"));
                }
                // Every selection, including the placeholder at 0, rebuilds the jobs and
                // expense-type spinners for that employee.
                setAdapterForJobsSpinner(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });

        spinnerExpenseType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (i==0) ((TextView)view).setTextColor(Color.parseColor("#585ef1"));
                else ((TextView)view).setTextColor(Color.parseColor("#585ef1"));

                // The label is reset first; setApprovers only replaces it for a real expense type,
                // position above 0.
                approvers.setText("Approvers");
                setApprovers(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });

        // Cloned after midnight is set, so the end picker also opens on today until an end date is
        // accepted.
        endCalendar = (Calendar)startCalender.clone();
        textFromDate.setOnClickListener(this);
        textEndDate.setOnClickListener(this);
        tvSelf.setOnClickListener(this);
        tvBehalf.setOnClickListener(this);
        addBillTv.setOnClickListener(this);
        ll_add_bill.setOnClickListener(this);

        // Self mode is the starting state, matching isSelf = true.
        tvSelf.setSelected(true);

        // Starts the first of two chained requests; its response fills the spinners and triggers
        // the currency request.
        getStaticExpense();

        return rootView;
    }

    @Override
    public void onResume() {
        // The casts below require the host to be a WorkForceActivity as well.
        super.onResume();
        ((WorkForceActivity) getActivity()).setActionBarTitle("Add Expense");
        ((WorkForceActivity)getActivity()).setNavigationView1();
    }

    public void setApprovers(int position) {
        // Position 0 is the placeholder row, which has no approvers, so nothing is sent to the
        // host for it.
        if (position > 0) {
            // In behalf mode the expense-type spinner is backed by delagateExpenseTypeList, so the
            // position must be read from that list to match the row shown.
            if (isSelf) {
                approvers.setText(expenseTypeList.get(position).getApprovers());
                approvers.setVisibility(View.GONE);
                ((WorkForceActivity) getActivity()).setApprovalFlow(expenseTypeList.get(position).getApprovers());
            } else {
                approvers.setText(delagateExpenseTypeList.get(position).getApprovers());
                approvers.setVisibility(View.GONE);
                ((WorkForceActivity) getActivity()).setApprovalFlow(delagateExpenseTypeList.get(position).getApprovers());
            }
        }
    }

    /**
     * Called once the static data has arrived and again when switching back to self, so the jobs
     * and expense-type spinners show the user's own lists rather than a delegate's.
     */
    public void setAdapterForSpinner(){

        // The delegate list already holds the "Select Employee" placeholder, so a size above 1
        // means at least one real delegate; otherwise the whole self/behalf block is hidden.
        if (delegateList.size()>1) {
            employeeSpinnerAdapter = new ExpenseListSpinnerAdapter(getActivity(), R.layout.spinner_row, delegateList);
            spinnerEmployee.setAdapter(employeeSpinnerAdapter);
            delegateLayout.setVisibility(View.VISIBLE);
        }else {
            delegateLayout.setVisibility(View.GONE);
        }

        if(modeOfExpense != null){
            modeOfExpenseSpinnerAdapter = new ExpenseListSpinnerAdapter(getActivity(), R.layout.spinner_row, modeOfExpense);
            spinnerModeOfExpense.setAdapter(modeOfExpenseSpinnerAdapter);
        }

        if(expenseJobs != null){
            jobsSpinnerAdapter = new ExpenseListSpinnerAdapter(getActivity(), R.layout.spinner_row, expenseJobs);
            spinnerJobs.setAdapter(jobsSpinnerAdapter);

        }

        // With at least the placeholder present, the expense-type spinner is bound; an empty list
        // leaves the previous adapter in place.
        if(expenseTypeList.size()>0){
            expenseTypeAdapter = new ExpenseListSpinnerAdapter(getActivity(),R.layout.spinner_row, expenseTypeList);
            spinnerExpenseType.setAdapter(expenseTypeAdapter);
        }
    }

    /**
     * pos is the employee spinner position; since delegateList has its placeholder at index 0, pos
     * 1 is the first real delegate.
     */
    public void setAdapterForJobsSpinner(int pos){
        // With no employee chosen, both the jobs and expense-type spinners hold a single "Select
        // Employee First" row, so validate's position-0 checks reject a submit until an employee
        // is picked.
        if(spinnerEmployee.getSelectedItemPosition() == 0){
            ArrayList<DelegateItemBean> list = new ArrayList<>();
            list.add(0,new DelegateItemBean("Select Employee First"));
            jobsSpinnerAdapter = new ExpenseListSpinnerAdapter(getActivity(), R.layout.spinner_row, list);
            spinnerJobs.setAdapter(jobsSpinnerAdapter);

            expenseTypeAdapter = new ExpenseListSpinnerAdapter(getActivity(),R.layout.spinner_row, list);
            spinnerExpenseType.setAdapter(expenseTypeAdapter);

        }else {
            // The delegate's own list object is used directly, so the placeholder added below
            // stays in it for the next selection.
            delagateJobList = delegateList.get(pos).getDelegateJobs();
            if(delagateJobList != null) {
                // The delegate's job list is reused each time this employee is selected, so the
                // placeholder is added only when it is not already first. Without this check,
                // repeated selections would stack up placeholder rows. An empty list gets it too.
                if (delagateJobList.isEmpty() || !delagateJobList.get(0).getName().equals("Select Job"))
                    delagateJobList.add(0, new DelegateItemBean("Select Job"));
                jobsSpinnerAdapter = new ExpenseListSpinnerAdapter(getActivity(), R.layout.spinner_row, delagateJobList);
                spinnerJobs.setAdapter(jobsSpinnerAdapter);
            }

            // The same placeholder check as for jobs applies here, so repeated picks of one
            // employee do not add duplicate "Select Expense Type" rows.
            delagateExpenseTypeList = delegateList.get(pos).getDelegateExpenseTypes();
            if(delagateExpenseTypeList.isEmpty() || !delagateExpenseTypeList.get(0).getName().equals("Select Expense Type"))
                delagateExpenseTypeList.add(0,new DelegateItemBean("Select Expense Type"));
            expenseTypeAdapter = new ExpenseListSpinnerAdapter(getActivity(),R.layout.spinner_row, delagateExpenseTypeList);
            spinnerExpenseType.setAdapter(expenseTypeAdapter);
        }
    };


    /**
     * Sends the company id and user id to the static-details endpoint; the callback runs on
     * Retrofit's callback thread and hands the body text to staticExpensesResponse.
     */
    public void getStaticExpense() {
        HashMap<String, String> map = new HashMap<>();
        map.put(AppDict.KEY_COMPANY_ID, workApplication.getCompanyId());
        map.put(AppDict.KEY_USER_ID, workApplication.getUserId_2());

        // appdict.GET_STATIC_EXPENSE_DETAILS selects the endpoint through the shared expenseModule
        // call; getCurrencies uses the same call with another path.
        Call<ResponseBody> call = RetrofitRestClient.getRetrofitApi().expenseModule(appdict.GET_STATIC_EXPENSE_DETAILS, map);
        call.enqueue(new CustomRetrofitCallback<ResponseBody>(getActivity()) {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Retrofit gives a null body for unsuccessful responses. That ends up in the
                    // catch block and shows the parse-error message. A screen already left takes
                    // no answer.
                    if (isAdded())
                        staticExpensesResponse(response.body().string());
                } catch (Exception e) {
                    e.printStackTrace();
                    AppDict.showMessage(AddTripFragment.this.getActivity(),
                            AddTripFragment.this.getResources().getString(R.string.data_parse_error));
                }
                // The base callback's handling runs after the body is consumed, on both the
                // success and the parse-error paths.
                super.onResponse(call, response);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure shows the same parse-error text as a bad body.
                super.onFailure(call, t);
                t.printStackTrace();
                AppDict.showMessage(AddTripFragment.this.getActivity(),
                        workApplication.getResources().getString(R.string.data_parse_error));
            }
        });
    }

    @Override
    public void onClick(View v) {
        // All registered click views end up here; views not listed are ignored.
        switch (v.getId()){

            // Behalf mode only reveals the employee row; the jobs and expense-type spinners change
            // when an employee is then selected.
            case R.id.tv_behalf:
                isSelf = false;
                employeeRow.setVisibility(View.VISIBLE);
                tvSelf.setSelected(false);
                tvBehalf.setSelected(true);
                break;

            case R.id.tv_self :
                isSelf = true;
                employeeRow.setVisibility(View.GONE);
                tvBehalf.setSelected(false);
                tvSelf.setSelected(true);
                // Rebinds the user's own lists, replacing any delegate lists shown while in behalf
                // mode.
                setAdapterForSpinner();
                break;

            // The keyboard is hidden so it does not cover the date dialog.
            case R.id.edit_from:
                AppDict.hideSoftKeyboard(getActivity());
                    startDateMethod();
                break;

            case R.id.edit_to:
                AppDict.hideSoftKeyboard(getActivity());
                    endDateMethod();
                break;

            // The label and the row around it submit in the same way: validate first, then fill
            // the bean and pass it to the host with the selected currency.
            case R.id.tv_add_bill:
                if(validate()) {
                    // The employee name comes from the login info, and the dates are the displayed
                    // strings in the user's date format, not the year-month-day fields.
                    tripBean.setEmpName(workApplication.getLoginInfo().getUser().getUserName());
                    tripBean.setTripDetails(editTripDetails.getText().toString().trim());
                    tripBean.setFromDate(textFromDate.getText().toString());
                    tripBean.setToDate(textEndDate.getText().toString());
                    tripBean.setExpenseCode(expenseCode);
                    tripBean.setExpense_details((DelegateItemBean)spinnerModeOfExpense.getSelectedItem());
                    mCallback.sendTripData(tripBean,(CurrencyItem) spinnerCurrency.getSelectedItem());
                }
                break;

            // Same as the add-bill label, for taps on the surrounding row.
            case R.id.ll_add_bill:
                if(validate()) {
                    tripBean.setEmpName(workApplication.getLoginInfo().getUser().getUserName());
                    tripBean.setTripDetails(editTripDetails.getText().toString().trim());
                    tripBean.setFromDate(textFromDate.getText().toString());
                    tripBean.setToDate(textEndDate.getText().toString());
                    tripBean.setExpenseCode(expenseCode);
                    tripBean.setExpense_details((DelegateItemBean)spinnerModeOfExpense.getSelectedItem());
                    mCallback.sendTripData(tripBean,(CurrencyItem) spinnerCurrency.getSelectedItem());
                }
                break;
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, so only one message or field
     * error is shown at a time.
     */
    public boolean validate(){
        // The employee check applies only in behalf mode; in self mode the employee spinner is not
        // read.
        if(!isSelf && (spinnerEmployee.getSelectedItemPosition() == 0)) {
            AppDict.showMessage(getActivity(),"Select an Employee");
            return false;
        }

        if(spinnerExpenseType.getSelectedItemPosition() == 0) {
            AppDict.showMessage(getActivity(),"Select Expense Type");
            return false;
        }

        if (editTripDetails.getText().toString().equals("")) {
            editTripDetails.setError("Required");
            return false;
        }

        if (textFromDate.getText().toString().equals("")) {
            textFromDate.setError("Required");
            return false;
        }

        if (textEndDate.getText().toString().equals("")) {
            textEndDate.setError("Required");
            return false;
        }

        // A job is required only while the client-approved switch is on, the same state that shows
        // the jobs row.
        if(clientApprovedSwitch.isChecked() && (spinnerJobs.getSelectedItemPosition() == 0)) {
            AppDict.showMessage(getActivity(), "Select a job for expense");
            return false;
        }

        // Mode and currency are checked by the selected item id, while the other spinners use the
        // selected position.
        if(spinnerModeOfExpense.getSelectedItemId() == 0) {
            AppDict.showMessage(getActivity(), "Select Mode of expense");
            return false;
        }

        if(spinnerCurrency.getSelectedItemId() == 0){
            Toast.makeText(getActivity(), "Select Currency Type ", Toast.LENGTH_SHORT).show();
            return false;
        }

        // Only when the server does not generate codes is the typed code required and copied into
        // expenseCode.
        if(expenseCodeAutoGen == 0) {
            if (expCodeEditText.getText().toString().equals("")) {
                expCodeEditText.setError("Required");
                return false;
            } else
                expenseCode = expCodeEditText.getText().toString().trim();
        }

        // Reaching this point means all checks passed, so validate also records the
        // client-approved choice in the bean before returning true.
        if (clientApprovedSwitch.isChecked())
            tripBean.setClientApproved("Yes");
        else
            tripBean.setClientApproved("No");

        return true;
    }

    /**
     * Opens a date dialog seeded from startCalender; the chosen day is shown in the app's date
     * format and kept as a padded year-month-day string and as a GregorianCalendar for
     * endDateMethod.
     */
    public void startDateMethod(){
        // Cleared when the dialog opens, so it stays empty if the dialog is dismissed without a
        // pick.
        startDateYMD = "";
        final Calendar newCalendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault());
        final int year = startCalender.get(Calendar.YEAR);
        final int month = startCalender.get(Calendar.MONTH);
        final int day = startCalender.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog startDatePickerDialog = new DatePickerDialog(
                getActivity(), (view, year1, month1, dayOfMonth) -> {
            // picker months are zero-based; the displayed month is one-based
            int monthNumber = month1 + 1;
            // A new start date clears any chosen end date, because it was checked against the old
            // start.
            if(endSelectedDate !=  null) {
                textEndDate.setText("");
                endSelectedDate = null;
            }
            // Stored for endDateMethod's comparison; endDateMethod moves it back one day.
            startSelectedDate = new GregorianCalendar(year1, month1, dayOfMonth);
            newCalendar.add(Calendar.DAY_OF_MONTH, -1);
            String ms = "", ds = "";
            // Month and day are zero-padded to two digits, e.g. picker month 2 becomes monthNumber
            // 3 and then "03", and day 7 becomes "07", giving year-03-07.
            if (monthNumber < 10) {
                ms = "0" + monthNumber;
            } else {
                ms = monthNumber + "";
            }
            if (dayOfMonth < 10) {
                ds = "0" + dayOfMonth;
            } else {
                ds = dayOfMonth + "";
            }

            startDateYMD = year1 + "-" + ms + "-" + ds;
            // Only the two formats named here set the field; any other format setting leaves the
            // field's text unchanged.
            if (workApplication.getDateFormat().equalsIgnoreCase("mm/dd/yyyy")) {
                textFromDate.setText(ms + "/" + ds + "/" + year1);
            } else if (workApplication.getDateFormat().equalsIgnoreCase("dd/mm/yyyy")) {
                textFromDate.setText(ds + "/" + ms + "/" + year1);
            }
            // The next start dialog opens on this day.
            startCalender.set(year1, month1, dayOfMonth);
            // Re-arms the one-time shift so the new start is moved back one day when the end
            // dialog next opens.
            firstTimeInEndDate = true;
        }, year, month, day);
        startDatePickerDialog.setTitle("Select date");
        startDatePickerDialog.show();
    }

    /**
     * Needs a start date first; compares the picked end day with the start and accepts it only if
     * it is strictly after the shifted start.
     */
    public void endDateMethod(){
        // An empty start field means no start was picked, and only a toast is shown.
        if(!textFromDate.getText().toString().trim().equals("")) {
            // Shifting the start back a day lets after() accept an end on the start day itself: a
            // start on day 10 becomes day 9, so an end on day 10 passes. The flag keeps repeat
            // openings from shifting it again.
            if(firstTimeInEndDate){
                startSelectedDate.add(GregorianCalendar.DAY_OF_MONTH,-1);
                firstTimeInEndDate = false;
            }
            final int year2 = endCalendar.get(Calendar.YEAR);
            final int month2 = endCalendar.get(Calendar.MONTH);
            final int day2 = endCalendar.get(Calendar.DAY_OF_MONTH);
            // The dialog opens on endCalendar, which is today until an end date has been accepted.
            DatePickerDialog endDatePickerDialog = new DatePickerDialog(
                    getActivity(), (view12, year21, month21, dayOfMonth) -> {
                // After an earlier pick, the field is cleared before checking, so a rejected pick
                // leaves it empty and validate will then demand a date.
                if(endSelectedDate!=null){
                    textEndDate.setText("");
                }
                // picker months are zero-based; the displayed month is one-based
                int monthNumber = month21 + 1;
                endSelectedDate = new GregorianCalendar(year21,month21, dayOfMonth);
                // Formatting and storage happen only on acceptance; a rejected pick still replaces
                // endSelectedDate but shows only a toast.
                if(endSelectedDate.after(startSelectedDate)) {
                    String me = "", de = "";
                    if (monthNumber < 10) {
                        me = "0" + monthNumber;
                    } else {
                        me = monthNumber + "";
                    }
                    if (dayOfMonth < 10) {
                        de = "0" + dayOfMonth;
                    } else {
                        de = dayOfMonth + "";
                    }
                    endDateYMD = "";
                    endDateYMD = year21 + "-" + me + "-" + de;
                    if (workApplication.getDateFormat().equalsIgnoreCase("mm/dd/yyyy")) {
                        textEndDate.setText(me + "/" + de + "/" + year21);
                    } else if (workApplication.getDateFormat().equalsIgnoreCase("dd/mm/yyyy")) {
                        textEndDate.setText(de + "/" + me + "/" + year21);
                    }
                    // The next end dialog opens on this accepted day.
                    endCalendar.set(year21, month21, dayOfMonth);
                }else
                    Toast.makeText(getActivity(),"End Date cannot be before Start Date",Toast.LENGTH_SHORT).show();
            }, year2, month2, day2);
            endDatePickerDialog.setTitle("Select date");
            endDatePickerDialog.show();
        }else
            Toast.makeText(getActivity(),"Choose Start Date first",Toast.LENGTH_SHORT).show();
    }

    /**
     * Parses the currency reply, prepends a placeholder row and selects the server's default
     * currency.
     */
    private void currenciesResponse(String response) {
        try {
            JSONObject json = new JSONObject(response);
            Gson gson = new Gson();
            CurrencyList currencyList = gson.fromJson(json.toString(), CurrencyList.class);
            // A response status other than 1 leaves the currency spinner without an adapter.
            if (currencyList.getResult().getResponseStatus() == 1){
                currencyItems = currencyList.getCurrenciesList();
                // The server's default index is shifted by one for the placeholder at index 0; a
                // default of 2 selects spinner position 3. The value is kept in a static field of
                // AddExpenseFragmentActivity.
                AddExpenseFragmentActivity.defaultCurrencyPosition = currencyList.getDefaultCurrency()+1;
                if (currencyItems != null){
                    currencyItems.add(0,new CurrencyItem(" Select Currency Type"));
                }

                // Bound even when the list is null, since only the placeholder insertion is
                // guarded.
                currenciesAdapter = new CurrenciesSpinnerAdapter(getActivity(),R.layout.spinner_row,currencyItems);
                spinnerCurrency.setAdapter(currenciesAdapter);
                spinnerCurrency.setSelection(AddExpenseFragmentActivity.defaultCurrencyPosition);
            }
        } catch (Exception e) {
            appdict.showMessage("Error getting data", Toast.LENGTH_LONG);

        }
    }

    /**
     * Parses the static reply, stores its lists with placeholder rows, decides whether the code
     * field is shown, then requests currencies and binds the spinners.
     */
    private void staticExpensesResponse(String s) {
        try {
            // The text is parsed with JSONObject before Gson, so a body that is not a JSON object
            // throws here and lands in the catch.
            JSONObject json = new JSONObject(s);
            Gson gson = new Gson();

            TripStaticBean expenseStaticBean = gson.fromJson(json.toString(), TripStaticBean.class);

            delegateList = expenseStaticBean.getResult().getDelegate();
            // The toggle visibility is decided before the placeholder is added; with no delegates
            // both toggles are hidden.
            if(delegateList.size() == 0){
                tvBehalf.setVisibility(View.GONE);
                tvSelf.setVisibility(View.GONE);
            }else {
                tvBehalf.setVisibility(View.VISIBLE);
                tvSelf.setVisibility(View.VISIBLE);
            }

            modeOfExpense = expenseStaticBean.getResult().getModeOfExpense();
            // 0 means codes are entered by hand, which shows the code field below and makes
            // validate require it.
            expenseCodeAutoGen = expenseStaticBean.getResult().getCode();
            expenseJobs = expenseStaticBean.getResult().getExpenseJobs();
            expenseTypeList = expenseStaticBean.getResult().getExpenseTypes();

            // These placeholders make index 0 mean "nothing chosen" for validate and setApprovers;
            // a null list from the server throws here and goes to the catch.
            delegateList.add(0,new DelegateItemBean("Select Employee"));
            modeOfExpense.add(0,new DelegateItemBean("Select Mode"));
            expenseJobs.add(0,new DelegateItemBean("Select Job"));
            expenseTypeList.add(0,new DelegateItemBean("Select Expense Type"));

            Log.d(TAG, "onPostExecute: " + expenseCodeAutoGen);

            if(expenseCodeAutoGen == 0)
                ((View)expCodeEditText.getParent()).setVisibility(View.VISIBLE);
            else
                ((View)expCodeEditText.getParent()).setVisibility(View.GONE);

            // The currency request is started only after the static data parsed this far, so a
            // failure above means no currency list either.
            getCurrencies();

            // Binds the freshly stored lists; this also shows or hides the delegate block based on
            // the list size with its placeholder.
            setAdapterForSpinner();

        } catch (Exception e) {
            // Any exception in parsing or binding shows the generic parse-error message.
            appdict.showMessage(getResources().getString(R.string.data_parse_error), Toast.LENGTH_LONG);
        }
    }

    /**
     * Sends the same company and user parameters as getStaticExpense to the currencies endpoint
     * and passes the body to currenciesResponse.
     */
    public void getCurrencies() {
        HashMap<String, String> map = new HashMap<>();
        map.put(AppDict.KEY_COMPANY_ID, workApplication.getCompanyId());
        map.put(AppDict.KEY_USER_ID, workApplication.getUserId_2());

        Call<ResponseBody> call = RetrofitRestClient.getRetrofitApi().expenseModule(appdict.GET_CURRENCIES_URL, map);
        call.enqueue(new CustomRetrofitCallback<ResponseBody>(getActivity()) {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // As with the static request, a fragment that is no longer attached ignores
                    // the reply, and a null body ends up in the catch.
                    if (isAdded())
                        currenciesResponse(response.body().string());
                } catch (Exception e) {
                    e.printStackTrace();
                    AppDict.showMessage(AddTripFragment.this.getActivity(),
                            AddTripFragment.this.getResources().getString(R.string.data_parse_error));
                }
                super.onResponse(call, response);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                super.onFailure(call, t);
                t.printStackTrace();
                AppDict.showMessage(AddTripFragment.this.getActivity(),
                        workApplication.getResources().getString(R.string.data_parse_error));
            }
        });
    }
}
