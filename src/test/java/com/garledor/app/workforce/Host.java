package com.garledor.app.workforce;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.garledor.app.workforce.widgets.LoadMoreListView;
import com.github.mikephil.charting.charts.Chart;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stubserver.ReplacementServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Does the host's part for the launcher and the tests: starts activities the way the system
 * would, lets time pass on the main looper, and reads what a screen shows. Also holds the steps
 * the module tests share: signing in, opening a module from Home, working a list (rows, search,
 * paging, swipes), picking dates and reading dialogs and stored records.
 */
public final class Host {

    private static ReplacementServer server;
    private static String address;

    private Host() {
    }

    /**
     * The replacement server, back at its seed, with the app pointed at it through its own
     * server address setting (UrlSettingActivity), as a user would.
     */
    public static ReplacementServer server() throws IOException {
        if (server == null) {
            server = new ReplacementServer();
            address = server.start();
        }
        server.store.reset();
        UrlSettingActivity setting = launch(UrlSettingActivity.class);
        ((EditText) setting.findViewById(R.id.urlString)).setText(address);
        setting.findViewById(R.id.saveBtn).performClick();
        setting.finish();
        return server;
    }

    /** Signs in from the sign-in screen and returns the screen that opens then. */
    public static Activity signIn(String email, String password) throws IOException {
        server();
        typeAndSignIn(email, password);
        return awaitNext();
    }

    /** Types the e-mail and password into a new sign-in screen and taps Sign In; the server keeps what it stored. */
    public static SignInActivity typeAndSignIn(String email, String password) {
        return typeAndSignIn(launch(SignInActivity.class), email, password);
    }

    /** Types the e-mail and password into this sign-in screen and taps Sign In. */
    public static SignInActivity typeAndSignIn(SignInActivity signIn, String email, String password) {
        ((EditText) signIn.findViewById(R.id.emailEditText)).setText(email);
        ((EditText) signIn.findViewById(R.id.passwordEditText)).setText(password);
        signIn.findViewById(R.id.signInBtn).performClick();
        return signIn;
    }

    public static WorkForceApplication app() {
        return (WorkForceApplication) RuntimeEnvironment.getApplication();
    }

    /** Signs in, then opens a module with its Home tile's click; returns the module's screen. */
    public static Activity openModule(String email, String password, int module) throws IOException {
        Activity home = signIn(email, password);
        settle();
        return openModule(home, module);
    }

    /** Clicks a module's tile on Home and returns the module's screen, once its calls have answered. */
    public static Activity openModule(Activity home, int module) {
        home.findViewById(module).performClick();
        Activity screen = awaitNext();
        settle();
        return screen;
    }

    /**
     * Opens a module whose tile is below the fold of the Home grid, so not laid out: Home's click
     * listener gets a view with the tile's id.
     */
    public static Activity openModuleBelowTheFold(Activity home, int module) {
        View tile = new View(home);
        tile.setId(module);
        ((HomeActivity) home).onClick(tile);
        Activity screen = awaitNext();
        settle();
        return screen;
    }

    /** Scrolls Home's grid of module tiles to its last tile. */
    public static void scrollToLastTile(Activity home) {
        RecyclerView tiles = home.findViewById(R.id.modulesRecyclerView);
        tiles.scrollToPosition(tiles.getAdapter().getItemCount() - 1);
        settle();
    }

    /** Taps Home's action-bar menu button, then the item at this position of the menu it shows. */
    public static void pickHomeMenuItem(Activity home, int position) {
        home.findViewById(R.id.btn_actionbar_right).performClick();
        ListView items = (ListView) Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        items.performItemClick(items.getAdapter().getView(position, null, items), position, 0);
    }

    /** Lets the app's server calls answer, then starts the activity it asked for. */
    public static Activity awaitNext() {
        for (int i = 0; i < 100; i++) {
            settle();
            Activity next = next();
            if (next != null) {
                return next;
            }
        }
        return null;
    }

    /** Runs the main looper until the background calls to the server have answered. */
    public static void settle() {
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        ShadowLooper.idleMainLooper();
    }

    public static <T extends Activity> T launch(Class<T> activityClass) {
        return launch(activityClass, new Intent(RuntimeEnvironment.getApplication(), activityClass));
    }

    public static <T extends Activity> T launch(Class<T> activityClass, Intent intent) {
        return Robolectric.buildActivity(activityClass, intent).setup().get();
    }

