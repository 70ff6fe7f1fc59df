package com.garledor.app.workforce.callback;

import android.app.Activity;
import android.content.Context;

import com.garledor.app.workforce.AppDict;
import com.garledor.app.workforce.R;
import com.garledor.app.workforce.views.CustomizedDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The app's server callback: shows a loading dialog from the call until its answer (unless asked
 * not to), and tells the user when the server can't be reached. Subclasses handle the answer and
 * then call super, which closes the dialog.
 */
public class CustomRetrofitCallback<T> implements Callback<T> {

    private final Context context;
    private CustomizedDialog progress = null;

    public CustomRetrofitCallback(Context context) {
        this(context, true);
    }

    public CustomRetrofitCallback(Context context, boolean isShownLoading) {
        this.context = context;
        if (isShownLoading && context instanceof Activity && !((Activity) context).isFinishing()) {
            progress = new CustomizedDialog(context, R.layout.popup_progress);
            progress.setCancelable(false);
            progress.show();
        }
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        dismissProgress();
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        dismissProgress();
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            AppDict.showMessage(context, context.getString(R.string.server_not_reachable));
        }
    }

    private void dismissProgress() {
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
    }
}
