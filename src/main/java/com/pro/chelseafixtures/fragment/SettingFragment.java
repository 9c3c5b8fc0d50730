/*
 * Settings screen whose five rows each launch an outside activity: a share chooser with a store
 * link to this app, a feedback email, the app's store page, the Defi.appGroup address, and a
 * privacy policy page. The first three check connectivity with SmartNetworkUtility and show a
 * CheckInternet dialog when offline. The last two open their address through openUrl without any
 * check.
 */
package com.pro.chelseafixtures.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;

import com.pro.chelseafixtures.R;
import com.pro.chelseafixtures.activity.MainActivity;
import com.pro.chelseafixtures.dialog.CheckInternet;
import com.pro.chelseafixtures.utils.Defi;
import com.pro.chelseafixtures.utils.SmartNetworkUtility;

@SuppressLint("SetJavaScriptEnabled")
public class SettingFragment extends Fragment implements View.OnClickListener {
    private View parentView;
    private MainActivity parentActivity;
    private RelativeLayout rlchiase;
    private RelativeLayout rldanhgia;
    private RelativeLayout rlphanhoi;
    private RelativeLayout rlmoreapp;
    private RelativeLayout rlprivate;

    public SettingFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        parentView = inflater.inflate(R.layout.fragment_setting, container, false);
        // The cast assumes the host is MainActivity, because initUI sets its title bar text.
        parentActivity = (MainActivity) getActivity();
        initUI(parentView);
        return parentView;
    }

    private void initUI(View view) {
        rlchiase = (RelativeLayout) view.findViewById(R.id.rlchiase);
        rldanhgia = (RelativeLayout) view.findViewById(R.id.rldanhgia);
        rlphanhoi = (RelativeLayout) view.findViewById(R.id.rlphanhoi);
        rlmoreapp = (RelativeLayout) view.findViewById(R.id.rlmoreapp);
        rlprivate = (RelativeLayout) view.findViewById(R.id.rlprivate);
        // The shared title bar is relabelled each time this view is created.
        parentActivity.tvTitlebar.setText(getString(R.string.setting_title));
        rlchiase.setOnClickListener(this);
        rldanhgia.setOnClickListener(this);
        rlphanhoi.setOnClickListener(this);
        rlmoreapp.setOnClickListener(this);
        rlprivate.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The share row needs a connection before it builds the share intent.
            case R.id.rlchiase: {
                if (SmartNetworkUtility.isConnected(parentActivity)) {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.share_title));
                    // The shared text is the app name in quotes, followed by the store listing
                    // address built from this app's own package name.
                    intent.putExtra(Intent.EXTRA_TEXT, "Applications \"" + getResources().getString(R.string.app_name) + "\": https://play.google.com/store/apps/details?id=" + parentActivity.getPackageName());

                    // A chooser is always shown, even when only one app can take plain text.
                    startActivity(Intent.createChooser(intent, getResources().getString(R.string.share)));
                } else {


                    final CheckInternet mCheckInternet = new CheckInternet(parentActivity);
                    mCheckInternet.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    mCheckInternet.setCanceledOnTouchOutside(true);
                    mCheckInternet.getWindow().getAttributes().gravity = Gravity.CENTER;
                    mCheckInternet.show();
                }
                break;
            }
            case R.id.rlphanhoi: {
                if (SmartNetworkUtility.isConnected(parentActivity)) {
                    // ACTION_SENDTO with a mailto URI limits the choice to apps that handle
                    // mailto. The address comes from the email_support string, and only the
                    // subject is filled in.
                    Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", getResources().getString(R.string.email_support), null));
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.feedback_title));

                    // The chooser title is a literal here, while the share row's title comes from
                    // a resource.
                    startActivity(Intent.createChooser(emailIntent, "Send email..."));

                } else {


                    final CheckInternet mCheckInternet = new CheckInternet(parentActivity);
                    mCheckInternet.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    mCheckInternet.setCanceledOnTouchOutside(true);
                    mCheckInternet.getWindow().getAttributes().gravity = Gravity.CENTER;
                    mCheckInternet.show();
                }
                break;
            }
            case R.id.rldanhgia: {
                if (SmartNetworkUtility.isConnected(parentActivity)) {
                    final String appPackageName = parentActivity.getPackageName();
                    // The store page is opened as an https address, in whatever app handles it.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
                    startActivity(intent);
                } else {


                    final CheckInternet mCheckInternet = new CheckInternet(parentActivity);
                    mCheckInternet.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    mCheckInternet.setCanceledOnTouchOutside(true);
                    mCheckInternet.getWindow().getAttributes().gravity = Gravity.CENTER;
                    mCheckInternet.show();
                }
                break;
            }
            // These two cases return instead of breaking out. Since nothing follows the switch,
            // both end onClick the same way.
            case R.id.rlmoreapp:
                openUrl(Defi.appGroup);
                return;
            case R.id.rlprivate:
                openUrl("https://privacy-policy.example/");
                return;
            default:
                return;
        }

    }

    /**
     * Starts ACTION_VIEW for the parsed address. startActivity throws ActivityNotFoundException
     * when no installed app can handle it.
     */
    public void openUrl(String url) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
