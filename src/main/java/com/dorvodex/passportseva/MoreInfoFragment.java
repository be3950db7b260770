/*
 * Inflates the more-info layout; its open_website view starts the MoreInfoWebView activity from
 * the hosting activity when tapped.
 */
package com.dorvodex.passportseva;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class MoreInfoFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View v = inflater.inflate(R.layout.fragment_more_info, container, false);
        v.findViewById(R.id.open_website).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), MoreInfoWebView.class));
            }
        });
        return v;
    }
}
