/*
 * Renders a list of users in which each row has a left panel with name, type, email, modified time
 * and initials, and a right panel of fixed width with up to four action buttons or a checkbox,
 * chosen by the adapter's type. Clicks on a button pass the row's employee id and an action
 * constant from UserManagementActivity to IOnItemRightClickListener. Ticked rows are kept as ids
 * in checkedUsers and kept in step with a select-all checkbox, which must be registered through
 * setSelectAllCheckbox before any row checkbox changes. getFilter narrows the shown rows by name
 * while the full list is kept for later searches.
 */
package com.garledor.app.workforce.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garledor.app.workforce.AppDict;
import com.garledor.app.workforce.R;
import com.garledor.app.workforce.UserManagementActivity;
import com.garledor.app.workforce.imageloader.ImageLoader;
import com.garledor.app.workforce.models.UserManagementUserBean;

import java.util.ArrayList;
import java.util.List;

public class ActiveUsersAdapter extends BaseAdapter implements Filterable {

    AppDict appDict;
    /**
     * Until the first filter result is published both fields refer to the same list; afterwards
     * listBean is the filter's new list and listBeanForFilter keeps every user.
     */
    List<UserManagementUserBean> listBean, listBeanForFilter;
    /**
     * Width given to the right-hand button panel of every row through its layout params.
     */
    private int rightWidth;
    Context appContext;
    CheckBox selectAllCheckBox;
    LayoutInflater inflater;

    public ImageLoader imageLoader;

    private IOnItemRightClickListener mListener;
    /**
     * Selection is stored by employee id rather than by position, so it survives filtering and
     * view recycling.
     */
    ArrayList<String> checkedUsers = new ArrayList<>();
    /**
     * Fixed for the adapter's life; it decides which buttons show, their labels and the action
     * constant each click sends.
     */
    int type;

    public ActiveUsersAdapter(Context context, int rightWidth, List<UserManagementUserBean> listBean, IOnItemRightClickListener mListener, int type) {
        super();
        /**
         * listBeanForFilter holds all the data. listBean is the data that is available with respective to search and it is displayed. but for filter purpose list holds complete data
         */
        appDict = new AppDict(context);
        appContext = context;
        this.rightWidth = rightWidth;
        this.mListener = mListener;
        this.listBean = listBean;
        listBeanForFilter = this.listBean;
        imageLoader = new ImageLoader(appContext);
        this.type = type;
    }

