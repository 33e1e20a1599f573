/*
 * Shows an electronic programme guide screen: a channel list, the chosen channel's programmes for
 * one day, and two detail panels for the current and the focused programme. onCreate binds the
 * views and adapters and works out which day to show: today, or a day stored in the "appdata"
 * preferences when the static epgmode is "selected". It also fills a 15-day date popup and then
 * calls parser, which fetches one JSON document for that day with Volley, keeps the raw text in
 * jsonresult and lists the channels through parsechannels. Selecting or clicking a channel calls
 * parsechannelprograms, which reads that same JSON again for the channel at the given index.
 * Choosing another date stores it in preferences, sets epgmode and restarts the activity with its
 * own intent, so the new instance loads that day.
 */
package com.orange.iptv.Activities;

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
import com.orange.iptv.Adapters.EpgButtonAdapter;
import com.orange.iptv.Adapters.InnerProgramAdapter;
import com.orange.iptv.Classes.AttributesClass;
import com.orange.iptv.Classes.EpgPojoClass;
import com.orange.iptv.Classes.ProgramClassEpg;
import com.orange.iptv.R;
import com.orange.iptv.Utilities;
import com.orange.iptv.Volley.AppController;
import com.squareup.picasso.Picasso;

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

public class ProgramGuide extends  Activity
{

    /**
     * Static list of 48 half-hour labels filled by initializedate; being static it outlives an
     * activity instance, so it is cleared before being refilled.
     */
    static ArrayList<String> starttimearraystring = new ArrayList<String>();
    TextView program_title,program_description,channel_name,selected_date;
    TextView program_title_in,program_description_in;
    ImageView program_image,program_image_in;
    public TextView current_time;

    ListView channellist,programlist;
    Button select_date_button;
    /**
     * Static so it survives the finish/startActivity restart: "selected" makes the next onCreate
     * load the date stored in preferences, and onCreate sets it back to "new" after reading it.
     */
    public static String epgmode="new";
    String startmode = "false";
    /**
     * Raw text of the last successful response; channel selection parses programmes from it, so
     * before a response arrives it is empty, new JSONObject throws, and the exception is only
     * printed.
     */
    String jsonresult = "";
    int hour, minute, year, month, date, roundminute;
    String newhour;
    ProgressDialog progressDialog;
   QuickAction mQuickAction ;

