/*
 * A Retrofit Callback for any response type T. Its constructors and both callback methods change
 * no state, so the progress dialog field keeps its null initial value.
 */
package com.garledor.app.workforce.callback;

import android.content.Context;

import com.garledor.app.workforce.views.CustomizedDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CustomRetrofitCallbackNew<T> implements Callback<T> {

    private CustomizedDialog progress = null;

    public CustomRetrofitCallbackNew(Context context) {

    }

    public CustomRetrofitCallbackNew(Context context, boolean isShownLoading) {

    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {

    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {

    }
}
