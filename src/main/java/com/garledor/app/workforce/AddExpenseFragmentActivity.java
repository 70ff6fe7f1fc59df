/*
 * Sets up the expense creation screen: it shows an AddTripFragment, requests the list of expense
 * types from the server, and, once the fragment reports a trip through sendTripData, opens
 * AddBillsActivity with the trip, currency, selections and expense types as extras. The expense
 * type request runs asynchronously from onCreate, and its parsed list is kept in
 * expenseBillsTypeItems until sendTripData reads it. A static reference to the live instance is
 * set in onCreate and cleared in onDestroy. Leaving the screen through either back path also
 * clears the bills list held by the application object.
 */
package com.garledor.app.workforce;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.garledor.app.workforce.callback.CustomRetrofitCallback;
import com.garledor.app.workforce.fragements.AddExpenseFormFragment;
import com.garledor.app.workforce.fragements.AddTripFragment;
import com.garledor.app.workforce.models.CurrencyItem;
import com.garledor.app.workforce.models.DelegateItemBean;
import com.garledor.app.workforce.models.ExpenseTypes;
import com.garledor.app.workforce.models.ExpenseTypesItems;
import com.garledor.app.workforce.models.TripBean;
import com.garledor.app.workforce.retrofit.RetrofitRestClient;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class AddExpenseFragmentActivity extends WorkForceActivity implements AddTripFragment.TripFragmentData{

    AddTripFragment tripFragment;
    public static int defaultCurrencyPosition;
    public static List<ExpenseTypesItems> expenseTypeItems;
    public static AddExpenseFragmentActivity addExpenseFragmentActivity;
    /**
     * Filled by expenseTypesResponse with a "Select Expense Type" placeholder at index 0; null
     * until a successful type response has been parsed.
     */
    private List<ExpenseTypesItems> expenseBillsTypeItems;
    FragmentManager myFragmentManager;
    LinearLayout expensesLayout;
    WorkForceApplication workApplication;
    ArrayList<AddExpenseFormFragment> expenseFragments;
    AppDict appdict;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_expense_fragement_layout_new);
        appdict=new AppDict(this);
        // Other code can reach the running screen through this static field; onDestroy resets it.
        addExpenseFragmentActivity=this;
        workApplication=(WorkForceApplication)getApplication();
        // Phones are locked to portrait, while tablets keep following the device rotation.
        if (!appdict.isTablet()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        expensesLayout = findViewById(R.id.data_expenseList);
        mDrawer=findViewById(R.id.drawer);
        setAddExpenseActionBar("Create Expense");

        // The listener reads myFragmentManager only when clicked, by which time the assignment
        // below has run. A back-stack entry is popped first; with none left, the shared bills list
        // is cleared and the activity closes.
        actionBarBack.setOnClickListener(view -> {
            if (myFragmentManager.getBackStackEntryCount() > 0) {
                myFragmentManager.popBackStack();
            } else {
                workApplication.clearBillsList();
                finish();
            }
            myFragmentManager.popBackStack();
        });

        myFragmentManager = getSupportFragmentManager();
        tripFragment = new AddTripFragment();
        FragmentTransaction myFragTrans = myFragmentManager.beginTransaction();
        myFragTrans.add(R.id.maincontainer,tripFragment, "ExpenseList");
        myFragTrans.commit();
        // Runs after the fragment transaction is committed; the result arrives later on the
        // callback.
        getExpenseTypess();

    }

    @Override
    public void sendTripData(TripBean tripBean,CurrencyItem currencyItem) {

        Intent intent = new Intent(this, AddBillsActivity.class);
        intent.putExtra("tripBean", new Gson().toJson(tripBean));
        intent.putExtra("currencyItem", new Gson().toJson(currencyItem));
        // The current selection of the fragment's expense type spinner, serialized to JSON like
        // the trip and currency.
        intent.putExtra("delegateItem", new Gson().toJson(tripFragment.spinnerExpenseType.getSelectedItem()));
        // Passed as a Serializable extra, so the next screen receives it through Java
        // serialization rather than JSON.
        intent.putExtra("expBillsTypes", (Serializable) expenseBillsTypeItems);
        intent.putExtra("isSelf",tripFragment.isSelf);

        if(!tripFragment.isSelf)
        {
            // The employee is looked up by the spinner's selected position, so delegateList must
            // be in the same order as that spinner's items.
            intent.putExtra("empId",((tripFragment.delegateList.get(tripFragment.spinnerEmployee.getSelectedItemPosition()).getId())));
        }
        intent.putExtra("expenseJobId",((DelegateItemBean) tripFragment.spinnerJobs.getSelectedItem()).getId());

        startActivity(intent);

        overridePendingTransition(R.anim.enter_add_bills_activity,
                R.anim.exit_add_expense_activity);

    }

    /**
     * Pops a fragment and clears the application's bills list before the default back handling.
     */
    @Override
    public void onBackPressed() {
        getSupportFragmentManager().popBackStack();
        workApplication.clearBillsList();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (addExpenseFragmentActivity == this) {
            addExpenseFragmentActivity = null;
        }
    }

    /**
     * Posts the company id and user id to the expense type URL and hands the response text to
     * expenseTypesResponse; a null body, a read error or a network failure each show the same
     * parse-error message.
     */
    private void getExpenseTypess(){

        HashMap<String, String> hashmap = new HashMap<>();
        hashmap.put(AppDict.KEY_COMPANY_ID, workApplication.getCompanyId());
        hashmap.put(AppDict.KEY_USER_ID,workApplication.getUserId_2());

        RetrofitRestClient.getRetrofitApi().expenseModule(appdict.GET_EXPENSE_TYPE_URL, hashmap).enqueue(new CustomRetrofitCallback<ResponseBody>(this) {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The super call lets CustomRetrofitCallback do its shared response handling
                // before the body is read.
                super.onResponse(call, response);
                try {
                    if (response.body() == null) {
                        appdict.showMessage(AddExpenseFragmentActivity.this.getResources().getString(R.string.data_parse_error), Toast.LENGTH_LONG);
                        return;
                    }
                    // string() reads the whole body into memory, and the body can be read this way
                    // only once.
                    String val = response.body().string();
                    expenseTypesResponse(val);

                } catch (IOException e) {
                    e.printStackTrace();
                    appdict.showMessage(AddExpenseFragmentActivity.this.getResources().getString(R.string.data_parse_error), Toast.LENGTH_LONG);

                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                super.onFailure(call, t);

                appdict.showMessage(AddExpenseFragmentActivity.this.getResources().getString(R.string.data_parse_error), Toast.LENGTH_LONG);

            }
        });

    }


    /**
     * Checks the text with JSONObject, then maps it with Gson into ExpenseTypes. A status of 1
     * counts as success, and any other status shows the server's message. Any exception, such as
     * malformed JSON or a missing result, ends in the parse-error message.
     */
    private void expenseTypesResponse(String json) {

        try {
            JSONObject jsonObject = new JSONObject(json);
            Gson gson = new Gson();
            ExpenseTypes expenseTypes = gson.fromJson(jsonObject.toString(), ExpenseTypes.class);
            if (expenseTypes.getResult().getResponseStatus() == 1) {

                expenseBillsTypeItems = expenseTypes.getExpenseTypes();

                if (expenseBillsTypeItems != null) {
                    // Makes position 0 a prompt: a server list [A, B] becomes [Select Expense
                    // Type, A, B], so real types start at index 1.
                    expenseBillsTypeItems.add(0, new ExpenseTypesItems("Select Expense Type"));
                }

            } else {
                appdict.showMessage(expenseTypes.getResult().getMessage(), Toast.LENGTH_LONG);

            }

        } catch (Exception e) {

            appdict.showMessage(getResources().getString(R.string.data_parse_error), Toast.LENGTH_LONG);

        }

    }

}
