/*
 * Shows a league table scraped from a web page. initData fetches the page and collects five
 * columns with separate Jsoup selectors into parallel string lists. It then zips those lists by
 * index into Standing rows and hands them to a StandingAdapter along with posGiaiDau. A connection
 * check runs first, and when offline a CheckInternet dialog is shown instead of making the
 * request. MainActivity's reload button repeats the same fetch while this fragment's listener is
 * installed on it.
 */
package com.pro.chelseafixtures.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.pro.chelseafixtures.R;
import com.pro.chelseafixtures.activity.MainActivity;
import com.pro.chelseafixtures.adapter.StandingAdapter;
import com.pro.chelseafixtures.dialog.CheckInternet;
import com.pro.chelseafixtures.model.Standing;
import com.pro.chelseafixtures.utils.SmartNetworkUtility;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

@SuppressLint("SetJavaScriptEnabled")
public class StandingsFragment extends Fragment {
    private View parentView;
    private MainActivity parentActivity;
    ListView lvdanhsach;
    StandingAdapter adap;
    TextView tvdata;
    String html2 = "";
    LinearLayout lntitle;
    /**
     * The row list handed to the adapter. A new adapter wraps this same object after each
     * successful parse.
     */
    ArrayList<Standing> arrStanding = new ArrayList<>();
    /**
     * Parallel column lists, where index i of each is meant to describe the same table row. They
     * live as long as the fragment and are cleared at the start of each response.
     */
    ArrayList<String> positions = new ArrayList<>();
    ArrayList<String> teams = new ArrayList<>();
    ArrayList<String> played = new ArrayList<>();
    ArrayList<String> points = new ArrayList<>();
    ArrayList<String> goalDifferences = new ArrayList<>();

    public StandingsFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        parentView = inflater.inflate(R.layout.fragment_standings, container, false);
        parentActivity = (MainActivity) getActivity();
        initUI(parentView);
        // The first load and reload use the same address and posGiaiDau 0.
        initData("http://www.espnfc.com/english-premier-league/23/table", 0);
        return parentView;
    }

    private void initUI(View view) {
        lvdanhsach = (ListView) parentView.findViewById(R.id.lvdanhsach);
        tvdata = (TextView) parentView.findViewById(R.id.tvdata);
        lntitle = (LinearLayout) parentView.findViewById(R.id.lntitle);
        parentActivity.tvTitlebar.setText(getString(R.string.standing_title));
        // This replaces any listener another screen set on the shared reload button.
        parentActivity.imgreload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData("http://www.espnfc.com/english-premier-league/23/table", 0);
            }
        });
    }

    /**
     * posGiaiDau is passed to StandingAdapter unchanged, and both shown calls pass 0. The progress
     * dialog shown in onStart is hidden in each of the three outcomes below.
     */
    public void initData(String url, int posGiaiDau) {
        if (SmartNetworkUtility.isConnected(parentActivity)) {
            AsyncHttpClient client = new AsyncHttpClient();
            client.get(url, new AsyncHttpResponseHandler() {
                @Override
                public void onStart() {
                    parentActivity.showProgressDialog();
                }

                @Override
                public void onSuccess(int statusCode, Header[] header, byte[] response) {
                    try {
                        // All six lists are cleared before parsing, so a reload rebuilds the table
                        // instead of appending to it.
                        arrStanding.clear();
                        positions.clear();
                        teams.clear();
                        played.clear();
                        points.clear();
                        goalDifferences.clear();
                        String strContent = new String(response);
                        Document doc = Jsoup.parse(strContent);
                        //get vitri
                        String strCatePosition = "td.pos";
                        // Selectors search the whole document, so matching cells from every table
                        // on the page are collected in document order.
                        Elements select = doc.select(strCatePosition);
                        for (Element e : select) {
                            positions.add(e.text());
                        }
                        //get Teams
                        String strnameTeams = "td.team";
                        Elements selectTeams = doc.select(strnameTeams);

                        for (Element e : selectTeams) {
                            teams.add(e.text());
                        }
                        //get matches played
                        String strPlayed = "td.space+td.groupA";
                        // This is an adjacent-sibling selector: it matches a td.groupA only when
                        // it directly follows a td.space. In a row with cells space, groupA,
                        // groupA, only the first groupA matches.
                        Elements selectPlayed = doc.select(strPlayed);
                        for (Element ite : selectPlayed) {
                            played.add(ite.text());
                        }
                        String strScore = "td.pts";
                        Elements selectScore = doc.select(strScore);
                        for (Element e : selectScore) {
                            points.add(e.text());
                        }
                        String strGoal = "td.gd";
                        Elements selectGoal = doc.select(strGoal);
                        for (Element e : selectGoal) {
                            goalDifferences.add(e.text());
                        }

                        // Rows are rebuilt by index, assuming the i-th match of each selector
                        // belongs to the same team. positions sets the row count. If another list
                        // is shorter, get throws, and the catch shows tvdata as a network failure
                        // does.
                        for (int i = 0; i < positions.size(); i++) {
                            // Each Standing takes five strings as scraped, with no numeric
                            // parsing, so a cell's text is shown exactly as the page had it.
                            Standing s = new Standing();
                            s.setVitri(positions.get(i));
                            s.setTendoi(teams.get(i));
                            s.setSotran(played.get(i));
                            s.setDiem(points.get(i));
                            s.setGd(goalDifferences.get(i));

                            arrStanding.add(s);
                        }

                        // Visibility is reset on success, because an earlier failure may
                        // have left the message view showing.
                        lntitle.setVisibility(View.VISIBLE);
                        lvdanhsach.setVisibility(View.VISIBLE);
                        tvdata.setVisibility(View.GONE);

                        // A new adapter is built on each success, and posGiaiDau is passed through
                        // for the adapter's own use.
                        adap = new StandingAdapter(getActivity(), R.layout.item_standing, arrStanding, posGiaiDau);
                        adap.notifyDataSetChanged();
                        lvdanhsach.setAdapter(adap);
                        parentActivity.hideProgressDialog();

                    } catch (Exception e) {
                        lntitle.setVisibility(View.GONE);
                        lvdanhsach.setVisibility(View.GONE);
                        tvdata.setVisibility(View.VISIBLE);
                        parentActivity.hideProgressDialog();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable error) {
                    // On network failure the header and list are hidden and tvdata is shown, as on
                    // a parse error in onSuccess.
                    lntitle.setVisibility(View.GONE);
                    lvdanhsach.setVisibility(View.GONE);
                    tvdata.setVisibility(View.VISIBLE);
                    parentActivity.hideProgressDialog();

                }
            });
        } else {
            // Offline, no request is sent and the list keeps whatever it last showed. The dialog's
            // title feature is requested before show, and its window is centred.
            final CheckInternet mCheckInternet = new CheckInternet(parentActivity);
            mCheckInternet.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mCheckInternet.setCanceledOnTouchOutside(true);
            mCheckInternet.getWindow().getAttributes().gravity = Gravity.CENTER;
            mCheckInternet.show();
        }
    }
}
