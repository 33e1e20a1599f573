/*
 * Robolectric tests of the programme guide, driven from the home screen against the test portal.
 * guide() registers the box, clicks the guide button and builds the started guide, then waits
 * until its static channel and programme lists are filled. The tests read those static lists
 * directly. They also call the guide's parsing methods with hand-built JSON to check which
 * programme counts as running now, and they walk the date popup to a reloaded guide.
 */
package com.sylarex.iptv.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.sylarex.iptv.PortalTest;
import com.sylarex.iptv.R;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.TimeZone;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class GuideTest extends PortalTest {

    private static ProgramGuide guide() throws Exception {
        registerBox();
        CategoryScreen home = home().get();
        home.findViewById(R.id.tvguide).performClick();
        // Built from the intent the home screen actually started, so the guide gets the same
        // extras a click gives it.
        return load(Robolectric.buildActivity(ProgramGuide.class, shadowOf(home).getNextStartedActivity()).setup().get());
    }

    private static ProgramGuide load(ProgramGuide guide) {
        // Waits for five channels and at least one programme, since both lists fill asynchronously
        // from the portal.
        waitFor(() -> ProgramGuide.epgarray.size() == 5 && !ProgramGuide.programClassEpgs.isEmpty());
        return guide;
    }

    private static String program(int j) {
        return ProgramGuide.programClassEpgs.get(j).getLive_name();
    }

    @Test
    public void guideShowsTodaysProgrammesAndFollowsTheChannel() throws Exception {
        ProgramGuide guide = guide();
        LocalDate today = LocalDate.now();
        // The date label is day-month-year without zero padding, e.g. the fifth of March reads
        // 5-3- followed by the year.
        assertEquals(today.getDayOfMonth() + "-" + today.getMonthValue() + "-" + today.getYear(), text(guide, R.id.selected_date));
        assertEquals("World News", ProgramGuide.epgarray.get(0).getName());
        // Fourteen entries for the first channel, counting the untitled gap before its first
        // programme.
        assertEquals(14, ProgramGuide.programClassEpgs.size());
        assertTrue(text(guide, R.id.program_title).startsWith("Now Running - "));
        // After loading, the guide reports its status to the portal.
        waitFor(() -> "Program Guide Loaded".equals(portal.status(mac())));

        // the night before the first programme is a gap the portal gives no title: TBA
        ListView programmes = guide.findViewById(R.id.programlist);
        TextView first = programmes.getAdapter().getView(0, null, programmes).findViewById(R.id.programtext);
        assertEquals("TBA", first.getText().toString());
        assertEquals("Not Available", ProgramGuide.programClassEpgs.get(0).getLive_description());
        assertEquals("Morning Briefing", program(1));

        ((ListView) guide.findViewById(R.id.channellist)).setSelection(3);
        waitFor(() -> ProgramGuide.programClassEpgs.size() == 3 && "Grand Prix Replay".equals(program(1)));
    }

    /**
     * Builds one channel whose programmes are given as name and start pairs. For example,
     * channel("A", "a1", "early") yields one programme named a1 starting at "early", with an empty
     * end and a runtime of 30. The id also serves as the name.
     */
    private static String channel(String id, String... programs) {
        StringBuilder list = new StringBuilder();
        for (int i = 0; i < programs.length; i += 2) {
            list.append(i == 0 ? "" : ",").append("{\"@attributes\":{\"start\":\"").append(programs[i + 1])
                    .append("\",\"end\":\"\"},\"live_name\":\"").append(programs[i])
                    .append("\",\"live_description\":\"\",\"vod_name\":\"\",\"vod_description\":\"\",\"hls_url\":\"\",\"runtime\":\"30\"}");
        }
        return "{\"id\":\"" + id + "\",\"name\":\"" + id + "\",\"description\":\"\",\"hd_image\":\"http://localhost/a.png\",\"sd_image\":\"http://localhost/a.png\","
                + "\"playback_type\":\"live\",\"hls_url\":\"\",\"programs\":{\"program\":[" + list + "]}}";
    }

    @Test
    public void afterAChannelChangeTheNewChannelsOwnProgrammeIsOn() throws Exception {
        ProgramGuide guide = guide();
        // Channel A's last programme starts at the guide's own rounded current time, so it is the
        // one running even though it comes last.
        String now = guide.currenttimeround;
        String json = "{\"categories\":{\"category\":[" + channel("A", "a1", "early", "a2", "later", "a3", "later still", "a4", now)
                + "," + channel("B", "b1", "morning", "b2", "evening") + "]}}";
        guide.parsechannels(json);
        guide.parsechannelprograms(json, 0);
        assertEquals("Now Running - a4", text(guide, R.id.program_title));
        // B has no programme at the current slot, yet the title still moves to B's first programme
        // instead of keeping a4.
        guide.parsechannelprograms(json, 1);
        assertEquals("Now Running - b1", text(guide, R.id.program_title));
        assertEquals("b1", text(guide, R.id.program_title_in));

        // a channel with nothing scheduled that day
        String empty = "{\"categories\":{\"category\":[" + channel("C") + "]}}";
        guide.parsechannels(empty);
        guide.parsechannelprograms(empty, 0);
        // A channel with no programmes leaves the list empty and raises no error.
        assertEquals(0, ProgramGuide.programClassEpgs.size());
    }

    @Test
    public void beforeTenTheProgrammeOnNowIsNotTheEveningOne() throws Exception {
        // The default zone is saved so the finally block restores it for the other tests.
        TimeZone zone = TimeZone.getDefault();
        try {
            // a zone where it is now nine o'clock
            TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(Math.floorMod(9 - ZonedDateTime.now(ZoneOffset.UTC).getHour() + 11, 24) - 11)));
            ProgramGuide guide = guide();
            // Matches the half-hour rounding of the current time. The evening programme has the
            // same minutes ten hours later, so only the hour tells the two apart.
            String slot = LocalTime.now().getMinute() < 30 ? ":00" : ":30";
            String json = "{\"categories\":{\"category\":[" + channel("A", "morning", "09" + slot, "evening", "19" + slot) + "]}}";
            guide.parsechannels(json);
            guide.parsechannelprograms(json, 0);
            assertEquals("Now Running - morning", text(guide, R.id.program_title));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    /**
     * Friday and Saturday are the days on which the test expects the film channel's schedule to
     * differ.
     */
    private static boolean film(LocalDate day) {
        return day.getDayOfWeek() == DayOfWeek.FRIDAY || day.getDayOfWeek() == DayOfWeek.SATURDAY;
    }

    @Test
    public void aDatePickedFromThePopupReloadsTheGuideForThatDate() throws Exception {
        ProgramGuide guide = guide();
        guide.findViewById(R.id.select_date_button).performClick();
        ViewGroup dates = (ViewGroup) ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(0);
        // Fifteen dates: child k stands for today plus k-7 days, so child 7 is today.
        assertEquals(15, dates.getChildCount());
        // a date on which the film channel's schedule differs from today's
        LocalDate today = LocalDate.now();
        int pick = 0;
        // Finds the first child whose day differs from today in film(). For example, on a
        // Wednesday: child 0 (last Wednesday) and child 1 (Thursday) match, and child 2 (Friday)
        // differs, so pick is 2.
        while (film(today.plusDays(pick - 7)) == film(today)) {
            pick++;
        }
        LocalDate picked = today.plusDays(pick - 7);
        // The popup labels dates day/month/year, unlike the dashes on the guide.
        assertEquals(picked.getDayOfMonth() + "/" + picked.getMonthValue() + "/" + picked.getYear(),
                ((TextView) dates.getChildAt(pick)).getText().toString());
        dates.getChildAt(pick).performClick();
        // Picking a date finishes this guide and starts a new one for that date.
        assertTrue(guide.isFinishing());

        ProgramGuide reloaded = load(Robolectric.buildActivity(ProgramGuide.class, shadowOf(guide).getNextStartedActivity()).setup().get());
        assertEquals(picked.getDayOfMonth() + "-" + picked.getMonthValue() + "-" + picked.getYear(), text(reloaded, R.id.selected_date));
        ((ListView) reloaded.findViewById(R.id.channellist)).setSelection(4);
        // The fifth channel should list three programmes on a Friday or Saturday and one on other
        // days.
        waitFor(() -> "Cinema One".equals(ProgramGuide.epgarray.get(4).getName())
                && ProgramGuide.programClassEpgs.size() == (film(picked) ? 3 : 1));
    }
}
