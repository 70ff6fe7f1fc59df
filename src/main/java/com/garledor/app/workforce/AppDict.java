package com.garledor.app.workforce;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.OpenableColumns;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garledor.app.workforce.views.CustomizedDialog;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * The app's dictionary: the server's addresses, the request keys, and the small helpers the
 * screens share. Every address is built on IMAGE_URL, the server address kept in the "url"
 * preference that UrlSettingActivity writes.
 */
public class AppDict {

    /** Used until an address is saved in the "url" setting. */
    private static final String DEFAULT_URL = "http://localhost:8080/";

    public static String IMAGE_URL = storedUrl();

    /** Folder that picked attachments are copied into before upload; it exists once set. */
    public static String DOWNLOAD_FILE_DESTINATION = downloadFolder();

    public static final String KEY_USER_ID = "userid";
    public static final String KEY_COMPANY_ID = "companyid";
    public static final String KEY_PAGENUMBER = "pagenumber";
    public static final String KEY_SEARCH = "search";
    public static final String KEY_TYPE = "type";
    public static final String KEY_LOGIN_EMAIL = "emailid";
    public static final String KEY_LOGIN_PASSWORD = "password";

    // These four are also the base addresses of the approve and reject clients, so they end in "/".
    public static String TAKE_TIMESHEET_DECISION_URL;
    public static String TAKE_EXPENSE_DECISION_URL;
    public static String APPROVE_LEAVE_URL;
    public static String REJECT_LEAVE_URL;

    static {
        buildDecisionUrls();
    }

    public final String LOGIN_URL = IMAGE_URL + "WorkforceWebservice/login";
    public final String GET_PENDING_COUNT = IMAGE_URL + "WorkforceWebservice/getPendingCount";
    public final String GET_COUNTRY_URL = IMAGE_URL + "WorkforceWebservice/getCountries";
    public final String GET_TIME_ZONES = IMAGE_URL + "WorkforceWebservice/getTimeZones";
    public final String SAVE_EMP_TIMEZONE = IMAGE_URL + "WorkforceWebservice/saveEmployeeTimezone";
    public final String SAVE_PROFILE_IMAGE = IMAGE_URL + "WorkforceWebservice/saveProfileImage";

    public final String TIMESHEETS_TAB_NAMES = IMAGE_URL + "TimesheetWebservices/getTimesheetTabs";
    public final String TIMESHEET_URL = IMAGE_URL + "TimesheetWebservices/getTimesheets";
    public final String TIMESHEET_DETAIL_URL = IMAGE_URL + "TimesheetWebservices/getTimesheetDetails";
    public final String TIMESHEET_DETAIL_URL_NEW = IMAGE_URL + "TimesheetWebservices/getTimesheetDetailsNew";
    public final String STATIC_TIMESHEET_URL = IMAGE_URL + "TimesheetWebservices/getStaticTimesheet";
    public final String GET_FREQ_DATES = IMAGE_URL + "TimesheetWebservices/getFrequencyDates";
    public final String GET_FILLED_TIMESHEET = IMAGE_URL + "TimesheetWebservices/getFilledTimesheet";
    public final String GET_FILLED_TIMESHEET_NEW = IMAGE_URL + "TimesheetWebservices/getFilledTimesheetNew";
    public final String ADD_TIMESHEET_URL = IMAGE_URL + "TimesheetWebservices/addTimesheet";
    public final String ADD_TIMESHEET_URL_NEW = IMAGE_URL + "TimesheetWebservices/addTimesheetNew";
    public final String SAVE_TIMER_URL = IMAGE_URL + "TimesheetWebservices/saveTimesheetTimer";
    public final String GET_TIMER_URL = IMAGE_URL + "TimesheetWebservices/getTimer";
    public final String SAVE_TIMER = IMAGE_URL + "TimesheetWebservices/saveTimer";
    public final String GET_TIMER_TIMESHEET_URL = IMAGE_URL + "TimesheetWebservices/getTimerTimesheet";
    public final String SUBMIT_TIMERTIMESHEET = IMAGE_URL + "TimesheetWebservices/submitTimerTimesheet";
    public final String TIMER_TIMESHEET_DETAIL_URL = IMAGE_URL + "TimesheetWebservices/getTimerTimesheetDetails";
    public final String SAVE_WORKLOCATION_URL = IMAGE_URL + "TimesheetWebservices/saveWorkLocation";
    public final String SAVE_REPORTINGMANAGER_URL = IMAGE_URL + "TimesheetWebservices/saveReportingManager";

