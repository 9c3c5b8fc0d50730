/*
 * Downloads one match listing page twice, once for upcoming matches and once for finished ones,
 * and shows them in two lists that the user switches between with two tab rows. initData fires
 * both requests. Each handler parses the HTML with Jsoup, fills its own list field through
 * addFixtures or addResults, and attaches a fresh FixturesAdapter. The progress dialog is shown in
 * the fixtures request's onStart and is hidden only by the results request's callbacks, so the two
 * requests share that one dialog. MainActivity's reload button re-runs initData for as long as
 * this fragment's listener is the one installed on it.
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

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.pro.chelseafixtures.R;
import com.pro.chelseafixtures.activity.MainActivity;
import com.pro.chelseafixtures.adapter.FixturesAdapter;
import com.pro.chelseafixtures.dialog.CheckInternet;
import com.pro.chelseafixtures.model.Fixtures;
import com.pro.chelseafixtures.utils.SmartNetworkUtility;
import com.pro.chelseafixtures.utils.StringUtility;

import cz.msebera.android.httpclient.Header;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

@SuppressLint("SetJavaScriptEnabled")
public class FixturesFragment extends Fragment implements View.OnClickListener {
    private View parentView, viewFixtures, viewResults;
    private MainActivity parentActivity;
    private LinearLayout llFixtures, llResults;
    private FixturesAdapter adapFixtures, adapResults;
    ListView lvFixtures, lvResults;
    /**
     * Backing list for the upcoming-matches list. It is cleared and refilled in place on each
     * successful fixtures response, and the same object is handed to every new adapter.
     */
    ArrayList<Fixtures> arrFixtures = new ArrayList<>();
    /**
     * Backing list for finished matches. addResults fills it and then reverses it, so it holds the
     * rows in reverse page order.
     */
    ArrayList<Fixtures> arrResults = new ArrayList<>();

    public FixturesFragment() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without attaching it, because the fragment manager adds the
        // returned view to container itself.
        parentView = inflater.inflate(R.layout.fragment_livescore, container, false);
        // The cast assumes the host is MainActivity, since initUI reads its title bar and reload
        // button. Any other host fails here with a ClassCastException.
        parentActivity = (MainActivity) getActivity();
        // initUI must run before initData, because the response handlers write to lvFixtures and
        // lvResults, which are looked up there.
        initUI();
        initData();
        return parentView;
    }

    private void initUI() {
        parentActivity.tvTitlebar.setText(getString(R.string.livescore_title));
        llFixtures = (LinearLayout) parentView.findViewById(R.id.llFixtures);
        llResults = (LinearLayout) parentView.findViewById(R.id.llResults);
        viewFixtures = parentView.findViewById(R.id.viewFixtures);
        viewResults = parentView.findViewById(R.id.viewResults);
        lvFixtures = (ListView) parentView.findViewById(R.id.lvFixtures);
        lvResults = (ListView) parentView.findViewById(R.id.lvResults);
        llFixtures.setOnClickListener(this);
        llResults.setOnClickListener(this);
        // setOnClickListener replaces any listener another screen put on the shared reload button,
        // so reload refetches this screen's data only until another screen sets its own.
        parentActivity.imgreload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });

    }


    private void initData() {
        // Both requests use the same address. They differ only in which anchors the parser picks:
        // upcoming or complete.
        getDataFixtures("http://www.espnfc.us/club/chelsea/363/fixtures");
        getDataResults("http://www.espnfc.us/club/chelsea/363/fixtures");
    }

    private void getDataFixtures(String url) {
        // Without a connection, no request is made and a CheckInternet dialog is shown instead.
        // When initData runs offline, getDataResults shows a second such dialog.
        boolean isConnected = SmartNetworkUtility.isConnected(parentActivity);
        if (isConnected) {
            AsyncHttpClient client = new AsyncHttpClient();
            client.get(url, new AsyncHttpResponseHandler() {

                @Override
                public void onStart() {
                    // This is the only place the dialog is shown. The results handler's success or
                    // failure dismisses it.
                    parentActivity.showProgressDialog();
                }

                @Override
                public void onSuccess(int statusCode, Header[] header, byte[] response) {
                    try {
                        // Clearing first makes a reload replace rows instead of appending them. If
                        // parsing then throws, the list keeps only the rows added before the
                        // failure, and the catch skips the adapter step.
                        arrFixtures.clear();
                        // The bytes are decoded with the platform default charset, and the
                        // response headers are not consulted.
                        String strContent = new String(response);
                        Document doc = Jsoup.parse(strContent);
                        addFixtures(doc);
                        // A new adapter wraps the same arrFixtures object on every successful
                        // response.
                        adapFixtures = new FixturesAdapter(getActivity(), R.layout.item_videonew, arrFixtures);
                        lvFixtures.setAdapter(adapFixtures);

                    } catch (Exception e) {

                    }
                }

                // A failed fetch leaves the fixtures list and its adapter as they were.
                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable error) {
                }

                @Override
                public void onRetry(int retryNo) {
                }
            });
        } else {
            // The title feature is requested before show, and the window gravity centres the
            // dialog on screen.
            final CheckInternet mCheckInternet = new CheckInternet(parentActivity);
            mCheckInternet.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mCheckInternet.setCanceledOnTouchOutside(true);
            mCheckInternet.getWindow().getAttributes().gravity = Gravity.CENTER;
            mCheckInternet.show();
        }
    }

    /**
     * Takes the second div.games-container on the page (index 1) and turns each
     * a.score-list.upcoming anchor inside it into one Fixtures. With fewer than two containers,
     * get throws an IndexOutOfBoundsException. A missing column makes first() return null, and the
     * next select throws a NullPointerException. Either way the loop stops and onSuccess catches
     * the exception.
     */
    private void addFixtures(Document doc) {
        Elements eleCk = doc.select("div.games-container");
        Element t = eleCk.get(1);
        Elements listLi = t.select("a.score-list.upcoming");
        for (int i = 0; i < listLi.size(); i++) {
            Element ele = listLi.get(i);
            Element timeRoot = ele.select("div.score-column.score-date").first();
            Element e = timeRoot.select("div.date-container").first();
            Element timeNgay = e.select("div.date").first();
            Element timegio = e.select("div.time.gmt-time").first();
            Element eA = ele.select("div.score-column.score-home-team.score-team").first();
            Element imgA = eA.select("div.team-logo>img").first();
            Element nameA = eA.select("div.team-name").first();
            Element ele2 = ele.select("div.score-column.score-result").first();
            Element e1 = ele2.select("div.result").first();
            // The result column must hold at least three spans, or get throws. Their texts are
            // joined with no separator, and text() trims each one, so spans reading 2, " - " and 1
            // give "2-1".
            Element s1 = e1.select("span").get(0);
            Element s2 = e1.select("span").get(1);
            Element s22 = e1.select("span").get(2);
            Element eB = ele.select("div.score-column.score-away-team.score-team").first();
            Element imgB = eB.select("div.team-logo>img").first();
            Element nameB = eB.select("div.team-name").first();
            Element ele4 = ele.select("div.score-column.score-competition").first();

            // For upcoming matches, only the date text is stored as the time.
            String strTime = timeNgay.text();
            String strNameA = nameA.text();
            String strImgA = imgA.attr("src");
            String strTySo = s1.text() + s2.text() + s22.text();
            String strNameB = nameB.text();
            String strImgB = imgB.attr("src");
            String strGiaiDau = ele4.text();
            Fixtures fixtures = new Fixtures();
            fixtures.setTime(strTime);
            fixtures.setNameA(strNameA);
            fixtures.setImageA(strImgA);
            fixtures.setImageB(strImgB);
            fixtures.setNameB(strNameB);
            fixtures.setTySo(strTySo);
            fixtures.setGiaiDau(strGiaiDau);
            arrFixtures.add(fixtures);
        }
    }

    /**
     * Reads a timestamp of the form yyyy-MM-dd'T'HH:mm:ss.SSS and rewrites it in the device's
     * default zone as MM/dd/yyyy   -   HH:mm. If StringUtility reports the input empty, or parsing
     * throws a ParseException, the result is an empty string.
     */
    private String convertUTCToLocal(String utcDate) {
        String strReturn = "";
        if (!StringUtility.isEmptyString(utcDate)) {

            SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.ENGLISH);

            // The input is interpreted in the fixed MST zone, seven hours behind UTC. For example,
            // a time of 15:00 in the input becomes 22:00 on a device set to UTC, and the date
            // moves to the next day when the shift passes midnight.
            inputFormat.setTimeZone(TimeZone.getTimeZone("MST"));

            Date date;
            try {
                date = inputFormat.parse(utcDate);

                SimpleDateFormat outputFormat = new SimpleDateFormat("MM/dd/yyyy   -   HH:mm", Locale.ENGLISH);
                outputFormat.setTimeZone(TimeZone.getDefault());

                strReturn = outputFormat.format(date);

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return strReturn;
    }

    /**
     * Mirrors getDataFixtures for finished matches, with two differences: it has no onStart, and
     * it hides the progress dialog on success, on a parse error and on a network failure.
     */
    private void getDataResults(String url) {
        boolean isConnected = SmartNetworkUtility.isConnected(parentActivity);
        if (isConnected) {
            AsyncHttpClient client = new AsyncHttpClient();
            client.get(url, new AsyncHttpResponseHandler() {


                @Override
                public void onSuccess(int statusCode, Header[] header, byte[] response) {
                    try {
                        // The list is cleared before parsing so that a reload does not append
                        // duplicate result rows.
                        arrResults.clear();
                        String strContent = new String(response);
                        Document doc = Jsoup.parse(strContent);
                        addResults(doc);
                        adapResults = new FixturesAdapter(getActivity(), R.layout.item_videonew, arrResults);
                        lvResults.setAdapter(adapResults);
                        parentActivity.hideProgressDialog();
                    } catch (Exception e) {
                        parentActivity.hideProgressDialog();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable error) {
                    parentActivity.hideProgressDialog();

                }

                @Override
                public void onRetry(int retryNo) {
                }
            });
        } else {
            final CheckInternet mCheckInternet = new CheckInternet(parentActivity);
            mCheckInternet.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mCheckInternet.setCanceledOnTouchOutside(true);
            mCheckInternet.getWindow().getAttributes().gravity = Gravity.CENTER;
            mCheckInternet.show();
        }
    }

    /**
     * Uses the same traversal as addFixtures, over a.score-list.complete anchors, and throws the
     * same exceptions when elements are missing. If it throws, the reverse below does not run.
     */
    private void addResults(Document doc) {
        Elements eleCk = doc.select("div.games-container");
        Element t = eleCk.get(1);
        Elements listLi = t.select("a.score-list.complete");
        for (int i = 0; i < listLi.size(); i++) {
            Element ele = listLi.get(i);
            Element timeRoot = ele.select("div.score-column.score-date").first();
            Element e = timeRoot.select("div.date-container").first();
            Element timeNgay = e.select("div.date").first();
            Element isPlay = e.select("div.status").first();
            Element eA = ele.select("div.score-column.score-home-team.score-team").first();
            Element imgA = eA.select("div.team-logo>img").first();
            Element nameA = eA.select("div.team-name").first();
            Element ele2 = ele.select("div.score-column.score-result").first();
            Element e1 = ele2.select("div.result").first();
            Element s1 = e1.select("span").get(0);
            Element s2 = e1.select("span").get(1);
            Element s22 = e1.select("span").get(2);
            Element eB = ele.select("div.score-column.score-away-team.score-team").first();
            Element imgB = eB.select("div.team-logo>img").first();
            Element nameB = eB.select("div.team-name").first();
            Element ele4 = ele.select("div.score-column.score-competition").first();

            // The time field joins the date and status texts with " - ". For example, a date text
            // of "Sat" and a status of "FT" give "Sat - FT".
            String strTime = timeNgay.text() + " - " + isPlay.text();
            String strNameA = nameA.text();
            String strImgA = imgA.attr("src");
            String strTySo = s1.text() + s2.text() + s22.text();
            String strNameB = nameB.text();
            String strImgB = imgB.attr("src");
            String strGiaiDau = ele4.text();
            Fixtures fixtures = new Fixtures();
            fixtures.setTime(strTime);
            fixtures.setNameA(strNameA);
            fixtures.setImageA(strImgA);
            fixtures.setImageB(strImgB);
            fixtures.setNameB(strNameB);
            fixtures.setTySo(strTySo);
            fixtures.setGiaiDau(strGiaiDau);
            arrResults.add(fixtures);
        }

        // Reversing puts the last anchor in page order first: anchors A, B, C are shown as C, B,
        // A.
        Collections.reverse(arrResults);
    }

    /**
     * Each tab row gives its own indicator view the divider colour, clears the other indicator,
     * and shows only its own list. Both lists keep their data while hidden.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llFixtures:
                viewFixtures.setBackgroundResource(R.color.livescore_divider);
                viewResults.setBackgroundResource(R.color.transparent);
                lvResults.setVisibility(View.GONE);
                lvFixtures.setVisibility(View.VISIBLE);
                break;
            case R.id.llResults:
                viewResults.setBackgroundResource(R.color.livescore_divider);
                viewFixtures.setBackgroundResource(R.color.transparent);
                lvFixtures.setVisibility(View.GONE);
                lvResults.setVisibility(View.VISIBLE);
                break;
        }
    }
}
