package com.sylarex.iptv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sylarex.iptv.Classes.FavoriteClass;
import com.sylarex.iptv.Classes.MessageClass;
import com.sylarex.iptv.SQLite.DatabaseHandler;

import java.lang.reflect.Method;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StoreTest {

    private final DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());

    @Test
    public void favouritesAreAddedOnceListedCountedAndDeleted() throws Exception {
        assertTrue(db.addfavorite(new FavoriteClass(201, "img201", "feed201", "live201", "Football", "Sports Arena")) > 0);
        assertTrue(db.addfavorite(new FavoriteClass(101, "img101", "feed101", "live101", "News", "World News")) > 0);
        assertEquals(-1, db.addfavorite(new FavoriteClass(201, "other", "other", "other", "other", "Again")));
        assertEquals(2, db.getFavoriteCount());

        FavoriteClass sports = db.getAllFavorites().get(1);
        assertEquals(201, sports.getChannel_id());
        assertEquals("Sports Arena", sports.getChannel_name());
        assertEquals("Football", sports.getChannel_description());
        assertEquals("img201", sports.getSd_image());
        assertEquals("live201", sports.getChannel_url());
        assertEquals("feed201", sports.getFeed_url());

        assertEquals("Sports Arena", favorite(201).getChannel_name());
        assertNull(favorite(999));

        db.deleteFavorite(sports);
        assertEquals(1, db.getFavoriteCount());
        assertEquals("World News", db.getAllFavorites().get(0).getChannel_name());
    }

    /** The store's look-up of one favourite, which only its own package may call. */
    private FavoriteClass favorite(int id) throws Exception {
        Method get = DatabaseHandler.class.getDeclaredMethod("getfavorite", int.class);
        get.setAccessible(true);
        return (FavoriteClass) get.invoke(db, id);
    }

    @Test
    public void messagesAreAddedListedAndDeleted() {
        MessageClass message = new MessageClass();
        message.setMessage_title("Maintenance");
        message.setMessage_description("Tonight from 2 am");
        db.addmessage(message);
        message.setMessage_title("New channel");
        db.addmessage(message);

        ArrayList<MessageClass> messages = db.getallMessages();
        assertEquals(2, messages.size());
        assertEquals("Maintenance", messages.get(0).getMessage_title());
        assertEquals("Tonight from 2 am", messages.get(0).getMessage_description());
        db.deleteMessage(messages.get(0));
        assertEquals("New channel", db.getallMessages().get(0).getMessage_title());
        assertEquals(1, db.getallMessages().size());
    }
}
