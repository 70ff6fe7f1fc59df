/*
 * Backs a list of files, binding each FileBean into a row that shows its name, creation details
 * and a type icon, plus a right-hand panel of share, email, rename and permission buttons. Button
 * taps go to an IOnItemRightClickListener with the row's position, file id and name. A tap on the
 * row itself opens WebViewActivity with the file's path and metadata. getFilter narrows the shown
 * rows by a case-insensitive name match: the filtered list replaces listBean, while listBean2
 * keeps the list given to the constructor, so each search starts again from every file.
 */
package com.garledor.app.workforce.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garledor.app.workforce.AppDict;
import com.garledor.app.workforce.R;
import com.garledor.app.workforce.WebViewActivity;
import com.garledor.app.workforce.imageloader.ImageLoader;
import com.garledor.app.workforce.models.FileBean;

import java.util.ArrayList;

public class FilesAdapter extends BaseAdapter implements Filterable {

    /**
     * listBean is the list currently shown and indexed by getView and the button handlers;
     * listBean2 keeps the constructor's list as the source that every filter pass scans.
     */
    ArrayList<FileBean> listBean, listBean2;
    /**
     * The holder and inflater fields are overwritten on every getView call, so they only hold the
     * state of the row bound most recently.
     */
    ViewHolder holder;
    LayoutInflater inflater;
    /**
     * Width in pixels given to each row's right-hand button panel.
     */
    private int rightWidth;
    Context appContext;
    AppDict appDict;
    int pagePosition;
    private IOnItemRightClickListener mListener;
    public ImageLoader imageLoader;

    public FilesAdapter(Context appContext, int rightWidth, ArrayList<FileBean> listBean, IOnItemRightClickListener listener) {
        appDict = new AppDict(appContext);
        this.appContext = appContext;
        this.rightWidth = rightWidth;
        mListener = listener;
        this.listBean = listBean;
        // Both fields point to the same list object here; they diverge only once publishResults
        // assigns a filtered list to listBean.
        listBean2 = this.listBean;
        imageLoader = new ImageLoader(this.appContext);
    }

    @Override
    public int getCount() {
        // Counts the currently shown list, so after a filter it reports the number of matches.
        return listBean.size();
    }

    @Override
    public Object getItem(int arg0) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Views are built and listeners attached only when no recycled row is supplied; a recycled
        // row reuses the holder stored in its tag.
        if (convertView == null) {
            inflater = (LayoutInflater) appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.files_list_item, parent, false);
            holder = new ViewHolder();
            holder.documentIcon = (ImageView) convertView.findViewById(R.id.document_icon);
            holder.documentName = (TextView) convertView.findViewById(R.id.document_name);
            holder.documentCreatedInfo = (TextView) convertView.findViewById(R.id.document_created_info);
            holder.leftView = convertView.findViewById(R.id.left_view);
            holder.rightView = convertView.findViewById(R.id.right_view);
            holder.shareBtn = convertView.findViewById(R.id.share_file);
            holder.emailBtn = convertView.findViewById(R.id.email_file);
            holder.renameBtn = convertView.findViewById(R.id.rename_file);
            holder.permissionsBtn = convertView.findViewById(R.id.permission_file);

            // The right panel gets a fixed width of rightWidth and the row's full height; this is
            // set once per inflated view and kept across recycling.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(rightWidth, ViewGroup.LayoutParams.MATCH_PARENT);
            holder.rightView.setLayoutParams(lp);

