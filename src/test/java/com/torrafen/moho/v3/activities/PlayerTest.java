/*
 * Opens PlayerActivity directly on a programme fetched from the replacement server, then checks
 * its pager tabs: description with parts (0), director room (1), chat room (2) and recommendations
 * (3). Each test resets the server, optionally breaking routes, signs in or stays signed out, and
 * builds the activity. It then runs the main looper in fixed slices. Tabs are selected through the
 * ViewPager and read by collecting their shown TextViews. Chat and director rooms are filled by
 * pushing Chat values through a realtime Reference before the tab opens.
 */
package com.torrafen.moho.v3.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.realtime.client.Reference;
import com.torrafen.moho.AppDriver;
import com.torrafen.moho.R;
import com.torrafen.moho.api.ApiClient;
import com.torrafen.moho.data.pojo.Chat;
import com.torrafen.moho.data.pojo.DiscoverColumnItem;
import com.torrafen.moho.v3.fragment.second.child.childpager.DiscoverPagesTest;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The programme player (reached by its manifest entry with PlayerActivity.newIntent) and its chat items.
 * The director room re-checks its messages every 3 s for ever, so the player never settles: it is run for a
 * bounded time here instead of with AppDriver.settle().
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    /**
     * Each name in broken goes to breakRoute after the reset, so those requests fail until the
     * next reset.
     */
    private static PlayerActivity player(boolean login, int pgId, String... broken) throws Exception {
        AppDriver.server().reset();
        for (String route : broken) AppDriver.server().breakRoute(route);
        return open(login, pgId);
    }

    /** Opens the player on the programme as the server has it now. */
    private static PlayerActivity open(boolean login, int pgId) throws Exception {
        com.torrafen.moho.base.App.getInstance().setUser(null); // signed out, whatever an earlier test left
        if (login) AppDriver.loginAs("13800000001"); else AppDriver.launch();
        // The programme is fetched synchronously with an empty token straight from the REST
        // service, so the intent carries the server's current data for pgId.
        DiscoverColumnItem video = ApiClient.getService().getProgramInfoWithToken("", pgId).toBlocking().first().data;
        // setup() takes the activity through create, start and resume. Because it is built outside
        // AppDriver, run() drives it afterwards.
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, PlayerActivity.newIntent(
                org.robolectric.RuntimeEnvironment.getApplication(), video)).setup().get();
        run();
        return player;
    }

    /** Runs the main looper about 4 s of simulated time while the server answers. */
    private static void run() {
        // Forty slices of 100 ms give the 4 s of looper time. The real 25 ms pause after each
        // slice (about 1 s in all) gives the server time to answer before the next slice.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        // Only shown TextViews count, so text on hidden views stays out; children are visited
        // depth first in child order.
        if (v instanceof TextView && v.isShown()) sb.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(texts(((ViewGroup) v).getChildAt(i)));
        return sb.toString();
    }

    private static View page(PlayerActivity p, int tab) {
        ((ViewPager) p.findViewById(R.id.viewPager)).setCurrentItem(tab);
        run();
        // The page is taken from the fragment manager's list by the same index as the tab, which
        // holds only while fragments are added in tab order.
        return p.getSupportFragmentManager().getFragments().get(tab).getView();
    }

    @Test
    public void showsDescriptionAndParts() throws Exception {
        PlayerActivity p = player(true, 101);
        View page = page(p, 0);
        String desc = texts(page);
        // column (title, abstract), praise and share counts, publish time, the column's parts
        assertTrue(desc, desc.contains("8") && desc.contains("2") && desc.contains("播出时间："));
        assertTrue(desc, desc.contains("小熊过河") && desc.contains("故事会第1期"));
        // the column's parts: 101 and the unpublished 103, kept as it can be subscribed to
        assertEquals(2, AppDriver.find(page, RecyclerView.class).getAdapter().getItemCount());
    }

    /** A live programme published 30 days ago: its director room shows the messages timed up to now, not later ones. */
    @Test
    public void directorRoomOfALiveProgrammeShowsTheMessagesItsTimeHasReached() throws Exception {
        AppDriver.server().reset();
        // inDays(-30) moves the programme's publish time 30 days into the past, which makes it a
        // live programme that is 30 days in.
        AppDriver.server().first("programs", x -> x.get("pgId").getAsInt() == 101).addProperty("pgPublishTime", DiscoverPagesTest.inDays(-30));
        // The room is written before the player opens, so both messages exist when the director
        // tab loads.
        Reference room = new Reference("https://chat-demo.example/program/101/room");
        String head = AppDriver.server().filesBase() + "seed/head.png";
        Chat reached = new Chat("1001", "欢迎收看直播", head, "导播", "director", System.currentTimeMillis(), "");
        // rt is counted in seconds: 30 × 86400 − 3 × 3600 = 2,581,200, three hours short of the 30
        // days already reached. The later message's 31 × 86400 = 2,678,400 is a day ahead.
        reached.setRt(30 * 86400 - 3 * 3600);
        Chat later = new Chat("1001", "明天再见", head, "导播", "director", System.currentTimeMillis(), "");
        later.setRt(31 * 86400);
        room.push().setValue(reached);
        room.push().setValue(later);
        // open is called rather than player, because player would reset the server and lose the
        // edited publish time.
        View director = page(open(true, 101), 1);
        assertTrue(texts(director), texts(director).contains("欢迎收看直播"));
        assertFalse(texts(director), texts(director).contains("明天再见"));
    }

    @Test
    public void chatMessageAppearsInRoom() throws Exception {
        PlayerActivity p = player(true, 104);
        View chat = page(p, 2);
        TextView input = AppDriver.find(chat, android.widget.EditText.class);
        input.setText("宝宝很喜欢");
        run();
        // The send button is the binding's emojiButton. After the click, the message shows
        // together with the signed-in user's name.
        View send = findSend(chat);
        send.performClick();
        run();
        assertTrue(texts(chat), texts(chat).contains("宝宝很喜欢") && texts(chat).contains("小明妈妈"));
    }

    @Test
    public void chatPictureOpensPictureViewer() throws Exception {
        PlayerActivity p = player(true, 104);
        String pic = AppDriver.server().filesBase() + "seed/pic2.png";
        // A picture message from another visitor is pushed into programme 104's chat before the
        // chat tab opens; the image URL is passed both as the head and as the last argument.
        new com.realtime.client.Reference("https://chat-demo.example/program/104/chat").push().setValue(
                new com.torrafen.moho.data.pojo.Chat("1002", "看图", pic, "王芳", "visitor", System.currentTimeMillis(), pic));
        View chat = page(p, 2);
        // The last child of the list is the newest row, and its cover view is the tap target that
        // opens the viewer.
        RecyclerView list = AppDriver.find(chat, RecyclerView.class);
        ((com.torrafen.moho.binding.ItemVideoChatRoomBinding) android.databinding.DataBindingUtil.getBinding(
                list.getChildAt(list.getChildCount() - 1))).coverView.performClick();
        Intent picture = null;
        // The viewer's start is not seen at once, so the looper is run up to 20 times, about 4 s
        // each, until a started intent is recorded.
        for (int i = 0; i < 20 && picture == null; i++) {
            run();
            picture = shadowOf(p).getNextStartedActivity();
        }
        assertEquals(PictureActivity.class.getName(), picture.getComponent().getClassName());
        // Robolectric only records the started intent, so the viewer is built from it here; its
        // title must be the message text.
        PictureActivity viewer = Robolectric.buildActivity(PictureActivity.class, picture).setup().get();
        assertEquals("看图", viewer.getTitle().toString());
        // Up to ten more runs wait for the picture's drawable to be set.
        for (int i = 0; i < 10 && ((android.widget.ImageView) viewer.findViewById(R.id.picture)).getDrawable() == null; i++) run();
        assertTrue(((android.widget.ImageView) viewer.findViewById(R.id.picture)).getDrawable() != null);
    }

    @Test
    public void recommendationOpensPlayerOnIt() throws Exception {
        PlayerActivity p = player(false, 101);
        RecyclerView list = AppDriver.find(page(p, 3), RecyclerView.class);
        assertTrue(list.getChildCount() > 0);
        list.getChildAt(0).performClick();
        // the row asks the player (broadcast op 1) to reopen on it; Android hands a receiver the activity it was
        // registered on as context (Robolectric would hand its base context), so it is delivered here that way
        java.util.List<Intent> sent = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent op = sent.get(sent.size() - 1);
        assertEquals(1, op.getIntExtra("torrafen_system_operation_response", -1));
        for (android.content.BroadcastReceiver r : shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getReceiversForIntent(op)) {
            r.onReceive(p, op);
        }
        // The recommended programme is 104. The player starts a new PlayerActivity carrying it and
        // finishes itself instead of reloading in place.
        Intent next = shadowOf(p).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(104, ((DiscoverColumnItem) next.getSerializableExtra("EXTRA_REPOSITORY")).vId);
        assertTrue(p.isFinishing());
    }

    @Test
    public void recommendationRetryAfterErrorShowsList() throws Exception {
        // Breaking getRecommendList makes the recommendations request fail, so tab 3 opens in its
        // error state: the list is gone and the notice is shown.
        PlayerActivity p = player(false, 101, "Programs/getRecommendList");
        View page = page(p, 3);
        RecyclerView list = AppDriver.find(page, RecyclerView.class);
        assertEquals(View.GONE, list.getVisibility());
        View notice = AppDriver.withText(page, "加载出错了");
        assertTrue(texts(page), notice != null);
        // The reset also clears the broken route, so tapping the notice retries against a working
        // server.
        AppDriver.server().reset(); // the route answers again
        notice.performClick();
        run();
        // the error state is left: the list shows its rows and the notice is gone
        assertEquals(View.VISIBLE, list.getVisibility());
        assertTrue(list.getAdapter().getItemCount() > 0);
        assertNull(texts(page), AppDriver.withText(page, "加载出错了"));
    }

    @Test
    public void praiseWithoutLoginGoesToLogin() throws Exception {
        // Signed out, a tap on the praise view starts the login screen for a result, so the intent
        // is read from the for-result record rather than from the plain started list.
        PlayerActivity p = player(false, 101);
        page(p, 0).findViewById(R.id.tv_attention).performClick();
        run();
        Intent login = shadowOf(p).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity01.class.getName(), login.getComponent().getClassName());
    }

    /**
     * The root view of the chat page must carry a VideoChatRoomBinding for this cast to succeed.
     */
    private static View findSend(View v) {
        return ((com.torrafen.moho.binding.VideoChatRoomBinding) android.databinding.DataBindingUtil.getBinding(v)).emojiButton;
    }
}