    public int getCount() {
        // Counts only the rows that pass the current filter, not the full list.
        return listBean.size();
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * A single holder field is reassigned on every getView call; the click listeners never read it
     * and use the clicked view instead.
     */
    ViewHolder holder;

    public View getView(final int position, View convertView, ViewGroup parent) {
        // Layout, visibility and listeners are set only when a row view is first inflated; since
        // type never changes they stay valid when the view is reused for another user.
        if (convertView == null) {
            inflater = (LayoutInflater) appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.users_active_list_item, parent, false);

            holder = new ViewHolder();

            holder.empImage = (ImageView) convertView.findViewById(R.id.image_employee);
            holder.empName = (TextView) convertView.findViewById(R.id.employee_name);
            holder.empImageText = (TextView) convertView.findViewById(R.id.image_employee_text);

            holder.empType = (TextView) convertView.findViewById(R.id.employee_address);
            holder.modifiedDate = (TextView) convertView.findViewById(R.id.employee_modifiedTime);
            holder.empEmail = (TextView) convertView.findViewById(R.id.employee_email);
            holder.leftView = convertView.findViewById(R.id.left_view);

            holder.rightView = convertView.findViewById(R.id.right_view);

            holder.rightBtn1 = convertView.findViewById(R.id.r_btn_1);

            holder.rightBtn2 = convertView.findViewById(R.id.r_btn_2);

            holder.rightBtn3 = convertView.findViewById(R.id.r_btn_3);
            holder.rightBtn4 = convertView.findViewById(R.id.r_btn_4);

            holder.checkBox = (CheckBox) convertView.findViewById(R.id.check_box);

            // The left panel fills the row while the right panel is held at rightWidth, so the
            // buttons take a fixed share of it.
            LinearLayout.LayoutParams lpLeftView = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            holder.leftView.setLayoutParams(lpLeftView);

            LinearLayout.LayoutParams lpRightView = new LinearLayout.LayoutParams(
                    rightWidth,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            holder.rightView.setLayoutParams(lpRightView);

            // ACTIVE shows four buttons, INACTIVE and LOCKED two, EXIT_EMPLOYEES one, and PROFILES
            // and ACTIVATION_PENDING none but the checkbox; any other type keeps the layout's own
            // visibility.
            switch (type) {
                case UserManagementActivity.ACTIVE:
                    holder.rightBtn1.setVisibility(View.VISIBLE);
                    holder.rightBtn2.setVisibility(View.VISIBLE);
                    holder.rightBtn3.setVisibility(View.VISIBLE);
                    holder.rightBtn4.setVisibility(View.VISIBLE);
                    holder.checkBox.setVisibility(View.GONE);
                    break;

                case UserManagementActivity.PROFILES:
                    holder.rightBtn1.setVisibility(View.GONE);
                    holder.rightBtn2.setVisibility(View.GONE);
                    holder.rightBtn3.setVisibility(View.GONE);
                    holder.rightBtn4.setVisibility(View.GONE);
                    holder.checkBox.setVisibility(View.VISIBLE);
                    break;

                case UserManagementActivity.ACTIVATION_PENDING:
                    holder.rightBtn1.setVisibility(View.GONE);
                    holder.rightBtn2.setVisibility(View.GONE);
                    holder.rightBtn3.setVisibility(View.GONE);
                    holder.rightBtn4.setVisibility(View.GONE);
                    holder.checkBox.setVisibility(View.VISIBLE);
                    break;

                case UserManagementActivity.INACTIVE:
                    holder.rightBtn1.setVisibility(View.VISIBLE);
                    holder.rightBtn2.setVisibility(View.VISIBLE);
                    holder.rightBtn3.setVisibility(View.GONE);
                    holder.rightBtn4.setVisibility(View.GONE);
                    holder.checkBox.setVisibility(View.GONE);
                    break;

                case UserManagementActivity.LOCKED:
                    holder.rightBtn1.setVisibility(View.VISIBLE);
                    holder.rightBtn2.setVisibility(View.VISIBLE);
                    holder.rightBtn3.setVisibility(View.GONE);
                    holder.rightBtn4.setVisibility(View.GONE);
                    holder.checkBox.setVisibility(View.GONE);
                    break;
                case UserManagementActivity.EXIT_EMPLOYEES:
                    holder.rightBtn1.setVisibility(View.VISIBLE);
                    holder.rightBtn2.setVisibility(View.GONE);
                    holder.rightBtn3.setVisibility(View.GONE);
                    holder.rightBtn4.setVisibility(View.GONE);
                    holder.checkBox.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }

            // Each button reads the employee id from its own tag, set on every bind, so a reused
            // listener acts on the row now shown. Button 1 resets the password for ACTIVE, locks
            // for INACTIVE, makes inactive for LOCKED and rejoins for EXIT_EMPLOYEES.
            holder.rightBtn1.setOnClickListener(v -> {
                if (mListener != null) {
                    String id = v.getTag().toString();
                    if (type == UserManagementActivity.INACTIVE)
                        mListener.onRightClick(v, id, type, UserManagementActivity.LOCK_USER);
                    else if (type == UserManagementActivity.LOCKED)
                        mListener.onRightClick(v, id, type, UserManagementActivity.MAKE_USER_INACTIVE);
                    else if (type == UserManagementActivity.EXIT_EMPLOYEES)
                        mListener.onRightClick(v, id, type, UserManagementActivity.REJOIN_EMP);
                    else if (type == UserManagementActivity.ACTIVE) {
                        mListener.onRightClick(v, id, type, UserManagementActivity.RESET_PASSWORD);
                    }
                }
            });

            // Button 2 locks an active user and makes an inactive or locked user active; other
            // types send nothing.
            holder.rightBtn2.setOnClickListener(v -> {
                if (mListener != null) {
                    String id = v.getTag().toString();
                    if (type == UserManagementActivity.ACTIVE)
                        mListener.onRightClick(v, id, type, UserManagementActivity.LOCK_USER);
                    else if (type == UserManagementActivity.INACTIVE || type == UserManagementActivity.LOCKED)
                        mListener.onRightClick(v, id, type, UserManagementActivity.MAKE_USER_ACTIVE);

                }
            });

            // Button 3 is only visible and only acts for ACTIVE, where it makes the user inactive.
            holder.rightBtn3.setOnClickListener(v -> {
                if (mListener != null) {
                    String id = v.getTag().toString();
                    if (type == UserManagementActivity.ACTIVE)
                        mListener.onRightClick(v, id, type, UserManagementActivity.MAKE_USER_INACTIVE);

                }
            });

            // Button 4 sends ACTIVE_USERS_TAB for ACTIVE; its label shows Mobile On or Mobile Off
            // from the user's mobile status.
            holder.rightBtn4.setOnClickListener(v -> {
                if (mListener != null) {
                    String id = v.getTag().toString();
                    if (type == UserManagementActivity.ACTIVE)
                        mListener.onRightClick(v, id, type, UserManagementActivity.ACTIVE_USERS_TAB);

                }
            });

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Reads from listBean, so position indexes the filtered rows.
        final UserManagementUserBean bean = listBean.get(position);
        holder.empName.setText(bean.empName);
        holder.empType.setText(bean.empType);
        holder.empImageText.setText(AppDict.getInitials(bean.empName));
        // Reset on every bind so a reused row does not keep another user's picture behind the
        // initials.
        holder.empImage.setImageResource(R.drawable.circular_bg);
        holder.empEmail.setText(bean.empEmail);
        holder.modifiedDate.setText(bean.empModifiedDate);


        if (type == UserManagementActivity.ACTIVE) {
            // Only the string "1" counts as on; any other value, empty included, shows Mobile Off.
            // equals is called on the field, so it must not be null.
            if (!bean.empMobileStatus.equals("1")) {

                setIconText(holder.rightBtn4, R.drawable.u_mobileoff_icon, "Mobile Off", 0xFFC7C7C7);
            } else {

                setIconText(holder.rightBtn4, R.drawable.u_mobileon_icon, "Mobile On", 0xFF6FD64B);
            }

            // These labels and icons match the action each button's listener sends for ACTIVE.
            setIconText(holder.rightBtn2, R.drawable.u_lock_icon, "Lock", 0xFFF7941D);
            setIconText(holder.rightBtn3, R.drawable.u_inactive_icon, "Inactive", 0xFF00A0ED);
            setIconText(holder.rightBtn1, R.drawable.u_reset_password_icon, "Reset\nPassword", 0xFFFC462D);
        } else if (type == UserManagementActivity.EXIT_EMPLOYEES) {
            setIconText(holder.rightBtn1, R.drawable.u_resend_icon, "Rejoin", 0xFFF7941D);
        } else if (type == UserManagementActivity.LOCKED) {

            setIconText(holder.rightBtn2, R.drawable.u_active_icon, "Active", 0xFF6FD64B);
            setIconText(holder.rightBtn1, R.drawable.u_inactive_icon, "Inactive", 0xFFF7941D);

        } else if (type == UserManagementActivity.INACTIVE) {
            setIconText(holder.rightBtn2, R.drawable.u_active_icon, "Active", 0xFF6FD64B);//active
            setIconText(holder.rightBtn1, R.drawable.u_lock_icon, "Lock", 0xFFF7941D);
        } else if (type == UserManagementActivity.PROFILES || type == UserManagementActivity.ACTIVATION_PENDING) {
            // The listener is detached before setChecked; otherwise restoring a reused row's state
            // would fire itemCheckedChangeListener with the previous user's tag and change
            // checkedUsers.
            holder.checkBox.setOnCheckedChangeListener(null);
            // The checkbox state comes from checkedUsers, not from the bean's isChecked flag.
            if (checkedUsers.contains(bean.empId)) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }
            holder.checkBox.setTag(bean.empId);
            holder.checkBox.setOnCheckedChangeListener(itemCheckedChangeListener);
        }

        // Tags are refreshed on every bind so the click listeners read this row's employee id.
        holder.rightBtn1.setTag(bean.empId);
        holder.rightBtn2.setTag(bean.empId);
        holder.rightBtn3.setTag(bean.empId);
        holder.rightBtn4.setTag(bean.empId);

        return convertView;
    }

    /**
     * Adds or removes the row's id without making duplicates, then brings select-all in line.
     * selectAllCheckBox is dereferenced, so setSelectAllCheckbox must already have run.
     */
    CompoundButton.OnCheckedChangeListener itemCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            // The tag is the empId set when the row was bound.
            String userId = compoundButton.getTag().toString();
            if (!b) {
                if (checkedUsers.contains(userId))
                    checkedUsers.remove(userId);
            } else {
                if (!checkedUsers.contains(userId))
                    checkedUsers.add(userId);
            }
            // This compares the number of all users with the number of checked ids. Unchecking
            // select-all here runs with its listener detached, so the other rows stay checked.
            if (listBeanForFilter.size() != getCheckedItems().size()) {
                selectAllCheckBox.setOnCheckedChangeListener(null);
                selectAllCheckBox.setChecked(false);
                selectAllCheckBox.setOnCheckedChangeListener(selectAllCheckedChangeListener);
            } else {
                // Here the listener stays attached, so selectAllCheckedChangeListener runs and
                // marks all shown rows checked before refreshing. With 5 users and 4 checked,
                // ticking the fifth gives 5 == 5 and select-all becomes checked.
                selectAllCheckBox.setChecked(true);
            }
        }
    };

    /**
     * id is the row's empId, type is the adapter's type and clickFor is one of
     * UserManagementActivity's action constants.
     */
    public interface IOnItemRightClickListener {
        public void onRightClick(View v, String id, int type, String clickFor);

    }

    /**
     * Returns the adapter's own list, so callers see later changes and their edits change the
     * selection.
     */
    public ArrayList<String> getCheckedItems() {
        return checkedUsers;
    }

    /**
     * Registers the select-all box and resets the selection: a checked box is unchecked while no
     * listener is attached, so the clear below is the only effect, then the adapter's listener is
     * attached.
     */
    public void setSelectAllCheckbox(CheckBox selectAllCheckBox) {
        this.selectAllCheckBox = selectAllCheckBox;
        if (selectAllCheckBox.isChecked()) {
            this.selectAllCheckBox.setOnCheckedChangeListener(null);
            selectAllCheckBox.setChecked(false);
        }
        checkedUsers.clear();
        this.selectAllCheckBox.setOnCheckedChangeListener(selectAllCheckedChangeListener);

    }

    CompoundButton.OnCheckedChangeListener selectAllCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            // Walks only listBean, the rows now shown; publishResults hides the select-all box
            // whenever a filter leaves out any row.
            if (b) {
                for (int i = 0; i < listBean.size(); i++) {
                    listBean.get(i).isChecked = true;
                    if (!checkedUsers.contains(listBean.get(i).empId))
                        checkedUsers.add(listBean.get(i).empId);
                }
            } else {
                for (int i = 0; i < listBean.size(); i++) {
                    listBean.get(i).isChecked = false;
                    if (checkedUsers.contains(listBean.get(i).empId))
                        checkedUsers.remove(listBean.get(i).empId);
                }
            }
            // Rebinds every row so each checkbox reads its new state from checkedUsers.
            notifyDataSetChanged();
        }
    };

    /**
     * Colours the button and sets text and icon on its direct children; the last TextView child
     * and the last ImageView child found are used, and a missing one is skipped. The view must be
     * a ViewGroup for the cast.
     */
    private void setIconText(View view, int rId, String text, int color) {
        ViewGroup vGroup = (ViewGroup) view;
        view.setBackgroundColor(color);
        TextView mainText = null;
        ImageView imageView = null;
        for (int i = 0; i < vGroup.getChildCount(); i++) {
            if (vGroup.getChildAt(i) instanceof TextView)
                mainText = (TextView) vGroup.getChildAt(i);
            if (vGroup.getChildAt(i) instanceof ImageView)
                imageView = (ImageView) vGroup.getChildAt(i);

        }
        if (mainText != null)
            mainText.setText(text);
        if (imageView != null)
            imageView.setImageResource(rId);
    }

    /**
     * Caches the row's views so findViewById runs only when a row is inflated.
     */
    static class ViewHolder {
        ImageView empImage;
        TextView empName, empImageText, empType, modifiedDate, empEmail;
        View leftView;
        View rightView;
        View rightBtn1, rightBtn2, rightBtn3, rightBtn4;
        CheckBox checkBox;
    }

    @Override
    public Filter getFilter() {
        // A new Filter is built on each call, and each one reads the adapter's current lists.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();

                ArrayList<UserManagementUserBean> filterLisArrayList = new ArrayList<>();
                // Both sides are lowercased, so the match is a case-insensitive substring test on
                // the name; for example "AN" matches "Dana", and an empty query keeps every user.
                String query = constraint.toString().toLowerCase();
                // Always searches the full list, so widening a query brings back rows an earlier
                // query removed.
                for (int i = 0; i < listBeanForFilter.size(); i++) {
                    if (listBeanForFilter.get(i).empName.toLowerCase().contains(query.toString())) {
                        filterLisArrayList.add(listBeanForFilter.get(i));
                    }
                }

                filterResults.count = filterLisArrayList.size();
                filterResults.values = filterLisArrayList;

                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Only the shown list is replaced; listBeanForFilter and checkedUsers are left as
                // they were.
                listBean = (ArrayList<UserManagementUserBean>) results.values;
                notifyDataSetChanged();

                if (selectAllCheckBox != null) {
                    // With 10 users and 3 matches the sizes differ and select-all is hidden; it
                    // shows again only when the filter keeps all 10.
                    if (listBean.size() == listBeanForFilter.size()) {
                        selectAllCheckBox.setVisibility(View.VISIBLE);
                    } else {
                        selectAllCheckBox.setVisibility(View.GONE);
                    }
                }
            }
        };
    }
}
