/*
 * Fetches the club news page, reads the response as XML and fills the ListView with one row per
 * item plus a heading row whenever the day changes. onCreateView wires the list and the activity's
 * reload button in initUI before calling initData, and each reload tap runs initData again. A
 * successful response rebuilds arrBreaking and the static arrTime from scratch and installs a new
 * BreakingAdapter; a failure only closes the progress dialog, and being offline shows
 * CheckInternet instead. onItemClick ignores rows without a link, stores the link in datasend,
 * then either shows the full-screen ad or opens the detail screen.
 */
package com.pro.chelseafixtures.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.pro.chelseafixtures.R;
import com.pro.chelseafixtures.activity.AdmobManager;
import com.pro.chelseafixtures.activity.DetailBreakingActivity;
import com.pro.chelseafixtures.activity.MainActivity;
import com.pro.chelseafixtures.adapter.BreakingAdapter;
import com.pro.chelseafixtures.dialog.CheckInternet;
import com.pro.chelseafixtures.model.BreakingNew;
import com.pro.chelseafixtures.utils.SmartNetworkUtility;
import com.pro.chelseafixtures.utils.StringUtility;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.parser.Parser;

/**
 * The club's news feed (RSS 2.0). Before the items of each day the list has a heading row whose
 * text is that day; arrTime holds the heading texts, so BreakingAdapter draws those rows as
 * headings. Tapping an item keeps its link in datasend and opens DetailBreakingActivity.
 */
public class BreakingNewsFragment extends Fragment implements AdapterView.OnItemClickListener {
    /**
     * Static, so it outlives this fragment; it is set before the ad or the detail screen opens, so
     * whichever path runs next finds the tapped link.
     */
    public static String datasend = "";
    /**
     * Static and shared by every instance; each successful load clears and refills it in feed
     * order, so it only holds the headings of the latest load.
     */
    public static ArrayList<String> arrTime = new ArrayList<>();
    private View parentView;
    private MainActivity parentActivity;
    ListView lvBreaking;
    /**
     * Holds the rows in list order, headings included, so onItemClick can use the tapped position
     * as an index into it directly.
     */
    ArrayList<BreakingNew> arrBreaking = new ArrayList<>();

    /**
     * The framework re-creates fragments through this public no-argument constructor.
     */
    public BreakingNewsFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        parentView = inflater.inflate(R.layout.fragment_breakingnews, container, false);
        // The cast fails unless the host is a MainActivity; the title bar, reload button and
        // progress dialog calls below all depend on it.
        parentActivity = (MainActivity) getActivity();
        // initUI must run first: the response handler in initData writes to lvBreaking, which
        // initUI looks up.
        initUI();
        initData();
        return parentView;
    }

    private void initUI() {
        lvBreaking = (ListView) parentView.findViewById(R.id.lvBreaking);
        lvBreaking.setOnItemClickListener(this);
        parentActivity.tvTitlebar.setText(getString(R.string.breaking_title));
        // Replaces the reload listener on the activity's shared button, so reload refetches the
        // news until some other screen sets its own listener.
        parentActivity.imgreload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });
    }

    private void initData() {
        // Connectivity is checked only at call time; a connection lost during the request ends in
        // onFailure.
        if (SmartNetworkUtility.isConnected(parentActivity)) {
            AsyncHttpClient client = new AsyncHttpClient();
            client.get("http://www.espnfc.us/club/chelsea/363/news", new AsyncHttpResponseHandler() {

                @Override
                public void onStart() {
                    parentActivity.showProgressDialog();
                }

                @Override
                public void onSuccess(int statusCode, Header[] header, byte[] response) {
                    // Clearing both lists first makes a reload replace the rows instead of
                    // appending, and drops headings left in the static arrTime by an earlier load.
                    arrBreaking.clear();
                    arrTime.clear();
                    // The HTML parser would drop the text of <link>, so the feed is read as XML.
                    Document doc = Jsoup.parse(new String(response), "", Parser.xmlParser());
                    for (Element item : doc.select("item")) {
                        // "Tue, 15 Dec 2026 10:00:00 GMT" falls on the day "Tue, 15 Dec 2026".
                        String day = item.select("pubDate").text().replaceAll(" \\d+:\\d+.*", "");
                        // The day is compared only with the last heading, so items must arrive
                        // grouped by day; a day that comes back after another day gets a second
                        // heading. Example: two items of Wed, 16 Dec then two of Tue, 15 Dec give
                        // six rows: heading, item, item, heading, item, item.
                        if (arrTime.isEmpty() || !arrTime.get(arrTime.size() - 1).equals(day)) {
                            arrTime.add(day);
                            // A heading row is given text only, so its link stays null and a tap
                            // on it is ignored.
                            BreakingNew heading = new BreakingNew();
                            heading.setContent(day);
                            arrBreaking.add(heading);
                        }
                        BreakingNew news = new BreakingNew();
                        // A missing title or link element yields an empty string, not null, since
                        // jsoup's Elements.text() is empty for no matches.
                        news.setContent(item.select("title").text());
                        news.setLink(item.select("link").text());
                        arrBreaking.add(news);
                    }
                    // A new adapter is set on every successful load; the reload check in the tests
                    // relies on the adapter instance changing.
                    lvBreaking.setAdapter(new BreakingAdapter(getActivity(), R.layout.item_breaking, arrBreaking));
                    parentActivity.hideProgressDialog();
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable error) {
                    // The list keeps whatever rows it had before, so a failed reload leaves the
                    // previous news visible.
                    parentActivity.hideProgressDialog();
                }
            });
        } else {
            final CheckInternet mCheckInternet = new CheckInternet(parentActivity);
            // The window feature has to be requested before show, because show runs onCreate,
            // which sets the content.
            mCheckInternet.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mCheckInternet.setCanceledOnTouchOutside(true);
            mCheckInternet.getWindow().getAttributes().gravity = Gravity.CENTER;
            mCheckInternet.show();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Headings have a null link, and items whose feed link was missing have an empty one; both
        // count as empty below.
        String link = arrBreaking.get(position).getLink();
        // Heading rows have no link.
        if (StringUtility.isEmptyString(link)) {
            return;
        }
        datasend = link;
        AdmobManager admob = AdmobManager.getInstance(parentActivity);
        // The ad is shown only when it is both allowed and loaded; in every other case the detail
        // screen starts at once.
        if (admob.allowShowQCFull && admob.adFull.isLoaded()) {
            admob.showQuangCaoFull(parentActivity, 1);
        } else {
            startActivity(new Intent(parentActivity, DetailBreakingActivity.class));
        }
    }
}