    public final String EXPENSE_TAB_NAMES = IMAGE_URL + "ExpenseWebservices/getExpenseTabs";
    public final String EXPENSES_URL = IMAGE_URL + "ExpenseWebservices/getExpenses";
    public final String EXPENSE_DETAIL_URL = IMAGE_URL + "ExpenseWebservices/getExpenseDetails";
    public final String EXPENSE_PAYMENT_METHODS = IMAGE_URL + "ExpenseWebservices/getPaymentMethods";
    public final String EXPENSE_APPROVE_AMOUNT = IMAGE_URL + "ExpenseWebservices/approveAmount";
    public final String GET_CURRENCIES_URL = IMAGE_URL + "ExpenseWebservices/getCurrencies";
    public final String GET_STATIC_EXPENSE_DETAILS = IMAGE_URL + "ExpenseWebservices/getStaticExpenseDetails";
    public final String GET_EXPENSE_TYPE_URL = IMAGE_URL + "ExpenseWebservices/getExpenseTypes";
    public final String SUBMIT_EXPENSE = IMAGE_URL + "ExpenseWebservices/submitExpense";

    public final String LEAVEMANAGEMENT_TABS_URL = IMAGE_URL + "LeaveWebservices/getLeaveTabs";
    public final String LEAVEMENEGEMENT_URL = IMAGE_URL + "LeaveWebservices/getLeaves";
    public final String LEAVEMENEGEMENT_DETAIL_URL = IMAGE_URL + "LeaveWebservices/getLeaveDetails";
    public final String GET_STATIC_LEAVETYPES_URL = IMAGE_URL + "LeaveWebservices/getStaticLeaveTypes";
    public final String GET_TOTAL_DATES = IMAGE_URL + "LeaveWebservices/getTotalDates";
    public final String APPLY_LEAVE_URL = IMAGE_URL + "LeaveWebservices/applyLeave";

    public final String ESS_TABS = IMAGE_URL + "EssWebservices/getTabs";
    public final String ESS_LISTS = IMAGE_URL + "EssWebservices/getRequests";
    public final String ESS_GROUPS = IMAGE_URL + "EssWebservices/getGroups";
    public final String ESS_TYPES = IMAGE_URL + "EssWebservices/getTypes";
    public final String ESS_SAVE_REQUEST = IMAGE_URL + "EssWebservices/saveRequest";
    public final String ESS_DETAILS = IMAGE_URL + "EssWebservices/getRequestDetails";
    public final String ESS_UPDATE_REQUEST_DETAILS = IMAGE_URL + "EssWebservices/updateRequest";
    public final String ESS_CONFIRM_REQUEST = IMAGE_URL + "EssWebservices/confirmRequest";
    public final String ESS_ESCALATE_USERS_LIST = IMAGE_URL + "EssWebservices/getEscalateUsers";

    public final String GET_FILES_LIST = IMAGE_URL + "FileWebservices/getFiles";
    public final String RENAME_FILE = IMAGE_URL + "FileWebservices/renameFile";
    public final String RENAME_FOLDER = IMAGE_URL + "FileWebservices/renameFolder";
    public final String GET_EMPLOYEES = IMAGE_URL + "FileWebservices/getEmployees";
    public final String SHARE_FILE = IMAGE_URL + "FileWebservices/shareFile";
    public final String SHARE_DIRECTORY = IMAGE_URL + "FileWebservices/shareDirectory";
    public final String FILE_EMAIL_SHARE = IMAGE_URL + "FileWebservices/emailFile";
    public final String SET_FILE_PERMISSION = IMAGE_URL + "FileWebservices/setFilePermission";
    public final String SET_DIRECTORY_PERMISSION = IMAGE_URL + "FileWebservices/setDirectoryPermission";

    public final String WORK_AUTH_CUSTOM_VIEWS = IMAGE_URL + "WorkAuthorizationWebservices/getCustomViews";
    public final String H1B_URL = IMAGE_URL + "WorkAuthorizationWebservices/getH1bs";
    public final String H1B_DETAIL_URL = IMAGE_URL + "WorkAuthorizationWebservices/getH1bDetails";
    public final String LCAS_URL = IMAGE_URL + "WorkAuthorizationWebservices/getLcas";
    public final String LCA_DETAIL_URL = IMAGE_URL + "WorkAuthorizationWebservices/getLcaDetails";