    /** Starts the activity that the app asked the system to start last, as the system would. */
    @SuppressWarnings("unchecked")
    public static Activity next() {
        Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return launch(cls, intent);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void idle(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    /** The texts of the visible text views of a screen, in layout order. */
    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The texts of the visible text views under a view, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** The texts of every text view under a view, empty or not, shown or not, in layout order. */
    public static List<String> allTexts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(allTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** The texts of each row of the list (all its text views, see allTexts), as its adapter draws them. */
    public static List<String> rowTexts(ListView list) {
        ListAdapter adapter = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            rows.add(allTexts(adapter.getView(i, null, list)).toString());
        }
        return rows;
    }

    /** Clicks a row of the list with the view its adapter draws, and returns the screen it starts. */
    public static Activity openRow(ListView list, int row) {
        list.performItemClick(list.getAdapter().getView(row, null, list), row, 0);
        Activity details = awaitNext();
        settle();
        return details;
    }

    /** Lays the list out 1080 px wide and tall enough that each of its rows has a view. */
    public static void layOutTall(ListView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
    }

    /** Lays the list out (layOutTall), taps the view of a row and returns the screen it starts. */
    public static Activity openRowByTap(ListView list, int row) {
        layOutTall(list);
        list.getChildAt(row).performClick();
        Activity details = awaitNext();
        settle();
        return details;
    }

    /** What scrolling to the end of the list does. */
    public static void loadMore(LoadMoreListView list) {
        list.loadMoreListener.loadMoreData();
        settle();
    }

    /** Drags a finger across a row of the list through these x positions, 20 ms apart: down at the first, up at the last. */
    public static void swipe(ListView list, View row, float... xs) {
        long start = SystemClock.uptimeMillis();
        float y = row.getTop() + row.getHeight() / 2f;
        for (int i = 0; i < xs.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xs.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(start, start + i * 20, action, xs[i], y, 0);
            list.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    /** Types into the screen's search field and presses Enter. */
    public static void search(Activity screen, String text) {
        EditText search = screen.findViewById(R.id.searchLayout);
        search.setText(text);
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        settle();
    }

    /** Taps the list screen's To Do (Work List) header and returns the screen. */
    public static <T extends Activity> T showToDoList(T list) {
        list.findViewById(R.id.tv_todo_list).performClick();
        settle();
        return list;
    }

    /** Clicks an item of a details screen's side menu and returns the texts the screen shows then. */
    public static List<String> section(Activity details, int menuItem) {
        details.findViewById(menuItem).performClick();
        return texts(details);
    }

    /** Taps a date field and picks a date (month 0 for January) in the date picker it opens. */
    public static void pickDate(View field, int year, int month, int day) {
        field.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
    }

    /** The message of the dialog shown last. */
    public static String dialogText() {
        return dialogText(ShadowDialog.getLatestDialog());
    }

    /** The message of an app dialog. */
    public static String dialogText(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.label_tags)).getText().toString();
    }

    /** The last dialog shown with a message (loading dialogs may have come after it), or null. */
    public static Dialog lastMessageDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).findViewById(R.id.label_tags) instanceof TextView) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** The message of lastMessageDialog(), or null. */
    public static String lastMessage() {
        Dialog dialog = lastMessageDialog();
        return dialog == null ? null : dialogText(dialog);
    }

    /** The values of these fields of a stored record, joined by spaces (an array or object as its JSON). */
    public static String fields(JsonObject record, String... names) {
        List<String> values = new ArrayList<>();
        for (String name : names) {
            values.add(record.get(name).isJsonPrimitive() ? record.get(name).getAsString() : record.get(name).toString());
        }
        return String.join(" ", values);
    }

    /** The data a chart was given (Chart.getData, which is protected). */
    public static Object chartData(View chart) throws Exception {
        Method getData = Chart.class.getDeclaredMethod("getData");
        getData.setAccessible(true);
        return getData.invoke(chart);
    }

    /** The value of a field declared by the object's own class, private or not. */
    public static Object privateField(Object object, String name) throws Exception {
        Field field = object.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(object);
    }

    /** The device's font folder, which the timesheet entry screens' signature form lists. */
    public static void makeDeviceFontFolder() {
        new File("/system/fonts").mkdirs();
    }

    /**
     * The screens a test leaves open are not stopped by the host, so they would still take the
     * app's bus events in later tests; they stop taking them, as a stopped screen does.
     */
    public static void stopScreensTakingBusEvents() {
        for (Stage stage : Stage.values()) {
            for (Activity screen : ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(stage)) {
                if (EventBus.getDefault().isRegistered(screen)) {
                    EventBus.getDefault().unregister(screen);
                }
            }
        }
    }

    public static void screenshot(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Opens Timesheets from Home, taps this row of its To Do list and approves the timesheet on its details screen. */
    public static void approveTimesheet(Activity home, int row) {
        Activity list = showToDoList(openModule(home, WorkForceActivity.TIME_SHEET_MODULE));
        openRowByTap(list.findViewById(R.id.module_listview), row).findViewById(R.id.btn_approve_layout).performClick();
        settle();
    }
}
