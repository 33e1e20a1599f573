/*
 * Lists EPG programmes, one single_program_button row each, showing the programme name, its start
 * and end times, and an icon. The icon is the play icon when the start matches the current half
 * hour and the time icon otherwise. The constructor computes that half-hour label once, so it
 * stays fixed for the adapter's life while getView compares each row's start time against it.
 */
package com.orange.iptv.Adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.orange.iptv.Classes.ProgramClassEpg;
import com.orange.iptv.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class InnerProgramAdapter extends BaseAdapter {
    String currenttime="";
    Context context;
    LayoutInflater layoutInflater;
    EpgButtonAdapter epgButtonAdapter;
    /**
     * The caller's list is kept by reference, and its size is the row count.
     */
    ArrayList<ProgramClassEpg> arrayList =new ArrayList<ProgramClassEpg>();
    public InnerProgramAdapter(ArrayList<ProgramClassEpg> arrayList, Context context){
        this.arrayList=arrayList;
        this.context=context;
        layoutInflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // round the current time down to the last half hour
        Date now = new Date();
        Calendar calendar= Calendar.getInstance();
        calendar.setTime(now);
        int units = Calendar.MINUTE;
        int minutes= calendar.get(Calendar.MINUTE);
        int subtractAmount=minutes%30;
        // At 14:47, minutes%30 is 17 and subtracting it gives 14:30; at exactly 14:30 the amount
        // is 0 and nothing changes.
        calendar.add(units,-(subtractAmount));

        int hours =  calendar.get(Calendar.HOUR_OF_DAY);
        minutes = calendar.get(Calendar.MINUTE);
        // zero-padded like the start times, so 9:00 is "09:00" and does not match "19:00"
        currenttime=String.format(Locale.US, "%02d:%02d", hours, minutes);
        System.out.println("Time is" +hours+" : "+minutes);



    }

    @Override
    public int getCount()
    {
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
    public  View getView(int position, View convertView, ViewGroup parent) {
        final   Typeface custom_font = Typeface.createFromAsset(context.getAssets(),  "opensanssemibold.ttf");
        View rootview=layoutInflater.inflate(R.layout.single_program_button,null);
        TextView program_title= (TextView) rootview.findViewById(R.id.programtext);
        ImageView timeicon= (ImageView) rootview.findViewById(R.id.timeicon);
        TextView time= (TextView) rootview.findViewById(R.id.time);
        program_title.setTypeface(custom_font);
        program_title.setText(arrayList.get(position).getLive_name());
        // The start and end are joined by " - ", for example "14:30 - 15:00".
        time.setText(arrayList.get(position).getAttributes().getStart()+" - "+arrayList.get(position).getAttributes().getEnd());
        // This is a contains test, so any start text that includes the label, such as "14:30:00",
        // matches. A programme that began at 14:15 and is still running keeps the time icon.
        if(arrayList.get(position).getAttributes().getStart().contains(currenttime)){
            timeicon.setImageDrawable(context.getResources().getDrawable(R.drawable.playiconepg));

        }
        else {
            timeicon.setImageDrawable(context.getResources().getDrawable(R.drawable.timeiconepg));
        }

        return rootview;}
}