    //hightlight-again fetch
    int heighlightpos=0;
    /**
     * Index in programClassEpgs of the programme starting in the current half hour; stays 0 when
     * no start time matches.
     */
    int highlightindex=0;
    /**
     * Current time rounded down to the half hour as "HH:mm", compared against each programme's
     * start attribute.
     */
    String currenttimeround="";
    /**
     * Static channel list shown by epgButtonAdapter; its indexes follow the JSON category array,
     * which parsechannelprograms relies on when given a channel position.
     */
    public static ArrayList <EpgPojoClass> epgarray = new ArrayList<EpgPojoClass>();
    /**
     * Static programme list for one channel at a time, shown by epgProgramAdapter and refilled on
     * each channel selection.
     */
    public static ArrayList <ProgramClassEpg> programClassEpgs = new ArrayList<ProgramClassEpg>();
    Typeface custom_font;
    EpgButtonAdapter epgButtonAdapter;
    InnerProgramAdapter epgProgramAdapter;
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_epg_new);


         // Date popup opened by select_date_button; its 15 items are added later in onCreate.
         mQuickAction = new QuickAction(this);

        program_title    = (TextView)findViewById(R.id.program_title);
         current_time    = (TextView)findViewById(R.id.current_time);
        program_title_in    = (TextView)findViewById(R.id.program_title_in);
        program_description_in  = (TextView)findViewById(R.id.program_description_in);
        program_description  = (TextView)findViewById(R.id.program_description);
        channel_name  = (TextView)findViewById(R.id.channel_name);
        selected_date  = (TextView)findViewById(R.id.selected_date);
        select_date_button=(Button)findViewById(R.id.select_date_button);
        program_image    = (ImageView)findViewById(R.id.program_image);
        program_image_in    = (ImageView)findViewById(R.id.program_image_in);

        custom_font = Typeface.createFromAsset(getAssets(),  "opensanssemibold.ttf");
        program_title.setTypeface(custom_font);
        program_description.setTypeface(custom_font);
        channel_name.setTypeface(custom_font);
        selected_date.setTypeface(custom_font);
        select_date_button.setTypeface(custom_font);
        programlist = (ListView) findViewById(R.id.programlist);

        Typeface custom_font = Typeface.createFromAsset(getAssets(),  "opensanssemibold.ttf");
        program_title_in.setTypeface(custom_font);
        program_description_in .setTypeface(custom_font);


        // Anchors the date popup on the focused view inside the clicked view; if showing it there
        // throws, the popup is anchored on the button itself.
        select_date_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try{
                    mQuickAction.show(view.findFocus());
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    mQuickAction.show(select_date_button);
                }
                    }
        });

        channellist = (ListView) findViewById(R.id.channellist);


        epgButtonAdapter = new EpgButtonAdapter(getApplicationContext(), epgarray);
        channellist.setAdapter(epgButtonAdapter);
         epgProgramAdapter = new InnerProgramAdapter(programClassEpgs, getApplicationContext());
        programlist.setAdapter(epgProgramAdapter);
        // The static lists can still hold the previous instance's data, for example after a
        // date-change restart, so they are emptied and both adapters notified before the new
        // response arrives.
        epgarray.clear();
        programClassEpgs.clear();
        starttimearraystring.clear();
        epgButtonAdapter.notifyDataSetChanged();
        epgProgramAdapter.notifyDataSetChanged();
        initializedate();
        Date now = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(now);
        // round down
        calendar.add(Calendar.MINUTE, -(calendar.get(Calendar.MINUTE) % 30));
        // Worked example: at 14:47 the minute is reduced by 47 % 30 = 17, giving 14:30 and so
        // currenttimeround "14:30".
        int hours = calendar.get(Calendar.HOUR_OF_DAY);
        int minutes = calendar.get(Calendar.MINUTE);
        // zero-padded like the guide's start times, so 9:00 is "09:00" and does not match "19:00"
        currenttimeround=String.format(Locale.US, "%02d:%02d", hours, minutes);

        System.out.println("Time is"+hours+" : "+minutes);



        //handle different listeners like on clicks and on items selected
        channellist.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                System.out.println("ON item selected listne");
                // Moving D-pad focus over the channel list reloads that row's programmes from the
                // stored JSON; setting the selection again keeps the row highlighted.
                parsechannelprograms(jsonresult, position);
                channellist.setSelection(position);
            }
            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });

        channellist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                System.out.println("ON item clicked listne");
                // Touch clicks take the same path as focus selection.
                parsechannelprograms(jsonresult, position);
                channellist.setSelection(position);
            }
        });

        programlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Fills the inner panel with the clicked programme, showing "Not Available" for an
                // empty description.
                program_title_in.setText(programClassEpgs.get(position).getLive_name());
                if(programClassEpgs.get(position).getLive_description().equals("")) {
                    program_description_in.setText("Not Available");
                }
                else{
                    program_description_in.setText(programClassEpgs.get(position).getLive_description());
                }
                Picasso.with(getApplicationContext()).load(epgarray.get(position).getSd_image()).into(program_image_in);


            }
        });
        programlist.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // Focus moving over programmes updates the inner panel; the image comes from the
                // channel selected in channellist, since the parsed programmes carry no image.
                program_title_in.setText(programClassEpgs.get(position).getLive_name());
                if (programClassEpgs.get(position).getLive_description().equals("")) {
                    program_description_in.setText("Not Available");
                } else {
                    program_description_in.setText(programClassEpgs.get(position).getLive_description());
                }
                Picasso.with(getApplicationContext()).load(epgarray.get(channellist.getSelectedItemPosition()).getSd_image()).into(program_image_in);
            }

                @Override
                public void onNothingSelected(AdapterView<?> parentView) {
                }

        });
        programlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

            }
        });




        SharedPreferences prefplaymode = getSharedPreferences("IPTV_APP_DATA",MODE_PRIVATE);
        startmode =  prefplaymode.getString("onstart", "");

        if(epgmode.contains ("new"))
        {
            Calendar c = Calendar.getInstance();
             // Calendar months are 0-based, so 1 is added to match the 1-based month stored in
             // preferences and sent in the request URL.
             date = c.get(Calendar.DATE);
             month = c.get(Calendar.MONTH) + 1;
             year = c.get(Calendar.YEAR);
        }
        else if (epgmode.contains("selected"))
        {
            Calendar c = Calendar.getInstance();
            SharedPreferences appdatapref = getSharedPreferences("appdata", MODE_PRIVATE);
             // Each stored value falls back to today's part when its key is absent.
             date = appdatapref.getInt("date",c.get(Calendar.DATE));
             month = appdatapref.getInt("month", c.get(Calendar.MONTH)+1);
             year = appdatapref.getInt("year",c.get(Calendar.YEAR));
             // read once: a later opening of the guide shows today again
             epgmode = "new";
        }


        Calendar calnew = Calendar.getInstance();
        // Starting seven days back, the loop adds 15 consecutive days, so the popup covers a week
        // before through a week after today.
        calnew.add(Calendar.DATE,-7);

        for (int i =0;i<15;i++) {

            String monthstr = calnew.get(Calendar.MONTH) +1 + "";

            // The action id is the day of the month and the title is day/month/year without zero
            // padding; the click handler uses only the title.
            mQuickAction.addActionItem(new ActionItem(calnew.get(Calendar.DATE),calnew.get(Calendar.DATE)+"" +"/"+monthstr+"/"+calnew.get(Calendar.YEAR), getResources().getDrawable(R.mipmap.appinfoicon)));
            calnew.add(Calendar.DATE,1);

        }

        mQuickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
            @Override
            public void onItemClick(QuickAction source, int pos,
                                    int actionId) {
                ActionItem actionItem = source.getActionItem(pos);

                    //here we will just use the caption to decide where we go

                    Toast.makeText(getApplicationContext(),"Selected Date-"+ actionItem.getTitle(), Toast.LENGTH_SHORT).show();


                    System.out.println(actionItem.getTitle());
                    String datefull = actionItem.getTitle();

                    // The pattern also accepts the unpadded numbers in the titles, so each title
                    // parses back to its own day.
                    SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");


                    Date datetoparse = null;
                    try {
                        datetoparse = format.parse(datefull);
                    }
                    catch (Exception ee)
                    {
                        ee.printStackTrace();
                    }
                    Calendar calnewd = Calendar.getInstance();
                    calnewd.setTime(datetoparse);
                    String s = calnewd.get(Calendar.MONTH) + 1 + "";

                    System.out.println("Year--"+calnewd.get(Calendar.YEAR));
                    System.out.println("MOnth--"+(calnewd.get(Calendar.MONTH)+1));
                    System.out.println("date--"+calnewd.get(Calendar.DATE));

                    final SharedPreferences regdata = getSharedPreferences("appdata", MODE_PRIVATE);
                    SharedPreferences.Editor editor = regdata.edit();

                    // Stored under the same keys onCreate reads in "selected" mode; commit writes
                    // synchronously, so the values exist before the restart.
                    editor.putInt("date", calnewd.get(Calendar.DATE));
                    editor.putInt("month", (calnewd.get(Calendar.MONTH) + 1));
                    editor.putInt("year", calnewd.get(Calendar.YEAR));
                    editor.commit();
                    // Must be set before the restart, because the new instance's onCreate reads
                    // this static flag.
                    epgmode = "selected";
                    Intent intent = getIntent();
                    // Finishing and starting the same intent rebuilds the screen from onCreate for
                    // the chosen date.
                    finish();
                    startActivity(intent);
            }
        });

        Calendar c = Calendar.getInstance();
        hour = c.get(Calendar.HOUR_OF_DAY);
        minute = c.get(Calendar.MINUTE);




        int lengthhour = String.valueOf(hour).length();
        // Pads a one-digit hour with a zero, so 9 becomes "09" while 14 stays "14".
        if (lengthhour == 1) {
            newhour = "0" + hour;
        } else {
            newhour = hour + "";
        }

        int temp=(minute % 30);
        if (temp>0) {
            roundminute=minute-(minute % 30);
        }
        else
        {
            roundminute=temp;
        }
        System.out.println("todays date is"+date+"-"+month+"-"+year);
        System.out.println("timeis "+hour+"-"+minute);

        // Starts the network load; programmes only appear once the response is parsed and a
        // channel is selected.
        parser();

    }

    /**
     * Fills the labels from midnight to 23:30 in half-hour steps, 48 entries in all, after
     * clearing any earlier ones.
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
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }


    }


    public void parser() {

        // The dialog stays up until either the response or the error listener dismisses it.
        progressDialog = new ProgressDialog(ProgramGuide.this);
        progressDialog.setMessage("Loading Content");
        progressDialog.show();


        // The date is shown as day-month-year without zero padding.
        selected_date.setText(date + "-" + month + "-" + year);

        // The request date is year-month-day without padding, so a month of 3 is sent as "3",
        // followed by the device MAC address.
        final String fullurl = "https://" + Utilities.getdomain()+"/feeds/iptv.php?action=getepgs&responsetype=json&type=vod&date=" + year + "-" + month + "-" + date + "&id=16&mac=" + Utilities.getmacaddress(getApplicationContext());
        System.out.println("fullurl="+fullurl);
        String  tag_json_obj = "tag";
        StringRequest strReq = new StringRequest(Request.Method.GET, fullurl, new Response.Listener<String>() {

            @Override
            public void onResponse (String response) {
                Log.d("volleyresponse", response.toString());
                // The raw text is saved before parsing so later channel selections can read
                // programmes from it without another request.
                progressDialog.dismiss();
                System.out.println("jsonresult from volley**"+jsonresult);
                jsonresult=response.toString();
                parsechannels(response.toString());
                Utilities.updatestbinfo(getApplicationContext(),"Program Guide Loaded");


            }

        },
             new Response.ErrorListener()
            {

              @Override
                public void onErrorResponse(VolleyError error)
              {
                    // On error only the dialog is closed; the channel list stays as emptied in
                    // onCreate.
                    progressDialog.dismiss();

                }


            });


        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, tag_json_obj);
    }

    /**
     * Expects categories.category as an array; each entry becomes one channel. A missing key
     * throws inside the loop, so channels added before it stay in epgarray but the adapter is not
     * notified, since notification comes after the loop.
     */
    public void parsechannels(String jsonstring )

    {
        epgarray.clear();

        try {
            JSONObject parentchannelobje = new JSONObject(jsonstring);
            JSONObject obj = parentchannelobje.getJSONObject("categories");
            JSONArray category = obj.getJSONArray("category");

            for (int i = 0; i < category.length(); i++) {
                EpgPojoClass epgPojoClass = new EpgPojoClass();
                epgPojoClass.setName(category.getJSONObject(i).getString("name"));
                epgPojoClass.setDescription(category.getJSONObject(i).getString("description"));
                epgPojoClass.setHd_image(category.getJSONObject(i).getString("hd_image"));
                epgPojoClass.setSd_image(category.getJSONObject(i).getString("sd_image"));
                epgPojoClass.setPlayback_type(category.getJSONObject(i).getString("playback_type"));
                epgPojoClass.setHls_url(category.getJSONObject(i).getString("hls_url"));
                epgPojoClass.setChannel_id(category.getJSONObject(i).getString("id"));
                epgarray.add(epgPojoClass);
            }

            epgButtonAdapter.notifyDataSetChanged();
        }catch (JSONException je)
        {
            je.printStackTrace();
        }
    }

    /**
     * Parses the whole stored JSON again and takes the category at channelpos; an index outside
     * the array makes org.json throw JSONException, which is caught and printed with the programme
     * list left empty.
     */
    public void parsechannelprograms(String jsonstring ,int channelpos)
    {
        programClassEpgs.clear();
        highlightindex=0;

        try {

            JSONObject parentchannelobje = new JSONObject(jsonstring);
            JSONObject obj = parentchannelobje.getJSONObject("categories");
            final JSONArray category = obj.getJSONArray("category");
            JSONArray program = category.getJSONObject(channelpos).getJSONObject("programs").getJSONArray("program");



            for(int j = 0;j<program.length();j++) {
                ProgramClassEpg programClassEpg = new ProgramClassEpg();
                programClassEpg.setHls_url(program.getJSONObject(j).getString("hls_url"));
                programClassEpg.setRuntime(program.getJSONObject(j).getString("runtime"));
                // org.json returns the text "null" for a JSON null, so any live_name containing
                // that text gets the placeholder name and description.
                if (program.getJSONObject(j).getString("live_name").contains("null")) {
                    programClassEpg.setLive_name("TBA");
                    programClassEpg.setLive_description("Not Available");
                } else {
                    programClassEpg.setLive_name(program.getJSONObject(j).getString("live_name"));
                    programClassEpg.setLive_description(program.getJSONObject(j).getString("live_description"));
                }
                programClassEpg.setVod_name(program.getJSONObject(j).getString("vod_name"));
                programClassEpg.setVod_description(program.getJSONObject(j).getString("vod_description"));
                AttributesClass attributesClass = new AttributesClass();
                attributesClass.setStart(program.getJSONObject(j).getJSONObject("@attributes").getString("start"));
                attributesClass.setEnd(program.getJSONObject(j).getJSONObject("@attributes").getString("end"));
                programClassEpg.setAttributes(attributesClass);

                programClassEpgs.add(programClassEpg);

                // Matches the start attribute against currenttimeround, for example "14:30"; later
                // matches overwrite earlier ones, so the last matching programme wins.
                if (program.getJSONObject(j).getJSONObject("@attributes").getString("start").contains(currenttimeround))
                {
                    highlightindex=j;
                }
            }

            epgProgramAdapter.notifyDataSetChanged();
            // Scrolls to the current programme, or to the top when nothing matched.
            programlist.setSelection(highlightindex);
            // a channel with no programmes that day leaves the panels as they are
            if (programClassEpgs.isEmpty()) {
                channellist.requestFocus();
                return;
            }


            // The top panel shows the highlighted programme with the channel's HD image; the inner
            // panel below repeats it with the SD image.
            program_title.setText("Now Running - "+programClassEpgs.get(highlightindex).getLive_name());
            if(programClassEpgs.get(highlightindex).getLive_description().equals("")) {
                program_description.setText("Not Available");
            }
            else{
                program_description.setText(programClassEpgs.get(highlightindex).getLive_description());
            }
            // channelpos is also valid for epgarray because both lists come from the same category
            // array in the same order.
            Picasso.with(getApplicationContext()).load(epgarray.get(channelpos).getHd_image()).into(program_image);



            program_title_in.setText(programClassEpgs.get(highlightindex).getLive_name());
            if(programClassEpgs.get(highlightindex).getLive_description().equals("")) {
                program_description_in.setText("Not Available");
            }
            else{
                program_description_in.setText(programClassEpgs.get(highlightindex).getLive_description());
            }
            Picasso.with(getApplicationContext()).load(epgarray.get(channelpos).getSd_image()).into(program_image_in);
            // Focus returns to the channel list so D-pad movement keeps stepping through channels.
            channellist.requestFocus();

        }catch (JSONException je)
        {
            je.printStackTrace();
        }


    }



    @Override
    protected Dialog onCreateDialog(int id) {
        final Calendar c = Calendar.getInstance();

        // Dialog id 0 gives a date picker starting on today; any other id yields no dialog.
        switch (id) {
            case 0:
                DatePickerDialog _date=new DatePickerDialog(this, myDateListener,
                        c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE));
                return _date;
        }
        return null;
    }

    /**
     * Persists the picked date and restarts the activity the same way the date popup does, storing
     * the month as 1-based to match what onCreate reads.
     */
    private DatePickerDialog.OnDateSetListener myDateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int selectedYear, int selectedMonth, int selectedDay) {
            // selectedMonth is 0 based
            final SharedPreferences regdata = getSharedPreferences("appdata", MODE_PRIVATE);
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
}