            // Each button listener is attached once per inflated row, so it reads the position
            // from the button's tag at click time instead of capturing it, and the tag is
            // refreshed on every bind below. For example, a row rebound to position 5 reports
            // position 5 with listBean.get(5)'s id and name.
            holder.shareBtn.setOnClickListener((View v) -> {
                if (mListener != null) {
                    int position1 = Integer.parseInt(v.getTag().toString());
                    mListener.onRightClick(v, position1, listBean.get(position1).fileId, listBean.get(position1).name);
                }
            });
            holder.emailBtn.setOnClickListener((View v) -> {
                if (mListener != null) {
                    int position1 = Integer.parseInt(v.getTag().toString());
                    mListener.onRightClick(v, position1, listBean.get(position1).fileId, listBean.get(position1).name);
                }
            });
            holder.renameBtn.setOnClickListener((View v) -> {
                if (mListener != null) {
                    int position1 = Integer.parseInt(v.getTag().toString());
                    mListener.onRightClick(v, position1, listBean.get(position1).fileId, listBean.get(position1).name);
                }
            });
            holder.permissionsBtn.setOnClickListener((View v) -> {
                if (mListener != null) {
                    int position1 = Integer.parseInt(v.getTag().toString());
                    mListener.onRightClick(v, position1, listBean.get(position1).fileId, listBean.get(position1).name);
                }
            });

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        FileBean fileBean = listBean.get(position);
        holder.documentName.setText(fileBean.name);
        holder.documentCreatedInfo.setText("Created " + fileBean.createdOn + " by" + fileBean.createdBy + "(" + fileBean.size + ")");
        // Icon choice uses exact, case-sensitive comparisons, so an extension such as "PDF" or
        // "jpeg" falls through to the generic document icon.
        if (fileBean.extension.equals("pdf")) {
            holder.documentIcon.setImageResource(R.drawable.file_pdf_icon);
        }
        else if (fileBean.extension.equals("png") || fileBean.extension.equals("jpg") || fileBean.extension.equals("gif")) {
            holder.documentIcon.setImageResource(R.drawable.file_img_icon);
        }
        else if (fileBean.extension.equals("xlsx")) {
            holder.documentIcon.setImageResource(R.drawable.file_excel_icon);
        }
        else {
            holder.documentIcon.setImageResource(R.drawable.file_doc_icon);
        }
        // Both branches are needed because rows are recycled: without the else branch, a row last
        // bound to a non-owned file would keep its owner buttons hidden. INVISIBLE keeps their
        // space in the layout, and the email button stays visible for every file.
        if(!fileBean.isOwner) {
            holder.shareBtn.setVisibility(View.INVISIBLE);
            holder.renameBtn.setVisibility(View.INVISIBLE);
            holder.permissionsBtn.setVisibility(View.INVISIBLE);
        } else {
            holder.shareBtn.setVisibility(View.VISIBLE);
            holder.renameBtn.setVisibility(View.VISIBLE);
            holder.permissionsBtn.setVisibility(View.VISIBLE);
        }
        // Positions are stored as strings and parsed back with Integer.parseInt in the button
        // listeners.
        holder.shareBtn.setTag("" + position);
        holder.emailBtn.setTag("" + position);
        holder.renameBtn.setTag("" + position);
        holder.permissionsBtn.setTag("" + position);
        //File Details Screen
        convertView.setOnClickListener(view -> {
            // Runs on tap with the FileBean captured at bind time; the listener is replaced on
            // each bind, so a recycled row opens the file it currently shows.
            Intent intent = new Intent(appContext, WebViewActivity.class);
            intent.putExtra("should_set_title", false);
            // Unlike the icon choice, this uses substring matching: an extension containing png,
            // jpg or gif sets isDoc to false, and any other extension sets it to true.
            if(!fileBean.extension.contains("png") && !fileBean.extension.contains("jpg") && !fileBean.extension.contains("gif")) {
                intent.putExtra("isDoc", true);
            }
            else {
                intent.putExtra("isDoc", false);
            }
            intent.putExtra("link", fileBean.path);
            intent.putExtra("is_from_files", true);
            intent.putExtra("file_id", fileBean.fileId);
            intent.putExtra("file_name", fileBean.name);
            intent.putExtra("is_owner", fileBean.isOwner);
            appContext.startActivity(intent);
        });

        return convertView;
    }

    @Override
    public Filter getFilter() {
        Filter filter = new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                final FilterResults oReturn = new FilterResults();
                final ArrayList<FileBean> results = new ArrayList<>();
                // The query and each name are lower-cased, so "Report" matches a name like
                // "annual_REPORT.pdf".
                String searchString = constraint.toString().toLowerCase();
                // Scans listBean2 rather than listBean, so a broader search typed after a narrower
                // one still sees every file, not only the previous matches.
                for (int i = 0; i < listBean2.size(); i++) {
                    if (listBean2.get(i).name.toLowerCase()
                            .contains(searchString.toString())){
                        results.add(listBean2.get(i));
                    }
                }
                oReturn.count = results.size();
                oReturn.values = results;
                return oReturn;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint,
                                          FilterResults results) {
                // Swapping the shown list and notifying makes getCount, getView and the button
                // handlers all use the filtered positions from here on.
                listBean = (ArrayList<FileBean>) results.values;
                notifyDataSetChanged();
            }
        };
        return filter;
    }

    /**
     * Caches a row's child views so recycled rows skip the findViewById lookups.
     */
    static class ViewHolder {
        ImageView documentIcon;
        TextView documentName;
        TextView documentCreatedInfo;
        View leftView;
        View rightView;
        View shareBtn;
        View emailBtn;
        View renameBtn;
        View permissionsBtn;
    }

    /**
     * Receives taps on the right-panel buttons; v identifies which button was tapped, and position
     * indexes the list shown at tap time.
     */
    public interface IOnItemRightClickListener {
        void onRightClick(View v, int position, String fileId, String fileName);
    }

}
