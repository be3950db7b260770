/*
 * Fills the dashboard grid: each position shows the icon at the same index of iconIds and the
 * title at that index of the dashborad_items array. Taps on most cells create a WebViewFragment
 * and pass it, with the title and position, to Dashboard.showFragment. Positions 4, 5 and 7 open a
 * full-screen dialog of sub-icons instead; each sub-icon opens a WebViewFragment with a fixed
 * title that Dashboard looks up in its dialog list. selectedTitle is shared by all taps and holds
 * the last title chosen.
 */
package com.dorvodex.passportseva;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class DashboardAdapter extends BaseAdapter{

    Context context;
    /**
     * Static, so each new adapter replaces the inflater for all instances.
     */
    private static LayoutInflater inflater = null;
    String[] titles;
    Dialog dialog;
    /**
     * Overwritten by every grid or dialog tap before it is passed on.
     */
    String selectedTitle = null;
    /**
     * Eighteen icons indexed by position. Since getCount uses the title array's length,
     * dashborad_items must have no more entries than this array, or getView throws.
     */
    int[] iconIds = new int[]{
            R.drawable.track_application_status,
            R.drawable.user_login,
            R.drawable.online_form_submission,
            R.drawable.user_registration,
            R.drawable.application_forms_and_affidavits,
            R.drawable.quick_guides,
            R.drawable.appointment_availability,
            R.drawable.documen_advisor,
            R.drawable.locate_passport_seva_kendra_and_laghu_kendra,
            R.drawable.locate_common_service_centers,
            R.drawable.passport_office,
            R.drawable.know_your_police_station,
            R.drawable.nri_passport,
            R.drawable.register_grievance_or_feedback,
            R.drawable.track_service_request_or_feedback,
            R.drawable.track_rti_status,
            R.drawable.fee_calculator,
            R.drawable.faq
    };

    public DashboardAdapter(Context context){
        this.context = context;
        titles = context.getResources().getStringArray(R.array.dashborad_items);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    @Override
    public int getCount() {
        return titles.length;
    }

    /**
     * Cells are not looked up by item or id, so these return fixed values.
     */
    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    /**
     * Each call inflates a cell from custom_grid, fills it from the arrays and attaches a click
     * listener that captures this position and holder.
     */
    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        View v = null;
        final ViewHolder holder;
        if(v==null){
            holder = new ViewHolder();
            v = inflater.inflate(R.layout.custom_grid, null);
            holder.icon = (ImageView) v.findViewById(R.id.icon);
            holder.label = (TextView) v.findViewById(R.id.title);
            v.setTag(holder);
        }else {
            holder = (ViewHolder)v.getTag();
        }
        holder.icon.setImageResource(iconIds[position]);
        holder.label.setText(titles[position]);
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The visible label becomes the title, which Dashboard shows in the toolbar and
                // uses for dialog URL lookups.
                selectedTitle = (String)holder.label.getText();

                Fragment fragment = null;
                // Positions 4, 5 and 7 are groups handled by the dialog. Any other position below
                // 28 opens a web page, and 28 or above does nothing.
                if(position>=0 && position<28 && (position!=4 && position!=5 && position!=7))
                    fragment = new WebViewFragment();
                else if(position==4 || position==5 || position==7){
                    showIconDialog(position,context);

                }

                if(fragment!=null)
                    openFragment(fragment,selectedTitle,position);
            }
        });

        return v;
    }


    /**
     * Taps open pages only when the adapter was built from a Dashboard; with any other context
     * they are ignored.
     */
    private void openFragment(Fragment fragment,String title,int id){
        if(context!=null && context instanceof Dashboard)
            ((Dashboard)context).showFragment(fragment,title,id);
    }

    /**
     * Group 4 fills four icons, group 5 all five, and any other group (7 here) two. The remaining
     * icons keep the layout's own images but still get listeners. Each icon sets a fixed title,
     * dismisses the dialog and opens the shared fragment with the group id, so Dashboard finds the
     * URL by that title.
     */
    private void showIconDialog(final int iconType,Context context) {
        dialog  = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_list);
        dialog.setCancelable(true);
        // Alpha 100 of 255 gives about 39 percent opacity, so the screen behind shows through the
        // white.
        ColorDrawable dialogColor = new ColorDrawable(Color.WHITE);
        dialogColor.setAlpha(100);
        dialog.getWindow().setBackgroundDrawable(dialogColor);
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
        ImageView iconOne = (ImageView)dialog.findViewById(R.id.iconone);
        ImageView iconTwo = (ImageView)dialog.findViewById(R.id.icontwo);
        ImageView iconThree = (ImageView)dialog.findViewById(R.id.icon3);
        ImageView iconFour = (ImageView)dialog.findViewById(R.id.icon4);
        ImageView iconFive = (ImageView)dialog.findViewById(R.id.icon5);

        if(iconType==4){
            iconOne.setImageResource(R.drawable.download_e_form);
            iconTwo.setImageResource(R.drawable.annexures_affidavits);
            iconThree.setImageResource(R.drawable.download_and_print_application_form);
            iconFour.setImageResource(R.drawable.undertaking_as_per);

        }
        else if(iconType==5){
            iconOne.setImageResource(R.drawable.apply_for_passport);
            iconTwo.setImageResource(R.drawable.fill_passport_form_online);
            iconThree.setImageResource(R.drawable.appointment_booking_process);
            iconFour.setImageResource(R.drawable.submit_an_application_at_psk);
            iconFive.setImageResource(R.drawable.check_application_status);
        }
        else{
            iconOne.setImageResource(R.drawable.for_fresh_passport);
            iconTwo.setImageResource(R.drawable.re_issue_of_passport);
        }

        dialog.show();

        // One fragment serves every icon of this dialog; the dialog closes after the first tap.
        final Fragment fragment =  new WebViewFragment();

        iconOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // These titles must match entries of dialog_list, ignoring case, or resolveUrl
                // returns no URL.
                if(iconType==4)
                    selectedTitle = "Download e-Form";
                else if(iconType==5)
                    selectedTitle = "Apply for passport";
                else
                    selectedTitle = "For Fresh Passport";

                dialog.dismiss();


                if(fragment!=null)
                    openFragment(fragment,selectedTitle,iconType);
            }
        });

        iconTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(iconType==4)
                    selectedTitle = "Annexures/Affidavits";
                else if(iconType==5)
                    selectedTitle = "Fill Passport form online";
                else
                    selectedTitle = "Re-Issue of Passport";

                dialog.dismiss();


                if(fragment!=null)
                    openFragment(fragment,selectedTitle,iconType);
            }
        });


        iconThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(iconType==4)
                    selectedTitle = "Download and Print Application Form";
                else
                    selectedTitle = "Appointment Booking Process";

                dialog.dismiss();


                if(fragment!=null)
                    openFragment(fragment,selectedTitle,iconType);
            }
        });


        iconFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(iconType==4)
                    selectedTitle = "Undertaking as per GSR 570(E)";
                else
                    selectedTitle = "Submit an Application at PSK";

                dialog.dismiss();


                if(fragment!=null)
                    openFragment(fragment,selectedTitle,iconType);
            }
        });


        iconFive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only group 5 sets a title here; for other groups the title from the last tap,
                // usually the grid label, is kept.
                if(iconType==5)
                    selectedTitle = "Check Application Status";

                dialog.dismiss();


                if(fragment!=null)
                    openFragment(fragment,selectedTitle,iconType);
            }
        });
    }

    /**
     * Holds the cell's views and is stored as the view's tag.
     */
    class ViewHolder {
        ImageView icon;
        TextView label;
    }
}
