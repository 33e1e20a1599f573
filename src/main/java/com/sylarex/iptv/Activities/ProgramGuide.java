/*
 * Shows a program guide for one day: a channel list on one side and the chosen channel's
 * programmes with detail panels on the other. onCreate binds the views and listeners, picks the
 * day to show (today, or a day stored in the "appdata" preferences), builds a 15-day date menu and
 * calls parser(). parser() fetches that day's guide as JSON with Volley and keeps the raw text in
 * jsonresult. parsechannels fills the static epgarray from it, and each channel selection or click
 * re-reads the same text with parsechannelprograms to fill programClassEpgs and the panels.
 * Picking a date stores it, sets the static epgmode to "selected" and restarts the activity with
 * its own intent, so the next onCreate loads that day.
 */
package com.sylarex.iptv.Activities;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.squareup.picasso.Picasso;
import com.sylarex.iptv.Adapters.EpgButtonAdapter;
import com.sylarex.iptv.Adapters.InnerProgramAdapter;
import com.sylarex.iptv.Classes.AttributesClass;
import com.sylarex.iptv.Classes.EpgPojoClass;
import com.sylarex.iptv.Classes.ProgramClassEpg;
import com.sylarex.iptv.R;
import com.sylarex.iptv.Utilities;
import com.sylarex.iptv.Volley.AppController;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import net.londatiga.android.ActionItem;
import net.londatiga.android.QuickAction;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProgramGuide extends Activity {

    /**
     * channellist rows map one-to-one onto epgarray and onto the JSON category array, so a row
     * position doubles as the index into both.
     */
    ListView channellist, programlist;
    ProgressDialog progressDialog;
    /**
     * The day the guide requests; month is 1-based (1 to 12), as the request and the date label
     * both expect.
     */
    int date, month, year, hour, minute;
    EpgButtonAdapter epgButtonAdapter;
    InnerProgramAdapter epgProgramAdapter;

    /**
     * Holds the 48 half-hour labels that initializedate writes; it is static, so it is cleared in
     * onCreate and refilled there.
     */
    static ArrayList<String> starttimearraystring = new ArrayList<>();
    int roundminute;
    QuickAction mQuickAction;
    String newhour;
    public TextView current_time;
    public static String epgmode = "new";

    /**
     * Static, so both lists outlive a restart of the activity; onCreate clears them, and every
     * change is followed by notifyDataSetChanged on the adapter built over them.
     */
    public static ArrayList<EpgPojoClass> epgarray = new ArrayList<>();
    public static ArrayList<ProgramClassEpg> programClassEpgs = new ArrayList<>();
    String startmode = "false";
    /**
     * Raw text of the last guide response; it stays empty until parser's request succeeds, and a
     * channel selection before that fails in JSON parsing and is only logged.
     */
    String jsonresult = "";
    int heighlightpos =0;
    /**
     * Position in programClassEpgs of the programme that starts in the current half hour, or 0
     * when none matches.
     */
    int highlightindex = 0;
    /**
     * Zero-padded "HH:mm" of the current time rounded down to the half hour, matched as a
     * substring of each programme's start attribute.
     */
    String currenttimeround = "";
    TextView program_title,channel_name,selected_date,program_title_in,program_description_in,program_description;
    Button select_date_button;
    Typeface custom_font;
    ImageView program_image,program_image_in;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The window flags are set before setContentView so that the layout is laid out full
        // screen from the start.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_epg_new);
        mQuickAction = new QuickAction(this);
        program_title = (TextView) findViewById(R.id.program_title);
        current_time = (TextView) findViewById(R.id.current_time);
        program_title_in = (TextView) findViewById(R.id.program_title_in);
        program_description_in = (TextView) findViewById(R.id.program_description_in);
        program_description = (TextView) findViewById(R.id.program_description);
        channel_name = (TextView) findViewById(R.id.channel_name);
        selected_date = (TextView) findViewById(R.id.selected_date);
        select_date_button = (Button) findViewById(R.id.select_date_button);
        program_image = (ImageView) findViewById(R.id.program_image);
        program_image_in = (ImageView) findViewById(R.id.program_image_in);
        custom_font = Typeface.createFromAsset(getAssets(), "opensanssemibold.ttf");
        program_title.setTypeface(custom_font);
        program_description.setTypeface(custom_font);
        channel_name.setTypeface(custom_font);
        selected_date.setTypeface(custom_font);
        select_date_button.setTypeface(custom_font);
        programlist = (ListView) findViewById(R.id.programlist);
        Typeface custom_font = Typeface.createFromAsset(getAssets(), "opensanssemibold.ttf");
        program_title_in.setTypeface(custom_font);
        program_description_in.setTypeface(custom_font);
        // Opens the date menu anchored at the focused view; if showing it there throws, the button
        // itself becomes the anchor.
        select_date_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    mQuickAction.show(view.findFocus());
                } catch (Exception e) {
                    e.printStackTrace();
                    mQuickAction.show(select_date_button);
                }
            }
        });
        channellist = (ListView) findViewById(R.id.channellist);
        // Each adapter receives one of the static lists, so filling or clearing a list and then
        // notifying updates what its ListView draws.
        epgButtonAdapter = new EpgButtonAdapter(getApplicationContext(), epgarray);
        channellist.setAdapter(epgButtonAdapter);
        epgProgramAdapter = new InnerProgramAdapter(programClassEpgs, getApplicationContext());
        programlist.setAdapter(epgProgramAdapter);

        // Clears what a previous instance left in the static lists, since picking a date finishes
        // and restarts this activity.
        epgarray.clear();
        programClassEpgs.clear();
        starttimearraystring.clear();

        epgButtonAdapter.notifyDataSetChanged();
        epgProgramAdapter.notifyDataSetChanged();
        // Rebuilds the half-hour labels after the clear above emptied them.
        initializedate();

        // Round the current time down to the nearest half hour
        Date now = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(now);
        int min = calendar.get(Calendar.MINUTE);
        // Rounds down to the half hour, e.g. 14:47 gives 47 % 30 = 17 and becomes 14:30. Hours
        // and minutes are zero-padded, as the guide's start times are, so 09:05 becomes "09:00".
        calendar.add(Calendar.MINUTE, -(min % 30));
        int hours = calendar.get(Calendar.HOUR_OF_DAY);
        int minutes = calendar.get(Calendar.MINUTE);
        currenttimeround = String.format(Locale.US, "%02d:%02d", hours, minutes);
        System.out.println("Time is" + hours + " : " + minutes);

        // Moving the selection with keys shows that channel's programmes at once, parsed from the
        // cached response, so no new request is made.
        channellist.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                System.out.println("ON item selected listne");
                parsechannelprograms(jsonresult, i);
                channellist.setSelection(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // A touch or click on a channel does the same as a key selection.
        channellist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                System.out.println("ON item clicked listne");
                parsechannelprograms(jsonresult, position);
                channellist.setSelection(position);
            }
        });


        programlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                program_title_in.setText(programClassEpgs.get(position).getLive_name());
                if (programClassEpgs.get(position).getLive_description().equals("")) {
                    program_description_in.setText("Not Available");
                } else {
                    program_description_in.setText(programClassEpgs.get(position).getLive_description());
                }
                Picasso.with(getApplicationContext()).load(epgarray.get(position).getSd_image()).into(program_image_in);
            }
        });


        // Key selection in the programme list fills the inner panel; the image is the channel's
        // small image, taken from the channel list's current selection.
        programlist.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                program_title_in.setText(programClassEpgs.get(i).getLive_name());
                if (programClassEpgs.get(i).getLive_description().equals("")) {
                    program_description_in.setText("Not Available");
                } else {
                    program_description_in.setText(programClassEpgs.get(i).getLive_description());
                }
                Picasso.with(getApplicationContext()).load(epgarray.get(channellist.getSelectedItemPosition()).getSd_image()).into(program_image_in);

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        programlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            }
        });

        SharedPreferences prefplaymode = getSharedPreferences("IPTV_APP_DATA", MODE_PRIVATE);
        startmode = prefplaymode.getString("onstart", "");

        // epgmode is static, so the value set before a restart is still there in the next
        // onCreate. "selected" reads the date stored under "appdata", and the current date is the
        // fallback for each missing key. It is then set back to "new", so a later opening of the
        // guide shows today again.
        if (epgmode.contains("new")) {
            Calendar c = Calendar.getInstance();
            date = c.get(Calendar.DATE);
            month = c.get(Calendar.MONTH) + 1;
            year = c.get(Calendar.YEAR);
        } else if (epgmode.contains("selected")) {
            Calendar c = Calendar.getInstance();
            SharedPreferences regdata = getSharedPreferences("appdata", MODE_PRIVATE);
            date = regdata.getInt("date", c.get(Calendar.DATE));
            month = regdata.getInt("month", c.get(Calendar.MONTH) + 1);
            year = regdata.getInt("year", c.get(Calendar.YEAR));
            epgmode = "new";
        }

        // Offer dates from a week back to a week ahead
        Calendar calnew = Calendar.getInstance();
        calnew.add(Calendar.DAY_OF_MONTH, -7);

        // Fifteen entries, seven days back through seven days ahead of today. Each title is
        // day/month/year without zero padding and with a 1-based month, and each item id is the
        // day of the month.
        for (int i = 0; i < 15; i++) {

            String monthstr = "" + (calnew.get(Calendar.MONTH) + 1);
            mQuickAction.addActionItem(new ActionItem(calnew.get(Calendar.DATE), "" + calnew.get(Calendar.DATE) + "/" + monthstr + "/" + calnew.get(Calendar.YEAR), getResources().getDrawable(R.mipmap.appinfoicon)));
            calnew.add(Calendar.DAY_OF_MONTH, 1);


        }

        mQuickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
            @Override
            public void onItemClick(QuickAction source, int pos, int actionId) {

                // The title is parsed with "dd/MM/yyyy"; SimpleDateFormat ignores the letter count
                // when parsing numbers, so unpadded days and months are read correctly.
                ActionItem actionItem = source.getActionItem(pos);
                Toast.makeText(getApplicationContext(), "Selected Date-" + actionItem.getTitle(), Toast.LENGTH_SHORT).show();
                System.out.println(actionItem.getTitle());
                String datefull = actionItem.getTitle();

                SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
                Date datetoparse = null;
                try {
                    datetoparse = format.parse(datefull);
                } catch (Exception ee) {
                    ee.printStackTrace();
                }

                Calendar calnewd = Calendar.getInstance();
                calnewd.setTime(datetoparse);

                String monthstr = "" + (calnewd.get(Calendar.MONTH) + 1);
                System.out.println("Year--" + calnewd.get(Calendar.YEAR));
                System.out.println("MOnth--" + (calnewd.get(Calendar.MONTH) + 1));
                System.out.println("date--" + calnewd.get(Calendar.DATE));

                // commit writes synchronously, so the values are on disk before the restarted
                // onCreate reads them in its "selected" branch.
                SharedPreferences regdata = getSharedPreferences("appdata", MODE_PRIVATE);
                SharedPreferences.Editor editor = regdata.edit();
                editor.putInt("date", (calnewd.get(Calendar.DATE)));
                editor.putInt("month", (calnewd.get(Calendar.MONTH) + 1));
                editor.putInt("year", (calnewd.get(Calendar.YEAR)));
                editor.commit();
                epgmode = "selected";
                // Restarting with the same intent reruns onCreate, which clears the lists and
                // requests the stored day.
                Intent intent = getIntent();
                finish();
                startActivity(intent);
            }
        });

        Calendar c = Calendar.getInstance();
        hour = c.get(Calendar.HOUR_OF_DAY);
        minute = c.get(Calendar.MINUTE);
        int lengthhour = String.valueOf(hour).length();
        if (lengthhour == 1) {
            newhour = "0" + hour;
        } else {
            newhour = "" + hour;
        }
        int temp = minute % 30;
        if (temp > 0) {
            roundminute = minute - temp;
        } else {
            roundminute = temp;
        }

        System.out.println("todays date is" + date + "-" + month + "-" + year);
        System.out.println("timeis " + hour + "-" + minute);

        // The request runs last, after every listener and the date are in place.
        parser();

    }

    /**
     * Fills starttimearraystring with labels in half-hour steps from midnight, 48 in all; labels
     * from 13:00 keep the 24-hour digits and add a "pm" suffix.
     */
    private void initializedate() {
        try {

            starttimearraystring.clear();
            starttimearraystring.add("12:00am");
            starttimearraystring.add("12:30am");
            starttimearraystring.add("01:00am");
            starttimearraystring.add("01:30am");
            starttimearraystring.add("02:00am");
            starttimearraystring.add("02:30am");
            starttimearraystring.add("03:00am");
            starttimearraystring.add("03:30am");
            starttimearraystring.add("04:00am");
            starttimearraystring.add("04:30am");
            starttimearraystring.add("05:00am");
            starttimearraystring.add("05:30am");
            starttimearraystring.add("06:00am");
            starttimearraystring.add("06:30am");
            starttimearraystring.add("07:00am");
            starttimearraystring.add("07:30am");
            starttimearraystring.add("08:00am");
            starttimearraystring.add("08:30am");
            starttimearraystring.add("09:00am");
            starttimearraystring.add("09:30am");
            starttimearraystring.add("10:00am");
            starttimearraystring.add("10:30am");
            starttimearraystring.add("11:00am");
            starttimearraystring.add("11:30am");
            starttimearraystring.add("12:00pm");
            starttimearraystring.add("12:30pm");
            starttimearraystring.add("13:00pm");
            starttimearraystring.add("13:30pm");
            starttimearraystring.add("14:00pm");
            starttimearraystring.add("14:30pm");
            starttimearraystring.add("15:00pm");
            starttimearraystring.add("15:30pm");
            starttimearraystring.add("16:00pm");
            starttimearraystring.add("16:30pm");
            starttimearraystring.add("17:00pm");
            starttimearraystring.add("17:30pm");
            starttimearraystring.add("18:00pm");
            starttimearraystring.add("18:30pm");
            starttimearraystring.add("19:00pm");
            starttimearraystring.add("19:30pm");
            starttimearraystring.add("20:00pm");
            starttimearraystring.add("20:30pm");
            starttimearraystring.add("21:00pm");
            starttimearraystring.add("21:30pm");
            starttimearraystring.add("22:00pm");
            starttimearraystring.add("22:30pm");
            starttimearraystring.add("23:00pm");
            starttimearraystring.add("23:30pm");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a progress dialog, labels the chosen day and issues a Volley GET for that day's guide.
     * The query carries the date as year-month-day without zero padding, a fixed id of 16 and the
     * device MAC from Utilities; on success the text is cached and the channels parsed, and on
     * error only the dialog is dismissed, leaving the lists empty.
     */
    public void parser() {

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading Content");
        progressDialog.show();
        selected_date.setText(date + "-" + month + "-" + year);
        String newurl = "https://" + Utilities.getdomain() + "/feeds/iptv.php?action=getepgs&responsetype=json&type=vod&date=" + year + "-" + month + "-" + date + "&id=16&mac=" + Utilities.getmacaddress(getApplicationContext());
        System.out.println("fullurl=" + newurl);
        String tag_string_req = "tag";
        StringRequest strReq = new StringRequest(Request.Method.GET, newurl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("volleyresponse", response.toString());
                progressDialog.dismiss();
                System.out.println("jsonresult from volley**" + jsonresult);
                // Cached for parsechannelprograms, which re-parses this text on every channel
                // change.
                jsonresult = response.toString();

                parsechannels(jsonresult);
                // Passes the status text "Program Guide Loaded" to Utilities.updatestbinfo once
                // the channels are in place.
                Utilities.updatestbinfo(getApplicationContext(), "Program Guide Loaded");
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
            }
        });
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, tag_string_req);
    }

    /**
     * Reads categories.category and adds one EpgPojoClass per entry in array order, keeping the
     * index match with the JSON. A missing key throws on that entry, keeping the entries added
     * before it but skipping the notify below.
     */
    public void parsechannels(String jsonstring) {
        epgarray.clear();
        try {
            JSONObject jsonObject = new JSONObject(jsonstring);
            JSONObject categories = jsonObject.getJSONObject("categories");
            JSONArray categoryarray = categories.getJSONArray("category");
            for (int j = 0; j < categoryarray.length(); j++) {
                EpgPojoClass epgPojoClass = new EpgPojoClass();
                epgPojoClass.setName(categoryarray.getJSONObject(j).getString("name"));
                epgPojoClass.setDescription(categoryarray.getJSONObject(j).getString("description"));
                epgPojoClass.setHd_image(categoryarray.getJSONObject(j).getString("hd_image"));
                epgPojoClass.setSd_image(categoryarray.getJSONObject(j).getString("sd_image"));
                epgPojoClass.setPlayback_type(categoryarray.getJSONObject(j).getString("playback_type"));
                epgPojoClass.setHls_url(categoryarray.getJSONObject(j).getString("hls_url"));
                epgPojoClass.setChannel_id(categoryarray.getJSONObject(j).getString("id"));
                epgarray.add(epgPojoClass);
            }
            epgButtonAdapter.notifyDataSetChanged();
        } catch (JSONException je) {
            je.printStackTrace();
        }

    }

    /**
     * Parses the whole cached response again and takes the programmes of the category at
     * channelpos, the same index used for epgarray's images. A malformed response or a channelpos
     * past the array ends in the catch after the program list has already been cleared.
     */
    public void parsechannelprograms(String jsonstring, int channelpos) {
        highlightindex = 0;
        programClassEpgs.clear();
        try {
            JSONObject jsonObject = new JSONObject(jsonstring);
            JSONObject categories = jsonObject.getJSONObject("categories");
            JSONArray categoryarray = categories.getJSONArray("category");
            JSONArray channelprogramsarray = categoryarray.getJSONObject(channelpos).getJSONObject("programs").getJSONArray("program");

            for (int j = 0; j < channelprogramsarray.length(); j++) {
                ProgramClassEpg programClassEpg = new ProgramClassEpg();
                programClassEpg.setHls_url(channelprogramsarray.getJSONObject(j).getString("hls_url"));
                programClassEpg.setRuntime(channelprogramsarray.getJSONObject(j).getString("runtime"));

                // A name containing the text "null" (getString returns that text for a JSON null)
                // becomes "TBA" with a fixed description, and the real description is not read.
                if (channelprogramsarray.getJSONObject(j).getString("live_name").contains("null")) {
                    programClassEpg.setLive_name("TBA");
                    programClassEpg.setLive_description("Not Available");
                } else {
                    programClassEpg.setLive_name(channelprogramsarray.getJSONObject(j).getString("live_name"));
                    programClassEpg.setLive_description(channelprogramsarray.getJSONObject(j).getString("live_description"));
                }
                programClassEpg.setVod_name(channelprogramsarray.getJSONObject(j).getString("vod_name"));
                programClassEpg.setVod_description(channelprogramsarray.getJSONObject(j).getString("vod_description"));
                AttributesClass attributesClass = new AttributesClass();
                attributesClass.setStart(channelprogramsarray.getJSONObject(j).getJSONObject("@attributes").getString("start"));
                attributesClass.setEnd(channelprogramsarray.getJSONObject(j).getJSONObject("@attributes").getString("end"));
                programClassEpg.setAttributes(attributesClass);
                programClassEpgs.add(programClassEpg);
                // Remember the program that starts in the current half hour
                if(channelprogramsarray.getJSONObject(j).getJSONObject("@attributes").getString("start").contains(currenttimeround)){
                    highlightindex = j;
                }

            }

            epgProgramAdapter.notifyDataSetChanged();
            // Scrolls the programme list so that the running programme is the selected row.
            programlist.setSelection(highlightindex);
            // A channel with no programmes that day leaves the panels as they are.
            if (programClassEpgs.isEmpty()) {
                channellist.requestFocus();
                return;
            }
            // The top panel shows the running programme with the channel's HD image, and the inner
            // panel below gets the same programme with the SD image.
            program_title.setText("Now Running - "+programClassEpgs.get(highlightindex).getLive_name());
            if (programClassEpgs.get(highlightindex).getLive_description().equals("")) {
                program_description.setText("Not Available");
            } else {
                program_description.setText(programClassEpgs.get(highlightindex).getLive_description());
            }
            Picasso.with(getApplicationContext()).load(epgarray.get(channelpos).getHd_image()).into(program_image);

            program_title_in.setText(programClassEpgs.get(highlightindex).getLive_name());
            if (programClassEpgs.get(highlightindex).getLive_description().equals("")) {
                program_description_in.setText("Not Available");
            } else {
                program_description_in.setText(programClassEpgs.get(highlightindex).getLive_description());
            }
            Picasso.with(getApplicationContext()).load(epgarray.get(channelpos).getSd_image()).into(program_image_in);
            // Focus returns to the channel list so that further key presses keep moving between
            // channels.
            channellist.requestFocus();



        } catch (JSONException je) {
            je.printStackTrace();
        }

    }


    /**
     * Date-picker path that matches the date menu: DatePicker months are 0-based, hence the +1
     * before storing, then the same mode change and restart follow.
     */
    private DatePickerDialog.OnDateSetListener myDateListener = new
            DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker datePicker,
                                      int selectedYear, int selectedMonth, int selectedDay) {
                    SharedPreferences regdata = getSharedPreferences("appdata", MODE_PRIVATE);
                    SharedPreferences.Editor editor = regdata.edit();
                    editor.putInt("date", selectedDay);
                    editor.putInt("month", (selectedMonth + 1));
                    editor.putInt("year", selectedYear);
                    editor.commit();
                    epgmode = "selected";
                    Intent intent = getIntent();
                    finish();
                    startActivity(intent);
                }
            };

    /**
     * Dialog id 0 gives a date picker opened at today; any other id yields no dialog.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        Calendar c = Calendar.getInstance();
        if (id == 0) {
            return new DatePickerDialog(this,
                    myDateListener, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE));
        }
        return null;
    }
}
