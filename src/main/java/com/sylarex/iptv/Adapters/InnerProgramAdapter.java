/*
 * Lists EPG programmes, each row showing its title, its start-to-end time and an icon. The
 * constructor fixes a half-hour slot from the current clock. Each row whose start text contains
 * that slot gets the play icon, and the rest get the clock icon.
 */
package com.sylarex.iptv.Adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarex.iptv.Classes.ProgramClassEpg;
import com.sylarex.iptv.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class InnerProgramAdapter extends BaseAdapter {

    Context context;
    ArrayList<ProgramClassEpg> arrayList = new ArrayList<ProgramClassEpg>();
    LayoutInflater layoutInflater;
    /**
     * Holds the slot as "HH:mm"; it is empty only until the constructor sets it.
     */
    String currenttime = "";
    EpgButtonAdapter epgButtonAdapter;


    public InnerProgramAdapter(ArrayList<ProgramClassEpg> arrayList, Context context) {
        this.arrayList = arrayList;
        this.context = context;
        layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);



        // round the current time down to the half hour
        Date now = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(now);
        int unroundedMinutes = calendar.get(Calendar.MINUTE);
        // For example, at 14:47 the remainder is 17, so 17 minutes are taken off and the slot
        // becomes 14:30. At 14:30 the remainder is 0 and nothing changes.
        int mod = unroundedMinutes % 30;
        calendar.add(Calendar.MINUTE, -mod);
        int hours = calendar.get(Calendar.HOUR_OF_DAY);
        int minutes = calendar.get(Calendar.MINUTE);
        // Set once in the constructor, so the highlighted slot stays fixed until a new adapter is
        // built.
        // Zero-padded like the start times, so 9:00 is "09:00" and does not also match "19:00".
        currenttime = String.format(Locale.US, "%02d:%02d", hours, minutes);
        System.out.println("Time is"+hours+" : "+minutes);
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Typeface custom_font = Typeface.createFromAsset(context.getAssets(), "opensanssemibold.ttf");

        View rootview = layoutInflater.inflate(R.layout.single_program_button, null);
        TextView program_title = (TextView)rootview.findViewById(R.id.programtext);
        ImageView timeicon = (ImageView)rootview.findViewById(R.id.timeicon);
        TextView time = (TextView)rootview.findViewById(R.id.time);
        program_title.setTypeface(custom_font);
        program_title.setText(arrayList.get(position).getLive_name());

        // Shows the start and end strings as given, joined by " - ", for example "14:30 - 15:00".
        time.setText(arrayList.get(position).getAttributes().getStart()+" - "+arrayList.get(position).getAttributes().getEnd());

        // This is a substring test, so a start of "14:30", or one with a date before it, matches
        // "14:30", while "14:00" or "15:00" do not. Programmes that started in an earlier slot and
        // are still running get the clock icon.
        if(arrayList.get(position).getAttributes().getStart().contains(currenttime)){

            timeicon.setImageDrawable(context.getResources().getDrawable(R.drawable.playiconepg));

        }else {
            timeicon.setImageDrawable(context.getResources().getDrawable(R.drawable.timeiconepg));
        }


        return rootview;
    }
}
