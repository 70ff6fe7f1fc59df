/*
 * Writes one debug log line on a background thread and always returns null.
 */
package com.garledor.app.workforce.chat;

import android.os.AsyncTask;
import android.util.Log;

public class MyAsyncTask extends AsyncTask<String, Void, Integer> {
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onProgressUpdate(Void... values) {
        super.onProgressUpdate(values);
    }

    @Override
    protected Integer doInBackground(String... params) {
        // The first argument is the tag and the second the message, so at least two strings must
        // be passed to execute.
        Log.d(params[0], params[1]);
        return null;
    }

    @Override
    protected void onPostExecute(Integer integer) {
        super.onPostExecute(integer);
    }
}
