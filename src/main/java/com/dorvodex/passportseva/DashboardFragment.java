/*
 * Shows the home grid by inflating fragment_dash_board and binding a DashboardAdapter made from
 * the hosting activity, whose cell taps call back into Dashboard.
 */
package com.dorvodex.passportseva;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

public class DashboardFragment extends Fragment{
    GridView gridView;

    private String argument1, argument2;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are optional; without them both fields stay null.
        if(getArguments()!=null){
            argument1 = getArguments().getString("param1");
            argument2 = getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_dash_board, container, false);
        gridView = (GridView)v.findViewById(R.id.dashgrid);
        // The activity must be a Dashboard for taps to open pages.
        DashboardAdapter adapter = new DashboardAdapter(getActivity());
        gridView.setAdapter(adapter);
        return  v;
    }


}