    public final String EMPLOYEE_CUSTOM_VIEWS = IMAGE_URL + "EmployeeWebservices/getCustomViews";
    public final String EMPLOYEE_URL = IMAGE_URL + "EmployeeWebservices/getEmployees";
    public final String EMPLOYEE_DETAIL_URL = IMAGE_URL + "EmployeeWebservices/getEmployeeDetails";
    public final String JOB_DETAIL_URL = IMAGE_URL + "EmployeeWebservices/getJobDetails";
    public final String EMPLOYEE_BILLING_REPORT = IMAGE_URL + "EmployeeWebservices/getBillingReport";
    public final String EMPLOYEE_UTILIZATION_REPORT = IMAGE_URL + "EmployeeWebservices/getUtilizationReport";
    public final String EMPLOYEE_TIME_LINE_REPORT = IMAGE_URL + "EmployeeWebservices/getTimeLineReport";

    public final String VENDORS_URL = IMAGE_URL + "VendorWebservices/getVendors";
    public final String VENDOR_DETAIL_URL = IMAGE_URL + "VendorWebservices/getVendorDetails";
    public final String CLIENTS_URL = IMAGE_URL + "ClientWebservices/getClients";
    public final String CLIENT_DETAIL_URL = IMAGE_URL + "ClientWebservices/getClientDetails";

    public final String REP_GET_NAMES = IMAGE_URL + "ReportWebservices/getReportNames";
    public final String REP_UTILIZATION = IMAGE_URL + "ReportWebservices/getUtilization";
    public final String REP_REVENUE_DASHBOARD = IMAGE_URL + "ReportWebservices/getRevenueDashboard";
    public final String REP_REVENUE_PROJECTIONS = IMAGE_URL + "ReportWebservices/getRevenueProjections";
    public final String REP_IMMIGRATION = IMAGE_URL + "ReportWebservices/getImmigration";
    public final String REP_EMPLOYEE = IMAGE_URL + "ReportWebservices/getEmployeeReport";
    public final String REP_ANALYTICS = IMAGE_URL + "ReportWebservices/getAnalytics";

    public final String GET_USER_MANAGEMENT_TABS = IMAGE_URL + "UserWebservices/getTabs";
    public final String GET_USER_LIST_BY_STATUS = IMAGE_URL + "UserWebservices/getUsersByStatus";
    public final String USERS_MAKE_USER = IMAGE_URL + "UserWebservices/makeUser";
    public final String USERS_CHANGE_EMP_STATUS = IMAGE_URL + "UserWebservices/changeEmploymentStatus";
    public final String USERS_CHANGE_MOBILE_STATUS = IMAGE_URL + "UserWebservices/changeMobileStatus";
    public final String USERS_REJOIN = IMAGE_URL + "UserWebservices/rejoin";
    public final String USERS_REMIND_USER = IMAGE_URL + "UserWebservices/remindUser";
    public final String USERS_SET_PASSWORD = IMAGE_URL + "UserWebservices/setPassword";

    Context context;

    private static final String TAG = "AppDict";
    private static final String[] DATE_SUFFIXES = {"th", "st", "nd", "rd"};
    private static final int[] MATERIAL_COLORS = {
            0xFFE57373, 0xFFF06292, 0xFFBA68C8, 0xFF9575CD, 0xFF7986CB, 0xFF64B5F6,
            0xFF4FC3F7, 0xFF4DD0E1, 0xFF4DB6AC, 0xFF81C784, 0xFFAED581, 0xFFFF8A65,
            0xFFD4E157, 0xFFFFD54F, 0xFFFFB74D, 0xFFA1887F, 0xFF90A4AE};
    private static final Random RANDOM = new Random();

    /** Opens the dialer with the number in the view's tag, or in its text when it has no tag. */
    public View.OnClickListener callClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String number = tagOrText(v);
            if (TextUtils.isEmpty(number)) {
                return;
            }
            // ACTION_DIAL only fills the number in; the user places the call.
            Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
            startExternal(v.getContext(), callIntent, "Can't Call");
        }
    };

    /** Opens a mail app addressed to the view's tag, or to its text when it has no tag. */
    public View.OnClickListener emailClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String email = tagOrText(v);
            if (TextUtils.isEmpty(email)) {
                return;
            }
            Intent emailIntent = new Intent(Intent.ACTION_SEND);
            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
            // Limits the chooser to apps that handle email messages.
            emailIntent.setType("message/rfc822");
            startExternal(v.getContext(), emailIntent, "Can't find mailing service");
        }
    };

    public AppDict(Context context) {
        this.context = context;
        buildDecisionUrls();
    }

    private static String storedUrl() {
        String url = WorkForceApplication.getApp() == null ? null : PreferenceManager
                .getDefaultSharedPreferences(WorkForceApplication.getApp()).getString("url", null);
        return TextUtils.isEmpty(url) ? DEFAULT_URL : url;
    }

    private static String downloadFolder() {
        WorkForceApplication app = WorkForceApplication.getApp();
        File base = app == null ? null : app.getExternalFilesDir(null);
        if (base == null) {
            // No external storage: the cache dir, which java.io.tmpdir also points to on Android.
            base = app == null ? new File(System.getProperty("java.io.tmpdir")) : app.getCacheDir();
        }
        File folder = new File(base, "attachments");
        if (!folder.isDirectory() && !folder.mkdirs()) {
            Log.e(TAG, "Could not create " + folder);
        }
        return folder.getAbsolutePath();
    }

    private static void buildDecisionUrls() {
        TAKE_TIMESHEET_DECISION_URL = IMAGE_URL + "TimesheetWebservices/takeTimesheetDecision/";
        TAKE_EXPENSE_DECISION_URL = IMAGE_URL + "ExpenseWebservices/takeExpenseDecision/";
        APPROVE_LEAVE_URL = IMAGE_URL + "LeaveWebservices/approveLeave/";
        REJECT_LEAVE_URL = IMAGE_URL + "LeaveWebservices/rejectLeave/";
    }

    public boolean isTablet() {
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public int dpToPx(int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Shows msg in the app's popup; OK closes it. Nothing is shown for an activity that is
     * already finishing, since its window can no longer take a dialog.
     */
    public static void showMessage(Context context, String msg) {
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        final CustomizedDialog alertDialog = new CustomizedDialog(context, R.layout.popup_msg);
        TextView message = alertDialog.findViewById(R.id.label_tags);
        message.setText(msg);
        TextView okButton = alertDialog.findViewById(R.id.btn_Dialog_ok);
        okButton.setOnClickListener(view -> alertDialog.dismiss());
        alertDialog.show();
    }

    /**
     * Shows msg as a toast. Callers also pass a server response status here, so any value other
     * than Toast.LENGTH_LONG shows it short.
     */
    public void showMessage(String msg, int duration) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        Toast.makeText(context, msg, duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG
                : Toast.LENGTH_SHORT).show();
    }

    /**
     * The popup with its header shown above the message; OK closes it.
     */
    public void showAlert(Context context, String header, String message) {
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        final CustomizedDialog alertDialog = new CustomizedDialog(context, R.layout.popup_msg);
        TextView txtDialogHeader = alertDialog.findViewById(R.id.txt_DialogHeader);
        txtDialogHeader.setVisibility(View.VISIBLE);
        txtDialogHeader.setText(header);
        TextView tv = alertDialog.findViewById(R.id.label_tags);
        tv.setText(message);
        TextView okBtn = alertDialog.findViewById(R.id.btn_Dialog_ok);
        okBtn.setOnClickListener(v -> alertDialog.dismiss());
        alertDialog.show();
    }

    /** A plain text part of a multipart request. Null is sent as an empty value. */
    public RequestBody createRequestPartFromString(String descriptionString) {
        return RequestBody.create(MediaType.parse("text/plain"),
                descriptionString == null ? "" : descriptionString);
    }

    /**
     * The file behind fileUri as the multipart part partName, or null for a null Uri, which
     * Retrofit then leaves out. A file Uri (or a bare path) is sent from disk; a content Uri is
     * streamed through the ContentResolver under its display name.
     */
    public MultipartBody.Part createFilePart(Uri fileUri, String partName) {
        if (fileUri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_CONTENT.equals(fileUri.getScheme())) {
            final ContentResolver resolver = context.getContentResolver();
            final Uri uri = fileUri;
            String fileName = contentDisplayName(resolver, uri);
            String type = resolver.getType(uri);
            final MediaType mediaType = MediaType.parse(type != null ? type : mimeTypeFromName(fileName));
            // Opened again on every write, so a retried or logged request still has the bytes.
            RequestBody body = new RequestBody() {
                @Override
                public MediaType contentType() {
                    return mediaType;
                }

                @Override
                public void writeTo(BufferedSink sink) throws IOException {
                    InputStream input = resolver.openInputStream(uri);
                    if (input == null) {
                        throw new IOException("Cannot open " + uri);
                    }
                    try (Source source = Okio.source(input)) {
                        sink.writeAll(source);
                    }
                }
            };
            return MultipartBody.Part.createFormData(partName, fileName, body);
        }
        File file = new File(fileUri.getPath());
        RequestBody body = RequestBody.create(MediaType.parse(mimeTypeFromName(file.getName())), file);
        return MultipartBody.Part.createFormData(partName, file.getName(), body);
    }

    private static String contentDisplayName(ContentResolver resolver, Uri uri) {
        String name = null;
        try (Cursor cursor = resolver.query(uri, new String[]{OpenableColumns.DISPLAY_NAME},
                null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
        } catch (Exception e) {
            Log.e(TAG, "No display name for " + uri, e);
        }
        if (TextUtils.isEmpty(name)) {
            name = uri.getLastPathSegment();
        }
        return TextUtils.isEmpty(name) ? "attachment" : new File(name).getName();
    }

    private static String mimeTypeFromName(String fileName) {
        int dot = fileName == null ? -1 : fileName.lastIndexOf('.');
        String type = dot < 0 ? null : MimeTypeMap.getSingleton()
                .getMimeTypeFromExtension(fileName.substring(dot + 1).toLowerCase(Locale.ENGLISH));
        return type != null ? type : "application/octet-stream";
    }

    public static String getDate(long milliSeconds, String dateFormat) {
        return new SimpleDateFormat(dateFormat, Locale.ENGLISH).format(new Date(milliSeconds));
    }

    /**
     * "date,weekday" for a bill row. The date text is the stored one, as the picker wrote it:
     * yyyy-MM-dd, or dd/MM/yyyy for the day-first setting.
     */
    public static String formatBillDate(String date) {
        Date parsed = parse(date, date != null && date.contains("-") ? "yyyy-MM-dd" : "dd/MM/yyyy");
        return date + "," + (parsed == null ? "-" : format(parsed, "EEEE"));
    }

    /** A trip date as shown in the user's date format, to yyyy-MM-dd for the server. */
    public static String formatSubmitBillDate(String date) {
        return convert(date, displayDatePattern(), "yyyy-MM-dd");
    }

    /** An MM/dd/yyyy expense date as "weekday/date"; the part after the slash is the date text. */
    public static String formatExpenseDateAndDay(String date) {
        Date parsed = parse(date, "MM/dd/yyyy");
        if (parsed == null) {
            return "-/" + (TextUtils.isEmpty(date) ? "-" : date);
        }
        return format(parsed, "EEEE/MMM dd, yyyy");
    }

    /** A timer day header, e.g. "Saturday, Mar 07, 2020". */
    public static String formatExpenseDateAndDay1(String date) {
        Date parsed = parse(date, "yyyy-MM-dd");
        if (parsed == null) {
            parsed = parse(date, "MM/dd/yyyy");
        }
        return parsed == null ? date : format(parsed, "EEEE, MMM dd, yyyy");
    }

    /** yyyy-MM-dd to "Mar 07, 2020"; callers cut at the comma for the short form. */
    public static String formatTimesheetSelectedDate(String date) {
        return convert(date, "yyyy-MM-dd", "MMM dd, yyyy");
    }

    /** yyyy-MM-dd to "weekday/day", e.g. "Sat/07", for the day strip. */
    public static String formatTimesheetDateDay(String date) {
        Date parsed = parse(date, "yyyy-MM-dd");
        return parsed == null ? "-/-" : format(parsed, "EEE/dd");
    }

    /** A timesheet's MM/dd/yyyy range date to yyyy-MM-dd for the server. */
    public static String formatSubmitTimesheetDates(String date) {
        return convert(date, "MM/dd/yyyy", "yyyy-MM-dd");
    }

    /** A timesheet's MM/dd/yyyy range date to "Mar 07, 2020". */
    public static String formatTSNavigationStartEndDate(String date) {
        return convert(date, "MM/dd/yyyy", "MMM dd, yyyy");
    }

    /** The date with an ordinal day, e.g. "Mar 1st, 2020" or "Mar 22nd, 2020". */
    public static String formatDateSuffixTimesheet(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // 11th to 13th are the exceptions to the last-digit rule.
        String suffix = (day % 100 >= 11 && day % 100 <= 13) || day % 10 > 3
                ? DATE_SUFFIXES[0] : DATE_SUFFIXES[day % 10];
        return format(date, "MMM") + " " + day + suffix + ", " + format(date, "yyyy");
    }

    public boolean isWeekend(Date date) {
        if (date == null) {
            return false;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        return day == Calendar.SATURDAY || day == Calendar.SUNDAY;
    }

    /** The pattern of dates shown in the user's date format setting. */
    private static String displayDatePattern() {
        WorkForceApplication app = WorkForceApplication.getApp();
        return app != null && "dd/mm/yyyy".equalsIgnoreCase(app.getDateFormat())
                ? "dd/MM/yyyy" : "MM/dd/yyyy";
    }

    /** Unparseable input is returned unchanged. */
    private static String convert(String date, String fromPattern, String toPattern) {
        Date parsed = parse(date, fromPattern);
        return parsed == null ? date : format(parsed, toPattern);
    }

    private static Date parse(String date, String pattern) {
        if (TextUtils.isEmpty(date)) {
            return null;
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern, Locale.ENGLISH);
        dateFormat.setLenient(false);
        try {
            return dateFormat.parse(date.trim());
        } catch (ParseException e) {
            Log.e(TAG, "Date " + date + " is not " + pattern);
            return null;
        }
    }

    private static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(date);
    }

    /**
     * "HH:MM" to hours, e.g. "07:30" to 7.5. A plain number is read as hours; empty or
     * unreadable text is 0.
     */
    public float hhmmToHrs(String hhmm) {
        if (hhmm == null || hhmm.trim().isEmpty()) {
            return 0;
        }
        String text = hhmm.trim();
        try {
            if (!text.contains(":")) {
                return Float.parseFloat(text);
            }
            String[] parts = text.split(":", -1);
            boolean negative = parts[0].startsWith("-");
            int hours = parts[0].isEmpty() || parts[0].equals("-") ? 0 : Math.abs(Integer.parseInt(parts[0]));
            int minutes = parts[1].isEmpty() ? 0 : Integer.parseInt(parts[1]);
            float total = hours + minutes / 60f;
            return negative ? -total : total;
        } catch (NumberFormatException e) {
            Log.e(TAG, "Hours " + hhmm + " are not HH:MM");
            return 0;
        }
    }

    /** Hours to "HH:MM", rounded to the minute, e.g. 7.5 to "07:30". */
    public String hrsToHHMM(double hours) {
        if (Double.isNaN(hours) || Double.isInfinite(hours)) {
            return "00:00";
        }
        long minutes = Math.round(Math.abs(hours) * 60);
        String hhmm = String.format(Locale.ENGLISH, "%02d:%02d", minutes / 60, minutes % 60);
        return hours < 0 && minutes > 0 ? "-" + hhmm : hhmm;
    }

    /** Up to two capital letters: the first letters of the first and last words. */
    public static String getInitials(String name) {
        if (name == null) {
            return "";
        }
        String[] words = name.trim().split("\\s+");
        StringBuilder initials = new StringBuilder();
        for (String word : new String[]{words[0], words.length > 1 ? words[words.length - 1] : ""}) {
            if (!word.isEmpty()) {
                initials.append(Character.toUpperCase(word.charAt(0)));
            }
        }
        return initials.toString();
    }

    /** A JSON key as a label: "case_number" and "caseNumber" both become "Case Number". */
    public String getDisplayName(String name) {
        if (name == null) {
            return "";
        }
        return uppercaseFirstLetters(name.replaceAll("([a-z0-9])([A-Z])", "$1 $2"));
    }

    /** Capitalises the first letter of every word; underscores count as spaces. */
    public static String uppercaseFirstLetters(String text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        String[] words = text.replace('_', ' ').trim().split("\\s+");
        StringBuilder result = new StringBuilder();
        for (String word : words) {
            if (word.isEmpty()) {
                continue;
            }
            if (result.length() > 0) {
                result.append(' ');
            }
            result.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        return result.toString();
    }

    public int getRandomMaterialColor() {
        return MATERIAL_COLORS[RANDOM.nextInt(MATERIAL_COLORS.length)];
    }

    /** The hint in small type. */
    public static Spanned setHtmlHint(String hint) {
        String html = "<small>" + TextUtils.htmlEncode(hint == null ? "" : hint) + "</small>";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        }
        return Html.fromHtml(html);
    }

    /**
     * The status in the approve colour when it is "active" (in any case), otherwise in the
     * alternate colour. A null or empty status shows "-".
     */
    public static SpannableString setWorkStatus(Context context, String status) {
        if (TextUtils.isEmpty(status)) {
            return new SpannableString("-");
        }
        SpannableString text = new SpannableString(status);
        int color = ContextCompat.getColor(context, status.trim().equalsIgnoreCase("active")
                ? R.color.approveColor : R.color.expenseShapeBgColor);
        text.setSpan(new ForegroundColorSpan(color), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }

    /** A petition's status, green while its H1B is active ("1"), red with "(Inactive)" otherwise. */
    public static SpannableString setH1BStatus(Context context, String status, String isActive) {
        boolean active = "1".equals(isActive);
        SpannableString text = new SpannableString((TextUtils.isEmpty(status) ? "-" : status)
                + (active ? "" : " (Inactive)"));
        int color = ContextCompat.getColor(context, active ? R.color.approveColor : R.color.expenseShapeBgColor);
        text.setSpan(new ForegroundColorSpan(color), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }

    public static String toJsonString(Object object) {
        return new Gson().toJson(object);
    }

    public static void hideSoftKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager inputMethodManager =
                (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public TextView getNoInfoTextView() {
        return getNoInfoTextView("No information available");
    }

    /** A full-width, centred grey message for a section that has nothing to show. */
    public TextView getNoInfoTextView(String text) {
        TextView textView = new TextView(context);
        textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        textView.setGravity(Gravity.CENTER);
        int padding = dpToPx(12);
        textView.setPadding(padding, padding, padding, padding);
        textView.setTextColor(ContextCompat.getColor(context, android.R.color.darker_gray));
        textView.setText(text);
        return textView;
    }

    /**
     * Inflates one key/value row per entry, in insertion order, every odd row on a light grey
     * stripe. Values that came from JSON text lose their surrounding quotes, and an empty or
     * "null" value shows "-". Some keys get special rows:
     * "CommentsClientsVendors" hides its label so the value spans the row; "Attachment" and
     * "Purchase Order" hold comma-joined parts ("folder,file,name", "location,name" or
     * "folder,file") and show a link that opens the file.
     */
    public void drawRows(LinkedHashMap<String, String> rows, LinearLayout linearLayout) {
        LayoutInflater inflater = LayoutInflater.from(context);
        int i = 0;
        for (Map.Entry<String, String> entry : rows.entrySet()) {
            String key = entry.getKey();
            View row = inflater.inflate(R.layout.table_row, linearLayout, false);
            TextView keyView = row.findViewById(R.id.key);
            TextView valueView = row.findViewById(R.id.value);
            if (i % 2 != 0) {
                row.setBackgroundColor(Color.parseColor("#f8f8f8"));
            }
            if (key.equals("CommentsClientsVendors")) {
                keyView.setVisibility(View.GONE);
            } else {
                keyView.setText(key);
            }
            String value = cleanValue(entry.getValue());
            if (key.equals("Attachment") || key.equals("Purchase Order")) {
                setAttachmentRow(valueView, entry.getValue());
            } else {
                setTextToTextView(valueView, value);
            }
            linearLayout.addView(row);
            i++;
        }
    }

    private void setAttachmentRow(TextView valueView, String packed) {
        String[] parts = packed == null ? new String[0] : packed.split(",", 3);
        for (int p = 0; p < parts.length; p++) {
            parts[p] = cleanValue(parts[p]);
        }
        String location;
        String name;
        if (parts.length == 3) {
            location = TextUtils.isEmpty(parts[1]) ? "" : joinPath(parts[0], parts[1]);
            name = parts[2];
        } else if (parts.length == 2 && !TextUtils.isEmpty(parts[0]) && isFolder(parts[0])) {
            location = TextUtils.isEmpty(parts[1]) ? "" : joinPath(parts[0], parts[1]);
            name = parts[1];
        } else {
            location = parts.length > 0 ? parts[0] : "";
            name = parts.length > 1 ? parts[1] : "";
        }
        setAttachmentTV(valueView, location, name);
    }

    /** A path whose last segment has no extension is taken for a folder. */
    private static boolean isFolder(String path) {
        String last = path.substring(path.lastIndexOf('/') + 1);
        return !last.contains(".");
    }

    private static String joinPath(String folder, String file) {
        if (TextUtils.isEmpty(folder) || folder.endsWith("/") || file.startsWith("/")) {
            return folder + file;
        }
        return folder + "/" + file;
    }

    /** Trims, drops one pair of surrounding quotes (JSON text), and turns "null" into "". */
    private static String cleanValue(String value) {
        if (value == null) {
            return "";
        }
        String text = value.trim();
        if (text.length() >= 2 && text.startsWith("\"") && text.endsWith("\"")) {
            text = text.substring(1, text.length() - 1).trim();
        }
        return text.equals("null") ? "" : text;
    }

    /** Null or blank text is shown as "-". */
    public void setTextToTextView(TextView textView, String text) {
        if (text == null || text.trim().isEmpty()) {
            textView.setText("-");
        } else {
            textView.setText(text);
        }
    }

    /** The number in the link colour; tapping is left to the caller. */
    public void setPhoneTextView(TextView textView, String phone) {
        setTextToTextView(textView, phone);
        if (!TextUtils.isEmpty(phone) && !phone.trim().isEmpty()) {
            textView.setTextColor(ContextCompat.getColor(context, R.color.phone_email_hyperlink_color));
        }
    }

    public void setPhoneTextViewBlack(TextView textView, String phone) {
        setTextToTextView(textView, phone);
        textView.setTextColor(ContextCompat.getColor(context, android.R.color.black));
    }

    /** The address in the link colour; tapping is left to the caller. */
    public void setEmailTextView(TextView textView, String email) {
        setTextToTextView(textView, email);
        if (!TextUtils.isEmpty(email) && !email.trim().isEmpty()) {
            textView.setTextColor(ContextCompat.getColor(context, R.color.phone_email_hyperlink_color));
        }
    }

    /**
     * Shows the attachment's name (the file name of url when name is empty) as an underlined link
     * that opens it. Without a url the view shows "-" and is not clickable.
     */
    public void setAttachmentTV(TextView textView, final String url, String name) {
        if (url == null || url.trim().isEmpty()) {
            textView.setText("-");
            textView.setOnClickListener(null);
            textView.setClickable(false);
            textView.setPaintFlags(textView.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
            return;
        }
        final String title = TextUtils.isEmpty(name) || name.trim().isEmpty() ? fileName(url) : name;
        textView.setText(title);
        textView.setTextColor(ContextCompat.getColor(context, R.color.phone_email_hyperlink_color));
        textView.setPaintFlags(textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        textView.setOnClickListener(v -> setAttachmentTV(url, title));
    }

    /**
     * Opens the attachment at url in the app's web view, titled with name. A url without a scheme
     * is taken relative to the server address.
     */
    public void setAttachmentTV(String url, String name) {
        if (url == null || url.trim().isEmpty()) {
            return;
        }
        String link = url.trim();
        if (!link.startsWith("http://") && !link.startsWith("https://")) {
            link = IMAGE_URL + (link.startsWith("/") ? link.substring(1) : link);
        }
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("link", link.replace(" ", "%20"));
        intent.putExtra("title", TextUtils.isEmpty(name) ? fileName(url) : name);
        intent.putExtra("should_set_title", true);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private static String fileName(String path) {
        String trimmed = path.trim();
        return trimmed.substring(trimmed.lastIndexOf('/') + 1);
    }

    private static String tagOrText(View view) {
        Object tag = view.getTag();
        if (tag != null) {
            return tag.toString().trim();
        }
        return view instanceof TextView ? ((TextView) view).getText().toString().trim() : null;
    }

    /**
     * Marks the app as leaving for another app, so returning does not ask for the passcode, and
     * clears the mark again when nothing can handle the intent.
     */
    private void startExternal(Context viewContext, Intent intent, String error) {
        WorkForceApplication app = WorkForceApplication.getApp();
        try {
            if (app != null) {
                app.setAppResumeFromExternalApp(true);
            }
            viewContext.startActivity(intent);
        } catch (Exception e) {
            if (app != null) {
                app.setAppResumeFromExternalApp(false);
            }
            showAlert(viewContext, "Error", error);
        }
    }
}
